package bramevio.com.utils;

import android.content.DialogInterface;

import java.util.HashMap;

class CategoryChoiceListener implements android.content.DialogInterface.OnClickListener {

    final CategoryLoadCallback loadCallback;
    final HashMap categoryMap;
    final CharSequence[] categoryNames;

    CategoryChoiceListener(CategoryLoadCallback loadCallback, HashMap categoryMap, CharSequence[] categoryNames) {
        this.loadCallback = loadCallback;
        this.categoryMap = categoryMap;
        this.categoryNames = categoryNames;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // Index i picks the name, and the name picks the ID through the map. The raw HashMap needs
        // this cast.
        String categoryId = (String)categoryMap.get(categoryNames[i]);

        this.loadCallback.clickListener.repository.putYazarCategory(
                this.loadCallback.clickListener.itemId,
                categoryId,
                new FeedbackSentCallback(
                        this, categoryId));

        // The dialog closes right away; FeedbackSentCallback reports the outcome later.
        dialogInterface.dismiss();
    }
}
