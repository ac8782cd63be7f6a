/*
 * Main activity that publishes itself through a static field, records whether the screen is large,
 * and wires up the info button and notification badge. When no ads constants are held yet, it asks
 * the repository for the constants and checks purchases once they arrive. A static helper maps
 * push action fields to a TypedContent, and getCurrentFragment lets other code reach the
 * HomeFragment in the content container.
 */
package bramevio.com.controllers.home;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.List;

import bramevio.com.R;
import bramevio.com.content.TypedContent;
import bramevio.com.controllers.other.InfoFragment;
import bramevio.com.controllers.other.PausableFragmentActivity;
import bramevio.com.service.ApiRepository;
import bramevio.com.service.objects.response.ServiceObjectConstants;
import bramevio.com.utils.AboutLinksController;
import bramevio.com.utils.AppConstants;
import bramevio.com.utils.AppUtils;

/**
 * The home screen and the live instance the rest of the app reaches: the homeActivityContent
 * container, the info button that opens the Info hub, and the notification badge.
 */
public class HomeActivity extends PausableFragmentActivity {

    /**
     * onDestroy clears this only if it still points to that activity, so a newer instance that was
     * set first is not erased.
     */
    private static HomeActivity instance;
    /**
     * Recomputed on every onCreate, including after a configuration change.
     */
    public static boolean isTablet;

    public static HomeActivity getInstance() {
        return instance;
    }

    /**
     * Pairs a push action with its content type: the action method names the type (YAZI, HABER,
     * ...; UNKNOWN when it names none) and the action id is the value.
     */
    public static TypedContent buildTypedContent(String actionMethod, String actionID, String actionName, Object extra) {
        TypedContent.ContentType type = TypedContent.ContentType.UNKNOWN;
        // Case-insensitive: "yazi" and "Yazi" both give YAZI. A null actionMethod matches nothing
        // and stays UNKNOWN.
        for (TypedContent.ContentType t : TypedContent.ContentType.values()) {
            if (t.name().equalsIgnoreCase(actionMethod)) {
                type = t;
            }
        }
        return new TypedContent(type, actionID);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        // Only the LARGE and XLARGE size classes count as tablets; a phone reports NORMAL, which
        // is below LARGE, so the value is false.
        isTablet = (getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
        setContentView(R.layout.activity_home);
        findViewById(R.id.imageViewInfo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // As AboutLinksController's info icon does: any open dialog closes first.
                AboutLinksController.dismissDialogFragments(HomeActivity.this, null);
                // Shown as a dialog over this activity, after any open dialog has been dismissed.
                InfoFragment.newInstance().show(getSupportFragmentManager(), "");
            }
        });
        // Reads the stored count once at creation; the method is public so it can be called again
        // when the count changes.
        updateNotificationBadge();
        // The constants are loaded at start; AppStartReceiver loads them only while the tutorial
        // is due. loadConstants tells the current HomeFragment.
        if (AppConstants.AppState.ads == null) {
            new ApiRepository(this).loadConstants("", new ApiRepository.ListCallback<ServiceObjectConstants>() {
                @Override
                public void onResult(List<ServiceObjectConstants> returnObject, String returnMessage) {
                    // The error callback does nothing, so when the load fails no purchase check
                    // runs here.
                    AppUtils.checkPurchases(HomeActivity.this, null);
                }

                @Override
                public void onError(List<ServiceObjectConstants> returnObject, Throwable error, String returnMessage) {
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    /** Shows the count of unread push messages (prefs "notificationCount") on the badge. */
    public void updateNotificationBadge() {
        // Defaults to 0 when the preference is absent, which hides the badge.
        int count = AppUtils.getIntPreference("notificationCount", 0);
        TextView badge = findViewById(R.id.textViewNotificationBadge);
        badge.setText(String.valueOf(count));
        badge.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }

    /** The content fragment shown in homeActivityContent, or null. */
    public HomeFragment getCurrentFragment() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.homeActivityContent);
        // Null when the container is empty or holds another fragment type.
        return fragment instanceof HomeFragment ? (HomeFragment) fragment : null;
    }
}
