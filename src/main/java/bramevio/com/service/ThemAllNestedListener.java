/*
 * Last step of the combined listing chain: it delivers the list reloaded from the cache, not the
 * raw response, to the task's callback through deliverResult with secondaryKey.
 */
package bramevio.com.service;

import java.util.List;

import bramevio.com.service.cache.BramevioDatabaseHelper;

class ThemAllNestedListener implements BramevioDatabaseHelper.ListCallback {
    final ThemAllListListener listener;

    ThemAllNestedListener(ThemAllListListener listener) {
        this.listener = listener;
    }

    @Override
    public void onListLoaded(List loadedList) {
        ThemAllTask t = listener.countListener.responseCallback.task;
        t.repository.deliverResult(t.callback, loadedList, t.secondaryKey);
    }
}
