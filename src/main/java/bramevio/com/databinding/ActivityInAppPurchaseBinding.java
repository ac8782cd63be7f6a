/*
 * Abstract typed handle for the activity_inapppurchase layout: it holds final references to eight
 * of its parts, including the nested header binding, and offers static factories. Every inflate
 * overload ends in ViewDataBinding.inflateInternal with that layout id, while the bind overloads
 * wrap a view that was already inflated. A concrete subclass finds the views and passes them in
 * through the protected constructor. Overloads without a component argument use DataBindingUtil's
 * default component.
 */
package bramevio.com.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import bramevio.com.R;
import bramevio.com.utils.CustomTextView;

public abstract class ActivityInAppPurchaseBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout iWantToBeAUserLayout;

  @NonNull
  public final LinearLayout skusLayout;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final NestedScrollView scrollView;

  /**
   * This is a nested binding for the included header, not a plain view; the subclass sets its
   * title.
   */
  @NonNull
  public final IncludeCollapseHeaderBinding collapseHeader;

  @NonNull
  public final CustomTextView descriptionText;

  @NonNull
  public final CustomTextView iWantToBeAUserText;

  @NonNull
  public final CustomTextView titleText;

  /**
   * _localFieldCount tells the base class how many observed fields the subclass tracks; the view
   * arguments come from the inflated layout.
   */
  protected ActivityInAppPurchaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout iWantToBeAUserLayout, LinearLayout skusLayout,
      CoordinatorLayout coordinatorLayout, NestedScrollView scrollView,
      IncludeCollapseHeaderBinding collapseHeader, CustomTextView descriptionText,
      CustomTextView iWantToBeAUserText, CustomTextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iWantToBeAUserLayout = iWantToBeAUserLayout;
    this.skusLayout = skusLayout;
    this.coordinatorLayout = coordinatorLayout;
    this.scrollView = scrollView;
    this.collapseHeader = collapseHeader;
    // Must follow the assignment above because it reads this.collapseHeader; it marks the header
    // as contained in this binding, so the header's rebind requests go through this outer binding.
    setContainedBinding(this.collapseHeader);
    this.descriptionText = descriptionText;
    this.iWantToBeAUserText = iWantToBeAUserText;
    this.titleText = titleText;
  }

  @NonNull
  public static ActivityInAppPurchaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, LayoutInflater uses root only for layout params and does not add
    // the view to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityInAppPurchaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout into root and returns the binding created for it, cast
    // to this type.
    return ViewDataBinding.<ActivityInAppPurchaseBinding>inflateInternal(inflater, R.layout.activity_inapppurchase, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityInAppPurchaseBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller has to add the root view
    // itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityInAppPurchaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityInAppPurchaseBinding>inflateInternal(inflater, R.layout.activity_inapppurchase, null, false, component);
  }

  public static ActivityInAppPurchaseBinding bind(@NonNull View view) {
    // Builds the binding for a view tree already inflated from this layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityInAppPurchaseBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The base bind call looks the binding up by this layout id, and the cast assumes the view
    // came from activity_inapppurchase.
    return (ActivityInAppPurchaseBinding)bind(component, view, R.layout.activity_inapppurchase);
  }
}
