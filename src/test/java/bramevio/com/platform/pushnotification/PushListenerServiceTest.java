/*
 * Drives PushListenerService under Robolectric by handing it data-only RemoteMessage maps, then
 * checks what it leaves behind. That covers the NotificationItem queue and counter in the default
 * SharedPreferences, the badge on a live HomeActivity, and the posted notification with its
 * channel, group, summary, large icon and actions. It also checks the activity that each tap or
 * action intent targets. Posting happens asynchronously, so every check polls through waitFor,
 * which idles the main looper between sleeps. The delete and reply tests first start the stub
 * ApiServer and post a real comment through ApiRepository, so the notification action has a
 * server-side comment to remove.
 */
package bramevio.com.platform.pushnotification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.TextView;

import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import bramevio.com.R;
import bramevio.com.content.NotificationItem;
import bramevio.com.content.TypedContent;
import bramevio.com.controllers.home.HomeActivity;
import bramevio.com.controllers.notifications.NotificationDeleteActivity;
import bramevio.com.controllers.other.LaunchActivity;
import bramevio.com.controllers.other.YaziDetailActivity;
import bramevio.com.service.ApiRepository;
import bramevio.com.service.objects.response.ServiceObjectPutComment;
import bramevio.com.service.objects.response.common.ServiceRootObjectSimple;
import bramevio.com.stubs.server.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class PushListenerServiceTest {

    private Application app;
    private PushListenerService service;
    private NotificationManager notificationManager;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // A fresh service is built for every test, and create() runs its onCreate before any
        // message is delivered.
        service = Robolectric.buildService(PushListenerService.class).create().get();
        notificationManager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @After
    public void tearDown() {
        // Runs after every test, including those that never started the stub server, so a started
        // server never outlives its test.
        ApiServer.stop();
    }

    @Test
    public void messageIsQueuedCountedAndShownGroupedAndTapOpensTheDetail() throws Exception {
        // HomeActivity is set up before the message arrives so that the badge update has a visible
        // view to reach.
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = controller.get();
        receive(message("7", "YAZI", "101", null, "news-42"));

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(app);
        // The queue is stored as a JSON array under "unsavedNotifications"; Gson needs the
        // TypeToken to restore the generic List<NotificationItem> type.
        List<NotificationItem> queued = new Gson().fromJson(preferences.getString("unsavedNotifications", null),
                new TypeToken<List<NotificationItem>>() {}.getType());
        assertEquals(1, queued.size());
        assertEquals("101", queued.get(0).actionID);
        assertEquals(1, preferences.getInt("notificationCount", 0));
        // The badge is updated through work posted to the main thread, so the looper is idled
        // before the text is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1", ((TextView) home.findViewById(R.id.textViewNotificationBadge)).getText().toString());

        // no image: the load fails and the plain notification is posted
        Notification notification = waitForNotification(7);
        assertEquals("bramevio_notification_channel_1", notification.getChannelId());
        assertNull(notification.getLargeIcon());
        assertEquals("news-42", notification.getGroup());
        // The group summary is looked up under id 42 and must carry FLAG_GROUP_SUMMARY for the
        // grouped child to show under it.
        Notification summary = shadowOf(notificationManager).getNotification(42);
        assertTrue((summary.flags & Notification.FLAG_GROUP_SUMMARY) != 0);

        // getSavedIntent reads the Intent wrapped in the PendingIntent, so the tap target is
        // checked without launching anything.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(YaziDetailActivity.class.getName(), tap.getComponent().getClassName());
        // The "pd" extra carries a TypedContent whose type matches the message's actionMethod
        // "YAZI".
        assertEquals(TypedContent.ContentType.YAZI, ((TypedContent) tap.getSerializableExtra("pd")).getType());
        controller.destroy();
    }

    @Test
    public void loadedImageBecomesTheLargeIcon() throws Exception {
        // A real 8x8 PNG is encoded so that the image load can decode an actual bitmap.
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        // the image host named in the push
        HttpServer imageHost = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Every path gets the same PNG; the exact length in sendResponseHeaders and the close end
        // the exchange cleanly.
        imageHost.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, png.size());
            exchange.getResponseBody().write(png.toByteArray());
            exchange.close();
        });
        imageHost.start();
        try {
            // Port 0 let the OS choose a free port, which is read back here to build the image
            // URL.
            receive(message("8", "HABER", "5", "http://127.0.0.1:" + imageHost.getAddress().getPort() + "/5.png", null));

            assertNotNull(waitForNotification(8).getLargeIcon());
        } finally {
            // Stopping in finally frees the port even when the assertion fails.
            imageHost.stop(0);
        }
    }

    @Test
    public void messageWithoutNotificationIdIsDropped() {
        // Without a notificationID nothing may be queued, counted or posted.
        receive(message(null, "YAZI", "101", null, null));

        assertNull(PreferenceManager.getDefaultSharedPreferences(app).getString("unsavedNotifications", null));
        assertEquals(0, PreferenceManager.getDefaultSharedPreferences(app).getInt("notificationCount", 0));
        // The looper is idled first so that anything posted asynchronously would already be
        // visible to the count.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, shadowOf(notificationManager).size());
    }

    /**
     * While a HomeActivity is alive, a tap on non-YAZI content targets it; once the activity is
     * destroyed, the tap targets LaunchActivity and carries the actionID.
     */
    @Test
    public void tapOnOtherContentOpensTheLiveHomeActivityOrElseLaunchActivity() throws Exception {
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        receive(message("11", "GAZETE", "3", null, null));
        Intent tap = shadowOf(waitForNotification(11).contentIntent).getSavedIntent();
        assertEquals(HomeActivity.class.getName(), tap.getComponent().getClassName());
        // A receiver or a service starts the same routing from a non-activity context.
        app.startActivity(PushListenerService.createLaunchIntent(app, "GAZETE", "3", "Name"));
        // getNextStartedActivity returns the Intent recorded by the shadow application when
        // startActivity was called.
        assertEquals(HomeActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // After destroy there is no live HomeActivity, which selects the LaunchActivity branch for
        // the next notification.
        home.destroy();
        receive(message("12", "GAZETE", "3", null, null));
        tap = shadowOf(waitForNotification(12).contentIntent).getSavedIntent();
        assertEquals(LaunchActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("3", tap.getStringExtra("actionID"));
    }

    @Test
    public void deleteActionDeletesTheCommentOnTheServerAndCancelsTheNotification() throws Exception {
        ApiServer.start();
        String commentId = postComment();
        // actionMethod "DeleteComment" with the comment id as actionID produces a notification
        // whose actions are Delete and then Reply.
        receive(message("9", "DeleteComment", commentId, null, null));

        Notification.Action delete = waitForNotification(9).actions[0];
        assertEquals("Delete", delete.title.toString());
        // Sending fires the PendingIntent; the deletion runs asynchronously, so the next step
        // polls the server state until the comments array is empty.
        delete.actionIntent.send();

        waitFor(() -> ApiServer.state().getAsJsonArray("comments").size() == 0);
        assertNull(shadowOf(notificationManager).getNotification(9));
    }

    @Test
    public void replyActionOpensNotificationDeleteActivityWhichDeletesTheComment() throws Exception {
        ApiServer.start();
        String commentId = postComment();
        receive(message("10", "DeleteComment", commentId, null, null));

        Notification.Action reply = waitForNotification(10).actions[1];
        assertEquals("Reply", reply.title.toString());
        Intent intent = shadowOf(reply.actionIntent).getSavedIntent();
        assertEquals(NotificationDeleteActivity.class.getName(), intent.getComponent().getClassName());
        // -1 is the default, so a missing extra fails the assertion instead of passing.
        assertEquals(1, intent.getIntExtra("actionType", -1));

        // The activity is built with the reply intent itself; clicking the delete button removes
        // the comment, and the activity finishes afterwards, which waitFor polls for.
        NotificationDeleteActivity activity = Robolectric.buildActivity(NotificationDeleteActivity.class, intent).setup().get();
        activity.findViewById(R.id.notificationDeleteButton).performClick();
        waitFor(activity::isFinishing);
        assertEquals(0, ApiServer.state().getAsJsonArray("comments").size());
        assertNull(shadowOf(notificationManager).getNotification(10));
    }

    /**
     * Posts a comment on yazi 101 through ApiRepository and returns its server id as text; onError
     * leaves the id null, so waitFor then fails with "timed out".
     */
    private String postComment() throws Exception {
        // A one-element array lets the anonymous callback store a value that the enclosing method
        // reads.
        final String[] id = new String[1];
        new ApiRepository(app).putComment("101", "reader", "a comment", "", 0, "", new ApiRepository.ResultCallback<ServiceRootObjectSimple<ServiceObjectPutComment>>() {
            @Override
            public void onResult(ServiceRootObjectSimple<ServiceObjectPutComment> result, String message) {
                id[0] = String.valueOf(result.getResults().getId());
            }

            @Override
            public void onError(ServiceRootObjectSimple<ServiceObjectPutComment> result, Throwable error, String message) {
            }
        });
        waitFor(() -> id[0] != null);
        return id[0];
    }

    /**
     * Keys whose argument is null are left out of the map rather than set to null; title and
     * message are derived from actionID, e.g. "101" gives "Title 101" and "Message 101".
     */
    private static Map<String, String> message(String notificationID, String actionMethod, String actionID, String image, String group) {
        Map<String, String> data = new HashMap<>();
        if (notificationID != null) data.put("notificationID", notificationID);
        data.put("title", "Title " + actionID);
        data.put("message", "Message " + actionID);
        data.put("actionMethod", actionMethod);
        data.put("actionID", actionID);
        data.put("actionName", "Name");
        if (image != null) data.put("image", image);
        if (group != null) data.put("group", group);
        return data;
    }

    private void receive(Map<String, String> data) {
        service.onMessageReceived(new RemoteMessage.Builder("x").setData(data).build());
    }

    /**
     * Polls until a notification with that id has been posted, then returns it.
     */
    private Notification waitForNotification(final int id) throws Exception {
        waitFor(() -> shadowOf(notificationManager).getNotification(id) != null);
        return shadowOf(notificationManager).getNotification(id);
    }

    /**
     * Polls up to 250 rounds of 20 ms (about 5 seconds), idling the main looper each round so that
     * posted main-thread work runs. The final assertion calls the condition once more, so a
     * condition that turns true on the last round still passes. It is package-private and static
     * so that PushRegistrarTest can reuse it.
     */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 250 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("timed out", condition.call());
    }
}
