/*
 * Typed wrapper for the content_home layout that adds only inflate and bind entry points on top of
 * ViewDataBinding. The non-deprecated overloads pass DataBindingUtil's default component to the
 * deprecated ones. Those hand R.layout.content_home to inflateInternal or bind, which pick the
 * concrete subclass.
 */
package com.beldevia.whitelabel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.beldevia.whitelabel.R;

/**
 * Binding for R.layout.content_home. The layout has no views with ids, so only the root is reachable.
 */
public abstract class ContentHomeBinding extends ViewDataBinding {
  /**
   * The Impl passes 0 for _localFieldCount because nothing is observed.
   */
  protected ContentHomeBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * With attachToRoot false the tree is not added to root, but root's layout params still apply to
   * it.
   */
  @NonNull
  public static ContentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ContentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ContentHomeBinding>inflateInternal(inflater, R.layout.content_home, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and returns the detached root, for example for
   * setContentView(binding.getRoot()).
   */
  @NonNull
  public static ContentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ContentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ContentHomeBinding>inflateInternal(inflater, R.layout.content_home, null, false, component);
  }

  /**
   * view must be the content_home root itself, not a child of it.
   */
  public static ContentHomeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ContentHomeBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view was inflated from content_home.
    return (ContentHomeBinding)bind(component, view, R.layout.content_home);
  }
}
