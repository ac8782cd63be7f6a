/*
 * Captures the same HashMap<String, HashSet<String>> type as CheckedSourcesType, used by
 * NewsRequestV2 to parse the checked-sources preference.
 */
package bramevio.com.service;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.HashSet;

class CheckedSourcesTypeV2 extends TypeToken<HashMap<String, HashSet<String>>> {
    final NewsRequestV2 request;

    CheckedSourcesTypeV2(NewsRequestV2 request) {
        this.request = request;
    }
}
