/*
 * Checks that AdInsertingAdapter.insertAds splices AdObject rows into a list at the indices given
 * by the list-ad config in AppState.ads, keeping the original rows in order and unchanged. The
 * adapter subclass adds nothing itself; only its class name, matched against the config's cls, and
 * the inherited insertAds matter.
 */
package bramevio.com.controllers.other;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

import bramevio.com.service.objects.response.ServiceObjectAdBase;
import bramevio.com.service.objects.response.ServiceObjectAds;
import bramevio.com.service.objects.response.ServiceObjectBase;
import bramevio.com.service.objects.stub.AdObject;
import bramevio.com.utils.AppConstants;

@RunWith(RobolectricTestRunner.class)
public class AdInsertingAdapterTest {

    /**
     * The bind and count methods are empty because only the inherited insertAds is exercised; the
     * simple name equals the cls set on the ad config.
     */
    static class NewsRowsAdapter extends AdInsertingAdapter<RecyclerView.ViewHolder> {
        @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) { return null; }
        @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) { }
        @Override public int getItemCount() { return 0; }
    }

    @After
    public void tearDown() {
        AppConstants.AppState.ads = null;
    }

    @Test
    public void adRowsAreInsertedAtTheConfiguredPlaces() {
        ServiceObjectAdBase ad = new ServiceObjectAdBase();
        ad.setCls("NewsRowsAdapter");
        ad.setChance(1);
        // The indices refer to the original rows. The ad for 1 lands at 1, and the ad for 3 lands
        // at 4 because the first insert shifts every later row by one.
        ad.setIdx(new int[]{1, 3});
        ad.setAdID("ad-7");
        ad.setProvider(4);
        ServiceObjectAds ads = new ServiceObjectAds();
        ads.setList(Arrays.asList(ad));
        AppConstants.AppState.ads = ads;

        ArrayList<ServiceObjectBase> rows = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            rows.add(new ServiceObjectBase());
        }
        ServiceObjectBase first = rows.get(0);
        ServiceObjectBase second = rows.get(1);

        new NewsRowsAdapter().insertAds(rows);

        // Five original rows plus two ads gives 7.
        assertEquals(7, rows.size());
        assertSame(first, rows.get(0));
        // The second original row moved from 1 to 2, which shows the ad went in before it and the
        // same instance was kept rather than a copy.
        assertSame(second, rows.get(2));
        for (int at : new int[]{1, 4}) {
            assertTrue(rows.get(at) instanceof AdObject);
            // The config's adID and provider are carried into each AdObject's ad as ad_id and
            // ad_type.
            assertEquals("ad-7", ((AdObject) rows.get(at)).getAd().getAd_id());
            assertEquals(4, ((AdObject) rows.get(at)).getAd().getAd_type());
        }
    }
}
