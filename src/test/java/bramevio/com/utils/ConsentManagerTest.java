/*
 * Drives the consent form from the About screen inside a fully set up HomeActivity. tapConsentRow
 * inflates the info layout, binds AboutLinksController to it, clicks the consent row and idles the
 * main looper so the dialog gets shown. The tests then pick list items by index and check the
 * stored status, the started activity, or that no form appears. setUp places an ads config with a
 * publisher ID in the shared AppState before the activity is built, and tearDown clears it along
 * with the purchase flag.
 */
package bramevio.com.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.google.ads.consent.ConsentStatus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;

import bramevio.com.R;
import bramevio.com.controllers.home.HomeActivity;
import bramevio.com.controllers.other.InAppPurchaseActivity;
import bramevio.com.service.objects.response.ServiceObjectAds;

@RunWith(RobolectricTestRunner.class)
public class ConsentManagerTest {

    private HomeActivity activity;

    @Before
    public void setUp() {
        ServiceObjectAds ads = new ServiceObjectAds();
        ads.setPublisherIds(Arrays.asList("pub-0000000000000000"));
        // The ads config has to be in place before the activity is built.
        AppConstants.AppState.ads = ads;
        activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        AppConstants.AppState.ads = null;
        AppUtils.setRemoveAdsPurchased(false);
    }

    private AlertDialog tapConsentRow() {
        View info = activity.getLayoutInflater().inflate(R.layout.fragment_info, null);
        new AboutLinksController(activity, info);
        info.findViewById(R.id.linearLayoutAboutConsent).performClick();
        // Idling runs posted work so the form is actually shown. When no form was opened,
        // getLatestAlertDialog returns null.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void consentRowShowsTheFormAndStoresTheChoice() {
        AlertDialog form = tapConsentRow();
        shadowOf(form).clickOnItem(1); // non-personalized

        // The choice is stored as the enum ordinal under consentStatusKey. The default of -1 would
        // show that nothing was stored.
        assertEquals(ConsentStatus.NON_PERSONALIZED.ordinal(),
                AppUtils.getIntPreference(AppConstants.PrefKeys.consentStatusKey, -1));
        // a known status is not asked again
        ShadowAlertDialog.reset();
        // reset() forgets the earlier dialog, so null here proves that no new form opened.
        assertNull(tapConsentRow());
    }

    @Test
    public void adFreeChoiceOpensTheSubscriptionScreenForResult30() {
        // Item 2 is the ad-free choice.
        shadowOf(tapConsentRow()).clickOnItem(2);

        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(InAppPurchaseActivity.class.getName(), started.intent.getComponent().getClassName());
        // The subscription screen is started for a result with request code 30.
        assertEquals(30, started.requestCode);
    }

    @Test
    public void noFormOncePurchased() {
        // With the purchase flag set, tapping the row opens no form.
        AppUtils.setRemoveAdsPurchased(true);
        assertNull(tapConsentRow());
    }
}
