/*
 * Plain TextView subclass whose only constructor takes the (Context, AttributeSet) pair that
 * layout inflation supplies.
 */
package bramevio.com.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Text view of the app's screens; laid out and styled like a TextView.
 */
public class CustomTextView extends TextView {

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
