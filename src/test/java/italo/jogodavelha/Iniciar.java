/*
 * Launches the app's launcher activity under Robolectric with native graphics, replays the taps
 * given in a system property and writes each screen as a PNG. iniciar builds the activity, then
 * calls salvar once before any tap and once after each tap. The passo counter ties the calls
 * together, so files are numbered in the order they are taken.
 */
package italo.jogodavelha;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Inicia o app no Robolectric, que faz o papel do Android: abre a atividade do lançador, toca
 * nos pontos de -Dtoques="x,y x,y ..." (pixels da janela) e salva cada tela em target/telas.
 * Não é um teste: fica fora da execução padrão e roda com -Dtest=Iniciar.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Iniciar {

    /**
     * Index of the next file: tela-0 is the screen at start, tela-N the screen after the Nth tap.
     */
    private int passo = 0;

    @Test
    public void iniciar() throws Exception {
        Context contexto = RuntimeEnvironment.getApplication();
        Intent intent = contexto.getPackageManager().getLaunchIntentForPackage(contexto.getPackageName());
        Class<? extends Activity> classe = Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class);
        // setup() carries the activity through create, start, resume and visible, so the decor
        // view is laid out and has a size before the first drawing.
        Activity atividade = Robolectric.buildActivity(classe, intent).setup().get();
        View janela = atividade.getWindow().getDecorView();
        System.out.println("Janela: " + janela.getWidth() + "x" + janela.getHeight());
        salvar(janela);

        String toques = System.getProperty("toques", "").trim();
        // An empty property yields no taps rather than one empty token; "10,20  30,40" splits into
        // two taps.
        for (String toque : toques.isEmpty() ? new String[0] : toques.split("\\s+")) {
            String[] xy = toque.split(",");
            // A token such as "150,400" gives x=150.0 and y=400.0; a token without a comma throws
            // here.
            float x = Float.parseFloat(xy[0]), y = Float.parseFloat(xy[1]);
            long agora = SystemClock.uptimeMillis();
            // DOWN then UP at the same point and time form one tap, sent through the activity so
            // it reaches the view under the point.
            atividade.dispatchTouchEvent(MotionEvent.obtain(agora, agora, MotionEvent.ACTION_DOWN, x, y, 0));
            atividade.dispatchTouchEvent(MotionEvent.obtain(agora, agora, MotionEvent.ACTION_UP, x, y, 0));
            // print without newline, so the path that salvar prints ends this line.
            System.out.print("Toque " + toque + ": ");
            salvar(janela);
        }
    }

    private void salvar(View janela) throws Exception {
        Bitmap tela = Bitmap.createBitmap(janela.getWidth(), janela.getHeight(), Bitmap.Config.ARGB_8888);
        janela.draw(new Canvas(tela));
        // Post-increment: the first call writes tela-0.png, then passo becomes 1.
        File arquivo = new File("target/telas/tela-" + passo++ + ".png");
        arquivo.getParentFile().mkdirs();
        try (FileOutputStream saida = new FileOutputStream(arquivo)) {
            tela.compress(Bitmap.CompressFormat.PNG, 100, saida);
        }
        System.out.println(arquivo);
    }
}
