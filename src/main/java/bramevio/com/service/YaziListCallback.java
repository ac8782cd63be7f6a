/*
 * Completes a YaziListRequest reload: the list read back from the database is delivered with the
 * request's tag, or the request's fallback list is delivered when the read returns null. An empty
 * but non-null list is delivered as it is.
 */
package bramevio.com.service;

import java.util.List;

import bramevio.com.service.cache.BramevioDatabaseHelper;

class YaziListCallback implements BramevioDatabaseHelper.ListCallback {
    final YaziListRequest request;

    YaziListCallback(YaziListRequest request) {
        this.request = request;
    }

    @Override
    public void onListLoaded(List list) {
        if (list != null) {
            this.request.repository.deliverResult(this.request.callback, list, this.request.tag);
        } else {
            this.request.repository.deliverResult(this.request.callback, this.request.fallback, this.request.tag);
        }
    }
}
