/*
 * Abstract typed handle for the fragment_info layout: it holds groups of layout, icon and text
 * views that share a prefix (for example consentLayout, consentIcon and consentText). It also
 * holds a logo, a sync button icon, a links container, the scroll view, the root coordinator and
 * the nested header binding. The concrete subclass locates every view and passes them all through
 * the protected constructor, which stores them in final fields and registers the header as a
 * contained binding. Static inflate overloads call ViewDataBinding.inflateInternal with the
 * fragment_info id, while bind overloads attach to a view already inflated from it; overloads
 * without a component use DataBindingUtil's default.
 */
package bramevio.com.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import bramevio.com.R;
import bramevio.com.utils.CustomTextView;

public abstract class FragmentInfoBinding extends ViewDataBinding {
  /**
   * There are eleven ImageView references: one icon for each of the nine prefixed groups, plus
   * infoLogo and syncButtonIcon.
   */
  @NonNull
  public final ImageView aboutUsIcon;

  @NonNull
  public final ImageView consentIcon;

  @NonNull
  public final ImageView contactUsIcon;

  @NonNull
  public final ImageView facebookIcon;

  @NonNull
  public final ImageView infoLogo;

  @NonNull
  public final ImageView notificationsIcon;

  @NonNull
  public final ImageView bramevioComIcon;

  @NonNull
  public final ImageView subscriptionIcon;

  @NonNull
  public final ImageView syncIcon;

  @NonNull
  public final ImageView twitterIcon;

  @NonNull
  public final ImageView syncButtonIcon;

  /**
   * There are nine group layouts, one for each icon and text pair, followed by linksLayout, which
   * has no icon or text of its own.
   */
  @NonNull
  public final LinearLayout consentLayout;

  @NonNull
  public final LinearLayout contactUsLayout;

  @NonNull
  public final LinearLayout facebookLayout;

  @NonNull
  public final LinearLayout notificationsLayout;

  @NonNull
  public final LinearLayout bramevioComLayout;

  @NonNull
  public final LinearLayout subscriptionLayout;

  @NonNull
  public final LinearLayout syncLayout;

  @NonNull
  public final LinearLayout twitterLayout;

  @NonNull
  public final LinearLayout aboutUsLayout;

  @NonNull
  public final LinearLayout linksLayout;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final NestedScrollView scrollView;

  /**
   * Binding of the included header; unlike the other fields it is a binding, not a view.
   */
  @NonNull
  public final IncludeCollapseHeaderBinding collapseHeader;

  /**
   * Nine CustomTextView labels, which match the nine group layouts by prefix.
   */
  @NonNull
  public final CustomTextView aboutUsText;

  @NonNull
  public final CustomTextView consentText;

  @NonNull
  public final CustomTextView contactUsText;

  @NonNull
  public final CustomTextView facebookText;

  @NonNull
  public final CustomTextView notificationsText;

  @NonNull
  public final CustomTextView bramevioComText;

  @NonNull
  public final CustomTextView subscriptionText;

  @NonNull
  public final CustomTextView syncText;

  @NonNull
  public final CustomTextView twitterText;

  /**
   * Parameters of the same type are matched only by position, so a subclass that swaps two of them
   * still compiles but wires the wrong view into a field.
   */
  protected FragmentInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView aboutUsIcon, ImageView consentIcon, ImageView contactUsIcon, ImageView facebookIcon,
      ImageView infoLogo, ImageView notificationsIcon, ImageView bramevioComIcon,
      ImageView subscriptionIcon, ImageView syncIcon, ImageView twitterIcon, ImageView syncButtonIcon,
      LinearLayout consentLayout, LinearLayout contactUsLayout, LinearLayout facebookLayout,
      LinearLayout notificationsLayout, LinearLayout bramevioComLayout,
      LinearLayout subscriptionLayout, LinearLayout syncLayout, LinearLayout twitterLayout,
      LinearLayout aboutUsLayout, LinearLayout linksLayout, CoordinatorLayout coordinatorLayout,
      NestedScrollView scrollView, IncludeCollapseHeaderBinding collapseHeader,
      CustomTextView aboutUsText, CustomTextView consentText, CustomTextView contactUsText,
      CustomTextView facebookText, CustomTextView notificationsText, CustomTextView bramevioComText,
      CustomTextView subscriptionText, CustomTextView syncText, CustomTextView twitterText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.aboutUsIcon = aboutUsIcon;
    this.consentIcon = consentIcon;
    this.contactUsIcon = contactUsIcon;
    this.facebookIcon = facebookIcon;
    this.infoLogo = infoLogo;
    this.notificationsIcon = notificationsIcon;
    this.bramevioComIcon = bramevioComIcon;
    this.subscriptionIcon = subscriptionIcon;
    this.syncIcon = syncIcon;
    this.twitterIcon = twitterIcon;
    this.syncButtonIcon = syncButtonIcon;
    this.consentLayout = consentLayout;
    this.contactUsLayout = contactUsLayout;
    this.facebookLayout = facebookLayout;
    this.notificationsLayout = notificationsLayout;
    this.bramevioComLayout = bramevioComLayout;
    this.subscriptionLayout = subscriptionLayout;
    this.syncLayout = syncLayout;
    this.twitterLayout = twitterLayout;
    this.aboutUsLayout = aboutUsLayout;
    this.linksLayout = linksLayout;
    this.coordinatorLayout = coordinatorLayout;
    this.scrollView = scrollView;
    this.collapseHeader = collapseHeader;
    // Called once the header field is set, so the header's rebind requests are routed through this
    // binding.
    setContainedBinding(this.collapseHeader);
    this.aboutUsText = aboutUsText;
    this.consentText = consentText;
    this.contactUsText = contactUsText;
    this.facebookText = facebookText;
    this.notificationsText = notificationsText;
    this.bramevioComText = bramevioComText;
    this.subscriptionText = subscriptionText;
    this.syncText = syncText;
    this.twitterText = twitterText;
  }

  @NonNull
  public static FragmentInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Default-component variant; attachToRoot follows LayoutInflater and adds the view to root
    // only when it is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Delegates both inflation and creation of the binding to ViewDataBinding for the
    // fragment_info layout.
    return ViewDataBinding.<FragmentInfoBinding>inflateInternal(inflater, R.layout.fragment_info, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the returned root view gets no layout params from a container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentInfoBinding>inflateInternal(inflater, R.layout.fragment_info, null, false, component);
  }

  /**
   * Builds the binding for a view tree that was already inflated from fragment_info.
   */
  public static FragmentInfoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentInfoBinding bind(@NonNull View view, @Nullable Object component) {
    // The lookup uses the layout id, and the cast assumes the view came from fragment_info.
    return (FragmentInfoBinding)bind(component, view, R.layout.fragment_info);
  }
}
