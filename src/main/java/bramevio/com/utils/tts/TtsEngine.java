/*
 * Only stores the cache directory it is given; nothing else is done with it here.
 */
package bramevio.com.utils.tts;

import java.io.File;

/**
 * Media cache of the read-aloud player, kept in the app's cache directory.
 * BramevioDatabaseHelper creates it after its caches are loaded (initTtsEngine).
 */
public class TtsEngine {
    private final File cacheDir;

    public TtsEngine(File cacheDir) {
        this.cacheDir = cacheDir;
    }
}
