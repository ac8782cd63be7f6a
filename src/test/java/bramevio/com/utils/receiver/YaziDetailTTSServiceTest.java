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
import android.os.Looper;
import android.speech.tts.TextToSpeech;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowTextToSpeech;

import bramevio.com.R;
import bramevio.com.controllers.other.YaziDetailActivity;
import bramevio.com.service.objects.response.ServiceObjectNews;

@RunWith(RobolectricTestRunner.class)
public class YaziDetailTTSServiceTest {

    private static final int NOTIFICATION_ID = 917545814;

    @Test
    public void readAloudShowsTheNotificationWhoseControlsDriveThePlayer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The service the detail screen binds to (Robolectric hands its binder to bindService).
        ServiceController<YaziDetailTTSService> service = Robolectric.buildService(YaziDetailTTSService.class).create();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, YaziDetailTTSService.class), service.get().onBind(null));

        ServiceObjectNews news = new ServiceObjectNews();
        news.setTitle("Rain in the north");
        news.setContent("First sentence. Second sentence. Third sentence.");
        YaziDetailActivity activity = Robolectric.buildActivity(YaziDetailActivity.class,
                new Intent().putExtra("sob", news)).setup().get();

        activity.findViewById(R.id.imageViewOptionReadAloud).performClick();
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals("Rain in the north", start.getStringExtra("title"));
        assertEquals("First sentence. Second sentence. Third sentence.", start.getStringExtra("desc"));
        service.withIntent(start).startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();

        // The engine comes up and the player reads from the first sentence.
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        System.out.println("DBG tts=" + tts + " notif=" + shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().size() + " bound=" + shadowOf(app).getBoundServiceConnections().size());
        shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        assertEquals("First sentence.", shadowOf(tts).getSpokenTextList().get(0));

        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification playing = shadowOf(nm).getNotification(NOTIFICATION_ID);
        assertEquals("Rain in the north", playing.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Pause", playing.actions[1].title.toString());

        // Pause from the notification: speech stops and the button turns into Play.
        press(service, playing.actions[1]);
        assertTrue(shadowOf(tts).isStopped());
        assertEquals("Play", shadowOf(nm).getNotification(NOTIFICATION_ID).actions[1].title.toString());

        // Stop: the engine is released and the notification removed.
        press(service, shadowOf(nm).getNotification(NOTIFICATION_ID).actions[3]);
        assertTrue(shadowOf(tts).isShutdown());
        assertNull(shadowOf(nm).getNotification(NOTIFICATION_ID));
    }

    private static void press(ServiceController<YaziDetailTTSService> service, Notification.Action action) {
        service.withIntent(shadowOf(action.actionIntent).getSavedIntent()).startCommand(0, 2);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
