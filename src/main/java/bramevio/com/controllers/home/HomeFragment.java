package bramevio.com.controllers.home;

import android.view.View;

import bramevio.com.controllers.other.AdFragment;

/**
 * A fragment shown in HomeActivity's homeActivityContent: told when the constants are loaded
 * (ApiRepository.loadConstants) and rebound after a connectivity change (AppStartReceiver).
 */
public class HomeFragment extends AdFragment {

    private final ViewHelper viewHelper = new ViewHelper();

    public void onConstantsLoaded() {
        loadBanner(getView());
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
                view.requestLayout();
                view.invalidate();
            }
        }
    }
}
