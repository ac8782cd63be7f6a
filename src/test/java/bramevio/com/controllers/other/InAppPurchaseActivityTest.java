/*
 * Checks the in-app purchase screen. With FakePlayBilling installed, the SKU ids in AppState.skus
 * show as rows with store prices under the not-subscriber title. Without it, no rows appear but
 * the title still shows. Views are reached through the data binding attached to the root
 * coordinator layout.
 */
package bramevio.com.controllers.other;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

import bramevio.com.R;
import bramevio.com.billing.FakePlayBilling;
import bramevio.com.databinding.ActivityInAppPurchaseBinding;
import bramevio.com.service.objects.response.ServiceObjectSku;
import bramevio.com.utils.AppConstants;
import bramevio.com.utils.AppUtils;

@RunWith(RobolectricTestRunner.class)
public class InAppPurchaseActivityTest {

    /**
     * Only the id is set, which is all the rows below need.
     */
    private static ServiceObjectSku sku(String id) {
        ServiceObjectSku sku = new ServiceObjectSku();
        sku.setId(id);
        return sku;
    }

    private static ActivityInAppPurchaseBinding binding(InAppPurchaseActivity activity) {
        // Looks up the binding already attached to the root view found by id, rather than
        // inflating a new one.
        return androidx.databinding.DataBindingUtil.getBinding(activity.findViewById(R.id.coordinatorLayoutInAppPurchase));
    }

    @After
    public void tearDown() {
        // Reset to an empty list so later tests see none of this test's SKUs.
        AppConstants.AppState.skus = new ArrayList<>();
    }

    @Test
    public void listsTheStoreSkusAndShowsTheUnpaidState() throws Exception {
        AppConstants.AppState.skus = Arrays.asList(sku("monthly"), sku("yearly"));
        // Installed before the activity is built, so the screen's store connection goes to the
        // fake.
        FakePlayBilling.install(RuntimeEnvironment.getApplication());

        InAppPurchaseActivity activity = Robolectric.buildActivity(InAppPurchaseActivity.class).setup().get();
        ActivityInAppPurchaseBinding binding = binding(activity);
        // the store answers on a background task, then on the main thread
        for (int i = 0; i < 50 && binding.skusLayout.getChildCount() == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(2, binding.skusLayout.getChildCount());
        // Each row reads "id: price"; the first row is the first configured SKU, priced by the
        // fake store.
        assertEquals("monthly: 1,99 EUR", ((TextView) binding.skusLayout.getChildAt(0)).getText().toString());
        assertEquals(activity.getString(R.string.inapppurchase_notsubscriber), binding.titleText.getText().toString());
        // The fake reports no purchase, so the remove-ads flag stays false.
        assertEquals(false, AppUtils.isRemoveAdsPurchased());
    }

    @Test
    public void showsNoSkusWithoutPlayBilling() {
        AppConstants.AppState.skus = Arrays.asList(sku("monthly"));

        // No fake billing is installed here, so the list stays empty even though a SKU is
        // configured.
        InAppPurchaseActivity activity = Robolectric.buildActivity(InAppPurchaseActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(0, binding(activity).skusLayout.getChildCount());
        assertEquals(activity.getString(R.string.inapppurchase_notsubscriber), binding(activity).titleText.getText().toString());
    }
}
