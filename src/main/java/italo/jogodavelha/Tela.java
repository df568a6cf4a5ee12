/*
 * Size and drawing constants that Tabuleiro needs from the view.
 */
package italo.jogodavelha;

public interface Tela {
    public int getLargura();
    public int getAltura();
    public int getJogadaBorda();
    public float getQuadradoDimFator();
}
