/*
 * A plain TextView subclass with only the XML inflation constructor, so it can be inflated from
 * layouts but cannot be built from a Context alone.
 */
package bramevio.com.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Article text view of the detail screen; shows spanned (HTML) text like a TextView.
 */
public class JellyBeanSpanFixTextView extends TextView {

    public JellyBeanSpanFixTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
