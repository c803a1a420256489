/*
 * Exposes the splash layout's container and its two logo images as final fields, so callers reach
 * them without findViewById. The protected constructor fills the fields once from views located in
 * the inflated tree, and they never change. Instances come from inflate, which creates the views,
 * or from bind, which wraps a root already inflated from activity_launcher.
 */
package com.beldevia.whitelabel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.beldevia.whitelabel.R;

/**
 * Typed handle on the splash views of R.layout.activity_launcher.
 */
public abstract class ActivityLauncherBinding extends ViewDataBinding {
  /**
   * Found by id full_screen_logo; a different view from logoMain.
   */
  @NonNull
  public final ImageView fullScreenLogo;

  /**
   * The RelativeLayout with id layout, which is a child of the root FrameLayout, not the root
   * itself.
   */
  @NonNull
  public final RelativeLayout layout;

  @NonNull
  public final ImageView logoMain;

  /**
   * Parameters are in alphabetical field order. Both logos are ImageView, so a swap still compiles
   * and binds the wrong view.
   */
  protected ActivityLauncherBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView fullScreenLogo, RelativeLayout layout, ImageView logoMain) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fullScreenLogo = fullScreenLogo;
    this.layout = layout;
    this.logoMain = logoMain;
  }

  /**
   * Delegates with the default component. A non-null root supplies layout params, and attachToRoot
   * decides whether the tree is added to it.
   */
  @NonNull
  public static ActivityLauncherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityLauncherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityLauncherBinding>inflateInternal(inflater, R.layout.activity_launcher, root, attachToRoot, component);
  }

  /**
   * Returns a detached tree with no parent.
   */
  @NonNull
  public static ActivityLauncherBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityLauncherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityLauncherBinding>inflateInternal(inflater, R.layout.activity_launcher, null, false, component);
  }

  /**
   * Wraps a root inflated elsewhere; view must be that root, not one of its children.
   */
  public static ActivityLauncherBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityLauncherBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view was inflated from activity_launcher.
    return (ActivityLauncherBinding)bind(component, view, R.layout.activity_launcher);
  }
}
