/*
 * Carries everything needed to post one push notification and starts the bitmap load that decides
 * how it looks. PushListenerService creates it and hands it to AppUtils.runOnMainThread; run()
 * passes the task to an ImageTarget, whose callbacks give it to LargeIconNotifier or
 * PlainNotifier, which read these fields directly.
 */
package bramevio.com.platform.pushnotification;

import android.app.PendingIntent;
import android.content.Intent;

import androidx.core.app.NotificationCompat;

import bramevio.com.content.TypedContent;
import bramevio.com.utils.ImageLoader;
import bramevio.com.utils.RandomPicker;

class NotificationTask implements Runnable {

    final PushListenerService service;
    final String imageUrl;
    final String title;
    final String message;
    final TypedContent content;
    /**
     * Detail activity intent; the notifiers add the "pd" extra to it before wrapping it in a
     * PendingIntent.
     */
    final Intent intent;
    final RandomPicker randomPicker;
    /**
     * Fallback click intent used when the content is null or not HABER or YAZI.
     */
    final PendingIntent contentIntent;
    final String group;
    final boolean hasActions;
    final NotificationCompat.Action.Builder deleteAction;
    final NotificationCompat.Action.Builder replyAction;
    final String notificationId;

    NotificationTask(PushListenerService service, String imageUrl, String title, String message, TypedContent content, Intent intent, RandomPicker randomPicker, PendingIntent contentIntent, String group, boolean hasActions, NotificationCompat.Action.Builder deleteAction, NotificationCompat.Action.Builder replyAction, String notificationId) {
        this.service = service;
        this.imageUrl = imageUrl;
        this.title = title;
        this.message = message;
        this.content = content;
        this.intent = intent;
        this.randomPicker = randomPicker;
        this.contentIntent = contentIntent;
        this.group = group;
        this.hasActions = hasActions;
        this.deleteAction = deleteAction;
        this.replyAction = replyAction;
        this.notificationId = notificationId;
    }

    @Override
    public void run() {
        // Load the image as a bitmap; the target posts the notification either way
        ImageTarget imageTarget = new ImageTarget(this);
        // Glide requires into() to be called on the main thread, which is why the task is posted
        // through AppUtils.runOnMainThread.
        ImageLoader.getRequestManager(service)
                .load(imageUrl)
                .asBitmap()
                .into(imageTarget);
    }
}
