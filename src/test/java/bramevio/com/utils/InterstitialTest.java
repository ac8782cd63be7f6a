/*
 * Tests interstitial pacing. interstitial() builds a service-event ad in group "lists" with a
 * given limit, and the first test puts it into the shared ads config. Each tutorial list delivered
 * by the stub server raises the group's counter. When the limit is reached, the ad is requested,
 * the counter restarts and a wait timestamp is set. The second test fails an ad load with a
 * network error so its class name is kept as delayed, then sends a connectivity broadcast to
 * AppStartReceiver, which replays the ad and clears that record.
 */
package bramevio.com.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.ConnectivityManager;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import bramevio.com.controllers.home.HomeActivity;
import bramevio.com.service.ApiRepository;
import bramevio.com.service.objects.response.ServiceObjectAds;
import bramevio.com.service.objects.response.ServiceObjectTutorial;
import bramevio.com.stubs.server.ApiServer;
import bramevio.com.service.objects.response.ServiceObjectAdInterstitial;
import bramevio.com.utils.receiver.AppStartReceiver;

@RunWith(RobolectricTestRunner.class)
public class InterstitialTest {

    static ServiceObjectAdInterstitial interstitial(String cls, int limit) {
        ServiceObjectAdInterstitial ad = new ServiceObjectAdInterstitial();
        // A service-event ad is tied to deliveries of the response class named by cls.
        ad.setType(ServiceObjectAdInterstitial.AD_TYPE.SERVICE_EVENT.getValue());
        ad.setCls(cls);
        // Counters and waits are kept per group ID, so both tests read them under "lists".
        ad.setGroupID("lists");
        ad.setProvider(1);
        ad.setAdID("ca-app-pub-3940256099942544/1033173712");
        ad.setLimit(limit);
        ad.setTimeout(3600000);
        ad.setWait(60000);
        ad.setShowtime(0);
        return ad;
    }

    @After
    public void tearDown() {
        ApiServer.stop();
        AppConstants.AppState.ads = null;
    }

    private static void deliverTutorial(ApiRepository repository) throws Exception {
        // The one-slot array lets the callback report delivery out of the anonymous class.
        final boolean[] delivered = {false};
        repository.getTutorial("home", "", new ApiRepository.ListCallback<ServiceObjectTutorial>() {
            @Override
            public void onError(List<ServiceObjectTutorial> list, Throwable th, String str) {
            }

            @Override
            public void onResult(List<ServiceObjectTutorial> list, String str) {
                delivered[0] = true;
            }
        });
        // waitFor returns silently on timeout, so the assertion that follows is what fails a
        // missing delivery.
        FeedbackViewsTest.waitFor(() -> delivered[0]);
        assertTrue(delivered[0]);
    }

    @Test
    public void interstitialForAResultTypeIsRequestedAfterDeliveriesPacedByItsCounters() throws Exception {
        FeedbackViewsTest.startServer();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ServiceObjectAds ads = new ServiceObjectAds();
        ads.setInterstitial(Arrays.asList(interstitial("ServiceObjectTutorial", 2)));
        AppConstants.AppState.ads = ads;
        ApiRepository repository = new ApiRepository(home);

        // First delivery: the counter is at 1 of limit 2, and no wait has been set yet.
        deliverTutorial(repository);
        assertEquals(1, AppUtils.getInterstitialCounter("lists"));
        assertEquals(0L, AppUtils.getInterstitialWait("lists"));

        deliverTutorial(repository);
        // the limit is reached: the ad is requested, its counter restarts and its wait begins
        assertEquals(0, AppUtils.getInterstitialCounter("lists"));
        // The wait is an absolute time in the future, compared against the current clock.
        long wait = AppUtils.getInterstitialWait("lists");
        assertTrue(wait > System.currentTimeMillis());

        // During the wait, both deliveries are counted to 2 but trigger nothing, and the wait
        // timestamp stays unchanged.
        deliverTutorial(repository);
        deliverTutorial(repository);
        // within the wait no ad is requested, however often lists arrive
        assertEquals(2, AppUtils.getInterstitialCounter("lists"));
        assertEquals(wait, AppUtils.getInterstitialWait("lists"));
    }

    @Test
    public void failedInterstitialIsStoredAndReplayedOnConnectivity() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();

        // A limit of 1 makes the ad due at once. The call returns the ad object it requested.
        Object ad = AppUtils.showInterstitialIfDue(interstitial("ServiceObjectLanguage", 1), home, 0);
        // the ad network answers with a network error
        ((InterstitialAd) ad).getAdListener().onAdFailedToLoad(AdRequest.ERROR_CODE_NETWORK_ERROR);
        // After the network error, the ad's class name is recorded as a delayed interstitial.
        assertTrue(AppUtils.getDelayedInterstitial().contains("ServiceObjectLanguage"));

        // Clearing the wait keeps the replay from being held back by pacing.
        AppUtils.setInterstitialWait("lists", 0);
        new AppStartReceiver().onReceive(home, new Intent(ConnectivityManager.CONNECTIVITY_ACTION));

        // After the replay, the delayed record is the empty string.
        assertEquals("", AppUtils.getDelayedInterstitial());
        // the replay requested a new ad: its wait was set again
        assertNotEquals(0L, AppUtils.getInterstitialWait("lists"));
    }
}
