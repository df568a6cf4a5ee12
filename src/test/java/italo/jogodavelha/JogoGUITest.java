/*
 * Plays through a JogoGUI bound to a fresh Jogo by dispatching touches, then reads the results
 * from the Jogo itself. Each tap on an empty cell adds the player's X and the computer's reply, so
 * move counts grow by two. End-of-game texts are checked by handing pintaMensagem a Canvas whose
 * drawText records the text and colour instead of drawing.
 */
package italo.jogodavelha;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

// Jogadas por toques num JogoGUI de 300x300: casas de 90 pixels a partir de 15
@RunWith(RobolectricTestRunner.class)
public class JogoGUITest {

    /**
     * Shared by the view and the assertions; the view changes it, and the tests read the marks and
     * the winner from it.
     */
    private Jogo jogo = new Jogo();
    private JogoGUI gui;

    @Before
    public void montar() {
        gui = new JogoGUI(RuntimeEnvironment.getApplication(), jogo);
        // layout alone gives the view a fixed 300x300 size without a parent, which fixes the cell
        // coordinates used below.
        gui.layout(0, 0, 300, 300);
    }

    private void tocar(int x, int y) {
        gui.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        gui.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
    }

    // Toca no centro de cada casa i,j dada
    private void tocarCasas(int... casas) {
        // Arguments are read in (i, j) pairs; the cell centre is 60+90*index, so index 0 maps to
        // 60 and index 2 maps to 240.
        for (int c = 0; c < casas.length; c += 2)
            tocar(60 + 90 * casas[c], 60 + 90 * casas[c + 1]);
    }

    @Test
    public void jogadaPoeXeO() {
        tocarCasas(1, 1);
        assertEquals(Jogo.X, jogo.getJogadas()[1][1]);
        // One tap gives two marks: the X and the computer's O.
        assertEquals(2, jogo.contaJogadas());
        tocarCasas(1, 1); // casa ocupada
        tocar(5, 5); // fora do tabuleiro
        assertEquals(2, jogo.contaJogadas());
        // V stands as the winner while the game is still running.
        assertEquals(Jogo.V, jogo.getVencedor());
    }

    @Test
    public void fimDeJogoComVitoriaDeO() {
        // Three taps on X's side leave six marks and a line for O.
        tocarCasas(0, 0, 0, 1, 1, 0);
        assertEquals(Jogo.O, jogo.getVencedor());
        assertEquals(6, jogo.contaJogadas());
    }

    @Test
    public void fimDeJogoEmpatado() {
        // Five taps fill all nine cells with no line.
        tocarCasas(0, 0, 0, 1, 2, 0, 1, 2, 2, 1);
        assertEquals(Jogo.EMPATE, jogo.getVencedor());
        assertEquals(9, jogo.contaJogadas());
    }

    @Test
    public void toqueAposFimReinicia() {
        tocarCasas(0, 0, 0, 1, 1, 0);
        // Once the game has ended, any touch restarts it, even one outside the board, leaving zero
        // marks.
        tocar(5, 5); // fora do tabuleiro
        assertEquals(0, jogo.contaJogadas());
        assertEquals(Jogo.V, jogo.getVencedor());
        tocarCasas(1, 1);
        assertEquals(2, jogo.contaJogadas());
    }

    @Test
    public void mensagensDeFim() {
        assertNull(mensagem(Jogo.V));
        // Joining the text with the colour's int lets one assertion check both.
        assertEquals("Você venceu... !" + Color.BLUE, mensagem(Jogo.X));
        assertEquals("Você perdeu... !" + Color.GREEN, mensagem(Jogo.O));
        assertEquals("O jogo empatou... !" + Color.rgb(255, 200, 0), mensagem(Jogo.EMPATE));
    }

    // Texto e cor que pintaMensagem escreve para o vencedor dado
    private String mensagem(char vencedor) {
        jogo.setVencedor(vencedor);
        // One-element array used as a holder the anonymous Canvas can write to; it stays null when
        // drawText is never called, as for V.
        final String[] texto = new String[1];
        Canvas canvas = new Canvas(Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String msg, float x, float y, Paint pincel) {
                texto[0] = msg + pincel.getColor();
            }
        };
        gui.pintaMensagem(canvas, new Paint());
        return texto[0];
    }
}
