/*
 * Abstract typed handle for the include_collapse_header layout: it holds the app bar, the
 * collapsing toolbar, back and share image views and the toolbar, plus a bindable title string.
 * The in-app purchase and about bindings embed it as a contained binding and push the title in
 * through setTitle during their executeBindings. The subclass that implements setTitle decides how
 * the title reaches the views. Static inflate and bind overloads pass the include_collapse_header
 * layout id to ViewDataBinding.
 */
package bramevio.com.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import bramevio.com.R;

public abstract class IncludeCollapseHeaderBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final ImageView shareButton;

  @NonNull
  public final Toolbar toolbar;

  @Bindable
  protected String title;

  protected IncludeCollapseHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBarLayout, CollapsingToolbarLayout collapsingToolbar, ImageView backButton,
      ImageView shareButton, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBarLayout = appBarLayout;
    this.collapsingToolbar = collapsingToolbar;
    this.backButton = backButton;
    this.shareButton = shareButton;
    this.toolbar = toolbar;
  }

  /**
   * Abstract, so the concrete subclass decides how the title is stored and shown; the parameter
   * may be null.
   */
  public abstract void setTitle(@Nullable String title);

  @Nullable
  public String getTitle() {
    return title;
  }

  @NonNull
  public static IncludeCollapseHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Default-component path; with attachToRoot false, root only lends its layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static IncludeCollapseHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates include_collapse_header and returns the binding the data binding runtime creates
    // for it.
    return ViewDataBinding.<IncludeCollapseHeaderBinding>inflateInternal(inflater, R.layout.include_collapse_header, root, attachToRoot, component);
  }

  @NonNull
  public static IncludeCollapseHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static IncludeCollapseHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Detached inflation: there is no parent and nothing is attached.
    return ViewDataBinding.<IncludeCollapseHeaderBinding>inflateInternal(inflater, R.layout.include_collapse_header, null, false, component);
  }

  public static IncludeCollapseHeaderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static IncludeCollapseHeaderBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only for a view inflated from include_collapse_header.
    return (IncludeCollapseHeaderBinding)bind(component, view, R.layout.include_collapse_header);
  }
}
