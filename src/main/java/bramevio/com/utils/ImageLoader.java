package bramevio.com.utils;

import android.content.Context;
import android.view.View;

/**
 * Static wrappers that pass the Context or View straight through to e.b.a.l.
 */
public class ImageLoader {

    public static e.b.a.q getRequestManager(Context context) {
        return e.b.a.l.c(context);
    }

    public static void clearImage(View view) {
        e.b.a.l.a(view);
    }
}
