package bramevio.com.service;

import bramevio.com.service.objects.response.ServiceObjectLanguage;
import bramevio.com.service.objects.response.common.ServiceRootObject;
import bramevio.com.utils.AppConstants;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Sets langImageUrl from the root and lang paths, then caches and delivers the languages.
 */
class LanguagesCallback implements Callback<ServiceRootObject<ServiceObjectLanguage>> {
    final LanguagesRequest request;

    LanguagesCallback(LanguagesRequest request) {
        this.request = request;
    }

    @Override
    public void onFailure(Call<ServiceRootObject<ServiceObjectLanguage>> call, Throwable th) {
        // Unlike the other failure paths here, the cause is passed to loadFromStore.
        this.request.repository.loadFromStore("getLanguages", null, null, this.request.cacheKey, th, this.request.callback);
    }

    @Override
    public void onResponse(Call<ServiceRootObject<ServiceObjectLanguage>> call, Response<ServiceRootObject<ServiceObjectLanguage>> response) {
        try {
            StringBuilder stringBuilder = new StringBuilder();
            // langImageUrl is root path followed directly by lang path, with no separator added.
            stringBuilder.append(response.body().getData().getPaths().getRoot());
            stringBuilder.append(response.body().getData().getPaths().getLang());
            AppConstants.ImageUrls.langImageUrl = stringBuilder.toString();
            // Results are cached under "getLanguages" with null params and an empty period.
            this.request.repository.cacheAndDeliver("getLanguages", response.body().getData().getResults(), null, "", this.request.cacheKey, this.request.cachePolicy, this.request.callback);
        } catch (Exception e) {
            // A parse failure falls back to the store with a null cause.
            this.request.repository.loadFromStore("getLanguages", null, null, this.request.cacheKey, null, this.request.callback);
        }
    }
}
