/*
 * Builds and posts a push notification that shows a downloaded bitmap as its large icon, reading
 * every text, intent, group and action from the NotificationTask reached through its ImageTarget.
 * For a non-empty group on Android N or later it also posts a group summary after the main
 * notification, under an id taken from the group name. PlainNotifier repeats these steps without
 * the large icon.
 */
package bramevio.com.platform.pushnotification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import bramevio.com.R;
import bramevio.com.content.TypedContent;

class LargeIconNotifier implements Runnable {

    final ImageTarget imageTarget;
    /**
     * Bitmap delivered by Glide's onResourceReady, shown as the large icon.
     */
    final Bitmap largeIcon;

    LargeIconNotifier(ImageTarget imageTarget, Bitmap largeIcon) {
        this.imageTarget = imageTarget;
        this.largeIcon = largeIcon;
    }

    @Override
    public void run() {
        NotificationManager notificationManager = (NotificationManager) imageTarget.notificationTask.service.getSystemService(Context.NOTIFICATION_SERVICE);
        // The channel id must match the channel PushListenerService creates on Android O and
        // later, or the notification is not shown on those versions.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(imageTarget.notificationTask.service, "bramevio_notification_channel_1")
                .setSmallIcon(R.drawable.ic_launcher_notification)
                .setContentTitle(imageTarget.notificationTask.title)
                .setContentText(imageTarget.notificationTask.message)
                .setAutoCancel(true)
                .setLargeIcon(largeIcon)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(imageTarget.notificationTask.message))
                .setChannelId("bramevio_notification_channel_1");

        // Only HABER and YAZI content opens the detail intent with the content as the "pd" extra;
        // null content or any other type falls back to the prepared launch intent.
        if (imageTarget.notificationTask.content != null && (imageTarget.notificationTask.content.getType() == TypedContent.ContentType.HABER || imageTarget.notificationTask.content.getType() == TypedContent.ContentType.YAZI)) {
            imageTarget.notificationTask.intent.putExtra("pd", imageTarget.notificationTask.content);
            // PendingIntents with the same target and request code are treated as one and keep the
            // first one's extras without FLAG_UPDATE_CURRENT, so the request code comes from
            // randomPicker; FLAG_ONE_SHOT lets it fire once.
            PendingIntent intent = PendingIntent.getActivity(imageTarget.notificationTask.service, imageTarget.notificationTask.randomPicker.nextInt(), imageTarget.notificationTask.intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
            builder.setContentIntent(intent);
        } else {
            builder.setContentIntent(imageTarget.notificationTask.contentIntent);
        }

        builder.setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_LIGHTS);

        Notification groupNotification = null;
        // The summary is built only for a non-empty group on Android N or later; older versions
        // get the notification ungrouped.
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

        // Both action builders exist only for DeleteComment messages, as set up in
        // PushListenerService.
        if (imageTarget.notificationTask.hasActions && imageTarget.notificationTask.deleteAction != null && imageTarget.notificationTask.replyAction != null) {
            builder.addAction(imageTarget.notificationTask.deleteAction.build());
            builder.addAction(imageTarget.notificationTask.replyAction.build());
            builder.setStyle(new NotificationCompat.BigTextStyle().bigText(imageTarget.notificationTask.message));
        }

        // notificationId must parse as an int; a non-numeric id throws NumberFormatException here
        // and nothing is posted.
        notificationManager.notify(Integer.valueOf(imageTarget.notificationTask.notificationId), builder.build());

        if (groupNotification != null && imageTarget.notificationTask.group != null && !imageTarget.notificationTask.group.equals("") && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Group id is the part after "-", or the group's hash when it has none
            int id;
            try {
                // For group "news-42", split gives ["news", "42"] and the id is 42; "news" has no
                // index 1 and "a-b" is not a number, so both fall back to the hash.
                id = Integer.valueOf(imageTarget.notificationTask.group.split("-")[1]);
            } catch (Exception ignored) {
                id = Math.abs(imageTarget.notificationTask.group.hashCode());
            }
            notificationManager.notify(id, groupNotification);
        }
    }
}
