/*
 * Creates a cleared Jogo and shows it through a JogoGUI as the activity's whole content.
 */
package italo.jogodavelha;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class JogoDaVelha extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Jogo jogo = new Jogo();
        jogo.reiniciar();
        JogoGUI jogoGUI = new JogoGUI(this, jogo);
        setContentView(jogoGUI);
        jogoGUI.invalidate();
    }

}
