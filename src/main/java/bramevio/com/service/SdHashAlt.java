/*
 * Builds a value for NewsSourcesTask the same way as SdHash, but through Sd.render9 with its own
 * literal; toString requests a garbage collection before returning the result.
 */
package bramevio.com.service;

import org.sombrenuit.dk.sd.Sd;

class SdHashAlt {
    final NewsSourcesTask task;
    final long timestamp;

    SdHashAlt(NewsSourcesTask newsSourcesTask, long timestamp) {
        this.task = newsSourcesTask;
        this.timestamp = timestamp;
    }

    @Override
    public String toString() {
        String str = Sd.render9(task.repository.context, "x6a2JUHhBV", String.valueOf(this.timestamp));
        System.gc();
        return str;
    }
}
