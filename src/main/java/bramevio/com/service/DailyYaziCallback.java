/*
 * Receives the reply to the request that DailyYaziTask enqueues and routes it using that task's
 * repository, language, cacheKey, policy and callback. A readable reply passes its results to
 * cacheAndDeliver. onFailure passes its Throwable to loadFromStore, and a reply that cannot be
 * read reaches loadFromStore with a null error.
 */
package bramevio.com.service;

import bramevio.com.service.objects.response.ServiceObjectYazi;
import bramevio.com.service.objects.response.common.ServiceRootObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Caches and delivers the daily results under language and cacheKey. Failures and unreadable bodies
 * fall back to the store.
 */
class DailyYaziCallback implements Callback<ServiceRootObject<ServiceObjectYazi>> {
    final DailyYaziTask task;

    DailyYaziCallback(DailyYaziTask task) {
        this.task = task;
    }

    @Override
    public void onFailure(Call<ServiceRootObject<ServiceObjectYazi>> call, Throwable t) {
        task.repository.loadFromStore("getDailyYazi", null, task.language, task.cacheKey, t, task.callback);
    }

    @Override
    public void onResponse(Call<ServiceRootObject<ServiceObjectYazi>> call,
                          Response<ServiceRootObject<ServiceObjectYazi>> response) {
        try {
            // A null body or data throws here, and the catch below turns that into the store
            // fallback, so the callback is still reached.
            task.repository.cacheAndDeliver("getDailyYazi", response.body().getData().getResults(),
                    null, task.language, task.cacheKey, task.policy, task.callback);
        } catch (Exception ignored) {
            task.repository.loadFromStore("getDailyYazi", null, task.language, task.cacheKey, null, task.callback);
        }
    }
}
