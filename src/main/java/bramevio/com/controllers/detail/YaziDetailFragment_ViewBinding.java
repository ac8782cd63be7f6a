/*
 * Connects a YaziDetailFragment to the views of an inflated layout and later disconnects it. The
 * constructor looks up each view by its resource id inside the given root view, casts it to the
 * field's declared widget type and stores it straight into the fragment's fields. The fragment can
 * use those fields only after construction finishes. unbind reverses this by setting every one of
 * those same fields back to null and dropping the fragment. The only shared state is the target
 * reference, which is set in the constructor and cleared in unbind, so the constructor runs first
 * and unbind may run at most once.
 */
package bramevio.com.controllers.detail;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hrules.viewscrollhelper.ObservableScrollView;

import bramevio.com.R;
import bramevio.com.utils.BadgeImageView;
import bramevio.com.utils.CustomAutoResizeTextView;
import bramevio.com.utils.CustomTextView;
import bramevio.com.utils.JellyBeanSpanFixTextView;

/**
 * Implements butterknife's Unbinder so the fragment can keep one handle and release all its view
 * references with a single unbind call; one instance serves one fragment for one inflated view
 * hierarchy.
 */
public class YaziDetailFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind runs; a null value marks the bindings as cleared and
   * makes a second unbind fail.
   */
  private YaziDetailFragment target;

  /**
   * Must run on the main thread, as the annotation states. source must be a root that contains
   * every id below. Lookups run in order and stop at the first one that fails, so a missing id
   * leaves the fields before it assigned and the rest untouched.
   */
  @UiThread
  public YaziDetailFragment_ViewBinding(YaziDetailFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType searches source for the id and throws an IllegalStateException if it
    // is absent, using the quoted description to name the field in the message; a view of an
    // incompatible type also fails rather than being stored.
    target.relativeLayoutYaziDetailRoot = Utils.findRequiredViewAsType(source, R.id.relativeLayoutYaziDetailRoot, "field 'relativeLayoutYaziDetailRoot'", RelativeLayout.class);
    // The view is cast to RelativeLayout, not LinearLayout, so both the fragment's field and the
    // layout element for this id must be RelativeLayout-compatible or this lookup fails.
    target.linearLayoutYaziDetailContainer = Utils.findRequiredViewAsType(source, R.id.linearLayoutYaziDetailContainer, "field 'linearLayoutYaziDetailContainer'", RelativeLayout.class);
    target.progressBarYaziDetail = Utils.findRequiredViewAsType(source, R.id.progressBarYaziDetail, "field 'progressBarYaziDetail'", ProgressBar.class);
    target.webViewYaziDetail = Utils.findRequiredViewAsType(source, R.id.webViewYaziDetail, "field 'webViewYaziDetail'", WebView.class);
    // The scroll container must be the library's ObservableScrollView (or a subclass) in the
    // layout; a plain ScrollView under this id fails the cast.
    target.scrollViewYaziDetailContainer = Utils.findRequiredViewAsType(source, R.id.scrollViewYaziDetailContainer, "field 'scrollViewYaziDetailContainer'", ObservableScrollView.class);
    // The body text view must be the app's JellyBeanSpanFixTextView or a subclass of it, since the
    // cast is to that exact class.
    target.textViewYaziDetail = Utils.findRequiredViewAsType(source, R.id.textViewYaziDetail, "field 'textViewYaziDetail'", JellyBeanSpanFixTextView.class);
    target.textViewTitle = Utils.findRequiredViewAsType(source, R.id.textViewTitle, "field 'textViewTitle'", CustomAutoResizeTextView.class);
    target.imageViewYazar = Utils.findRequiredViewAsType(source, R.id.imageViewYazar, "field 'imageViewYazar'", ImageView.class);
    target.textViewYazar = Utils.findRequiredViewAsType(source, R.id.textViewYazar, "field 'textViewYazar'", CustomTextView.class);
    target.textViewGazete = Utils.findRequiredViewAsType(source, R.id.textViewGazete, "field 'textViewGazete'", CustomTextView.class);
    target.imageViewCategory = Utils.findRequiredViewAsType(source, R.id.imageViewCategory, "field 'imageViewCategory'", ImageView.class);
    target.linearLayoutTotal = Utils.findRequiredViewAsType(source, R.id.linearLayoutTotal, "field 'linearLayoutTotal'", LinearLayout.class);
    target.linearLayoutSummary = Utils.findRequiredViewAsType(source, R.id.linearLayoutSummary, "field 'linearLayoutSummary'", LinearLayout.class);
    // This and the next five lookups bind six CustomTextView fields sharing the textViewHit
    // prefix; the image view bound after them sits beside textViewHitAll under the matching HitAll
    // id.
    target.textViewHitComment = Utils.findRequiredViewAsType(source, R.id.textViewHitComment, "field 'textViewHitComment'", CustomTextView.class);
    target.textViewHitEmoji = Utils.findRequiredViewAsType(source, R.id.textViewHitEmoji, "field 'textViewHitEmoji'", CustomTextView.class);
    target.textViewHitBramevio = Utils.findRequiredViewAsType(source, R.id.textViewHitBramevio, "field 'textViewHitBramevio'", CustomTextView.class);
    target.textViewHitTwitter = Utils.findRequiredViewAsType(source, R.id.textViewHitTwitter, "field 'textViewHitTwitter'", CustomTextView.class);
    target.textViewHitFacebook = Utils.findRequiredViewAsType(source, R.id.textViewHitFacebook, "field 'textViewHitFacebook'", CustomTextView.class);
    target.textViewHitAll = Utils.findRequiredViewAsType(source, R.id.textViewHitAll, "field 'textViewHitAll'", CustomTextView.class);
    target.imageViewHitAll = Utils.findRequiredViewAsType(source, R.id.imageViewHitAll, "field 'imageViewHitAll'", ImageView.class);
    target.textViewDate = Utils.findRequiredViewAsType(source, R.id.textViewDate, "field 'textViewDate'", CustomTextView.class);
    target.imageViewNotification = Utils.findRequiredViewAsType(source, R.id.imageViewNotification, "field 'imageViewNotification'", ImageView.class);
    target.linearLayoutTitleContainer = Utils.findRequiredViewAsType(source, R.id.linearLayoutTitleContainer, "field 'linearLayoutTitleContainer'", LinearLayout.class);
    target.linearLayoutSocialContainer = Utils.findRequiredViewAsType(source, R.id.linearLayoutSocialContainer, "field 'linearLayoutSocialContainer'", LinearLayout.class);
    target.linearLayoutOptionsBar = Utils.findRequiredViewAsType(source, R.id.linearLayoutOptionsBar, "field 'linearLayoutOptionsBar'", LinearLayout.class);
    target.linearLayoutCommentOptionsBar = Utils.findRequiredViewAsType(source, R.id.linearLayoutCommentOptionsBar, "field 'linearLayoutCommentOptionsBar'", LinearLayout.class);
    target.linearLayoutCommentEmojiBar = Utils.findRequiredViewAsType(source, R.id.linearLayoutCommentEmojiBar, "field 'linearLayoutCommentEmojiBar'", LinearLayout.class);
    target.imageViewCloseButton = Utils.findRequiredViewAsType(source, R.id.imageViewCloseButton, "field 'imageViewCloseButton'", ImageView.class);
    // Like linearLayoutYaziDetailContainer, this field is cast to RelativeLayout rather than
    // LinearLayout, so the layout element must match that type.
    target.linearLayoutYaziCommentContainer = Utils.findRequiredViewAsType(source, R.id.linearLayoutYaziCommentContainer, "field 'linearLayoutYaziCommentContainer'", RelativeLayout.class);
    // Only the RecyclerView reference is stored; no adapter or layout manager is attached here, so
    // the fragment has to set those itself before the list can show items.
    target.recyclerViewCommentList = Utils.findRequiredViewAsType(source, R.id.recyclerViewCommentList, "field 'recyclerViewCommentList'", RecyclerView.class);
    target.progressBarYaziDetailComment = Utils.findRequiredViewAsType(source, R.id.progressBarYaziDetailComment, "field 'progressBarYaziDetailComment'", ProgressBar.class);
    target.customTextViewCommentNoComment = Utils.findRequiredViewAsType(source, R.id.customTextViewCommentNoComment, "field 'customTextViewCommentNoComment'", CustomTextView.class);
    target.linearLayoutEmoji = Utils.findRequiredViewAsType(source, R.id.linearLayoutEmoji, "field 'linearLayoutEmoji'", LinearLayout.class);
    // Six image views numbered 1 to 6 are bound here, and six CustomTextView fields with the same
    // numbers follow, so number n in one group lines up by name with number n in the other. Adding
    // a seventh needs a lookup in both groups and a matching null in unbind.
    target.imageViewCommentEmoji1 = Utils.findRequiredViewAsType(source, R.id.imageViewCommentEmoji1, "field 'imageViewCommentEmoji1'", ImageView.class);
    target.imageViewCommentEmoji2 = Utils.findRequiredViewAsType(source, R.id.imageViewCommentEmoji2, "field 'imageViewCommentEmoji2'", ImageView.class);
    target.imageViewCommentEmoji3 = Utils.findRequiredViewAsType(source, R.id.imageViewCommentEmoji3, "field 'imageViewCommentEmoji3'", ImageView.class);
    target.imageViewCommentEmoji4 = Utils.findRequiredViewAsType(source, R.id.imageViewCommentEmoji4, "field 'imageViewCommentEmoji4'", ImageView.class);
    target.imageViewCommentEmoji5 = Utils.findRequiredViewAsType(source, R.id.imageViewCommentEmoji5, "field 'imageViewCommentEmoji5'", ImageView.class);
    target.imageViewCommentEmoji6 = Utils.findRequiredViewAsType(source, R.id.imageViewCommentEmoji6, "field 'imageViewCommentEmoji6'", ImageView.class);
    target.customTextViewCommentEmoji1 = Utils.findRequiredViewAsType(source, R.id.customTextViewCommentEmoji1, "field 'customTextViewCommentEmoji1'", CustomTextView.class);
    target.customTextViewCommentEmoji2 = Utils.findRequiredViewAsType(source, R.id.customTextViewCommentEmoji2, "field 'customTextViewCommentEmoji2'", CustomTextView.class);
    target.customTextViewCommentEmoji3 = Utils.findRequiredViewAsType(source, R.id.customTextViewCommentEmoji3, "field 'customTextViewCommentEmoji3'", CustomTextView.class);
    target.customTextViewCommentEmoji4 = Utils.findRequiredViewAsType(source, R.id.customTextViewCommentEmoji4, "field 'customTextViewCommentEmoji4'", CustomTextView.class);
    target.customTextViewCommentEmoji5 = Utils.findRequiredViewAsType(source, R.id.customTextViewCommentEmoji5, "field 'customTextViewCommentEmoji5'", CustomTextView.class);
    target.customTextViewCommentEmoji6 = Utils.findRequiredViewAsType(source, R.id.customTextViewCommentEmoji6, "field 'customTextViewCommentEmoji6'", CustomTextView.class);
    target.customTextViewCommentAllComment = Utils.findRequiredViewAsType(source, R.id.customTextViewCommentAllComment, "field 'customTextViewCommentAllComment'", CustomTextView.class);
    target.imageViewOptionEmoji = Utils.findRequiredViewAsType(source, R.id.imageViewOptionEmoji, "field 'imageViewOptionEmoji'", ImageView.class);
    target.imageViewOptionCloseComment = Utils.findRequiredViewAsType(source, R.id.imageViewOptionCloseComment, "field 'imageViewOptionCloseComment'", ImageView.class);
    target.customTextViewWriteComment = Utils.findRequiredViewAsType(source, R.id.customTextViewWriteComment, "field 'customTextViewWriteComment'", CustomTextView.class);
    target.imageViewOptionEmojiBack = Utils.findRequiredViewAsType(source, R.id.imageViewOptionEmojiBack, "field 'imageViewOptionEmojiBack'", ImageView.class);
    // A second set of six numbered emoji images, separate from the imageViewCommentEmoji set
    // above, is bound from the imageViewOptionEmoji ids.
    target.imageViewOptionEmoji1 = Utils.findRequiredViewAsType(source, R.id.imageViewOptionEmoji1, "field 'imageViewOptionEmoji1'", ImageView.class);
    target.imageViewOptionEmoji2 = Utils.findRequiredViewAsType(source, R.id.imageViewOptionEmoji2, "field 'imageViewOptionEmoji2'", ImageView.class);
    target.imageViewOptionEmoji3 = Utils.findRequiredViewAsType(source, R.id.imageViewOptionEmoji3, "field 'imageViewOptionEmoji3'", ImageView.class);
    target.imageViewOptionEmoji4 = Utils.findRequiredViewAsType(source, R.id.imageViewOptionEmoji4, "field 'imageViewOptionEmoji4'", ImageView.class);
    target.imageViewOptionEmoji5 = Utils.findRequiredViewAsType(source, R.id.imageViewOptionEmoji5, "field 'imageViewOptionEmoji5'", ImageView.class);
    target.imageViewOptionEmoji6 = Utils.findRequiredViewAsType(source, R.id.imageViewOptionEmoji6, "field 'imageViewOptionEmoji6'", ImageView.class);
    target.imageViewOptionExpand = Utils.findRequiredViewAsType(source, R.id.imageViewOptionExpand, "field 'imageViewOptionExpand'", ImageView.class);
    target.imageViewOptionMenu = Utils.findRequiredViewAsType(source, R.id.imageViewOptionMenu, "field 'imageViewOptionMenu'", ImageView.class);
    target.linearLayoutOptionComments = Utils.findRequiredViewAsType(source, R.id.linearLayoutOptionComments, "field 'linearLayoutOptionComments'", LinearLayout.class);
    // Field and id names differ here: badgeImageViewOptionComments is filled from
    // R.id.imageViewOptionComments. The view must be the app's BadgeImageView, so renaming the id
    // in the layout means editing this line, not the field.
    target.badgeImageViewOptionComments = Utils.findRequiredViewAsType(source, R.id.imageViewOptionComments, "field 'badgeImageViewOptionComments'", BadgeImageView.class);
    target.imageViewOptionFonts = Utils.findRequiredViewAsType(source, R.id.imageViewOptionFonts, "field 'imageViewOptionFonts'", ImageView.class);
    target.imageViewOptionReadAloud = Utils.findRequiredViewAsType(source, R.id.imageViewOptionReadAloud, "field 'imageViewOptionReadAloud'", ImageView.class);
    target.imageViewOptionReadMode = Utils.findRequiredViewAsType(source, R.id.imageViewOptionReadMode, "field 'imageViewOptionReadMode'", ImageView.class);
    // Two FrameLayout holders are bound next; only their references are taken, and no children are
    // added or removed here.
    target.frameLayoutWebView = Utils.findRequiredViewAsType(source, R.id.frameLayoutWebView, "field 'frameLayoutWebView'", FrameLayout.class);
    target.frameLayoutComment = Utils.findRequiredViewAsType(source, R.id.frameLayoutComment, "field 'frameLayoutComment'", FrameLayout.class);
    target.linearLayoutNewsContainer = Utils.findRequiredViewAsType(source, R.id.linearLayoutNewsContainer, "field 'linearLayoutNewsContainer'", LinearLayout.class);
    target.imageViewNews = Utils.findRequiredViewAsType(source, R.id.imageViewNews, "field 'imageViewNews'", ImageView.class);
    target.customTextViewNewsTitle = Utils.findRequiredViewAsType(source, R.id.customTextViewNewsTitle, "field 'customTextViewNewsTitle'", CustomTextView.class);
    target.customTextViewNewsDate = Utils.findRequiredViewAsType(source, R.id.customTextViewNewsDate, "field 'customTextViewNewsDate'", CustomTextView.class);
    // Last lookup. Once the constructor returns without throwing, each of the seventy fields
    // assigned above holds a non-null view of its declared type.
    target.progressBarYaziDetailGeneral = Utils.findRequiredViewAsType(source, R.id.progressBarYaziDetailGeneral, "field 'progressBarYaziDetailGeneral'", ProgressBar.class);
  }

  /**
   * Releases the fragment's view references. A second call on the same instance throws instead of
   * doing nothing.
   */
  @Override
  @CallSuper
  public void unbind() {
    // The local copy keeps the fragment reachable for the nulling below after the field itself has
    // been cleared.
    YaziDetailFragment target = this.target;
    // A null target means unbind already ran, so this guard turns a repeated call into an
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the field before the nulling below means this binding no longer holds the fragment
    // once unbind returns, and any further call hits the guard.
    this.target = null;

    // Each field set in the constructor is reset to null here, in the same order, so the fragment
    // stops holding views from the old hierarchy and they can be garbage-collected; a field bound
    // above but not cleared here would keep its view reachable through the fragment.
    target.relativeLayoutYaziDetailRoot = null;
    target.linearLayoutYaziDetailContainer = null;
    target.progressBarYaziDetail = null;
    // Only the fragment's pointer to the WebView is dropped; nothing here stops, clears or
    // destroys the WebView itself.
    target.webViewYaziDetail = null;
    target.scrollViewYaziDetailContainer = null;
    target.textViewYaziDetail = null;
    target.textViewTitle = null;
    target.imageViewYazar = null;
    target.textViewYazar = null;
    target.textViewGazete = null;
    target.imageViewCategory = null;
    target.linearLayoutTotal = null;
    target.linearLayoutSummary = null;
    target.textViewHitComment = null;
    target.textViewHitEmoji = null;
    target.textViewHitBramevio = null;
    target.textViewHitTwitter = null;
    target.textViewHitFacebook = null;
    target.textViewHitAll = null;
    target.imageViewHitAll = null;
    target.textViewDate = null;
    target.imageViewNotification = null;
    target.linearLayoutTitleContainer = null;
    target.linearLayoutSocialContainer = null;
    target.linearLayoutOptionsBar = null;
    target.linearLayoutCommentOptionsBar = null;
    target.linearLayoutCommentEmojiBar = null;
    target.imageViewCloseButton = null;
    target.linearLayoutYaziCommentContainer = null;
    // The RecyclerView reference is cleared, but any adapter the fragment set on it is not
    // detached here.
    target.recyclerViewCommentList = null;
    target.progressBarYaziDetailComment = null;
    target.customTextViewCommentNoComment = null;
    target.linearLayoutEmoji = null;
    target.imageViewCommentEmoji1 = null;
    target.imageViewCommentEmoji2 = null;
    target.imageViewCommentEmoji3 = null;
    target.imageViewCommentEmoji4 = null;
    target.imageViewCommentEmoji5 = null;
    target.imageViewCommentEmoji6 = null;
    target.customTextViewCommentEmoji1 = null;
    target.customTextViewCommentEmoji2 = null;
    target.customTextViewCommentEmoji3 = null;
    target.customTextViewCommentEmoji4 = null;
    target.customTextViewCommentEmoji5 = null;
    target.customTextViewCommentEmoji6 = null;
    target.customTextViewCommentAllComment = null;
    target.imageViewOptionEmoji = null;
    target.imageViewOptionCloseComment = null;
    target.customTextViewWriteComment = null;
    target.imageViewOptionEmojiBack = null;
    target.imageViewOptionEmoji1 = null;
    target.imageViewOptionEmoji2 = null;
    target.imageViewOptionEmoji3 = null;
    target.imageViewOptionEmoji4 = null;
    target.imageViewOptionEmoji5 = null;
    target.imageViewOptionEmoji6 = null;
    target.imageViewOptionExpand = null;
    target.imageViewOptionMenu = null;
    target.linearLayoutOptionComments = null;
    // This is the field filled from R.id.imageViewOptionComments in the constructor, so it is
    // cleared under its own field name.
    target.badgeImageViewOptionComments = null;
    target.imageViewOptionFonts = null;
    target.imageViewOptionReadAloud = null;
    target.imageViewOptionReadMode = null;
    target.frameLayoutWebView = null;
    target.frameLayoutComment = null;
    target.linearLayoutNewsContainer = null;
    target.imageViewNews = null;
    target.customTextViewNewsTitle = null;
    target.customTextViewNewsDate = null;
    // After this line every bound field in the fragment is null, so fragment code that runs later
    // must not touch them until a new binding instance is created for a fresh view.
    target.progressBarYaziDetailGeneral = null;
  }
}
