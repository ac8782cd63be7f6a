/*
 * Drives YaziDetailTTSService through the article detail screen under Robolectric. The service is
 * created by hand and its binder registered, so the activity's bindService reaches that same
 * instance. The read-aloud start intent is delivered to the service manually, and the shadow
 * TextToSpeech is made ready by calling its init listener. The first test follows the
 * notification's Pause and Stop actions. The second loads an article from the local ApiServer and
 * compares where a second reading starts for subscribers and for others. Two shadows route
 * transport-control commands to the session callback, which is what the notification buttons
 * depend on here.
 */
package bramevio.com.utils.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.session.MediaController;
import android.media.session.MediaSession;
import android.os.Handler;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaSession;
import org.robolectric.shadows.ShadowTextToSpeech;

import bramevio.com.R;
import bramevio.com.controllers.other.YaziDetailActivity;
import bramevio.com.platform.pushnotification.PushListenerService;
import bramevio.com.service.objects.response.ServiceObjectNews;
import bramevio.com.stubs.server.ApiServer;
import bramevio.com.utils.AppUtils;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {YaziDetailTTSServiceTest.RoutedMediaSession.class, YaziDetailTTSServiceTest.RoutedTransportControls.class})
public class YaziDetailTTSServiceTest {

    // The id under which the service posts its notification; every lookup below returns null if it
    // differs.
    private static final int NOTIFICATION_ID = 917545814;

    @Test
    public void readAloudShowsTheNotificationWhoseControlsDriveThePlayer() throws Exception {
        // The counter is static and persists across tests, so it is reset to make the final count
        // cover this test only.
        RoutedTransportControls.sessions = 0;
        Application app = RuntimeEnvironment.getApplication();
        // The service the detail screen binds to (Robolectric hands its binder to bindService).
        ServiceController<YaziDetailTTSService> service = Robolectric.buildService(YaziDetailTTSService.class).create();
        // onBind(null) supplies the binder, and registering it under the service's component makes
        // bindService connect to this instance instead of creating another.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, YaziDetailTTSService.class), service.get().onBind(null));

        ServiceObjectNews news = new ServiceObjectNews();
        news.setTitle("Rain in the north");
        news.setContent("First sentence. Second sentence. Third sentence.");
        YaziDetailActivity activity = Robolectric.buildActivity(YaziDetailActivity.class,
                new Intent().putExtra("sob", news)).setup().get();

        activity.findViewById(R.id.imageViewOptionReadAloud).performClick();
        // analytics starts its measurement service too, at a time of its own: skip it
        Intent start = shadowOf(app).getNextStartedService();
        // Started-service intents come back in order, so intents for other components are dropped
        // until the one for YaziDetailTTSService is reached.
        while (!YaziDetailTTSService.class.getName().equals(start.getComponent().getClassName())) {
            start = shadowOf(app).getNextStartedService();
        }
        assertEquals("Rain in the north", start.getStringExtra("title"));
        assertEquals("First sentence. Second sentence. Third sentence.", start.getStringExtra("desc"));
        // Robolectric does not run started services by itself, so the captured intent is handed to
        // the service as a start command.
        service.withIntent(start).startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();

        // The engine comes up and the player reads from the first sentence.
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        // The listener is invoked by hand with SUCCESS to simulate the engine becoming ready, and
        // only then is anything spoken.
        shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        assertEquals("First sentence.", shadowOf(tts).getSpokenTextList().get(0));

        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification playing = shadowOf(nm).getNotification(NOTIFICATION_ID);
        assertEquals("Rain in the north", playing.extras.getString(Notification.EXTRA_TITLE));
        // The button indexes depend on the order in which the service adds its actions: index 1 is
        // the play/pause toggle and index 3 is Stop.
        assertEquals("Pause", playing.actions[1].title.toString());

        // Pause from the notification: speech stops and the button turns into Play.
        press(service, playing.actions[1]);
        // isStopped shows that stop() was called on the engine, which silences speech without
        // shutting it down.
        assertTrue(shadowOf(tts).isStopped());
        assertEquals("Play", shadowOf(nm).getNotification(NOTIFICATION_ID).actions[1].title.toString());

        // Stop: the engine is released and the notification removed.
        press(service, shadowOf(nm).getNotification(NOTIFICATION_ID).actions[3]);
        assertTrue(shadowOf(tts).isShutdown());
        // Once the service cancels its notification, the shadow manager returns null for the id.
        assertNull(shadowOf(nm).getNotification(NOTIFICATION_ID));
        // Bind, start and two button presses were all served by one media session.
        assertEquals(1, RoutedTransportControls.sessions);
    }

    @Test
    public void readingAnArticleAgainResumesWhereItStoppedForSubscribersOnly() throws Exception {
        // Started before the activity is built, because start() points ApiClient at the local port
        // from which article 101 is served.
        ApiServer.start();
        try {
            // The subscriber's second reading resumes at the sentence after the one marked done,
            // while the non-subscriber hears the article from its first sentence again.
            assertEquals("Yeni hatlar gerekiyor.", readStopAndReadAgain(true));
            assertEquals("Şehirde toplu taşıma her gün daha kalabalık.", readStopAndReadAgain(false));
        } finally {
            ApiServer.stop();
            // Reset here so that the subscriber flag set by the helper does not carry over into
            // later tests.
            AppUtils.setRemoveAdsPurchased(false);
        }
    }

    /** Reads article 101 aloud, stops after its first sentence, reads it again: what is spoken first. */
    private static String readStopAndReadAgain(boolean subscriber) throws Exception {
        // Set before the activity is built, so the screen and service see the intended
        // subscription state from the start.
        AppUtils.setRemoveAdsPurchased(subscriber);
        Application app = RuntimeEnvironment.getApplication();
        ServiceController<YaziDetailTTSService> service = Robolectric.buildService(YaziDetailTTSService.class).create();
        // Each round gets a new service instance, bound the same way as in the first test.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, YaziDetailTTSService.class), service.get().onBind(null));
        YaziDetailActivity activity = Robolectric.buildActivity(YaziDetailActivity.class,
                PushListenerService.createLaunchIntent(app, "YAZI", "101", "")).setup().get();
        TextView text = activity.findViewById(R.id.textViewYaziDetail);
        // Polls up to 200 rounds of 20 ms, about four seconds, until the fetched text reaches the
        // view.
        for (int i = 0; i < 200 && text.getText().length() == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        View readAloud = activity.findViewById(R.id.imageViewOptionReadAloud);
        readAloud.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TextToSpeech first = ShadowTextToSpeech.getLastTextToSpeechInstance();
        shadowOf(first).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        // Reporting utterance "0" as done marks the first sentence as read before the stop, so a
        // resume position exists for the second reading.
        shadowOf(first).getUtteranceProgressListener().onDone("0");
        // Stops through the service's own action entry point instead of a notification button.
        service.get().sendAction(YaziDetailTTSService.ACTION_STOP);

        readAloud.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The second click creates a new engine, and getLastTextToSpeechInstance returns that one
        // rather than the first.
        TextToSpeech again = ShadowTextToSpeech.getLastTextToSpeechInstance();
        shadowOf(again).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        return shadowOf(again).getSpokenTextList().get(0);
    }

    private static void press(ServiceController<YaziDetailTTSService> service, Notification.Action action) {
        // The button's PendingIntent keeps the service intent it wraps; that intent is delivered
        // as a start command with startId 2, and the looper is then drained so that the
        // notification update is posted.
        service.withIntent(shadowOf(action.actionIntent).getSavedIntent()).startCommand(0, 2);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Robolectric has no media session service, so transport controls reach no session. These two
     * stand in for it: a controller's commands go to the callback the session was given.
     */
    @Implements(MediaSession.class)
    public static class RoutedMediaSession extends ShadowMediaSession {
        @Implementation
        protected void setCallback(MediaSession.Callback callback, Handler handler) {
            RoutedTransportControls.callback = callback;
            RoutedTransportControls.sessions++;
        }
    }

    @Implements(MediaController.TransportControls.class)
    public static class RoutedTransportControls {
        /**
         * Only the latest session's callback is kept, so if several sessions existed, every
         * command would go to the last one.
         */
        static MediaSession.Callback callback;
        static int sessions;

        @Implementation
        protected void play() {
            callback.onPlay();
        }

        @Implementation
        protected void pause() {
            callback.onPause();
        }

        @Implementation
        protected void stop() {
            callback.onStop();
        }
    }
}
