package com.pelronia.driver;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The app's start: the server stand-in on a loopback port, a location fix, the permissions
 * granted, the launcher activity past its splash, then the steps of -Dsteps (a comma list:
 * {@code id=text} types into that view or turns a pager or tab host, {@code id} clicks it).
 * Run with {@code mvn -q test -Dtest=StartApp -Dsteps=...}; `mvn test` skips this class.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        System.out.println("server: " + AppDriver.startServer().baseUrl());
        AppDriver driver = new AppDriver();
        driver.startApp();
        System.out.print(driver.describe());
        String steps = System.getProperty("steps", "");
        int shown = 0;
        for (String step : steps.split(",")) {
            if (!step.trim().isEmpty()) {
                System.out.println("> " + step.trim());
                driver.step(step.trim());
                System.out.print(driver.describe());
                // what went to other apps (a call, a map's navigation) since the last step
                for (; shown < driver.outside.size(); shown++) {
                    Intent sent = driver.outside.get(shown);
                    Intent inside = sent.getParcelableExtra(Intent.EXTRA_INTENT);
                    System.out.println("to another app: " + sent.getAction() + " " + sent.getData()
                            + (inside == null ? "" : " -> " + inside.getAction() + " " + inside.getData()));
                }
            }
        }
        View root = driver.current().getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + png.getAbsolutePath());
    }
}
