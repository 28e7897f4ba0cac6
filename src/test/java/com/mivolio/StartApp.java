/*
 * Launches the app under Robolectric with native graphics, after starting the test services and
 * adding a back camera. It then prints the activity class, the screen title and each fragment
 * whose view is shown, and saves a PNG of the window's decor view.
 */
package com.mivolio;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.mivolio.ui.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import testing.AppRun;

/**
 * The start command (README): launches the app under Robolectric, prints where it lands and
 * writes a picture of the screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        AppRun.startServices();
        AppRun.addBackCamera(true);
        MainActivity activity = AppRun.start().get();
        System.out.println("Activity: " + activity.getClass().getName());
        System.out.println("Screen title: " + activity.getScreenTitle().getText());
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment.getView() != null && fragment.getView().isShown()) {
                System.out.println("Fragment showing: " + fragment.getClass().getName());
            }
        }
        View screen = activity.getWindow().getDecorView();
        // Width and height are floored at 1 because Bitmap.createBitmap rejects zero sizes, which
        // a decor view that was never laid out would report.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(screen.getWidth(), 1), Math.max(screen.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path comes from the start.png system property, else target/start-screen.png, and is
        // made absolute so the printed path can be found from any working directory.
        File png = new File(System.getProperty("start.png", "target/start-screen.png")).getAbsoluteFile();
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen picture: " + png);
    }
}
