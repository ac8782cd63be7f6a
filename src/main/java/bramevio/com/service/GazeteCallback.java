/*
 * Handles the reply to the list request made by GazeteListTask. On success it sets process-wide
 * state in AppConstants: the language and category image URL prefixes, each built from the reply's
 * root path, and the category list. It then stores the reply's languages through
 * repository.cache.storeListAsync, and a LanguagesCallback holding this callback and the response
 * continues from there. A failure or any exception goes to repository.loadFromStore under
 * "getList".
 */
package bramevio.com.service;

import java.util.ArrayList;

import bramevio.com.service.objects.response.ServiceObjectGazete;
import bramevio.com.service.objects.response.common.ServiceRootObject;
import bramevio.com.utils.AppConstants;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class GazeteCallback implements Callback<ServiceRootObject<ServiceObjectGazete>> {

  final GazeteListTask task;

  GazeteCallback(GazeteListTask task) {
    this.task = task;
  }

  @Override
  public void onFailure(Call<ServiceRootObject<ServiceObjectGazete>> call, Throwable t) {
    task.repository.loadFromStore("getList", null, task.listKey, task.cacheKey, t, task.callback);
  }

  @Override
  public void onResponse(Call<ServiceRootObject<ServiceObjectGazete>> call, Response<ServiceRootObject<ServiceObjectGazete>> response) {
    try {
      String root = response.body().getData().getPaths().getRoot();
      // Plain concatenation: root "/img/" and lang "lang/" give "/img/lang/", so any separator
      // must already be in the reply's paths.
      AppConstants.ImageUrls.langImageUrl = root + response.body().getData().getPaths().getLang();
      AppConstants.ImageUrls.catImageUrl = root + response.body().getData().getPaths().getCat();
      AppConstants.AppState.categories = response.body().getData().getCategories();
      // A null category list becomes an empty ArrayList, so AppState.categories is non-null after
      // this line.
      if (AppConstants.AppState.categories == null) {
        AppConstants.AppState.categories = new ArrayList();
      }
      task.repository.cache.storeListAsync("getLanguages", response.body().getData().getLanguages(), task.listKey, new LanguagesCallback(this, response));
    } catch (Exception e) {
      // The AppConstants fields set above keep their new values even when a later step throws and
      // the list comes from the store instead.
      task.repository.loadFromStore("getList", null, task.listKey, task.cacheKey, null, task.callback);
    }
  }
}
