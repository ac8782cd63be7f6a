/*
 * Runs the news fetch once a database step reports done. onDone works out the source-id filter,
 * signs the request with a timestamp and enqueues getNews with a NewsResponseCallback. For
 * checked-only requests with no category, the filter comes from the checkedNewsSources preference
 * for the current language. params is the map later handed to the cache, so a "sid" written here
 * stays with the stored results.
 */
package bramevio.com.service;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import bramevio.com.service.cache.BramevioDatabaseHelper;
import bramevio.com.utils.AppUtils;

class NewsRequest implements BramevioDatabaseHelper.DoneCallback {
    final ApiRepository repository;
    final String sourceIds;
    final String category;
    final boolean checkedOnly;
    final HashMap params;
    final String minTimestamp;
    final String maxTimestamp;
    final String language;
    final String ids;
    final int hasIds;
    final String storeKey;
    final String cacheKey;
    final ApiRepository.CachePolicy cachePolicy;
    final ApiRepository.ListCallback callback;

    NewsRequest(ApiRepository repo, String sourceIds, String category, boolean checkedOnly, HashMap params, String minTimestamp, String maxTimestamp, String language, String ids, int hasIds, String storeKey, String cacheKey, ApiRepository.CachePolicy cachePolicy, ApiRepository.ListCallback callback) {
        this.repository = repo;
        this.sourceIds = sourceIds;
        this.category = category;
        this.checkedOnly = checkedOnly;
        this.params = params;
        this.minTimestamp = minTimestamp;
        this.maxTimestamp = maxTimestamp;
        this.language = language;
        this.ids = ids;
        this.hasIds = hasIds;
        this.storeKey = storeKey;
        this.cacheKey = cacheKey;
        this.cachePolicy = cachePolicy;
        this.callback = callback;
    }

    @Override
    public void onDone() {
        // With a non-empty category the whole branch is skipped: sid stays sourceIds and params
        // gets no "sid", but sid is still passed to getNews.
        String sid = sourceIds;
        if (category == null || category.equals("")) {
            // "-1" is sent when checked-only is asked for but no source is found, for example when
            // the preference is empty or the set for the language is empty.
            String checkedIds = "-1";
            if (checkedOnly) {
                String checkedSources = AppUtils.getStringPreference("checkedNewsSources", "");
                if (!checkedSources.equals("")) {
                    Gson gson = new Gson();
                    Set<String> hashSet = new HashSet<>();
                    try {
                        // The preference maps a language name to a set of source ids. A missing
                        // language gives null, which is reset to an empty set below. A parse error
                        // or a null parse result throws, the exception is swallowed, and the set
                        // stays empty.
                        hashSet = ((HashMap<String, HashSet<String>>) gson.fromJson(checkedSources, new CheckedSourcesType(this).getType())).get(AppUtils.getCurrentLanguageName());
                        if (hashSet == null) {
                            hashSet = new HashSet<>();
                        }
                    } catch (Exception e) {
                    }
                    // Comma-separated list of the sources checked for the current language
                    StringBuilder stringBuilder = new StringBuilder();
                    for (String sourceId : hashSet) {
                        stringBuilder.append(sourceId);
                        stringBuilder.append(",");
                    }
                    String joined = stringBuilder.toString();
                    if (joined.length() > 0) {
                        // Drops the trailing comma: {"3","7"} builds "3,7," and becomes "3,7"; the
                        // order follows HashSet iteration, not insertion.
                        checkedIds = joined.substring(0, joined.length() - 1);
                    }
                }
                sid = checkedIds;
            }
            if (sid != null && !sid.equals("")) {
                this.params.put("sid", sid);
            }
        }
        long timestamp = System.currentTimeMillis();
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("t", String.valueOf(timestamp));
        // SignatureHash is built from this same timestamp, so "c" matches the "t" value sent
        // beside it.
        hashMap.put("c", new SignatureHash(this, timestamp).toString());
        ApiClient.getInstance().getNews(this.minTimestamp, this.maxTimestamp, this.language, sid, this.ids, this.category, this.hasIds, this.repository.headers, hashMap).enqueue(new NewsResponseCallback(this));
    }
}
