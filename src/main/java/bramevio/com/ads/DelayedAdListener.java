package bramevio.com.ads;

import android.os.Handler;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import bramevio.com.utils.LoadListener;

/**
 * delayMillis is in milliseconds; 0 means the ad is handled inside the onAdLoaded() callback with no
 * posting.
 */
final class DelayedAdListener extends AdListener {
    final long delayMillis;
    final InterstitialAd interstitialAd;
    final LoadListener listener;
    final boolean notifyOnFailure;

    DelayedAdListener(long delayMillis, InterstitialAd interstitialAd, LoadListener loadListener, boolean notifyOnFailure) {
        this.delayMillis = delayMillis;
        this.interstitialAd = interstitialAd;
        this.listener = loadListener;
        this.notifyOnFailure = notifyOnFailure;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        super.onAdFailedToLoad(errorCode);
        // With notifyOnFailure false, a failed load never reaches the listener.
        if (!notifyOnFailure) {
            return;
        }
        // Only internal and network errors call onStart; other codes leave the listener uncalled.
        if (errorCode == AdRequest.ERROR_CODE_INTERNAL_ERROR || errorCode == AdRequest.ERROR_CODE_NETWORK_ERROR) {
            this.listener.onStart();
        }
    }

    @Override
    public void onAdLoaded() {
        // Calls show() and then onResult at once; any nonzero delay runs the same two steps later
        // through PostedShowRunnable.
        if (this.delayMillis == 0) {
            interstitialAd.show();
            this.listener.onResult(interstitialAd);
            return;
        }
        // A Handler built with no arguments uses the calling thread's Looper and throws if that
        // thread has none.
        new Handler().postDelayed(new PostedShowRunnable(this), this.delayMillis);
    }
}
