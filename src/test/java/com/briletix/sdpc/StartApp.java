package com.briletix.sdpc;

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
import java.io.IOException;
import java.io.OutputStream;

import backend.BackendServer;

/**
 * The start command (see README): starts the backend stand-in, launches the manifest's launcher
 * activity, lets each screen run its course, prints each activity's name and saves a PNG of each
 * screen under target/screens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws IOException {
        System.out.println("backend stand-in at " + BackendServer.start());
        File dir = new File("target/screens");
        dir.mkdirs();
        Activity activity = AppRun.launch();
        for (int i = 1; activity != null; i++) {
            System.out.println("screen " + i + ": " + activity.getClass().getName());
            save(activity.getWindow().getDecorView(), new File(dir, i + "-" + activity.getClass().getSimpleName() + ".png"));
            activity = AppRun.nextOrNull(activity);
        }
    }

    private static void save(View view, File file) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  saved " + file);
    }
}
