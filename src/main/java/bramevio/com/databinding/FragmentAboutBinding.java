/*
 * Abstract typed handle for the fragment_about layout, holding its root coordinator, the
 * swipe-refresh container, the nested header binding and a WebView. Static inflate and bind
 * overloads pass the fragment_about layout id to ViewDataBinding, using DataBindingUtil's default
 * component unless one is given. A subclass provides the view references through the protected
 * constructor.
 */
package bramevio.com.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import bramevio.com.R;

public abstract class FragmentAboutBinding extends ViewDataBinding {
  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  /**
   * Nested binding for the included header rather than a plain view.
   */
  @NonNull
  public final IncludeCollapseHeaderBinding collapseHeader;

  @NonNull
  public final WebView webView;

  protected FragmentAboutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CoordinatorLayout coordinatorLayout, SwipeRefreshLayout swipeRefreshLayout,
      IncludeCollapseHeaderBinding collapseHeader, WebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.coordinatorLayout = coordinatorLayout;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.collapseHeader = collapseHeader;
    // Must follow the assignment above; it makes this binding the container of the header, so the
    // header's rebind requests are routed here.
    setContainedBinding(this.collapseHeader);
    this.webView = webView;
  }

  @NonNull
  public static FragmentAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, the view is inflated with root's layout params, but adding it to
    // root is left to the caller.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Returns the binding the data binding runtime creates for the freshly inflated fragment_about
    // tree.
    return ViewDataBinding.<FragmentAboutBinding>inflateInternal(inflater, R.layout.fragment_about, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentAboutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentAboutBinding>inflateInternal(inflater, R.layout.fragment_about, null, false, component);
  }

  public static FragmentAboutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentAboutBinding bind(@NonNull View view, @Nullable Object component) {
    // Only valid for a view inflated from fragment_about, which the cast assumes.
    return (FragmentAboutBinding)bind(component, view, R.layout.fragment_about);
  }
}
