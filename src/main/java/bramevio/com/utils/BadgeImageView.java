/*
 * Adds nothing to ImageView; its only constructor takes (Context, AttributeSet), the one layout
 * inflation calls.
 */
package bramevio.com.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Image view of the detail screen's comments option; laid out like an ImageView.
 */
public class BadgeImageView extends ImageView {

    public BadgeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
