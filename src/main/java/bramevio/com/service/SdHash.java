/*
 * Produces the "c2" request value for NewsRequestV2: toString passes the repository context, a
 * fixed literal and the request timestamp to Sd.render8, then requests a garbage collection before
 * returning that result.
 */
package bramevio.com.service;

import org.sombrenuit.dk.sd.Sd;

class SdHash {
    private final NewsRequestV2 request;
    private final long timestamp;

    SdHash(NewsRequestV2 newsRequestV2, long timestamp) {
        this.request = newsRequestV2;
        this.timestamp = timestamp;
    }

    @Override
    public String toString() {
        String str = Sd.render8(request.repository.context, "nxCsXVHs3f", String.valueOf(this.timestamp));
        System.gc();
        return str;
    }
}
