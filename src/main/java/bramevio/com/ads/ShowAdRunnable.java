package bramevio.com.ads;

class ShowAdRunnable implements Runnable {
    final PostedShowRunnable postedRunnable;

    ShowAdRunnable(PostedShowRunnable runnable) {
        postedRunnable = runnable;
    }

    @Override
    public void run() {
        // Same steps and order as the zero-delay branch of DelayedAdListener.onAdLoaded: show()
        // first, then onResult.
        postedRunnable.delayedListener.interstitialAd.show();
        DelayedAdListener listener = postedRunnable.delayedListener;
        listener.listener.onResult(listener.interstitialAd);
    }
}
