/*
 * Launches the app once, as the start command does, and saves a PNG of every screen the host
 * reached under target/screens. NATIVE graphics mode makes drawing produce real pixels. The files
 * are numbered in the order the screens were reached, for example "1-SplashActivity.png", and the
 * last line printed names the activity that start returned.
 */
package com.example.quotesmaker;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app in its host here (README: the start command). It writes a PNG of each screen it
 * reaches under target/screens and prints which activity it ended on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        AppHost host = new AppHost(true);
        Activity shown = host.start(5000);
        File folder = new File("target/screens");
        folder.mkdirs();
        int n = 0;
        for (org.robolectric.android.controller.ActivityController<? extends Activity> screen : host.screens) {
            View root = screen.get().getWindow().getDecorView();
            // Math.max keeps both sides at least 1, because createBitmap rejects a zero width or
            // height, as an unlaid-out view would give.
            Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File png = new File(folder, (++n) + "-" + screen.get().getClass().getSimpleName() + ".png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("screen: " + png);
        }
        // "no activity" is printed when start returned null.
        System.out.println("ended on: " + (shown == null ? "no activity" : shown.getClass().getName()));
    }
}
