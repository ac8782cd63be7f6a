/*
 * A click listener that does nothing by itself; subclasses supply all the behavior.
 */
package bramevio.com.utils.ui.listeners;

import android.view.View;

/**
 * Click listener of the Info rows and the snackbar actions; subclasses call super.onClick first.
 */
public class ActionClickListener implements View.OnClickListener {

    @Override
    public void onClick(View view) {
    }
}
