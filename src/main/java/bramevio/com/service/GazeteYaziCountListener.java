/*
 * Second step of the combined listing chain: once the count list has been written, it stores the
 * response's results under "getThemAll" for the task's language and passes control on to
 * ThemAllListListener.
 */
package bramevio.com.service;

import java.util.List;

import bramevio.com.service.cache.BramevioDatabaseHelper;
import bramevio.com.service.objects.response.common.ServiceRootObject;

import retrofit2.Response;

class GazeteYaziCountListener implements BramevioDatabaseHelper.ResultCallback {
    final ThemAllResponseCallback responseCallback;
    final Response response;

    GazeteYaziCountListener(ThemAllResponseCallback responseCallback, Response response) {
        this.responseCallback = responseCallback;
        this.response = response;
    }

    @Override
    public void onListStored(List storedList) {
        responseCallback.task.repository.cache.storeListAsync("getThemAll",
                ((ServiceRootObject)response.body()).getData().getResults(), responseCallback.task.language,
                new ThemAllListListener(this));
    }
}
