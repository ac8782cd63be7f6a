/*
 * Copies streams in fixed-size chunks and reports progress to an optional callback that may stop
 * the copy; it also drains or closes streams while swallowing errors. copyStream asks the callback
 * once before the first read and again after each write. shouldAbortCopy honours a stop request
 * only while the copy is under 75 percent of the expected length.
 */
package bramevio.com.utils;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class StreamUtils {

  private StreamUtils() {}

  public interface ProgressCallback {
    boolean shouldContinue(int current, int total);
  }

  public static final int BUFFER_SIZE = 32 * 1024;
  public static final int DEFAULT_LENGTH = 500 * 1024;
  public static final int PROGRESS_THRESHOLD = 75;

  public static boolean copyStream(InputStream is, OutputStream os,
								   ProgressCallback onProgress) throws IOException {
	return copyStream(is, os, onProgress, BUFFER_SIZE);
  }

  public static boolean copyStream(InputStream is, OutputStream os,
								   ProgressCallback progressCallback, int bufferSize) throws IOException {
	int current = 0;
	// available() is only an estimate. When it reports zero or less, total falls back to 512000
	// bytes, which also keeps the percentage division away from zero. current may pass total,
	// giving percentages over 100.
	int total = is.available();
	if (total <= 0) {
	  total = DEFAULT_LENGTH;
	}
	final byte[] bytes = new byte[bufferSize];
	int count;

	if (shouldAbortCopy(progressCallback, current, total)) {
	  return false;
	}
	while ((count = is.read(bytes, 0, bufferSize)) != -1) {
	  os.write(bytes, 0, count);
	  current += count;
	  if(shouldAbortCopy(progressCallback, current, total)){
	    return false;
      }
	}
	// The flush happens only on a full copy. An aborted copy returns false and leaves os
	// unflushed, and both streams stay open for the caller.
	os.flush();
	return true;
  }

  private static boolean shouldAbortCopy(ProgressCallback progressCallback, int current, int total) {
    if(progressCallback == null) {
      return false;
    }
    boolean shouldContinue = progressCallback.shouldContinue(current, total);
    if(!shouldContinue) {
      // The long multiply avoids int overflow. E.g. with total 512000, a stop request at 300000
      // bytes gives 58 percent and aborts, but at 400000 bytes it gives 78 and the copy goes on.
      final boolean belowThreshold = (current * 100L) / total < PROGRESS_THRESHOLD;
      if (belowThreshold) {
        return true;
      }
    }
    return false;
  }

  public static void drainAndClose(InputStream inputStream) {
    byte[] buffer = new byte[BUFFER_SIZE];
    try {
      while (inputStream.read(buffer, 0, buffer.length) != -1) {
      }
    } catch (IOException e) {
      // Don't care.
    } finally {
      closeQuietly(inputStream);
    }
  }

  public static void closeQuietly(Closeable closeable) {
    try {
      closeable.close();
    } catch (Exception ignored) {
    }
  }
}
