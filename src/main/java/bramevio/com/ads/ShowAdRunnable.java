package bramevio.com.ads;

class ShowAdRunnable implements Runnable {
    final PostedShowRunnable postedRunnable;

    ShowAdRunnable(PostedShowRunnable runnable) {
        postedRunnable = runnable;
    }

    @Override
    public void run() {
        // Same steps and order as the zero-delay branch of DelayedAdListener.d: g() first, then
        // onLoaded.
        postedRunnable.delayedListener.interstitialAd.g();
        DelayedAdListener listener = postedRunnable.delayedListener;
        listener.listener.onLoaded(listener.interstitialAd);
    }
}
