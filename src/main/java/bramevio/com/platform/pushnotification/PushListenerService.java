/*
 * Handles incoming Firebase messages and token refreshes for push notifications. onMessageReceived
 * reads the data payload, drops messages without a notificationID, records each message as a
 * NotificationItem (in the provider, or queued in shared preferences when none exists), bumps the
 * unread count and badge, then calls showNotification. showNotification prepares the click intents
 * and optional DeleteComment actions; below Android M it posts a text-only notification at once,
 * otherwise it creates the channel on O and later and hands a NotificationTask off so an image can
 * be loaded first. createLaunchIntent builds the same click target for other callers.
 */
package bramevio.com.platform.pushnotification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.preference.PreferenceManager;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Map;

import bramevio.com.R;
import bramevio.com.content.NotificationItem;
import bramevio.com.content.TypedContent;
import bramevio.com.controllers.home.HomeActivity;
import bramevio.com.controllers.notifications.NotificationDeleteActivity;
import bramevio.com.controllers.other.LaunchActivity;
import bramevio.com.controllers.other.YaziDetailActivity;
import bramevio.com.providers.NotificationProvider;
import bramevio.com.utils.AppUtils;
import bramevio.com.utils.RandomPicker;
import bramevio.com.utils.receiver.NotificationActionReceiver;

public class PushListenerService extends FirebaseMessagingService {

    private static final String TAG = "PushListenerService";
    /**
     * Must match the channel id literal that LargeIconNotifier and PlainNotifier pass to their
     * builders.
     */
    private final String channelId = "bramevio_notification_channel_1";

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Map<String, String> dataMap = remoteMessage.getData();

        // Only data-payload keys are read; without notificationID nothing is stored or shown.
        String notificationID = dataMap.get("notificationID");
        if (notificationID == null)
            return;
        String title = dataMap.get("title");
        String message = dataMap.get("message");
        String actionMethod = dataMap.get("actionMethod");
        String actionID = dataMap.get("actionID");
        String actionName = dataMap.get("actionName");
        String image = dataMap.get("image");
        String group = dataMap.get("group");

        NotificationItem notificationItem = new NotificationItem();
        notificationItem.title = title;
        notificationItem.message = message;
        notificationItem.actionMethod = actionMethod;
        notificationItem.actionID = actionID;
        notificationItem.actionName = actionName;
        // A missing image becomes an empty string for storage, while showNotification still gets
        // the raw value, which may be null.
        notificationItem.image = image == null ? "" : image;
        notificationItem.detail = "";
        notificationItem.extra = "";
        notificationItem.readState = 0;
        notificationItem.status = 0;
        notificationItem.timestamp = System.currentTimeMillis();

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        if (NotificationProvider.getInstance() == null) {
            // No provider yet: keep the notification until it can be saved
            String jsonNotifications = preferences.getString("unsavedNotifications", null);
            Gson gson = new Gson();
            ArrayList<NotificationItem> notificationItems;
            // Stored JSON that Gson cannot parse is dropped and the queue restarts empty, losing
            // the earlier unsaved items.
            if (jsonNotifications != null) {
                try {
                    notificationItems = gson.fromJson(jsonNotifications, new TypeToken<ArrayList<NotificationItem>>() {
                    }.getType());
                } catch (Exception ignored) {
                    notificationItems = new ArrayList<>();
                }
            } else {
                notificationItems = new ArrayList<>();
            }
            // Inserting at index 0 keeps the queue newest first.
            notificationItems.add(0, notificationItem);
            // commit() writes synchronously, so the queue is on disk before the notification is
            // shown.
            preferences.edit().putString("unsavedNotifications", gson.toJson(notificationItems)).commit();
        } else {
            NotificationProvider.getInstance().addNotification(notificationItem);
        }

        // notificationCount grows by one per accepted message; a missing key counts from 0, so the
        // first message stores 1.
        preferences.edit().putBoolean("notificationMainPage", true).putInt("notificationCount", preferences.getInt("notificationCount", 0) + 1).commit();
        if (HomeActivity.getInstance() != null) {
            // onMessageReceived runs on a background thread, so the badge refresh goes through
            // AppUtils.runOnMainThread; getInstance() is read again when the Runnable runs.
            AppUtils.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    HomeActivity.getInstance().updateNotificationBadge();
                }
            });
        }
        showNotification(notificationID, title, message, actionMethod, actionID, actionName, image, group);
    }

    @Override
    public void onNewToken(String token) {
        // The passed token is not used; registerDevice fetches the current token itself and
        // uploads it.
        super.onNewToken(token);
        PushRegistrar.registerDevice(this);
    }

    /**
     * collapsedKey carries the message's group value and becomes the notification group.
     */
    private void showNotification(String notificationID, String title, String message, String actionMethod, String actionID, String actionName, String image, String collapsedKey) {
        // Targets HomeActivity when an instance exists, else LaunchActivity.
        Class launchActivity = LaunchActivity.class;
        if (HomeActivity.getInstance() != null) {
            launchActivity = HomeActivity.class;
        }

        Intent launchApp = new Intent(this, launchActivity);
        launchApp.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        launchApp.putExtra("actionMethod", actionMethod);
        launchApp.putExtra("actionID", actionID);
        launchApp.putExtra("actionName", actionName);
        RandomPicker randomPicker = new RandomPicker();
        // One RandomPicker supplies the request codes for every PendingIntent built here, so
        // intents for the same activity are kept apart by the system whenever the codes differ.
        final PendingIntent contentIntent = PendingIntent.getActivity(this, randomPicker.nextInt(), launchApp, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);

        // Detail intent, used only for HABER and YAZI content; the "pd" extra is added in this
        // method below Android M and by the notifiers otherwise.
        Intent detail = new Intent(this, YaziDetailActivity.class);
        detail.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        detail.putExtra("actionMethod", actionMethod);
        detail.putExtra("actionID", actionID);
        detail.putExtra("actionName", actionName);
        Uri soundUri = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + getApplicationContext().getPackageName() + "/" + R.raw.notification_sound);

        TypedContent typedContent = HomeActivity.buildTypedContent(actionMethod, actionID, actionName, null);

        NotificationCompat.Action.Builder deleteActionBuilder = null;
        NotificationCompat.Action.Builder replyActionBuilder = null;
        boolean hasActions = false;
        // DeleteComment messages, matched case-insensitively, get two actions: a broadcast to
        // NotificationActionReceiver with actionType 0 and a launch of NotificationDeleteActivity
        // with actionType 1, both carrying actionID and notificationID.
        if (actionMethod != null && actionMethod.equalsIgnoreCase("DeleteComment")) {
            Log.i("delete action service", actionID);
            Intent deleteActionIntent = new Intent(this, NotificationActionReceiver.class);
            deleteActionIntent.putExtra("actionType", 0);
            deleteActionIntent.putExtra("actionID", actionID);
            deleteActionIntent.putExtra("notificationID", notificationID);
            // No FLAG_ONE_SHOT here, unlike the click intents, so the action intent can fire more
            // than once.
            PendingIntent deletePendingIntent = PendingIntent.getBroadcast(getApplicationContext(), randomPicker.nextInt(), deleteActionIntent, PendingIntent.FLAG_IMMUTABLE);
            deleteActionBuilder = new NotificationCompat.Action.Builder(R.drawable.ic_delete_white, "Delete", deletePendingIntent);
            Intent replyActionIntent = new Intent(this, NotificationDeleteActivity.class);
            replyActionIntent.putExtra("actionType", 1);
            replyActionIntent.putExtra("actionID", actionID);
            replyActionIntent.putExtra("notificationID", notificationID);
            PendingIntent replyPendingIntent = PendingIntent.getActivity(this, randomPicker.nextInt(), replyActionIntent, PendingIntent.FLAG_IMMUTABLE);
            replyActionBuilder = new NotificationCompat.Action.Builder(R.drawable.ic_comment, "Reply", replyPendingIntent);
            hasActions = true;
        }

        // Before Android M the notification is built and posted right away with no image, group or
        // channel.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            NotificationCompat.Builder builder = new NotificationCompat.Builder(this)
                    .setSmallIcon(R.drawable.ic_launcher_notification)
                    .setContentTitle(title)
                    .setContentText(message)
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                    .setAutoCancel(true);
            if (typedContent.getType() == TypedContent.ContentType.HABER || typedContent.getType() == TypedContent.ContentType.YAZI) {
                detail.putExtra("pd", typedContent);
                PendingIntent intent = PendingIntent.getActivity(this, randomPicker.nextInt(), detail, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
                builder.setContentIntent(intent);
            } else {
                builder.setContentIntent(contentIntent);
            }

            builder.setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_LIGHTS);
            if (hasActions && deleteActionBuilder != null && replyActionBuilder != null) {
                builder.addAction(deleteActionBuilder.build());
                builder.addAction(replyActionBuilder.build());
                builder.setStyle(new NotificationCompat.BigTextStyle().bigText(message));
            }
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            // notificationID must parse as an int, else NumberFormatException is thrown.
            notificationManager.notify(Integer.valueOf(notificationID), builder.build());
        } else {
            // Channel creation runs on every message; for an id that already exists,
            // createNotificationChannel does not add a second channel.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationManager mNotificationManager =
                        (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                NotificationChannel notificationChannel = new NotificationChannel(channelId,
                        getString(R.string.app_name),
                        NotificationManager.IMPORTANCE_DEFAULT);
                mNotificationManager.createNotificationChannel(notificationChannel);
            }
            // The image load and the post happen later in NotificationTask, so this method returns
            // before the notification is shown.
            AppUtils.runOnMainThread(new NotificationTask(this, image, title, message, typedContent,
                    detail, randomPicker, contentIntent, collapsedKey, hasActions,
                    deleteActionBuilder, replyActionBuilder, notificationID));
        }
    }

    /**
     * Resolves the message fields to a TypedContent and returns the intent a click would open:
     * YaziDetailActivity with the "pd" extra for HABER and YAZI, else HomeActivity or
     * LaunchActivity chosen as in showNotification.
     */
    public static Intent createLaunchIntent(Context context, String actionMethod, String actionID, String actionName) {
        TypedContent content = HomeActivity.buildTypedContent(actionMethod, actionID, actionName, null);
        Intent intent;
        if (content.getType() == TypedContent.ContentType.HABER || content.getType() == TypedContent.ContentType.YAZI) {
            intent = new Intent(context, YaziDetailActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("actionMethod", actionMethod);
            intent.putExtra("actionID", actionID);
            intent.putExtra("actionName", actionName);
            intent.putExtra("pd", content);
        } else {
            if (HomeActivity.getInstance() != null) {
                // The live HomeActivity instance serves as the Intent's context when one exists;
                // otherwise the caller's context is used.
                intent = new Intent(HomeActivity.getInstance(), HomeActivity.class);
            } else {
                intent = new Intent(context, LaunchActivity.class);
            }
            // NEW_TASK in both branches, so a receiver or service can start the intent too.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("actionMethod", actionMethod);
            intent.putExtra("actionID", actionID);
            intent.putExtra("actionName", actionName);
        }
        return intent;
    }

}
