/*
 * Handles the getNews reply for NewsRequest. It publishes the image and icon base paths to
 * AppConstants, records the timestamp bounds of the returned page in preferences, then caches and
 * delivers the results. If the call fails, or any exception occurs while reading the reply, it
 * serves the stored results for the same store key, params and language instead.
 */
package bramevio.com.service;

import java.util.List;

import bramevio.com.service.objects.response.ServiceObjectNews;
import bramevio.com.service.objects.response.common.ServiceRootObject;
import bramevio.com.utils.AppConstants;
import bramevio.com.utils.AppUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class NewsResponseCallback implements Callback<ServiceRootObject<ServiceObjectNews>> {
    final NewsRequest request;

    NewsResponseCallback(NewsRequest request) {
        this.request = request;
    }

    @Override
    public void onFailure(Call<ServiceRootObject<ServiceObjectNews>> call, Throwable th) {
        // The Throwable is not passed on; loadFromStore receives null.
        this.request.repository.loadFromStore(this.request.storeKey, this.request.params, this.request.language, this.request.cacheKey, null, this.request.callback);
    }

    @Override
    public void onResponse(Call<ServiceRootObject<ServiceObjectNews>> call, Response<ServiceRootObject<ServiceObjectNews>> response) {
        try {
            List<ServiceObjectNews> results;
            // A null body or data throws here, before either image global is set.
            AppConstants.ImageUrls.news320ImageUrl = response.body().getData().getImgpath();
            AppConstants.ImageUrls.newsIconUrl = response.body().getData().getIconpath();
            results = response.body().getData().getResults();
            // Bounds are written only for a non-empty list. The first item goes to
            // news[Fav]MinTimestamp_<language> and the last to news[Fav]MaxTimestamp_<language>, the
            // keys getNews reads for that feed.
            if (!(results == null || results.size() == 0)) {
                // Example: results with timestamps 1700, 1650 and 1600 store "1700" under the Min
                // key and "1600" under the Max key. The values come from list positions, not from
                // comparing the timestamps.
                long timestamp = results.get(0).getTimestamp();
                long timestamp2 = results.get(results.size() - 1).getTimestamp();
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append(this.request.checkedOnly ? "newsFavMinTimestamp_" : "newsMinTimestamp_");
                stringBuilder.append(this.request.language);
                AppUtils.putStringPreference(stringBuilder.toString(), String.valueOf(timestamp));
                stringBuilder = new StringBuilder();
                stringBuilder.append(this.request.checkedOnly ? "newsFavMaxTimestamp_" : "newsMaxTimestamp_");
                stringBuilder.append(this.request.language);
                AppUtils.putStringPreference(stringBuilder.toString(), String.valueOf(timestamp2));
            }
            // A null or empty list still reaches cacheAndDeliver; only the preference writes are
            // skipped.
            this.request.repository.cacheAndDeliver(this.request.storeKey, results, this.request.params, this.request.language, this.request.cacheKey, this.request.cachePolicy, this.request.callback);
        } catch (Exception e) {
            this.request.repository.loadFromStore(this.request.storeKey, this.request.params, this.request.language, this.request.cacheKey, null, this.request.callback);
        }
    }
}
