/*
 * Groups small utility checks under Robolectric's native graphics mode, so Bitmap pixels and PNG
 * encoding are real. It covers digests and keyed encoding, span replacement, stream copying with
 * progress, JSON map deserialization, device info, progress scaling, HTML images loaded from a
 * loopback server, Glide crop transformations, swipe detection, a restartable delayed task, trust
 * managers that combine delegates, dialog theming and a snackbar action. The tests share only
 * static preferences, such as the dark theme flag, which is reset in a finally.
 */
package bramevio.com.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPoolAdapter;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.X509TrustManager;

import bramevio.com.R;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UtilitiesTest {

    @Test
    public void hashesAndSignatureCheck() {
        // The expected values are the standard lowercase hex MD5, SHA-1 and SHA-256 digests of
        // "abc".
        assertEquals("900150983cd24fb0d6963f7d28e17f72", HashUtils.md5Hex("abc"));
        assertEquals("a9993e364706816aba3e25717850c26c9cd0d89d", HashUtils.sha1Hex("abc"));
        assertEquals("ba7816bf8f01cfea414140de5dae2223b00361a396177a9cb410ff61f20015ad", SignatureVerifier.sha256Hex("abc"));
        // The test build is not signed with the release certificate.
        assertEquals(160, SignatureVerifier.getSignatureCode(RuntimeEnvironment.getApplication()));
        // "ab>>?" encodes with a URL-safe '-'
        assertEquals("ab>>?", AppUtils.getFirstPart(AppUtils.encodeWithHash("ab>>?", "key")));
    }

    @Test
    public void spansStreamsJsonAndProgress() throws Exception {
        SpannableString bold = new SpannableString("N");
        bold.setSpan(new StyleSpan(1), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Each match of \d+, "1" and then "22", is replaced by the bold "N", giving aNbNc. Each
        // replacement carries its own span, so two are found.
        Spanned replaced = (Spanned) SpanReplacer.replaceWithSpans("a1b22c", "\\d+", bold);
        assertEquals("aNbNc", replaced.toString());
        assertEquals(2, replaced.getSpans(0, replaced.length(), StyleSpan.class).length);

        byte[] data = new byte[100000];
        Arrays.fill(data, (byte) 7);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        final int[] last = new int[1];
        // The progress callback receives the bytes copied so far, and returning true lets the copy
        // go on. The last report equals the full 100000 bytes.
        assertTrue(StreamUtils.copyStream(new ByteArrayInputStream(data), out, (current, total) -> {
            last[0] = current;
            return true;
        }));
        assertTrue(Arrays.equals(data, out.toByteArray()));
        assertEquals(100000, last[0]);
        // A callback that returns false stops the copy, and copyStream then returns false.
        assertFalse(StreamUtils.copyStream(new ByteArrayInputStream(data), new ByteArrayOutputStream(), (current, total) -> false));

        ObjectMapper mapper = new ObjectMapper();
        // A null DeserializationContext is passed, and the two pairs come back as a map of size 2.
        HashMap<String, String> map = new StringMapDeserializer().deserialize(mapper.createParser("{\"en\":\"English\",\"de\":\"Deutsch\"}"), null);
        assertEquals("Deutsch", map.get("de"));
        assertEquals(2, map.size());

        // The device info's news sources stay one Base64 line inside their JSON string.
        String sources = "21,22,23,24,25,26,27,28,29,30,31,32,33,34,35,36,37,38,39,40,41,42,43,44,45";
        AppUtils.putStringPreference("checkedNewsSources", sources);
        // The device info is URL-encoded, so it is decoded before searching for the JSON fragment.
        String device = URLDecoder.decode(AppUtils.buildDeviceInfoJson(), "utf-8");
        assertTrue(device, device.contains("{\"NewsSources\":\"" + java.util.Base64.getEncoder().encodeToString(sources.getBytes()) + "\"}"));

        ValueHolder<Integer> received = new ValueHolder<>();
        ValueHolder<Integer> expected = new ValueHolder<>();
        received.set(30);
        expected.set(100);
        // With a new expected value of 50, received is scaled by 50/100, so 30 becomes 15 and
        // expected becomes 50.
        AppUtils.updateProgress(50, received, expected);
        assertEquals(15, (int) received.get());
        assertEquals(50, (int) expected.get());
    }

    @Test
    public void htmlImageGetterFillsThePlaceholder() throws Exception {
        // An 800×400 red image, PNG-encoded, is what the server returns.
        Bitmap png = Bitmap.createBitmap(800, 400, Bitmap.Config.ARGB_8888);
        png.eraseColor(Color.RED);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        png.compress(Bitmap.CompressFormat.PNG, 100, bytes);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/a.png", exchange -> {
            exchange.sendResponseHeaders(200, bytes.size());
            exchange.getResponseBody().write(bytes.toByteArray());
            exchange.close();
        });
        server.start();
        try {
            Context context = RuntimeEnvironment.getApplication();
            TextView view = new TextView(context);
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/a.png";
            final Drawable[] placeholder = new Drawable[1];
            HtmlImageGetter getter = new HtmlImageGetter(view, context);
            // fromHtml asks the getter for the img at once. The getter returns a placeholder whose
            // bounds are filled in after the image has downloaded.
            Html.fromHtml("<img src=\"" + url + "\">", source -> placeholder[0] = getter.getDrawable(source), null);
            // The loop polls up to 250 × 20 ms until the placeholder gets a width.
            for (int i = 0; i < 250 && placeholder[0].getBounds().width() == 0; i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            // The 800×400 image fills a 200×100 placeholder, keeping its 2:1 ratio.
            assertEquals(200, placeholder[0].getBounds().width());
            assertEquals(100, placeholder[0].getBounds().height());
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void transformationsCropTheBitmap() {
        // BitmapPoolAdapter keeps no bitmaps, so each transformation allocates its own output.
        BitmapPool pool = new BitmapPoolAdapter();
        Bitmap photo = Bitmap.createBitmap(100, 60, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        // The 100×60 photo is cropped to a 60×60 circle. The corner pixel (2, 2) lies outside it
        // and is transparent, and the centre pixel (30, 30) stays red.
        Bitmap circle = new CropCircleTransformation(pool).transform(BitmapResource.obtain(photo, pool), 60, 60).get();
        assertEquals(60, circle.getWidth());
        assertEquals(0, Color.alpha(circle.getPixel(2, 2)));
        assertEquals(Color.RED, circle.getPixel(30, 30));

        // A corner radius of 20 with margin 0 makes pixel (1, 1) transparent, while the centre
        // stays red.
        Bitmap rounded = new RoundedCornerTransformation(RuntimeEnvironment.getApplication(), 20, 0)
                .transform(BitmapResource.obtain(photo, pool), 100, 60).get();
        assertEquals(0, Color.alpha(rounded.getPixel(1, 1)));
        assertEquals(Color.RED, rounded.getPixel(50, 30));
        // Results with other corners are cached apart.
        Context context = RuntimeEnvironment.getApplication();
        // The IDs must differ whenever different corners are rounded, because the ID keys the
        // cached result.
        assertNotEquals(new RoundedCornerTransformation(context, 20, 0, true, false, false, false).getId(),
                new RoundedCornerTransformation(context, 20, 0, false, true, false, false).getId());
    }

    @Test
    public void swipeDelayedTaskAndTrustManager() throws Exception {
        final String[] swiped = new String[1];
        SwipeTouchListener swipe = new SwipeTouchListener(RuntimeEnvironment.getApplication()) {
            @Override
            public void onSwipeLeft() {
                swiped[0] = "left";
            }
        };
        View view = new View(RuntimeEnvironment.getApplication());
        long t = SystemClock.uptimeMillis();
        // The finger moves 300 px left in 60 ms while drifting only 5 px down, so the gesture
        // reads as a horizontal left swipe.
        swipe.onTouch(view, MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 400, 100, 0));
        swipe.onTouch(view, MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 300, 102, 0));
        swipe.onTouch(view, MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_MOVE, 200, 104, 0));
        swipe.onTouch(view, MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, 100, 105, 0));
        assertEquals("left", swiped[0]);

        final int[] runs = new int[1];
        // Scheduling again restarts the delay. The first call at 0 would fire at 500, the second
        // at 300 moves it to 800, so nothing has run at 600 and one run happens by 900.
        DelayedTaskHandler handler = new DelayedTaskHandler(() -> runs[0]++);
        handler.schedule(500);
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        handler.schedule(500);
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        assertEquals(0, runs[0]);
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        assertEquals(1, runs[0]);
        handler.schedule(500);
        // Cancelling right after scheduling means nothing runs, even after 1000 ms.
        handler.cancel();
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        assertEquals(1, runs[0]);

        // The first delegate rejects and the second accepts, so the combined check passes. A
        // single rejecting delegate makes it throw.
        CompositeTrustManager trust = new CompositeTrustManager(Arrays.asList(new FixedTrust(false), new FixedTrust(true)));
        trust.checkServerTrusted(new X509Certificate[0], "RSA");
        try {
            new CompositeTrustManager(Arrays.asList(new FixedTrust(false))).checkServerTrusted(new X509Certificate[0], "RSA");
            fail();
        } catch (CertificateException expected) {
        }
        // The no-argument composite must still report a non-empty list of accepted issuers.
        assertTrue(new CompositeTrustManager().getAcceptedIssuers().length > 0);
    }

    @Test
    public void themedDialogAndSnackbarAction() {
        Context context = RuntimeEnvironment.getApplication();
        LinearLayout layout = new LinearLayout(context);
        TextView label = new TextView(context);
        label.setTextColor(Color.BLACK);
        layout.addView(label);
        // In dark theme, setView recolours text in the given layout, so the black label becomes
        // bramevioSmoothWhite. The finally restores the light theme for later tests.
        AppUtils.setDarkTheme(true);
        try {
            new ThemedAlertDialog.ThemedAlertBuilder(context).setView(layout);
            assertEquals(context.getResources().getColor(R.color.bramevioSmoothWhite, null), label.getCurrentTextColor());
        } finally {
            AppUtils.setDarkTheme(false);
        }

        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        final boolean[] clicked = new boolean[1];
        // The snackbar shows the text "ok" with an action labelled "cancel", and clicking the
        // action runs the listener.
        AppUtils.showSnackbarWithAction(activity.findViewById(android.R.id.content), R.string.ok, R.string.cancel, v -> clicked[0] = true);
        // Idling shows the snackbar, so its action view can be found and clicked.
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(com.google.android.material.R.id.snackbar_action).performClick();
        assertTrue(clicked[0]);
    }

    /**
     * A delegate that accepts or rejects every server chain, whatever it contains, used to drive
     * the composite's decision.
     */
    static class FixedTrust implements X509TrustManager {
        final boolean trusts;

        FixedTrust(boolean trusts) {
            this.trusts = trusts;
        }

        public void checkClientTrusted(X509Certificate[] chain, String authType) {
        }

        public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            if (!trusts) throw new CertificateException("no");
        }

        public X509Certificate[] getAcceptedIssuers() {
            return new X509Certificate[0];
        }
    }
}
