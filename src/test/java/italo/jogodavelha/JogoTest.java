package italo.jogodavelha;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

// Regras do jogo e jogadas do computador
public class JogoTest {

    // Monta um jogo com as marcas dadas linha a linha, "." para casa vazia
    private static Jogo tabuleiro(String casas) {
        Jogo jogo = new Jogo();
        // Square c is row c / 3, column c % 3, so the string needs at least nine characters.
        for (int c = 0; c < 9; c++)
            if (casas.charAt(c) != '.')
                jogo.jogar(c / 3, c % 3, casas.charAt(c));
        return jogo;
    }

    // Devolve as casas que mudaram com jogarO, "i,j"
    private static String jogadaDeO(Jogo jogo) {
        // Records the empty squares before jogarO, so the difference is where O played. Several
        // changes would be joined in one string.
        boolean[] vazia = new boolean[9];
        for (int c = 0; c < 9; c++)
            vazia[c] = jogo.isVasia(c / 3, c % 3);
        jogo.jogarO();
        String casas = "";
        for (int c = 0; c < 9; c++)
            if (vazia[c] && !jogo.isVasia(c / 3, c % 3))
                casas += c / 3 + "," + c % 3;
        return casas;
    }

    @Test
    public void computadorEscolheCasa() {
        Jogo jogo = tabuleiro("XX.OO....");
        // O can both win and block at once here; it must take the win.
        assertEquals("1,2", jogadaDeO(jogo)); // vence antes de bloquear
        assertEquals(Jogo.O, jogo.getVencedor());
        assertEquals("0,2", jogadaDeO(tabuleiro("XX..O...."))); // bloqueia X
        assertEquals("1,1", jogadaDeO(tabuleiro("X........"))); // centro
        assertEquals("2,2", jogadaDeO(tabuleiro("....OX.X."))); // canto contra dois X
        assertEquals("0,1", jogadaDeO(tabuleiro("X...O...X"))); // lateral com X em cantos opostos
    }

    @Test
    public void venceuAchaLinhaColunaEDiagonais() {
        Jogo jogo = new Jogo();
        char X = Jogo.X, V = Jogo.V;
        assertTrue(jogo.venceu(new char[][] { {V, V, V}, {X, X, X}, {V, V, V} }, X));
        assertTrue(jogo.venceu(new char[][] { {V, V, X}, {V, V, X}, {V, V, X} }, X));
        assertTrue(jogo.venceu(new char[][] { {X, V, V}, {V, X, V}, {V, V, X} }, X));
        assertTrue(jogo.venceu(new char[][] { {V, V, X}, {V, X, V}, {X, V, V} }, X));
        // Four X marks with no three in a row.
        assertFalse(jogo.venceu(new char[][] { {X, X, V}, {V, V, X}, {X, V, V} }, X));
    }

    @Test
    public void jogarRelataEmpate() {
        // Eight marks, one empty square, no winner yet; filling it reports a draw and jogar
        // returns true.
        Jogo jogo = tabuleiro("XXOOOXXO.");
        assertEquals(Jogo.V, jogo.getVencedor());
        assertTrue(jogo.jogar(2, 2, Jogo.X));
        assertEquals(Jogo.EMPATE, jogo.getVencedor());
    }
}
