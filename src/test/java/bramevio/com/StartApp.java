/*
 * Runs the app's launch as one JUnit test under Robolectric and leaves a screenshot of the last
 * screen. Each activity is built through setup(), and its next started intent is followed until an
 * activity starts no other, so intermediate screens are passed automatically. Native graphics mode
 * lets the decor view draw real pixels into the bitmap.
 */
package bramevio.com;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

import bramevio.com.controllers.other.LaunchActivity;
import bramevio.com.stubs.server.ApiServer;

/**
 * The start command (README): plays the host's part under Robolectric. Starts the server
 * replacement on 127.0.0.1, launches LaunchActivity as the launcher does, follows the activity it
 * opens, prints the activity shown and writes a PNG of its window to target/start.png.
 * Run with: mvn -B test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        System.out.println("server replacement: " + ApiServer.start());
        // ACTION_MAIN is the intent a launcher sends, so LaunchActivity gets the same start as on
        // a device.
        Activity shown = Robolectric.buildActivity(LaunchActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
        Intent next = shadowOf(shown).getNextStartedActivity();
        while (next != null) {
            // Each followed intent must name an explicit component; an implicit one has no
            // component to read here.
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            shown = Robolectric.buildActivity(type, next).setup().get();
            next = shadowOf(shown).getNextStartedActivity();
        }
        // Drains pending main-looper work, such as posted UI updates, before the screen is
        // reported and drawn.
        ShadowLooper.idleMainLooper();
        System.out.println("activity shown: " + shown.getClass().getName());

        View window = shown.getWindow().getDecorView();
        // Sized from the laid-out decor view; a zero width or height makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        File png = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + png.getAbsolutePath());
        // Reached only when every step above succeeded.
        ApiServer.stop();
    }
}
