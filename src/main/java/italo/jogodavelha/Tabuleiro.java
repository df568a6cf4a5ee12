/*
 * Computes the grid geometry in pixels from a Tela: cell size, a grid origin centred in the view,
 * mark positions, and the mapping from a touch point to cell indices. Each value is recomputed
 * from the Tela's current size on every call; nothing is stored.
 */
package italo.jogodavelha;

class Tabuleiro {

    private Tela tela;

    public Tabuleiro(Tela tela) {
        this.tela = tela;
    }

    public boolean isClickEmQuadrado(int x, int y) {
        int tx1, ty1, tx2, ty2;
        tx1 = getTX();
        ty1 = getTY();
        tx2 = tx1 + getTD();
        ty2 = ty1 + getTD();
        // Upper bounds are exclusive, so a point inside maps to index 0..2, never 3.
        return x >= tx1 && y >= ty1 && x < tx2 && y < ty2;
    }

    public int getPosXEmQuadrado(int x) {
        int tx1 = getTX();
        int qd = getQD();
        return (x-tx1) / qd;
    }

    public int getPosYEmQuadrado(int y) {
        int ty1 = getTY();
        int qd = getQD();
        return (y-ty1) / qd;
    }

    /**
     * Example: a 1080x1920 view gives round(0.30*1080) = 324 per cell, TD = 972, TX = 54, TY =
     * 474; a touch at x = 400 maps to (400-54)/324 = 1.
     */
    public int getQD() {
        float f = tela.getQuadradoDimFator();
        float dim = f * Math.min(tela.getLargura(), tela.getAltura());
        return Math.round(dim);
    }

    public int getXisX1(int posX) {
        return getQX(posX) + tela.getJogadaBorda();
    }

    public int getXisY1(int posY) {
        return getQY(posY) + tela.getJogadaBorda();
    }

    public int getXisX2(int posX) {
        return getQX(posX) + getQD() - tela.getJogadaBorda();
    }

    public int getXisY2(int posY) {
        return getQY(posY) + getQD() - tela.getJogadaBorda();
    }

    public int getCirculoX(int posX) {
        return getQX(posX) + getQD() / 2;
    }

    public int getCirculoY(int posY) {
        return getQY(posY) + getQD() / 2;
    }

    /**
     * With 324-pixel cells and a 20-pixel inset the radius is 142.
     */
    public int getCirculoRaio() {
        return (getQD() - tela.getJogadaBorda() * 2) / 2;
    }

    public int getQX(int posX) {
        return getTX() + getQD() * posX;
    }

    public int getQY(int posY) {
        return getTY() + getQD() * posY;
    }

    public int getTD() {
        return getQD()*3;
    }

    public int getTX() {
        return (tela.getLargura() - getTD()) / 2;
    }

    public int getTY() {
        return (tela.getAltura() - getTD()) / 2;
    }

}
