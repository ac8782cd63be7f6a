/*
 * Butter Knife binding for NotificationSettingsListFragment: the constructor copies six views out
 * of the source view into the fragment's fields. unbind later nulls those same fields, so the
 * fragment holds no views once its view is gone. The binding keeps its target only between these
 * two calls.
 */
package bramevio.com.controllers.notifications;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import bramevio.com.R;

/**
 * Fills the fragment's @BindView fields by view id. Each lookup is required, so a missing view
 * or a view of another class throws when the fragment binds.
 */
public class NotificationSettingsListFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null as its sign that the fields were
   * already cleared.
   */
  private NotificationSettingsListFragment target;

  @UiThread
  public NotificationSettingsListFragment_ViewBinding(NotificationSettingsListFragment target, View source) {
    this.target = target;

    // Each description string goes into the error message when a lookup fails, so the message
    // names the field that has no matching view.
    target.imageViewNotificationSettingsBack = Utils.findRequiredViewAsType(source, R.id.imageViewNotificationSettingsBack, "field 'imageViewNotificationSettingsBack'", ImageView.class);
    target.imageViewNotificationSettings = Utils.findRequiredViewAsType(source, R.id.imageViewNotificationSettings, "field 'imageViewNotificationSettings'", ImageView.class);
    target.imageViewNotificationSettingsClearAll = Utils.findRequiredViewAsType(source, R.id.imageViewNotificationSettingsClearAll, "field 'imageViewNotificationSettingsClearAll'", ImageView.class);
    target.mainContent = Utils.findRequiredViewAsType(source, R.id.main_content, "field 'mainContent'", CoordinatorLayout.class);
    target.recyclerViewNotificationSettingsList = Utils.findRequiredViewAsType(source, R.id.recyclerViewNotificationSettingsList, "field 'recyclerViewNotificationSettingsList'", RecyclerView.class);
    target.imageViewYaziHeader = Utils.findRequiredViewAsType(source, R.id.imageViewYaziHeader, "field 'imageViewYaziHeader'", ImageView.class);
  }

  /**
   * Can run only once per binding. A second call throws IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    // The target is read into a local first, so the field can be cleared before the views are
    // released.
    NotificationSettingsListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field the constructor sets is cleared here, so a field added to one list must also be
    // added to the other.
    target.imageViewNotificationSettingsBack = null;
    target.imageViewNotificationSettings = null;
    target.imageViewNotificationSettingsClearAll = null;
    target.mainContent = null;
    target.recyclerViewNotificationSettingsList = null;
    target.imageViewYaziHeader = null;
  }
}
