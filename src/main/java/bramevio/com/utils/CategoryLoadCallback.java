/*
 * Receives the category list fetched after a feedback tap. It stops the spinning icon and shows a
 * single-choice dialog of category names, whose selection goes to CategoryChoiceListener. On error
 * it stops the animation and shows an error snackbar.
 */
package bramevio.com.utils;

import androidx.appcompat.app.AlertDialog;

import java.util.HashMap;
import java.util.List;

import bramevio.com.R;
import bramevio.com.service.ApiRepository;
import bramevio.com.service.objects.response.ServiceObjectCategory;

class CategoryLoadCallback implements ApiRepository.ListCallback<ServiceObjectCategory> {

    final FeedbackClickListener clickListener;

    CategoryLoadCallback(FeedbackClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onResult(List<ServiceObjectCategory> list, String s) {
        this.clickListener.view.clearAnimation();
        // A null list ends here with the animation already cleared and no dialog shown. An empty
        // list still opens a dialog with no rows.
        if (list == null) {
            return;
        }

        CharSequence[] items = new CharSequence[list.size()];
        HashMap<String, String> map = new HashMap<>();

        int i = 0;
        for (ServiceObjectCategory category : list) {
            // Keyed by name: if two categories share a name, the later ID replaces the earlier
            // one, so both rows send that ID.
            map.put(category.getName(), category.getID());
            items[i] = category.getName();
            i++;
        }

        AlertDialog.Builder dialog = new ThemedAlertDialog.ThemedAlertBuilder(clickListener.context);

        // With -1 no row is preselected, so the first tap fires the listener.
        dialog.setSingleChoiceItems(items, -1, new CategoryChoiceListener(this, map, items));
        dialog.setTitle(R.string.categories);

        dialog.show();
    }

    @Override
    public void onError(List<ServiceObjectCategory> list, Throwable error, String s) {
        this.clickListener.view.clearAnimation();
        AppUtils.showErrorSnackbar(this.clickListener.view, null);
    }
}
