/*
 * Container activity that records, on create, whether the device is a tablet in the static twoPane
 * flag. It then finds or adds the settings list fragment under the tag "notificationSettings". On
 * every start it tells that fragment to lay itself out with no detail pane for the current
 * configuration.
 */
package bramevio.com.controllers.notifications;

import android.os.Bundle;

import bramevio.com.controllers.home.HomeActivity;
import bramevio.com.controllers.other.PausableFragmentActivity;

/**
 * Hosts NotificationSettingsListFragment (opened from the Info hub's notifications row) and
 * tells it the pane layout: two panes on a tablet, where no detail pane is shown beside the list.
 */
public class NotificationsSettingsActivity extends PausableFragmentActivity {

    public enum PaneState {
        DETAIL, NO_DETAIL
    }

    /**
     * Static, so it is shared by every instance and by any class that reads it; each onCreate
     * overwrites it from HomeActivity.isTablet.
     */
    public static boolean twoPane;

    private NotificationSettingsListFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        twoPane = HomeActivity.isTablet;
        // The fragment is retained, so after a recreation the existing one is taken back.
        fragment = (NotificationSettingsListFragment) getSupportFragmentManager().findFragmentByTag("notificationSettings");
        if (fragment == null) {
            fragment = new NotificationSettingsListFragment();
            // Added into the window's content view under the same tag the lookup above searches
            // for.
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment, "notificationSettings").commit();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The fragment's view exists from here on.
        fragment.updateLayout(PaneState.NO_DETAIL, getResources().getConfiguration());
    }
}
