/*
 * Processes the combined listing reply for ThemAllTask. A readable reply first updates the shared
 * image URL prefixes and popup fields in AppConstants. It then starts a chain of cache writes and
 * a reload that ends with ThemAllNestedListener delivering the stored list. onFailure, and any
 * exception while reading the reply, fall back to loadFromStore with the task's params, language
 * and secondaryKey.
 */
package bramevio.com.service;

import bramevio.com.service.objects.response.ServiceObjectYazi;
import bramevio.com.service.objects.response.common.ServiceRootObject;
import bramevio.com.utils.AppConstants;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class ThemAllResponseCallback implements Callback<ServiceRootObject<ServiceObjectYazi>> {
    final ThemAllTask task;

    ThemAllResponseCallback(ThemAllTask task) {
        this.task = task;
    }

    @Override
    public void onFailure(Call<ServiceRootObject<ServiceObjectYazi>> call, Throwable t) {
        task.repository.loadFromStore("getThemAll", task.params, task.language, task.secondaryKey, t, task.callback);
    }

    @Override
    public void onResponse(Call<ServiceRootObject<ServiceObjectYazi>> call,
                          Response<ServiceRootObject<ServiceObjectYazi>> response) {
        try {
            // The teaser, gazete and ads prefixes are the root path plus their own sub-path. The
            // yazar-based prefixes use the yazar path alone, followed by 100/, 300/ or cover/.
            String image_path = response.body().getData().getPaths().getRoot();
            AppConstants.ImageUrls.teaserImageUrl = (image_path
                    + response.body().getData().getPaths().getTeaser());
            AppConstants.ImageUrls.gazeteImageUrl = (image_path
                    + response.body().getData().getPaths().getGazete());
            AppConstants.ImageUrls.adsImageUrl = (image_path
                    + response.body().getData().getPaths().getAds());
            AppConstants.ImageUrls.yazi100ImageUrl = (response
                    .body().getData().getPaths().getYazar() + "100/");
            AppConstants.ImageUrls.yazi300ImageUrl = (response
                    .body().getData().getPaths().getYazar() + "300/");
            AppConstants.ImageUrls.coverImageUrl = (response
                    .body().getData().getPaths().getYazar() + "cover/");

            AppConstants.AppState.popupUrl = response.body().getData().getPopup().getUrl();
            AppConstants.AppState.popupText = response.body().getData().getPopup().getText();

            // The count list is written first. GazeteYaziCountListener writes the results only
            // when this write reports back, so the two writes and the later reload run in that
            // order.
            task.repository.cache.storeListAsync("getGazeteYaziSayilari",
                    response.body().getData().getGazete_yazi_sayilari(), task.language,
                    new GazeteYaziCountListener(this, response));
        } catch (Exception ignored) {
            task.repository.loadFromStore("getThemAll", task.params, task.language, task.secondaryKey, null, task.callback);
        }
    }
}
