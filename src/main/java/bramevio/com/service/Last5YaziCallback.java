/*
 * Routes the reply for a Last5YaziRequest using that request's repository, language, cacheKey,
 * cachePolicy and callback. A readable reply passes its results to cacheAndDeliver. onFailure
 * hands its Throwable to loadFromStore, and an exception while reading the body hands
 * loadFromStore a null error instead.
 */
package bramevio.com.service;

import bramevio.com.service.objects.response.ServiceObjectYazi;
import bramevio.com.service.objects.response.common.ServiceRootObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Caches and delivers the last-five results under language and cacheKey; falls back to the store
 * when it cannot.
 */
class Last5YaziCallback implements Callback<ServiceRootObject<ServiceObjectYazi>> {
    final Last5YaziRequest request;

    Last5YaziCallback(Last5YaziRequest request) {
        this.request = request;
    }

    @Override
    public void onFailure(Call<ServiceRootObject<ServiceObjectYazi>> call, Throwable t) {
        request.repository.loadFromStore("getLast5Yazi", null, request.language, request.cacheKey, t, request.callback);
    }

    @Override
    public void onResponse(Call<ServiceRootObject<ServiceObjectYazi>> call,
                          Response<ServiceRootObject<ServiceObjectYazi>> response) {
        try {
            // A missing body, data or results list throws here and lands in the catch below.
            request.repository.cacheAndDeliver("getLast5Yazi", response.body().getData().getResults(),
                    null, request.language, request.cacheKey, request.cachePolicy, request.callback);
        } catch (Exception ignored) {
            request.repository.loadFromStore("getLast5Yazi", null, request.language, request.cacheKey, null, request.callback);
        }
    }
}
