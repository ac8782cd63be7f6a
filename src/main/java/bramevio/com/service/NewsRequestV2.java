/*
 * Runs the V2 news fetch when the repository invokes it as a VoidCallback. invoke resolves the
 * source filter, adds "t", "c" and "c2" signing values from one timestamp, and enqueues getNews
 * with a NewsResponseCallbackV2. For checked-only requests with no category, the filter comes from
 * the checkedNewsSources preference for the current language. params is later handed to the cache,
 * so a "sid" placed in it stays with the results.
 */
package bramevio.com.service;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import bramevio.com.utils.AppUtils;

class NewsRequestV2 implements ApiRepository.VoidCallback {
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

    NewsRequestV2(ApiRepository repo, String sourceIds, String category, boolean checkedOnly, HashMap params, String minTimestamp, String maxTimestamp, String language, String ids, int hasIds, String storeKey, String cacheKey, ApiRepository.CachePolicy cachePolicy, ApiRepository.ListCallback callback) {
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
    public void invoke() {
        // A non-empty category skips the branch: sid stays sourceIds, params gets no "sid", and
        // sid is still passed to getNews.
        String sid = sourceIds;
        if (category == null || category.equals("")) {
            // "-1" stands when checked-only is requested but the preference is empty or yields no
            // ids for the current language.
            String checkedIds = "-1";
            if (checkedOnly) {
                String checkedSources = AppUtils.getStringPreference("checkedNewsSources", "");
                if (!checkedSources.equals("")) {
                    Gson gson = new Gson();
                    Set<String> hashSet = new HashSet<>();
                    try {
                        // The preference maps a language name to a set of source ids. A missing
                        // language gives null, reset to an empty set below. A parse failure or a
                        // null map throws, the exception is swallowed, and the set stays empty.
                        hashSet = ((HashMap<String, HashSet<String>>) gson.fromJson(checkedSources, new CheckedSourcesTypeV2(this).getType())).get(AppUtils.getCurrentLanguageName());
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
                        // Strips the trailing comma, so {"3","7"} becomes "3,7" after being built
                        // as "3,7,"; the order is HashSet iteration order.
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
        // Both "c" and "c2" derive from the timestamp sent as "t"; a second clock read would tie
        // them to a different instant than the one the request carries.
        hashMap.put("c", new SignatureHashV2(this, timestamp).toString());
        hashMap.put("c2", new SdHash(this, timestamp).toString());
        ApiClient.getInstance().getNews(this.minTimestamp, this.maxTimestamp, this.language, sid, this.ids, this.category, this.hasIds, this.repository.headers, hashMap).enqueue(new NewsResponseCallbackV2(this));
    }
}
