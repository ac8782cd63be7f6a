/*
 * Receives the getUserActivity reply on the main thread and hands it to the task's repository,
 * together with the task's keys, cache policy and list callback.
 */
package bramevio.com.service;

import bramevio.com.service.objects.response.ServiceObjectUserActivity;
import bramevio.com.service.objects.response.common.ServiceRootObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Caches and delivers the user activity under listKey; failures and unreadable bodies fall back to
 * the store.
 */
class UserActivityCallback implements Callback<ServiceRootObject<ServiceObjectUserActivity>> {
    final UserActivityTask task;

    UserActivityCallback(UserActivityTask task) {
        this.task = task;
    }

    @Override
    public void onFailure(Call<ServiceRootObject<ServiceObjectUserActivity>> call, Throwable t) {
        // A network or conversion failure passes its Throwable on to the store lookup.
        task.repository.loadFromStore("getUserActivity", null, task.listKey, task.cacheKey, t, task.callback);
    }

    @Override
    public void onResponse(Call<ServiceRootObject<ServiceObjectUserActivity>> call,
                          Response<ServiceRootObject<ServiceObjectUserActivity>> response) {
        try {
            // An HTTP error gives a null body, and a missing data object fails the same way, so
            // the NullPointerException lands in the catch. An exception thrown inside
            // cacheAndDeliver is caught as well.
            task.repository.cacheAndDeliver("getUserActivity", response.body().getData().getResults(),
                    null, task.listKey, task.cacheKey, task.cachePolicy, task.callback);
        } catch (Exception ignored) {
            // This path passes null where onFailure passes the Throwable.
            task.repository.loadFromStore("getUserActivity", null, task.listKey, task.cacheKey, null, task.callback);
        }
    }
}
