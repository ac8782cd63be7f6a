/*
 * Supplies images for Html.ImageGetter rendering without blocking. getDrawable returns an empty
 * WrapperDrawable at once and starts an ImageDownloadTask that fetches and decodes the image in
 * the background. onPostExecute then stores the result in the wrapper, sets its bounds to width
 * 200 with the image's aspect ratio, and invalidates the view so the image gets drawn. Until then,
 * or if loading fails, the wrapper draws nothing.
 */
package bramevio.com.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.text.Html;
import android.view.View;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public class HtmlImageGetter implements Html.ImageGetter {
    Context context;
    View view;

    public HtmlImageGetter(View view, Context context) {
        this.context = context;
        this.view = view;
    }

    @Override
    public Drawable getDrawable(String source) {

        // Html.ImageGetter must return a Drawable immediately, so a placeholder goes back now and
        // receives its image later through the task.
        WrapperDrawable wrapperDrawable = new WrapperDrawable();
        new ImageDownloadTask(wrapperDrawable).execute(source);
        return wrapperDrawable;
    }

    /**
     * draw delegates to loadedDrawable once onPostExecute has set it. Before that it paints
     * nothing.
     */
    public class WrapperDrawable extends BitmapDrawable {

        protected Drawable loadedDrawable;

        @Override
        public void draw(Canvas canvas) {
            if (loadedDrawable != null) {
                loadedDrawable.draw(canvas);
            }
        }
    }

    public class ImageDownloadTask extends AsyncTask<String, Void, Drawable> {

        WrapperDrawable target;

        public ImageDownloadTask(WrapperDrawable target) {
            this.target = target;
        }

        private InputStream openStream(String url) throws IOException {
            URLConnection c = new URL(url).openConnection();
            return new BufferedInputStream(c.getInputStream());
        }

        @Override
        protected Drawable doInBackground(String... params) {
            String url = params[0];
            return fetchDrawable(url);
        }

        @Override
        protected void onPostExecute(Drawable result) {
            // For example, a decoded image of intrinsic size 400x300 gets wrapper bounds of 200 by
            // 400*200/400... that is, 300*200/400 = 150.
            if (result == null) {
                // if image fetch fails, just give up
                return;
            }

            // set bounds on returned image, width fixed at 200
            target.setBounds(0, 0, 200, (result.getIntrinsicHeight() * 200) / result.getIntrinsicWidth());
            target.loadedDrawable = result;
            // Without this redraw the view would keep showing the empty placeholder even though
            // loadedDrawable is set.
            view.invalidate();
        }

        public Drawable fetchDrawable(String urlString) {
            // Any exception while opening, decoding or sizing the image is caught below and turned
            // into null, which onPostExecute treats as a failed fetch.
            try {
                InputStream is = openStream(urlString);
                // inSampleSize 8 keeps one pixel in eight along each axis. A 1600x1200 source
                // decodes to 200x150, using about one sixty-fourth of the memory.
                int scaleFactor = 8;
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = scaleFactor;

                Bitmap bmp = BitmapFactory.decodeStream(is, null, options);
                is.close();

                Drawable scaledDrawable = new BitmapDrawable(Resources.getSystem(), bmp);
                scaledDrawable.setBounds(0, 0, 200, (scaledDrawable.getIntrinsicHeight() * 200) / scaledDrawable.getIntrinsicWidth());
                return scaledDrawable;
            } catch (Exception e) {
                return null;
            }
        }

    }
}
