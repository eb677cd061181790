package com.calravo.huanletao.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.calravo.huanletao.ui.LogoActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubs.StandInServer;

/**
 * The program's start: the stand-in server on 127.0.0.1, the settings pointed at it, LogoActivity
 * launched, the splash passed; prints the next screen and its visible texts, writes target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        HttpServer server = StandInServer.start(0);
        try {
            String url = StandInServer.url(server);
            System.setProperty("huanletao.server", url);
            System.setProperty("huanletao.qq", url);
            System.setProperty("huanletao.update", url);
            System.out.println("stand-in server at " + url);

            Activity logo = Robolectric.buildActivity(LogoActivity.class).setup().get();
            ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            System.out.println("splash finished: " + logo.isFinishing() + ", next: " + next.getComponent().getClassName());

            Activity main = Robolectric.buildActivity(
                    (Class<? extends Activity>) Class.forName(next.getComponent().getClassName()), next).setup().get();
            ListView list = main.findViewById(com.culiukeji.huanletao.R.id.lv_main_list);
            long deadline = System.currentTimeMillis() + 15000;
            while (System.currentTimeMillis() < deadline && (list.getAdapter() == null || list.getAdapter().getCount() <= 3)) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                Thread.sleep(10);
            }
            // let the images arrive
            for (long end = System.currentTimeMillis() + 1500; System.currentTimeMillis() < end; Thread.sleep(20)) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            }

            View decor = main.getWindow().getDecorView();
            System.out.println("screen: " + main.getClass().getName());
            List<String> texts = new ArrayList<>();
            collect(decor, texts);
            for (String t : texts) System.out.println("  " + t);

            Bitmap bmp = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(bmp));
            File png = new File("target/start.png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("wrote " + png.getAbsolutePath() + " (" + decor.getWidth() + "x" + decor.getHeight() + ")");
        } finally {
            server.stop(0);
        }
    }

    /** Visible texts on the screen (views shown and inside the window). */
    private static void collect(View v, List<String> out) {
        if (!v.isShown() || !v.getGlobalVisibleRect(new android.graphics.Rect())) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }
}
