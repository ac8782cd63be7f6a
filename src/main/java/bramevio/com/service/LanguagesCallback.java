/*
 * Routes the getLanguages network reply, and a database-store completion, into the repository's
 * cache-and-deliver path. It falls back to loadFromStore when the call fails or the reply can't be
 * read. The constructor used decides which entry point works, because each path reads only the
 * fields that constructor sets and the other constructor leaves those fields null.
 */
package bramevio.com.service;

import java.util.List;

import bramevio.com.service.cache.BramevioDatabaseHelper;
import bramevio.com.service.objects.response.ServiceObjectLanguage;
import bramevio.com.service.objects.response.common.ServiceRootObject;
import bramevio.com.utils.AppConstants;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Two roles. As the getLanguages reply callback it sets langImageUrl from the root and lang paths,
 * then caches and delivers the languages. As the getList step after the languages that came with
 * the newspapers are stored, it caches and delivers the newspaper list.
 */
class LanguagesCallback implements Callback<ServiceRootObject<ServiceObjectLanguage>>, BramevioDatabaseHelper.ResultCallback {
    /**
     * Set only by the LanguagesRequest constructor and null in the store-completion role, so
     * onResponse and onFailure need an object built with that constructor.
     */
    final LanguagesRequest request;
    final GazeteCallback gazeteCallback;
    final Response response;

    LanguagesCallback(LanguagesRequest request) {
        this.request = request;
        this.gazeteCallback = null;
        this.response = null;
    }

    LanguagesCallback(GazeteCallback gazeteCallback, Response response) {
        this.request = null;
        this.gazeteCallback = gazeteCallback;
        // The newspaper reply is held until the store reports done; onListStored then casts its
        // body to ServiceRootObject and delivers its results under "getList".
        this.response = response;
    }

    @Override
    public void onListStored(List originalList) {
        gazeteCallback.task.repository.cacheAndDeliver("getList", ((ServiceRootObject) response.body()).getData().getResults(), null, gazeteCallback.task.listKey,
            gazeteCallback.task.cacheKey, gazeteCallback.task.cachePolicy, gazeteCallback.task.callback);
    }

    @Override
    public void onFailure(Call<ServiceRootObject<ServiceObjectLanguage>> call, Throwable th) {
        // On a transport failure the stored languages are served instead, and the throwable is
        // passed on to loadFromStore.
        this.request.repository.loadFromStore("getLanguages", null, null, this.request.cacheKey, th, this.request.callback);
    }

    @Override
    public void onResponse(Call<ServiceRootObject<ServiceObjectLanguage>> call, Response<ServiceRootObject<ServiceObjectLanguage>> response) {
        try {
            StringBuilder stringBuilder = new StringBuilder();
            // A null body, data or paths object throws here and lands in the catch, which serves
            // the stored languages with a null throwable. Example: root "r/" and lang "l/" give
            // "r/l/".
            stringBuilder.append(response.body().getData().getPaths().getRoot());
            stringBuilder.append(response.body().getData().getPaths().getLang());
            AppConstants.ImageUrls.langImageUrl = stringBuilder.toString();
            // Languages are cached under an empty list key, and the image URL global is set before
            // cacheAndDeliver is called.
            this.request.repository.cacheAndDeliver("getLanguages", response.body().getData().getResults(), null, "", this.request.cacheKey, this.request.cachePolicy, this.request.callback);
        } catch (Exception e) {
            this.request.repository.loadFromStore("getLanguages", null, null, this.request.cacheKey, null, this.request.callback);
        }
    }
}
