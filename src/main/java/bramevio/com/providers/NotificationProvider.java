/*
 * Keeps one process-wide provider: each constructor call registers that object as the one
 * getInstance returns, and addNotification prepends items to its list.
 */
package bramevio.com.providers;

import java.util.ArrayList;
import java.util.List;

import bramevio.com.content.NotificationItem;

/**
 * Holds the received notifications while one exists. getInstance() is null until one is
 * created; PushListenerService then keeps the items in the "unsavedNotifications" queue instead.
 */
public class NotificationProvider {

    private static NotificationProvider instance;

    private final List<NotificationItem> notifications = new ArrayList<>();

    public NotificationProvider() {
        instance = this;
    }

    public static NotificationProvider getInstance() {
        return instance;
    }

    /**
     * The newest item goes first, as in the queue.
     */
    public void addNotification(NotificationItem item) {
        // Insertion at index 0 shifts older items right, so adding A and then B gives [B, A];
        // duplicates and null are kept as given.
        notifications.add(0, item);
    }
}
