/*
 * Builds and posts a push notification without a large icon, used when the Glide image load fails.
 * It reads texts, intents, group and actions from the NotificationTask behind its ImageTarget and
 * follows the same steps as LargeIconNotifier: choose the click intent, set sound and lights,
 * prepare a group summary on Android N or later, add actions, then post the notification before
 * the summary.
 */
package bramevio.com.platform.pushnotification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import bramevio.com.R;
import bramevio.com.content.TypedContent;

class PlainNotifier implements Runnable {

    final ImageTarget imageTarget;

    PlainNotifier(ImageTarget imageTarget) {
        this.imageTarget = imageTarget;
    }

    @Override
    public void run() {
        NotificationManager notificationManager = (NotificationManager) imageTarget.notificationTask.service.getSystemService(Context.NOTIFICATION_SERVICE);
        // The channel id must equal the one PushListenerService registers on Android O and later.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(imageTarget.notificationTask.service, "bramevio_notification_channel_1")
                .setSmallIcon(R.drawable.ic_launcher_notification)
                .setContentTitle(imageTarget.notificationTask.title)
                .setContentText(imageTarget.notificationTask.message)
                .setAutoCancel(true)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(imageTarget.notificationTask.message))
                .setChannelId("bramevio_notification_channel_1");

        // Null content, or any type other than HABER or YAZI, uses the prepared launch intent
        // instead of the detail screen.
        if (imageTarget.notificationTask.content != null && (imageTarget.notificationTask.content.getType() == TypedContent.ContentType.HABER || imageTarget.notificationTask.content.getType() == TypedContent.ContentType.YAZI)) {
            imageTarget.notificationTask.intent.putExtra("pd", imageTarget.notificationTask.content);
            // The request code comes from randomPicker because PendingIntents with the same target
            // and request code are treated as one and keep the first one's extras unless
            // FLAG_UPDATE_CURRENT is given.
            PendingIntent intent = PendingIntent.getActivity(imageTarget.notificationTask.service, imageTarget.notificationTask.randomPicker.nextInt(), imageTarget.notificationTask.intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
            builder.setContentIntent(intent);
        } else {
            builder.setContentIntent(imageTarget.notificationTask.contentIntent);
        }

        // These defaults take effect before Android O; from O on, the channel's settings govern
        // sound and lights.
        builder.setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_LIGHTS);

        Notification groupNotification = null;
        if (imageTarget.notificationTask.group != null && !imageTarget.notificationTask.group.equals("") && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            groupNotification = new NotificationCompat.Builder(imageTarget.notificationTask.service, "bramevio_notification_channel_1")
                    .setContentTitle(imageTarget.notificationTask.title)
                    .setContentText(imageTarget.notificationTask.title)
                    .setSmallIcon(R.drawable.ic_launcher_notification)
                    .setStyle(new NotificationCompat.InboxStyle()
                            .addLine(imageTarget.notificationTask.title)
                            .setBigContentTitle(imageTarget.notificationTask.title))
                    .setGroup(imageTarget.notificationTask.group)
                    .setGroupSummary(true)
                    .build();
            builder.setGroup(imageTarget.notificationTask.group);
        }

        // Both action builders must be non-null; PushListenerService sets them only for
        // DeleteComment messages.
        if (imageTarget.notificationTask.hasActions && imageTarget.notificationTask.deleteAction != null && imageTarget.notificationTask.replyAction != null) {
            builder.addAction(imageTarget.notificationTask.deleteAction.build());
            builder.addAction(imageTarget.notificationTask.replyAction.build());
            builder.setStyle(new NotificationCompat.BigTextStyle().bigText(imageTarget.notificationTask.message));
        }

        // The notificationId string must parse as an int, else NumberFormatException is thrown and
        // nothing is posted.
        notificationManager.notify(Integer.valueOf(imageTarget.notificationTask.notificationId), builder.build());

        if (groupNotification != null && imageTarget.notificationTask.group != null && !imageTarget.notificationTask.group.equals("") && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Group id is the part after "-", or the group's hash when it has none
            int id;
            try {
                // "news-42" yields 42; "news" has no index 1 and "a-b" is not a number, so both
                // use Math.abs of the group's hashCode.
                id = Integer.valueOf(imageTarget.notificationTask.group.split("-")[1]);
            } catch (Exception ignored) {
                id = Math.abs(imageTarget.notificationTask.group.hashCode());
            }
            notificationManager.notify(id, groupNotification);
        }
    }
}
