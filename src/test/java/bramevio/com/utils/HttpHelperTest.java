/*
 * Runs HttpHelper against a JDK HttpServer on an ephemeral loopback port. The echo handler answers
 * with the method, query, two headers and body, so one string shows everything the helper sent.
 * Results arrive on the main looper, so the tests sleep and idle it until they come. The second
 * test holds the server's answer on a latch to show that cancelRequest ends a running get with a
 * null delivery. The finally blocks release the latch and stop the server.
 */
package bramevio.com.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class HttpHelperTest {

    @Test
    public void getAndFormPostReturnTheServersAnswer() throws Exception {
        // Port 0 lets the system pick a free port, and getAddress().getPort() reads it back.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/echo", exchange -> {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            InputStream in = exchange.getRequestBody();
            // The body is read to its end so the POST's form data is echoed whole.
            for (int b; (b = in.read()) != -1; ) body.write(b);
            // getFirst returns null for a missing header, and the concatenation prints it as
            // "null", as the POST expectation shows.
            byte[] answer = (exchange.getRequestMethod() + " " + exchange.getRequestURI().getQuery() + " "
                    + exchange.getRequestHeaders().getFirst("X-Requested-With") + " "
                    + exchange.getRequestHeaders().getFirst("Token") + " " + body.toString("UTF-8")).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        server.start();
        try {
            Context context = RuntimeEnvironment.getApplication();
            String base = "http://127.0.0.1:" + server.getAddress().getPort();
            final Object[] got = new Object[2];

            RequestCallback getCallback = new RequestCallback() {
                @Override
                public void onSuccess(Object content) {
                    got[0] = content;
                }
            };
            // A header put on the callback is sent with its request, and the echoed "t1" shows
            // this.
            getCallback.getHeaders().put("Token", "t1");
            HttpHelper.get(context, base, "/echo", "?page=2", getCallback);
            // The form value is URL-encoded as UTF-8: "Jörg & co" becomes J%C3%B6rg+%26+co, with
            // spaces turned into plus signs.
            HttpHelper.postWithParams(context, base, "/echo", null, new String[]{"name"}, new String[]{"Jörg & co"},
                    new RequestCallback() {
                        @Override
                        public void onSuccess(Object content) {
                            got[1] = content;
                        }
                    });
            // The loop waits up to 250 × 20 ms, about five seconds, for both answers.
            for (int i = 0; i < 250 && (got[0] == null || got[1] == null); i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }

            // The helper appends m=1 and a numeric time after the given query. The GET has no
            // body, so the echo ends with a space.
            assertTrue((String) got[0], ((String) got[0]).matches("GET page=2&m=1&time=\\d+ XMLHttpRequest t1 "));
            // The POST query holds only the appended m and time, and no Token header was set on
            // its callback.
            assertTrue((String) got[1], ((String) got[1]).matches("POST m=1&time=\\d+ XMLHttpRequest null name=J%C3%B6rg\\+%26\\+co"));
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void cancelRequestEndsARunningGetWithNull() throws Exception {
        CountDownLatch answer = new CountDownLatch(1);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/slow", exchange -> {
            try {
                // The handler holds its answer until the latch is released or ten seconds pass.
                answer.await(10, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
            }
            exchange.sendResponseHeaders(200, 2);
            exchange.getResponseBody().write("ok".getBytes(StandardCharsets.UTF_8));
            exchange.close();
        });
        // A thread pool runs the held handler on a thread of its own.
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        try {
            String base = "http://127.0.0.1:" + server.getAddress().getPort();
            final boolean[] delivered = new boolean[1];
            final Object[] got = new Object[1];
            HttpHelper.get(RuntimeEnvironment.getApplication(), base, "/slow", "?page=2", new RequestCallback() {
                @Override
                public void onSuccess(Object content) {
                    got[0] = content;
                    delivered[0] = true;
                }
            });
            // The pause gives the request time to reach the server before it is cancelled.
            Thread.sleep(200);
            // The same base, path and query identify the running request.
            HttpHelper.cancelRequest(base, "/slow", "?page=2");
            for (int i = 0; i < 100 && !delivered[0]; i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }

            // ended by the cancel, while the server still holds its answer
            assertTrue(delivered[0]);
            assertNull(got[0]);
        } finally {
            // Releasing the latch lets the held handler finish before the server stops.
            answer.countDown();
            server.stop(0);
        }
    }
}
