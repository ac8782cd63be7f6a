/*
 * Gives Gson the generic type HashMap<String, HashSet<String>> through TypeToken, so NewsRequest
 * can parse the checked-sources preference.
 */
package bramevio.com.service;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.HashSet;

class CheckedSourcesType extends TypeToken<HashMap<String, HashSet<String>>> {
    final NewsRequest request;

    CheckedSourcesType(NewsRequest request) {
        this.request = request;
    }
}
