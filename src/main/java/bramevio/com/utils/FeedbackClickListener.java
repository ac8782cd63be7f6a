/*
 * Starts the category-feedback flow when the icon or its label is tapped. It spins the icon and
 * asks the repository for categories, passing itself to CategoryLoadCallback.
 * CategoryLoadCallback, CategoryChoiceListener and FeedbackSentCallback later read its context,
 * icon, repository and item ID fields.
 */
package bramevio.com.utils;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import bramevio.com.R;
import bramevio.com.service.ApiRepository;

final class FeedbackClickListener implements View.OnClickListener {

    final Context context;
    final ImageView view;
    final ApiRepository repository;
    final String itemId;

    FeedbackClickListener(Context context, ImageView view, ApiRepository repository, String itemId) {
        this.context = context;
        this.view = view;
        this.repository = repository;
        this.itemId = itemId;
    }

    @Override
    public void onClick(View v) {
        Animation rotation = AnimationUtils.loadAnimation(context, R.anim.rotate);
        this.view.startAnimation(rotation);

        // The rotation keeps running until CategoryLoadCallback clears it on a result or an error.
        repository.getCategories(new CategoryLoadCallback(this));
    }
}
