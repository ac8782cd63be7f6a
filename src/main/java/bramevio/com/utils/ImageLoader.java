package bramevio.com.utils;

import android.content.Context;
import android.view.View;

/**
 * Static wrappers that pass the Context or View straight through to Glide.
 */
public class ImageLoader {

    public static com.bumptech.glide.RequestManager getRequestManager(Context context) {
        return com.bumptech.glide.Glide.with(context);
    }

    public static void clearImage(View view) {
        com.bumptech.glide.Glide.clear(view);
    }
}
