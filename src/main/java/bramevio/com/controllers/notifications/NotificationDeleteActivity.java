/*
 * A one-button confirmation screen that reads the comment id and notification id extras, and a tap
 * on the delete button asks ApiRepository to delete that comment. On success it cancels the
 * matching notification and closes. On failure it shows a short toast and stays open, so the
 * button can be pressed again.
 */
package bramevio.com.controllers.notifications;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import java.util.List;

import bramevio.com.R;
import bramevio.com.controllers.other.PausableFragmentActivity;
import bramevio.com.service.ApiRepository;

/**
 * Opened by the "Reply" action of a DeleteComment notification (actionType 1, actionID,
 * notificationID). It asks before deleting the comment on the server, then cancels the
 * notification, as NotificationActionReceiver does for the "Delete" action.
 */
public class NotificationDeleteActivity extends PausableFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_delete);
        // Either extra may be null: actionId is passed on without a check, and notificationId is
        // checked before it is used.
        final String actionId = getIntent().getStringExtra("actionID");
        final String notificationId = getIntent().getStringExtra("notificationID");
        findViewById(R.id.notificationDeleteButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ApiRepository(NotificationDeleteActivity.this).deleteComment(actionId, null, "", new ApiRepository.ListCallback() {
                    @Override
                    public void onResult(List list, String returnMessage) {
                        if (notificationId != null) {
                            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                            // The id arrives as a string extra, and Integer.valueOf turns "42"
                            // into 42 for cancel; a value that is not a number throws
                            // NumberFormatException here.
                            manager.cancel(Integer.valueOf(notificationId));
                        }
                        finish();
                    }

                    @Override
                    public void onError(List list, Throwable t, String returnMessage) {
                        // The screen stays open and the notification stays posted, so another tap
                        // tries the delete again.
                        Toast.makeText(NotificationDeleteActivity.this, "Can't delete, error", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }
}
