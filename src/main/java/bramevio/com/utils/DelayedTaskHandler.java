/*
 * Debounces one fixed Runnable: schedule drops any pending post before reposting, so only the
 * latest delay fires, and cancel drops it.
 */
package bramevio.com.utils;

import android.os.Handler;

public class DelayedTaskHandler extends Handler {
    private Runnable task;

    public DelayedTaskHandler(Runnable task) {
        this.task = task;
    }

    public void schedule(int delay) {
        removeCallbacks(task);
        postDelayed(task, delay);
    }

    public void cancel() {
        removeCallbacks(task);
    }
}
