/*
 * Third step of the combined listing chain: after the results are stored, it asks the cache to
 * load the "getThemAll" list back for the task's language and params, then hands the loaded list
 * to ThemAllNestedListener.
 */
package bramevio.com.service;

import java.util.List;

import bramevio.com.service.cache.BramevioDatabaseHelper;
import bramevio.com.service.objects.response.ServiceObjectYazi;

class ThemAllListListener implements BramevioDatabaseHelper.ResultCallback<ServiceObjectYazi> {
    final GazeteYaziCountListener countListener;

    ThemAllListListener(GazeteYaziCountListener countListener) {
        this.countListener = countListener;
    }

    @Override
    public void onListStored(List<ServiceObjectYazi> storedList) {
        countListener.responseCallback.task.repository.cache.loadListAsync("getThemAll",
                countListener.responseCallback.task.language, countListener.responseCallback.task.params,
                new ThemAllNestedListener(this));
    }
}
