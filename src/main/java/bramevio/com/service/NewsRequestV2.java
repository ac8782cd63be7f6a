package bramevio.com.service;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import bramevio.com.utils.AppUtils;

/**
 * Builds the source filter and sends the news call with three timestamp-based params, "t", "c" and
 * "c2".
 */
class NewsRequestV2 implements ApiRepository.VoidCallback {
    final ApiRepository repository;
    final String sourceIds;
    final String category;
    final boolean checkedOnly;
    final HashMap params;
    final String type;
    final String language;
    final String period;
    final String sort;
    final int page;
    final String storeKey;
    final String cacheKey;
    final ApiRepository.CachePolicy cachePolicy;
    final ApiRepository.ListCallback callback;

    NewsRequestV2(ApiRepository repo, String sourceIds, String category, boolean checkedOnly, HashMap params, String type, String lang, String period, String sort, int page, String storeKey, String cacheKey, ApiRepository.CachePolicy cachePolicy, ApiRepository.ListCallback callback) {
        this.repository = repo;
        this.sourceIds = sourceIds;
        this.category = category;
        this.checkedOnly = checkedOnly;
        this.params = params;
        this.type = type;
        this.language = lang;
        this.period = period;
        this.sort = sort;
        this.page = page;
        this.storeKey = storeKey;
        this.cacheKey = cacheKey;
        this.cachePolicy = cachePolicy;
        this.callback = callback;
    }

    @Override
    public void invoke() {
        String lastCheckProgress = sourceIds;
        // Ids are resolved and added to params only when no category is set. Otherwise sourceIds
        // goes to getNews unchanged.
        if (category == null || category.equals("")) {
            // Sent when checkedOnly finds no checked sources for the current language.
            String str = "-1";
            if (checkedOnly) {
                // The preference is JSON keyed by language name, each value a set of source ids.
                String checkedSources = AppUtils.getStringPreference("checkedNewsSources", "");
                if (!checkedSources.equals("")) {
                    Gson gson = new Gson();
                    Set<String> hashSet = new HashSet<>();
                    // Bad or null JSON throws and leaves the set empty, so "-1" remains.
                    try {
                        hashSet = ((HashMap<String, HashSet<String>>) gson.fromJson(checkedSources, new CheckedSourcesTypeV2(this).getType())).get(AppUtils.getCurrentLanguageName());
                        if (hashSet == null) {
                            hashSet = new HashSet<>();
                        }
                    } catch (Exception e) {
                    }
                    // Comma-separated list of the sources checked for the current language
                    StringBuilder stringBuilder = new StringBuilder();
                    for (String str2 : hashSet) {
                        stringBuilder.append(str2);
                        stringBuilder.append(",");
                    }
                    String joined = stringBuilder.toString();
                    // Removes the final comma, e.g. "4,9," becomes "4,9". The order is HashSet
                    // order.
                    if (joined.length() > 0) {
                        str = joined.substring(0, joined.length() - 1);
                    }
                }
                lastCheckProgress = str;
            }
            // A null or empty value adds no "sid" param, yet it is still passed to getNews.
            if (lastCheckProgress != null && !lastCheckProgress.equals("")) {
                this.params.put("sid", lastCheckProgress);
            }
        }
        // All three params come from this one clock reading.
        long timestamp = System.currentTimeMillis();
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("t", String.valueOf(timestamp));
        hashMap.put("c", new SignatureHashV2(this, timestamp).toString());
        hashMap.put("c2", new SdHash(this, timestamp).toString());
        ApiClient.getInstance().getNews(this.type, this.language, this.period, lastCheckProgress, this.sort, this.category, this.page, this.repository.headers, hashMap).enqueue(new NewsResponseCallbackV2(this));
    }
}
