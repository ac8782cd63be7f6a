/*
 * Handles the news-sources reply for a NewsSourcesTask. It publishes the icon base path and the
 * categories to AppConstants, stores the bundled languages, then caches and delivers the sources.
 * When the call or parsing fails, it serves the stored sources.
 */
package bramevio.com.service;

import bramevio.com.service.objects.response.ServiceObjectNewsSources;
import bramevio.com.service.objects.response.common.ServiceRootObject;
import bramevio.com.utils.AppConstants;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class NewsSourcesCallback implements Callback<ServiceRootObject<ServiceObjectNewsSources>> {
    final NewsSourcesTask task;

    NewsSourcesCallback(NewsSourcesTask task) {
        this.task = task;
    }

    @Override
    public void onFailure(Call<ServiceRootObject<ServiceObjectNewsSources>> call, Throwable th) {
        this.task.repository.loadFromStore("getNewsSources", this.task.extraParams, this.task.language, this.task.cacheKey, null, this.task.callback);
    }

    @Override
    public void onResponse(Call<ServiceRootObject<ServiceObjectNewsSources>> call, Response<ServiceRootObject<ServiceObjectNewsSources>> response) {
        try {
            AppConstants.ImageUrls.newsIconBaseUrl = response.body().getData().getIconpath();
            AppConstants.AppState.newsCategoriesFromService = response.body().getData().getCategories();
            // The store runs asynchronously and is not awaited; the delivery below goes ahead
            // whether or not the languages have been written.
            this.task.repository.cache.storeListAsync("getLanguages", response.body().getData().getLanguages(), this.task.language, new LanguagesListener(this));
            // The cache key passed here is "", while both fallback paths pass task.cacheKey.
            this.task.repository.cacheAndDeliver("getNewsSources", response.body().getData().getResults(), this.task.extraParams, this.task.language, "", this.task.cachePolicy, this.task.callback);
        } catch (Exception e) {
            this.task.repository.loadFromStore("getNewsSources", this.task.extraParams, this.task.language, this.task.cacheKey, null, this.task.callback);
        }
    }
}
