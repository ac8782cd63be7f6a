/*
 * Downloads a GIF on a background thread and hands it to an MVView, with optional progress and
 * loading indicators around the transfer. AsyncTask fixes the order of steps. onPreExecute shows
 * the loading view and notifies the listener. doInBackground reads the body in 8 KB chunks and
 * publishes percentages, which onProgressUpdate applies to the progress bar. onPostExecute hides
 * both indicators, decodes or defers the GIF, wires the tap handler and reports the outcome. A
 * task runs once, and the listener must be set before execute so that both onStart and onResult
 * reach it.
 */
package bramevio.com.utils;

import android.app.Activity;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ProgressBar;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads an animated GIF and plays it in an MVView.
 */
public class GifLoader {

    /**
     * execute(url) downloads the GIF, showing the progress in progressBar, then plays it in the view.
     * The listener's onResult gets true when the GIF plays, false otherwise.
     */
    public static class GifLoadTask extends AsyncTask<String, Integer, byte[]> {
        private final Activity activity;
        private final MVView view;
        /**
         * Both indicator views may be null, and every use checks for that.
         */
        private final ProgressBar progressBar;
        private final ProgressBar loadingView;
        private final Runnable doOnClick;
        private final boolean closeIfNull;
        private final boolean hideOnFailure;
        private final boolean autostart;
        /**
         * Set through setListener and read on the main thread in onPreExecute and onPostExecute;
         * null means no callbacks.
         */
        private LoadListener<Boolean> listener;

        /**
         * doOnClick (may be null) runs on a tap on the view. closeIfNull finishes the activity when the GIF
         * can't be loaded, hideOnFailure hides the view then. Without autostart the GIF is loaded but only
         * starts on a tap.
         */
        public GifLoadTask(Activity activity, MVView view, ProgressBar progressBar, ProgressBar loadingView, Runnable doOnClick,
                           boolean closeIfNull, boolean hideOnFailure, boolean autostart) {
            this.activity = activity;
            this.view = view;
            this.progressBar = progressBar;
            this.loadingView = loadingView;
            this.doOnClick = doOnClick;
            this.closeIfNull = closeIfNull;
            this.hideOnFailure = hideOnFailure;
            this.autostart = autostart;
        }

        public void setListener(LoadListener<Boolean> listener) {
            this.listener = listener;
        }

        @Override
        protected void onPreExecute() {
            if (loadingView != null)
                loadingView.setVisibility(View.VISIBLE);
            if (listener != null)
                listener.onStart();
        }

        @Override
        protected byte[] doInBackground(String... urls) {
            HttpURLConnection connection = null;
            try {
                // Only the first URL is used. An empty array throws inside the try and ends as
                // null.
                connection = (HttpURLConnection) new URL(urls[0]).openConnection();
                // This is -1 when the server sends no length, and then no progress is published at
                // all.
                int total = connection.getContentLength();
                InputStream in = connection.getInputStream();
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int count;
                // After a cancel, AsyncTask calls onCancelled instead of onPostExecute, so the
                // partial bytes returned here are never shown.
                while ((count = in.read(buffer)) != -1 && !isCancelled()) {
                    out.write(buffer, 0, count);
                    if (total > 0)
                        publishProgress(out.size() * 100 / total);
                }
                in.close();
                // Any status other than 200 yields null, which onPostExecute treats as a failure.
                return connection.getResponseCode() == HttpURLConnection.HTTP_OK ? out.toByteArray() : null;
            } catch (Exception e) {
                // Every failure, whether a malformed URL, an I/O error or a non-HTTP connection
                // failing the cast, becomes null rather than an exception.
                return null;
            } finally {
                // Runs on every path, so the connection is released even when reading fails.
                if (connection != null)
                    connection.disconnect();
            }
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            if (progressBar != null)
                progressBar.setProgress(values[0]);
        }

        @Override
        protected void onPostExecute(byte[] data) {
            if (progressBar != null)
                progressBar.setVisibility(View.GONE);
            if (loadingView != null)
                loadingView.setVisibility(View.GONE);

            // With autostart the GIF counts as loaded only if MVView decodes it. Without autostart
            // any non-empty body counts and decoding waits for the tap, so decoding is not checked
            // before onResult(true).
            final boolean loaded = data != null && (autostart ? view.setGif(data) : data.length > 0);
            if (loaded && !autostart) {
                // Final copy for the anonymous listener. Each tap decodes it again, which restarts
                // playback from the first frame.
                final byte[] gif = data;
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        view.setGif(gif);
                        if (doOnClick != null)
                            doOnClick.run();
                    }
                });
            } else if (doOnClick != null) {
                // Reached when the GIF autostarted or failed to load; the tap only runs doOnClick,
                // and with no doOnClick no listener is set here.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        doOnClick.run();
                    }
                });
            }
            // Failure side effects run before the listener, so onResult(false) sees the view
            // already hidden and the activity already finishing.
            if (!loaded) {
                if (hideOnFailure)
                    view.setVisibility(View.GONE);
                if (closeIfNull && activity != null)
                    activity.finish();
            }
            if (listener != null)
                listener.onResult(loaded);
        }
    }
}
