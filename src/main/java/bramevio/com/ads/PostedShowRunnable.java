/*
 * Runs when the Handler delay ends and hands ShowAdRunnable to the main thread, which shows the ad
 * and reports it.
 */
package bramevio.com.ads;

import bramevio.com.utils.AppUtils;

class PostedShowRunnable implements Runnable {
    final DelayedAdListener delayedListener;

    PostedShowRunnable(DelayedAdListener listener) {
        delayedListener = listener;
    }

    @Override
    public void run() {
        AppUtils.runOnMainThread(new ShowAdRunnable(this));
    }
}
