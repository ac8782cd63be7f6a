/*
 * Chains a store and a reload. Once the database reports the yazi list stored, onListStored reads
 * the table back with the same list key and filters. YaziListCallback then delivers that read, or
 * the fallback list held here when the read comes back null.
 */
package bramevio.com.service;

import java.util.List;
import java.util.Map;

import bramevio.com.service.cache.BramevioDatabaseHelper;
import bramevio.com.service.objects.response.ServiceObjectYazi;

class YaziListRequest implements BramevioDatabaseHelper.ResultCallback<ServiceObjectYazi> {
    final ApiRepository repository;
    final String tableName;
    final String listKey;
    final Map filters;
    final ApiRepository.ListCallback callback;
    final String tag;
    final List fallback;

    YaziListRequest(ApiRepository repo, String tableName, String listKey, Map filters, ApiRepository.ListCallback callback, String tag, List fallback) {
        this.repository = repo;
        this.tableName = tableName;
        this.listKey = listKey;
        this.filters = filters;
        this.callback = callback;
        this.tag = tag;
        this.fallback = fallback;
    }

    @Override
    public void onListStored(List<ServiceObjectYazi> list) {
        // Starting the read inside the store callback orders it after the write.
        this.repository.cache.loadListAsync(this.tableName, this.listKey, this.filters, new YaziListCallback(this));
    }
}
