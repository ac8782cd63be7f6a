package bramevio.com.utils.receiver;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import java.util.List;

import bramevio.com.service.ApiRepository;

public class NotificationActionReceiver extends BroadcastReceiver{
    @Override
    public void onReceive(final Context context, Intent intent) {

        int actionType = intent.getExtras().getInt("actionType");
        final String actionId =  intent.getExtras().getString("actionID");
        // Only actionType 0 (delete) is handled. Any other value leaves the notification in place.
        if (actionType == 0){
            Log.i("delete action receiver",actionId);

            //DELETE SECTION
            new ApiRepository(context).deleteComment(actionId,null, "", new ApiRepository.ListCallback() {
                @Override
                public void onResult(List list, String returnMessage) {

                }

                @Override
                public void onError(List list, Throwable t, String returnMessage) {
                    // Only failures are reported to the user. Success is silent because the
                    // notification is already gone.
                    Toast.makeText(context, "Can't delete, error", Toast.LENGTH_SHORT).show();
                }
            });

            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // The "notificationID" extra is a String parsed to an int; without one there is nothing
            // to cancel, as PushListenerService drops such messages. The notification is cancelled
            // right away, without waiting for the delete call to finish.
            String notificationID = intent.getExtras().getString("notificationID");
            if (notificationID != null)
                manager.cancel(Integer.valueOf(notificationID));
        }


    }

}
