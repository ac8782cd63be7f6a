/*
 * Home content fragment that loads its banner through AdFragment.loadBanner, both when its view is
 * created and again when the constants arrive. It carries a ViewHelper that holds the content view
 * set by bindView; refreshView forces a re-layout and redraw of whatever view it is given.
 */
package bramevio.com.controllers.home;

import android.os.Bundle;
import android.view.View;

import bramevio.com.controllers.other.AdFragment;

/**
 * A fragment shown in HomeActivity's homeActivityContent: places its banner when its view is
 * created and when the constants are loaded (ApiRepository.loadConstants), and is rebound after a
 * connectivity change (AppStartReceiver).
 */
public class HomeFragment extends AdFragment {

    private final ViewHelper viewHelper = new ViewHelper();

    public void onConstantsLoaded() {
        // getView is null outside the view's lifetime, and that null is passed on unchanged.
        loadBanner(getView());
    }

    /** A fragment opened after the constants arrived gets its banner here. */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadBanner(view);
    }

    public void bindView(View view) {
        viewHelper.contentView = view;
    }

    public ViewHelper getViewHelper() {
        return viewHelper;
    }

    public static class ViewHelper {
        private View contentView;

        public View getContentView() {
            return contentView;
        }

        public void refreshView(View view) {
            if (view != null) {
                // requestLayout schedules a measure and layout pass and invalidate schedules a
                // redraw; a null view is ignored.
                view.requestLayout();
                view.invalidate();
            }
        }
    }
}
