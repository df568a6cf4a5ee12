/*
 * Draws the game as one Android view and turns taps into moves. A tap while the game runs is
 * mapped by Tabuleiro to a cell, played as X in Jogo and, if that did not end the game, answered
 * by jogarO; a tap after the game ends restarts it. onDraw paints the grid lines, the marks and,
 * once there is a result, a centred message box. All positions come from Tabuleiro geometry
 * computed from the current view size.
 */
package italo.jogodavelha;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

public class JogoGUI extends View implements View.OnTouchListener, Tela {

    private static final int COR_FUNDO = Color.BLACK;

    /**
     * Fraction of the shorter view side used for one cell; three cells therefore fill 90% of it.
     */
    private static final float QUADRO_DIM_FATOR = 0.30f;
    /**
     * Inset in pixels between a cell edge and the X or O drawn inside it.
     */
    private static final int JOGADA_BORDA = 20;
    private static final int PINTURA_STROKE = 10;
    private static final int EMPATE_COR = Color.rgb(255,200,0);
    private static final int X_COR = Color.BLUE;
    private static final int O_COR = Color.GREEN;
    private static final int TABULEIRO_COR_LINHAS = Color.WHITE;
    private static final int MSG_COR_FUNDO = Color.BLACK;
    private static final int MSG_COR_BORDA = Color.WHITE;
    private static final int MSG_BORDA = 10;
    private static final String X_VENCEU_MSG = "Você venceu... !";
    private static final String O_VENCEU_MSG = "Você perdeu... !";
    private static final String EMPATE_MSG = "O jogo empatou... !";

    /**
     * Tabuleiro reads this view's size through Tela on every call, so the geometry follows the
     * current width and height.
     */
    private Tabuleiro tabuleiro = new Tabuleiro(this);
    private Jogo jogo;

    public JogoGUI(Context context, Jogo jogo) {
        super(context);
        this.jogo = jogo;
        super.setBackgroundColor(COR_FUNDO);
        super.setOnTouchListener(this);
    }

    @Override
    public boolean onTouch(View view, MotionEvent evento) {
        // Only the initial press counts, so moving or lifting the finger plays nothing.
        if ( evento.getAction() == MotionEvent.ACTION_DOWN ) {
            // When a result exists (winner or EMPATE), a press resets the board instead of
            // playing.
            if( jogo.getVencedor() == Jogo.V ) {
                int x = (int) evento.getX();
                int y = (int) evento.getY();
                // The bounds check comes first, so the division by cell size only sees points
                // inside the grid; i is the column from x, j the row from y.
                if ( tabuleiro.isClickEmQuadrado(x, y) ) {
                    int i = tabuleiro.getPosXEmQuadrado(x);
                    int j = tabuleiro.getPosYEmQuadrado(y);
                    // Taps on occupied cells are ignored.
                    if ( jogo.isVasia(i, j) ) {
                        boolean fim = jogo.jogarX(i, j);
                        super.invalidate(); // Pinta a jogada do jogador
                        // invalidate only schedules a redraw, so the X and the computer's answer
                        // appear together in the next onDraw.
                        if ( ! fim ) {
                            jogo.jogarO();
                            super.invalidate(); // Pinta a jogada do computador
                        }
                    }
                }
            }
            else {
                jogo.reiniciar();
                super.invalidate();
            }
        }
        // Returning false leaves the event unconsumed.
        return false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A fresh Paint per frame, because pintaMensagem changes its style, width and text size.
        Paint paint = new Paint();
        paint.setStrokeWidth(PINTURA_STROKE);
        paint.setStyle(Paint.Style.STROKE);
        paint.setPathEffect(new CornerPathEffect(5));

        // Order matters: the message box is drawn last so it covers the grid and marks.
        pintaTabuleiro(canvas, paint);
        pintaJogadas(canvas, paint);
        pintaMensagem(canvas, paint);
    }

    public void pintaJogadas(Canvas canvas, Paint pincel) {
        for(int i=0; i<=2; i++) {
            for(int j=0; j<=2; j++) {
                char marcador = jogo.getJogadas()[i][j];
                if (marcador != Jogo.V) { // vazia
                    if (marcador == Jogo.X) {
                        // X is the two diagonals of the cell inset by JOGADA_BORDA; i gives the
                        // column and j the row.
                        int x1 = tabuleiro.getXisX1(i);
                        int y1 = tabuleiro.getXisY1(j);
                        int x2 = tabuleiro.getXisX2(i);
                        int y2 = tabuleiro.getXisY2(j);
                        pincel.setColor(X_COR);
                        canvas.drawLine(x1, y1, x2, y2, pincel);
                        canvas.drawLine(x1, y2, x2, y1, pincel);
                    } else if (marcador == Jogo.O) {
                        int cx = tabuleiro.getCirculoX(i);
                        int cy = tabuleiro.getCirculoY(j);
                        int cr = tabuleiro.getCirculoRaio();
                        pincel.setColor(O_COR);
                        canvas.drawCircle(cx, cy, cr, pincel);
                    }
                }
            }
        }
    }

    public void pintaTabuleiro(Canvas canvas, Paint pincel) {
        int tx = tabuleiro.getTX();
        int ty = tabuleiro.getTY();
        int td = tabuleiro.getTD();
        int qd = tabuleiro.getQD();
        // Only the two inner lines per direction are drawn, one and two cell widths from the grid
        // origin; the outer border stays open.
        for(int i=1; i<=2; i++) {
            pincel.setColor(TABULEIRO_COR_LINHAS);
            canvas.drawLine(i * qd + tx, ty, i * qd + tx, ty + td, pincel);
            canvas.drawLine(tx, i * qd + ty, tx + td, i * qd + ty, pincel);
        }
    }

    public void pintaMensagem(Canvas canvas, Paint pincel) {
        char vencedor = jogo.getVencedor();
        if ( vencedor != Jogo.V ) {
            String msg;
            int cor;
            switch( vencedor ) {
                case Jogo.X:
                    msg = X_VENCEU_MSG;
                    cor = X_COR;
                    break;
                case Jogo.O:
                    msg = O_VENCEU_MSG;
                    cor = O_COR;
                    break;
                default:
                    msg = EMPATE_MSG;
                    cor = EMPATE_COR;
                    break;
            }
            pincel.setTextSize(32);
            pincel.setStrokeWidth(0);
            Rect retTxt = new Rect();
            pincel.getTextBounds(msg, 0, msg.length(), retTxt);
            int textoL = retTxt.width();
            int textoA = retTxt.height();
            // Centres the text in the view; e.g. a 1080-wide view and 300-pixel text give x = 390.
            // y is the top of the text box, so drawText uses y+textoA as the baseline.
            int x = (super.getWidth() - textoL) / 2;
            int y = (super.getHeight() - textoA) / 2;
            // Box padded by MSG_BORDA on every side, filled black first to hide what lies under
            // it, then outlined in white.
            Rect ret = new Rect(x-MSG_BORDA, y-MSG_BORDA, x + textoL + MSG_BORDA, y + textoA + MSG_BORDA);
            pincel.setColor(MSG_COR_FUNDO);
            pincel.setStyle(Paint.Style.FILL);
            canvas.drawRect(ret.left, ret.top, ret.right, ret.bottom, pincel);
            pincel.setColor(MSG_COR_BORDA);
            pincel.setStyle(Paint.Style.STROKE);
            canvas.drawRect(ret.left, ret.top, ret.right, ret.bottom, pincel);
            pincel.setColor(cor);
            pincel.setStrokeWidth(0);
            canvas.drawText(msg, x, y+textoA, pincel);
        }
    }

    /**
     * Tela implementation that exposes the view size and drawing constants to Tabuleiro.
     */
    @Override
    public int getLargura() {
        return super.getWidth();
    }

    @Override
    public int getAltura() {
        return super.getHeight();
    }

    @Override
    public int getJogadaBorda() {
        return JOGADA_BORDA;
    }

    @Override
    public float getQuadradoDimFator() {
        return QUADRO_DIM_FATOR;
    }

}
