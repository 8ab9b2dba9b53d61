/*
 * A single Robolectric test starts the backend once before the class. It then builds the launcher
 * activity through the full setup lifecycle and lets main-looper and background work settle for a
 * set time. Finally it walks the decor view for visible texts and draws the same view into a PNG.
 */
package com.obraren.droid;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obraren.standin.BackendServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start command (mvn test -Dtest=Launcher; surefire's default includes leave it out of the
 * suite): starts the backend stand-in, launches the manifest's launcher activity under Robolectric
 * the way a user does, prints the texts on screen and saves a screenshot to target/launcher.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {

    @BeforeClass
    public static void startBackend() {
        BackendServer.start();
    }

    @Test
    public void launch() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The package manager resolves the manifest's launcher entry, so whichever activity is
        // declared there is opened rather than a fixed class.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        // The wait defaults to 4000 ms and can be changed with the launcher.millis system
        // property.
        long end = System.currentTimeMillis() + Long.getLong("launcher.millis", 4000);
        while (System.currentTimeMillis() < end) {
            // Idling runs work posted to the main thread, and the sleep gives other threads time
            // to post more. A single idle would miss replies that arrive later.
            TestSupport.idle();
            Thread.sleep(50);
        }
        View root = activity.getWindow().getDecorView();
        printTexts(root);
        // The bitmap takes the decor view's laid-out size, so the picture matches what setup
        // measured.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/launcher.png");
        FileOutputStream out = new FileOutputStream(png);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("screenshot: " + png.getAbsolutePath());
    }

    private static void printTexts(View view) {
        // Invisible or gone views are skipped along with all their children. Texts print
        // depth-first in child order, and empty ones are left out.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("screen: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
