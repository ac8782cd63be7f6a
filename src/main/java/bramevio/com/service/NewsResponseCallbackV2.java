/*
 * Handles the getNews reply for NewsRequestV2 like NewsResponseCallback, but without the
 * timestamp-bound preferences. It sets the news image and icon paths, then caches and delivers the
 * results, and falls back to the stored results when the call or parsing fails.
 */
package bramevio.com.service;

import bramevio.com.service.objects.response.ServiceObjectNews;
import bramevio.com.service.objects.response.common.ServiceRootObject;
import bramevio.com.utils.AppConstants;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class NewsResponseCallbackV2 implements Callback<ServiceRootObject<ServiceObjectNews>> {
    final NewsRequestV2 request;

    NewsResponseCallbackV2(NewsRequestV2 newsRequestV2) {
        this.request = newsRequestV2;
    }

    @Override
    public void onFailure(Call<ServiceRootObject<ServiceObjectNews>> call, Throwable th) {
        // The Throwable is dropped; loadFromStore receives null in its place.
        this.request.repository.loadFromStore(this.request.storeKey, this.request.params, this.request.language, this.request.cacheKey, null, this.request.callback);
    }

    @Override
    public void onResponse(Call<ServiceRootObject<ServiceObjectNews>> call, Response<ServiceRootObject<ServiceObjectNews>> response) {
        try {
            AppConstants.ImageUrls.news320ImageUrl = response.body().getData().getImgpath();
            AppConstants.ImageUrls.newsIconUrl = response.body().getData().getIconpath();
            // Reading a null body or data throws into the catch, which serves stored results for
            // the same store key, params and language.
            this.request.repository.cacheAndDeliver(this.request.storeKey, response.body().getData().getResults(), this.request.params, this.request.language, this.request.cacheKey, this.request.cachePolicy, this.request.callback);
        } catch (Exception e) {
            this.request.repository.loadFromStore(this.request.storeKey, this.request.params, this.request.language, this.request.cacheKey, null, this.request.callback);
        }
    }
}
