/*
 * Checks that AdFragment's banner loading puts one ad view into the layout slot named by the
 * banner config in AppConstants.AppState.ads, and that a second load clears it once ads have been
 * bought. A test subclass supplies a minimal view holding that slot. The config is set before the
 * activity is built and the fragment attached, and loadBanner is called twice on the same view so
 * the second call sees the purchase flag. tearDown resets both pieces of global state.
 */
package bramevio.com.controllers.other;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import bramevio.com.R;
import bramevio.com.ads.AdViewFactory;
import bramevio.com.controllers.home.HomeActivity;
import bramevio.com.service.objects.response.ServiceObjectAdBanner;
import bramevio.com.service.objects.response.ServiceObjectAds;
import bramevio.com.utils.AppConstants;
import bramevio.com.utils.AppUtils;

@RunWith(RobolectricTestRunner.class)
public class AdFragmentTest {

    /**
     * Its simple name is the cls value set on the banner entry below.
     */
    public static class BannerFragment extends AdFragment {
        @Nullable
        @Override
        public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            // AdFragment's own onCreateView still runs, but the view it returns is ignored in
            // favour of the bare layout built here.
            super.onCreateView(inflater, container, savedInstanceState);
            LinearLayout root = new LinearLayout(getContext());
            LinearLayout slot = new LinearLayout(getContext());
            // The slot gets the id whose resource name is the layoutID string given to the banner,
            // so a lookup by that name finds this view.
            slot.setId(R.id.linearLayoutSkus);
            root.addView(slot);
            return root;
        }
    }

    @After
    public void tearDown() {
        // Both values are process-wide statics, so leaving them set would change later tests run
        // in the same JVM.
        AppConstants.AppState.ads = null;
        AppUtils.setRemoveAdsPurchased(false);
    }

    @Test
    public void bannerIsPlacedInTheLayoutTheConstantsName() {
        ServiceObjectAdBanner banner = new ServiceObjectAdBanner();
        banner.setCls("BannerFragment");
        banner.setLayoutID("linearLayoutSkus");
        banner.setProvider(1);
        banner.setAdID("ca-app-pub-3940256099942544/6300978111");
        ServiceObjectAds ads = new ServiceObjectAds();
        ads.setBanner(Arrays.asList(banner));
        // Set before HomeActivity is built and the fragment attached, so every later step sees
        // this config.
        AppConstants.AppState.ads = ads;

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        BannerFragment fragment = new BannerFragment();
        // commitNow attaches the fragment synchronously, so getView is already non-null on the
        // next line.
        home.getSupportFragmentManager().beginTransaction().add(fragment, "banner").commitNow();
        View view = fragment.getView();
        LinearLayout slot = view.findViewById(R.id.linearLayoutSkus);

        // First load: one banner entry and no purchase, so the slot ends with exactly one child
        // that AdViewFactory recognises as an ad view.
        fragment.loadBanner(view);
        assertEquals(1, slot.getChildCount());
        assertTrue(AdViewFactory.isAdView(slot.getChildAt(0)));

        // after a purchase the old banner is removed and none is added
        AppUtils.setRemoveAdsPurchased(true);
        // Same view again: the earlier ad view has to be removed, so the count drops from 1 to 0
        // rather than staying at 1.
        fragment.loadBanner(view);
        assertEquals(0, slot.getChildCount());
    }
}
