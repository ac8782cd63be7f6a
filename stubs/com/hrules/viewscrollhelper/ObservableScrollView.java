/*
 * Stand-in for com.hrules.viewscrollhelper.ObservableScrollView (ViewScrollHelper), not the real
 * library: that library is not served. A plain ScrollView with the constructor layouts use.
 */
package com.hrules.viewscrollhelper;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class ObservableScrollView extends ScrollView {

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
