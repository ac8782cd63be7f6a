/*
 * Handles the user-history reply for UserHistoryTask. It records any user id the server returns,
 * then passes the results, listKey, cacheKey and policy to cacheAndDeliver. A transport failure
 * goes to loadFromStore with its Throwable, and an unreadable body goes there with null.
 */
package bramevio.com.service;

import bramevio.com.service.objects.response.ServiceObjectYazi;
import bramevio.com.service.objects.response.common.ServiceRootObject;
import bramevio.com.utils.AppUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class HistoryCallback implements Callback<ServiceRootObject<ServiceObjectYazi>> {
    final UserHistoryTask task;

    HistoryCallback(UserHistoryTask task) {
        this.task = task;
    }

    @Override
    public void onFailure(Call<ServiceRootObject<ServiceObjectYazi>> call, Throwable t) {
        task.repository.loadFromStore("getUserHistory", null, task.listKey, task.cacheKey, t, task.callback);
    }

    @Override
    public void onResponse(Call<ServiceRootObject<ServiceObjectYazi>> call,
                          Response<ServiceRootObject<ServiceObjectYazi>> response) {
        try {
            // The id is stored before caching, so the next UserHistoryTask request sends it
            // through AppUtils.getBramevioUserId(). A null id leaves the stored one unchanged.
            if (response.body().getData().getUserId() != null)
                AppUtils.setBramevioUserId(response.body().getData().getUserId());
            task.repository.cacheAndDeliver("getUserHistory", response.body().getData().getResults(),
                    null, task.listKey, task.cacheKey, task.policy, task.callback);
        } catch (Exception ignored) {
            task.repository.loadFromStore("getUserHistory", null, task.listKey, task.cacheKey, null, task.callback);
        }
    }
}
