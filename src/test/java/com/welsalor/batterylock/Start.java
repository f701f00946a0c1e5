/*
 * Runs the app's startup path under Robolectric and reports what it shows. It takes the service
 * Intent that App started, creates that service and sends it one start command. It then launches
 * MainActivity with a launcher Intent and prints each visible TextView's text. Last, it lays the
 * window out at 480 x 800 and writes it as a PNG.
 */
package com.welsalor.batterylock;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as the system would: Robolectric creates App from the manifest, this creates the
 * service that App asked for and launches MainActivity as the launcher does, then prints what the
 * screen shows and writes a screenshot to target/main-screen.png. Run: mvn -B test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // getNextStartedService gives the next service Intent the application started. If App
        // started none it is null, and the next line fails.
        Intent asked = shadowOf(app).getNextStartedService();
        System.out.println("App asked for: " + asked.getComponent().getClassName());
        // Start flags 0 and start id 1, as for a first start.
        Robolectric.buildService(LockEventService.class, asked).create().startCommand(0, 1);

        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(app, MainActivity.class.getName());
        // setup runs the activity through create, start, resume and becoming visible, so the
        // layout is inflated before it is read.
        Activity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        View root = activity.getWindow().getDecorView();
        System.out.println("Main screen shows:");
        printTexts(root);

        // The size is fixed at 480 x 800 so the screenshot does not depend on the test window's
        // size.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory. If target does not exist,
        // FileOutputStream throws FileNotFoundException.
        File png = new File("target/main-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }

    /**
     * Walks the tree depth first in child order. isShown also needs every ancestor visible, so
     * text in hidden parents is skipped.
     */
    private static void printTexts(View view) {
        if (view instanceof TextView && view.isShown()) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
