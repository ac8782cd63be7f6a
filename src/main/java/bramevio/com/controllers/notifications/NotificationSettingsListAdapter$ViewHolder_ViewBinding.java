/*
 * Fills the view fields of a NotificationSettingsListAdapter.ViewHolder from an inflated row and
 * later clears them. ButterKnife.bind in the holder's constructor uses this class, so each row
 * gets one instance that keeps the holder until unbind is called.
 */
package bramevio.com.controllers.notifications;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import bramevio.com.R;

public class NotificationSettingsListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private NotificationSettingsListAdapter.ViewHolder target;

  @UiThread
  public NotificationSettingsListAdapter$ViewHolder_ViewBinding(
      NotificationSettingsListAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup is optional: a view id missing from the row layout leaves its field null instead
    // of throwing, which lets separator rows lack most of these views.
    target.linearLayoutRoot = Utils.findOptionalViewAsType(source, R.id.linearLayoutRoot, "field 'linearLayoutRoot'", LinearLayout.class);
    target.imageViewImage = Utils.findOptionalViewAsType(source, R.id.imageViewImage, "field 'imageViewImage'", ImageView.class);
    target.textViewTitle = Utils.findOptionalViewAsType(source, R.id.textViewTitle, "field 'textViewTitle'", TextView.class);
    target.textViewDescription = Utils.findOptionalViewAsType(source, R.id.textViewDescription, "field 'textViewDescription'", TextView.class);
    target.switchEnableDisable = Utils.findOptionalViewAsType(source, R.id.switchEnableDisable, "field 'switchEnableDisable'", Switch.class);
    target.imageViewDelete = Utils.findOptionalViewAsType(source, R.id.imageViewDelete, "field 'imageViewDelete'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NotificationSettingsListAdapter.ViewHolder target = this.target;
    // A second unbind throws, because the first call already nulled target; the fields are then
    // cleared one by one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linearLayoutRoot = null;
    target.imageViewImage = null;
    target.textViewTitle = null;
    target.textViewDescription = null;
    target.switchEnableDisable = null;
    target.imageViewDelete = null;
  }
}
