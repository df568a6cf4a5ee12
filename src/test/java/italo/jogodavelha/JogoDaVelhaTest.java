/*
 * Launches the launcher activity under Robolectric and checks the opening screen. It confirms that
 * the content view is a JogoGUI placed below a visible action bar. It then draws the view to a
 * bitmap and samples pixels at the computed cell geometry to prove that all nine cells are empty.
 */
package italo.jogodavelha;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class JogoDaVelhaTest {

    // Iniciar: o Android abre a atividade do lançador, com o tabuleiro vazio abaixo da barra
    @Test
    public void iniciaComTabuleiroVazio() throws Exception {
        Context contexto = RuntimeEnvironment.getApplication();
        Intent intent = contexto.getPackageManager().getLaunchIntentForPackage(contexto.getPackageName());
        Class<?> classe = Class.forName(intent.getComponent().getClassName());
        AppCompatActivity atividade = (AppCompatActivity) Robolectric
                .buildActivity(classe.asSubclass(AppCompatActivity.class), intent).setup().get();

        // The android.R.id.content frame holds the view set by the activity; its first child is
        // that view.
        View gui = ((ViewGroup) atividade.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(gui instanceof JogoGUI);
        assertTrue(atividade.getSupportActionBar().isShowing());
        int[] pos = new int[2];
        gui.getLocationInWindow(pos);
        // pos[1] is the view's top in window coordinates; being at least the bar height means the
        // bar does not cover the board.
        assertTrue(pos[1] >= atividade.getSupportActionBar().getHeight());

        Bitmap tela = Bitmap.createBitmap(gui.getWidth(), gui.getHeight(), Bitmap.Config.ARGB_8888);
        gui.draw(new Canvas(tela));
        // Cell side is 30% of the smaller side, and the 3x3 board is centred: 300x300 gives qd=90
        // and tx=ty=15.
        int qd = Math.round(0.30f * Math.min(gui.getWidth(), gui.getHeight()));
        int tx = (gui.getWidth() - qd * 3) / 2, ty = (gui.getHeight() - qd * 3) / 2;
        for (int i = 0; i <= 2; i++) {
            for (int j = 0; j <= 2; j++) {
                // Centro e canto de cada casa sem marca; a linha ao lado é branca
                assertEquals(Color.BLACK, tela.getPixel(tx + qd * i + qd / 2, ty + qd * j + qd / 2));
                // A point 25 pixels in from each cell's top-left corner, near the corner but off
                // the grid line.
                assertEquals(Color.BLACK, tela.getPixel(tx + qd * i + 25, ty + qd * j + 25));
            }
            // x = tx+qd*i is the border between columns i-1 and i, sampled at mid-height of row 0;
            // i=0 is skipped because it is the board's left edge.
            if (i > 0)
                assertEquals(Color.WHITE, tela.getPixel(tx + qd * i, ty + qd / 2));
        }
    }
}
