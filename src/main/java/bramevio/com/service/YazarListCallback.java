/*
 * Receives the getYazarList reply on the main thread and passes the author results, or the store
 * fallback, to the task's repository with the task's keys, policy and callback.
 */
package bramevio.com.service;

import bramevio.com.service.objects.response.ServiceObjectYazar;
import bramevio.com.service.objects.response.common.ServiceRootObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Caches and delivers the authors under listKey; failures and unreadable bodies fall back to the
 * store.
 */
class YazarListCallback implements Callback<ServiceRootObject<ServiceObjectYazar>> {
    final YazarListTask task;

    YazarListCallback(YazarListTask task) {
        this.task = task;
    }

    @Override
    public void onFailure(Call<ServiceRootObject<ServiceObjectYazar>> call, Throwable t) {
        // A network or conversion failure hands its Throwable to the store lookup.
        task.repository.loadFromStore("getYazarList", null, task.listKey, task.cacheKey, t, task.callback);
    }

    @Override
    public void onResponse(Call<ServiceRootObject<ServiceObjectYazar>> call,
                          Response<ServiceRootObject<ServiceObjectYazar>> response) {
        try {
            // A non-success reply has a null body and a reply without data has a null data object;
            // either throws here and is caught below, as is any exception from cacheAndDeliver.
            task.repository.cacheAndDeliver("getYazarList", response.body().getData().getResults(),
                    null, task.listKey, task.cacheKey, task.cachePolicy, task.callback);
        } catch (Exception ignored) {
            // Unlike onFailure, this path passes null in place of a Throwable.
            task.repository.loadFromStore("getYazarList", null, task.listKey, task.cacheKey, null, task.callback);
        }
    }
}
