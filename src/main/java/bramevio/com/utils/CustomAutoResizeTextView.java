/*
 * Adds no behaviour to TextView; the lone (Context, AttributeSet) constructor means creating it in
 * code also needs attrs.
 */
package bramevio.com.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Title text view of the detail screen; laid out and styled like a TextView.
 */
public class CustomAutoResizeTextView extends TextView {

    public CustomAutoResizeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
