/*
 * Sets up the feedback icon and its label for one item from its category ID. A null or empty ID
 * shows the icon in its voted or unvoted form, makes both views start the feedback flow on tap,
 * and returns true. The hidden marker hides the icon. Any other ID shows that category's image
 * cropped to a circle. In both of those cases the views lose their click handlers and the method
 * returns false.
 */
package bramevio.com.utils;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import bramevio.com.Bramevio;
import bramevio.com.R;
import bramevio.com.service.ApiRepository;

public class FeedbackViews {

    /**
     * Only emptyValue and hiddenValue are compared in this method, so an ID of "-2" takes the
     * category-image branch.
     */
    public static final String hiddenValue = "-1";
    public static final String emptyValue = "";
    public static final String unsentValue = "-2";

    public static boolean bindFeedbackButton(
            Context context,
            ApiRepository repository,
            String categoryID,
            String itemID,
            ImageView view,
            TextView textView) {
        if (categoryID == null || categoryID.equals(emptyValue)) {
            view.setVisibility(View.VISIBLE);

            // Voting is tracked per item ID, not per category, through the map that
            // FeedbackSentCallback fills.
            boolean hasVotedFor = AppUtils.getVotedCategories().containsKey(itemID);
            if (hasVotedFor) {
                view.setImageResource(R.drawable.ic_feedback_sent_white);
            }
            else {
                view.setImageResource(R.drawable.ic_feedback_white);
            }

            view.setClickable(true);
            FeedbackClickListener clickListener =
                    new FeedbackClickListener(
                            context,
                            view,
                            repository,
                            itemID);
            view.setOnClickListener(clickListener);

            textView.setClickable(true);
            textView.setOnClickListener(clickListener);

            return true;
        }

        if (categoryID.equals(hiddenValue)) {
            view.setVisibility(View.GONE);
            // Listeners are cleared as well as hidden, so views bound again after an uncategorized
            // bind no longer start the flow.
            view.setClickable(false);
            view.setOnClickListener(null);

            textView.setClickable(false);
            textView.setOnClickListener(null);
        } else {
            view.setVisibility(View.VISIBLE);
            view.setClickable(false);
            view.setOnClickListener(null);

            textView.setClickable(false);
            textView.setOnClickListener(null);

            // Loads with the application context rather than the given one. For example, ID "12"
            // loads catImageUrl + "12.png".
            ImageLoader.getRequestManager(Bramevio.getAppContext())
                    .load(AppConstants.ImageUrls.catImageUrl + categoryID + ".png")
                    .placeholder(R.drawable.transparent)
                    .dontAnimate()
                    .bitmapTransform(new CropCircleTransformation(Bramevio.getAppContext()))
                    .into(view);
        }

        return false;
    }
}
