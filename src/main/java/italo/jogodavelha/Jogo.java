/*
 * Holds the tic-tac-toe board as a 3x3 char grid plus the result, and lets the human place X and
 * the computer choose O. jogar writes a mark, then checks for a win or a full board and records
 * the outcome in vencedor. jogarO picks its cell in one of two ways, then plays it through jogar:
 * from fixed X patterns when exactly three marks are down, or otherwise by scoring every empty
 * cell with trial marks. venceu and contaJogadas take any grid, so the scorer can test its working
 * grid with them.
 */
package italo.jogodavelha;

// Estado do jogo e jogadas do computador
class Jogo {

    public static final char V = ' '; // Vazio
    public static final char X = 'X'; // Jogador
    public static final char O = 'O'; // Computador
    /**
     * EMPATE is only stored in vencedor, never on the grid; V in vencedor means the game is still
     * running.
     */
    public static final char EMPATE = 'E';

    // Matriz 3x3 que apresenta o jogo
    // V -> ' ', X -> 'X' e O -> 'O'
    private char[][] jogadas = {
            {V, V, V},
            {V, V, V},
            {V, V, V} };

    /**
     * Set by jogar to the winning mark or to EMPATE, and cleared by reiniciar or setVencedor.
     */
    private char vencedor = V;

    // Reinicia o jogo
    public void reiniciar() {
        for(int i=0; i<=2; i++)
            for(int j=0; j<=2; j++)
                jogadas[i][j] = V;
        vencedor = V;
    }

    // Computador joga O
    public void jogarO() {
        int posI = -1, posJ = -1;
        boolean achou = false;
        // clone copies only the outer array, so the rows of aux are the rows of jogadas and every
        // trial mark below lands on the real board until it is reset to V.
        char[][] aux = jogadas.clone();

        int[][] pontos = new int[3][3];

        // Com duas jogadas de X e uma de O, escolhe um canto conforme a posição dos X
        if( contaJogadas(aux) == 3 ) {
            // Example: X on (0,1) and (1,0) makes O take (0,0); if several patterns hold, the
            // first matching branch wins.
            if( (aux[0][1] == X && aux[1][0]==X) || (aux[0][1] == X && aux[2][0]==X) || (aux[1][0] == X && aux[0][2]==X)  ) {
                posI = 0;
                posJ = 0;
                achou = true;
            }
            else if( (aux[0][1] == X && aux[1][2]==X) || (aux[0][1] == X && aux[2][2]==X) || (aux[1][2] == X && aux[0][0]==X)  ) {
                posI = 0;
                posJ = 2;
                achou = true;
            }
            else if( (aux[1][2] == X && aux[2][1]==X) || (aux[1][2] == X && aux[2][0]==X) || (aux[2][1] == X && aux[0][2]==X)  ) {
                posI = 2;
                posJ = 2;
                achou = true;
            }
            else if( (aux[2][1] == X && aux[1][0]==X) || (aux[2][1] == X && aux[0][0]==X) || (aux[1][0] == X && aux[2][2]==X)  ) {
                posI = 2;
                posJ = 0;
                achou = true;
            }
        }
        // Scoring path, taken when no pattern matched or when the board does not hold exactly
        // three marks.
        if( ! achou ) {

            for (int i = 0; i <= 2; i++) {
                for (int j = 0; j <= 2; j++) {
                    pontos[i][j] = 0;
                }
            }

            // Pontua cada posição: 4 vence, 3 bloqueia X, 2 centro, 1 canto,
            // -1 canto a evitar, 0 lateral, -2 ocupada
            for (int i = 0; i <= 2; i++) {
                for (int j = 0; j <= 2; j++) {
                    if (aux[i][j] == V) {
                        // Try O here first: a cell that wins for O scores 4 and the X test is
                        // skipped.
                        aux[i][j] = O;
                        if (venceu(aux, O)) {
                            pontos[i][j] = 4;
                        } else {
                            // Then try X: a cell where X would win scores 3, so O blocks it unless
                            // O has a winning cell.
                            aux[i][j] = X;
                            if (venceu(aux, X)) {
                                pontos[i][j] = 3;
                            } else {
                                // The cell is emptied before the count below, so contaJogadas sees
                                // only real moves.
                                aux[i][j] = V;
                                if (i == j && i == 1) {
                                    pontos[i][j] = 2;
                                } else if (i != j && !(i == 0 && j == 2) && !(i == 2 && j == 0)) {
                                    pontos[i][j] = 0;
                                } else if( contaJogadas(aux) == 3 ) {
                                    // X em cantos opostos: evita jogar em outro canto
                                    if( (aux[0][0]==X && aux[2][2]==X) || (aux[0][2]==X && aux[2][0]==X) ) {
                                        pontos[i][j] = -1;
                                    } else {
                                        pontos[i][j] = 1;
                                    }
                                } else {
                                    pontos[i][j] = 1;
                                }
                            }
                        }
                        // Required reset: without it the trial mark would stay on jogadas through
                        // the shared rows.
                        aux[i][j] = V;
                    } else {
                        pontos[i][j] = -2;
                    }
                }
            }
            // Row-major scan that keeps the first strictly highest score, so ties go to the
            // earliest cell: on an empty board the centre (2) wins, and with the centre taken the
            // corner (0,0) beats later corners. The GUI calls this only while the game runs, so
            // some cell is empty, scores at least -1 and replaces the -1 start position.
            int max = -2;
            for (int i = 0; i <= 2; i++) {
                for (int j = 0; j <= 2; j++) {
                    if( pontos[i][j] > max ) {
                        posI = i;
                        posJ = j;
                        max = pontos[i][j];
                    }
                }
            }
        }
        jogar(posI, posJ, O);
    }


    /**
     * Human move; the caller checks isVasia first because jogar overwrites any cell.
     */
    public boolean jogarX(int i, int j) {
        return jogar(i, j, X);
    }

    // Efetua a jogada e retorna se o jogo terminou
    public boolean jogar( int i, int j, char marc) {
        // No bounds or emptiness check here: i and j must be 0..2 and the cell free. A win is
        // tested before the nine-move draw, so a winning ninth move reports the winner.
        jogadas[i][j] = marc;
        boolean venceu = venceu(marc);
        if( venceu ) {
            vencedor = marc;
        }
        else if( contaJogadas() == 9 )
            vencedor = EMPATE;
        return vencedor != V;
    }

    // Verifica se um dos jogadores venceu
    public boolean venceu(char marcador) {
        return venceu(jogadas, marcador);
    }

    /**
     * Checks each row, then each column (tabela[j][i] walks down column i), then both diagonals,
     * and stops as soon as one full line of marcador is found.
     */
    public boolean venceu(char[][] tabela, char marcador) {
        boolean venceuLinha, venceuColuna, venceu = false;
        int i=0, j;
        while( ! venceu && i <= 2 ) {
            venceuLinha = true;
            j=0;
            while( venceuLinha && j <= 2 ) {
                venceuLinha = tabela[i][j] == marcador;
                j++;
            }
            venceu = venceuLinha;
            i++;
        }
        i = 0;
        while( ! venceu && i <= 2 ) {
            venceuColuna = true;
            j=0;
            while( venceuColuna && j <= 2 ) {
                venceuColuna = tabela[j][i]==marcador;
                j++;
            }
            venceu = venceuColuna;
            i++;
        }
        // Diagonais
        if ( ! venceu ) {
            if( tabela[0][0] == marcador && tabela[1][1] == marcador && tabela[2][2] == marcador )
                venceu = true;
            else if( tabela[0][2] == marcador && tabela[1][1]==marcador && tabela[2][0]==marcador )
                venceu = true;
        }
        return venceu;
    }

    // Devolve a quantidade de jogadas efetuadas
    public int contaJogadas() {
        return contaJogadas(jogadas);
    }

    // Devolve a quantidade de jogadas efetuadas
    public int contaJogadas(char[][] tabela) {
        int cont = 0;
        for(int i=0; i<=2; i++)
            for(int j=0; j<=2; j++)
                if( tabela[i][j] != V )
                    cont++;
        return cont;
    }

    /**
     * The first index is the horizontal cell taken from the touch x, the second the vertical one.
     */
    public boolean isVasia(int i, int j) {
        return jogadas[i][j] == V;
    }

    /**
     * Returns the live grid, not a copy, so writes through it change the game.
     */
    public char[][] getJogadas() {
        return jogadas;
    }

    public char getVencedor() {
        return vencedor;
    }

    public void setVencedor(char vencedor) {
        this.vencedor = vencedor;
    }

}
