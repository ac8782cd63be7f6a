/*
 * Handles the server's answer to a category vote sent from the feedback dialog. On success it
 * records the vote locally, switches the icon to the sent state and shows a short snackbar. On
 * error it shows only a retry message. It reaches the icon and item ID through the choice
 * listener's chain back to FeedbackClickListener.
 */
package bramevio.com.utils;

import com.google.android.material.snackbar.Snackbar;

import bramevio.com.R;
import bramevio.com.service.ApiRepository;

class FeedbackSentCallback implements ApiRepository.ResultCallback<Object> {

    final CategoryChoiceListener choiceListener;
    final String categoryId;

    FeedbackSentCallback(CategoryChoiceListener choiceListener, String categoryId) {
        this.choiceListener = choiceListener;
        this.categoryId = categoryId;
    }

    @Override
    public void onResult(Object o, String s) {
        // Recording the vote by item ID is what makes FeedbackViews show the sent icon for this
        // item on later binds.
        AppUtils.putVotedCategory(this.choiceListener.loadCallback.clickListener.itemId, this.categoryId);
        this.choiceListener.loadCallback.clickListener.view.setImageResource(R.drawable.ic_feedback_sent_white);

        // Any exception from building or showing the snackbar is swallowed, so the recorded vote
        // and the icon change stand either way.
        try {
            Snackbar
                    .make(this.choiceListener.loadCallback.clickListener.view,
                            R.string.inapppurchase_supporter_description_android, Snackbar.LENGTH_SHORT)
                    .show();
        } catch (Exception e) {
        }
    }

    @Override
    public void onError(Object o, Throwable throwable, String s) {
        // No vote is recorded here, so the icon stays unchanged and the item can be voted on
        // again. The snackbar says that the vote was not sent.
        try {
            Snackbar
                    .make(this.choiceListener.loadCallback.clickListener.view,
                            R.string.failed_tryagain, Snackbar.LENGTH_SHORT)
                    .show();
        } catch (Exception e) {
        }
    }
}
