/*
 * Handles a tap in the category dialog. It maps the tapped row to a category ID, sends that ID for
 * the item through the repository reached via the load callback and click listener, and dismisses
 * the dialog. FeedbackSentCallback handles the outcome.
 */
package bramevio.com.utils;

import android.content.DialogInterface;

import java.util.HashMap;

class CategoryChoiceListener implements android.content.DialogInterface.OnClickListener {

    final CategoryLoadCallback loadCallback;
    final HashMap<String, String> categoryMap;
    final CharSequence[] categoryNames;

    CategoryChoiceListener(CategoryLoadCallback loadCallback, HashMap<String, String> categoryMap, CharSequence[] categoryNames) {
        this.loadCallback = loadCallback;
        this.categoryMap = categoryMap;
        this.categoryNames = categoryNames;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // Index i picks the name, and the name picks the ID through the map.
        String categoryId = categoryMap.get(categoryNames[i]);

        // The dialog closes as soon as the request starts, not when it completes. The result
        // appears later through FeedbackSentCallback.
        this.loadCallback.clickListener.repository.putYazarCategory(
                this.loadCallback.clickListener.itemId,
                categoryId,
                new FeedbackSentCallback(
                        this, categoryId));

        dialogInterface.dismiss();
    }
}
