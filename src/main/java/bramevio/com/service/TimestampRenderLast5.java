/*
 * Renders a value for a Last5YaziRequest by passing its repository's context, a fixed string and
 * the decimal timestamp to Sd.render7.
 */
package bramevio.com.service;

import org.sombrenuit.dk.sd.Sd;

class TimestampRenderLast5 {
    final Last5YaziRequest request;
    final long timestamp;

    TimestampRenderLast5(Last5YaziRequest request, long timestamp) {
        this.request = request;
        this.timestamp = timestamp;
    }

    @Override
    public String toString() {
        String result = Sd.render7(request.repository.context, "nV3IQqr3d1", String.valueOf(timestamp));
        System.gc();
        return result;
    }
}
