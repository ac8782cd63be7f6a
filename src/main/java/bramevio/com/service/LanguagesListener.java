/*
 * Completion listener for the async store of the languages that arrive with the news-sources
 * reply; it keeps the NewsSourcesCallback that created it and does no work when called.
 */
package bramevio.com.service;

import java.util.List;

import bramevio.com.service.cache.BramevioDatabaseHelper;

class LanguagesListener implements BramevioDatabaseHelper.ResultCallback {
    final NewsSourcesCallback sourcesCallback;

    LanguagesListener(NewsSourcesCallback newsSourcesCallback) {
        this.sourcesCallback = newsSourcesCallback;
    }

    @Override
    public void onListStored(List list) {
        // Nothing to do once the languages are stored.
    }
}
