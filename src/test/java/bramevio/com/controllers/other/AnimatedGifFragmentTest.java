/*
 * Serves a small animated GIF from a local HTTP server, opens AnimatedGifFragment on its URL and
 * waits until the thumbnail is hidden. Then it draws the GIF view into a bitmap to check that a
 * frame really rendered. Native graphics mode lets View.draw produce real pixel values.
 */
package bramevio.com.controllers.other;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.net.InetSocketAddress;

import bramevio.com.R;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AnimatedGifFragmentTest {

    /** A 1x1 GIF of two frames: red, then blue. */
    static final byte[] GIF = {'G', 'I', 'F', '8', '9', 'a', 1, 0, 1, 0, (byte) 0x80, 0, 0,
            (byte) 255, 0, 0, 0, 0, (byte) 255,
            0x21, (byte) 0xF9, 4, 0, 10, 0, 0, 0, 0x2C, 0, 0, 0, 0, 1, 0, 1, 0, 0, 2, 2, 0x44, 1, 0,
            0x21, (byte) 0xF9, 4, 0, 10, 0, 0, 0, 0x2C, 0, 0, 0, 0, 1, 0, 1, 0, 0, 2, 2, 0x4C, 1, 0,
            0x3B};

    @Test
    public void playsTheGifFromTheUrl() throws Exception {
        // Port 0 lets the system choose a free port, which is read back when the URL is built.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/cat.gif", exchange -> {
            exchange.getResponseHeaders().add("Content-Type", "image/gif");
            // The exact body length is sent so the client can read the whole image; close ends the
            // exchange.
            exchange.sendResponseHeaders(200, GIF.length);
            exchange.getResponseBody().write(GIF);
            exchange.close();
        });
        server.start();
        // The finally block stops the server even when an assertion fails, so its port and thread
        // are not left open for later tests.
        try {
            FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/cat.gif";
            activity.getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, AnimatedGifFragment.newInstance(url, null, "p", "f")).commitNow();

            View thumb = activity.findViewById(R.id.fragment_animated_gif_iv_thumb);
            // Loading happens off the main thread, so this polls up to 250 × 20 ms ≈ 5 s. Each
            // round idles the main looper so posted UI updates run, and it stops as soon as the
            // thumbnail is GONE.
            for (int i = 0; i < 250 && thumb.getVisibility() != View.GONE; i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            View gifView = activity.findViewById(R.id.fragment_animated_gif_mvv);
            assertEquals(View.GONE, thumb.getVisibility());
            assertEquals(View.VISIBLE, gifView.getVisibility());
            assertEquals(View.GONE, activity.findViewById(R.id.loading_progress_view).getVisibility());

            // The bitmap matches the view's laid-out size, so the view must already have a
            // non-zero width and height.
            Bitmap shown = Bitmap.createBitmap(gifView.getWidth(), gifView.getHeight(), Bitmap.Config.ARGB_8888);
            gifView.draw(new Canvas(shown));
            int pixel = shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2);
            // Either frame may be showing when drawn, so red or blue is accepted. The hex string
            // is the failure message and shows the colour actually found.
            assertTrue(Integer.toHexString(pixel), pixel == 0xFFFF0000 || pixel == 0xFF0000FF);
        } finally {
            server.stop(0);
        }
    }
}
