/*
 * Gives typed, non-null access to the three id'd views of the update screen: a message text, an
 * update button and a skip text. The inflate overloads inflate R.layout.fragment_update through
 * ViewDataBinding.inflateInternal, and the bind overloads wrap a root that is already inflated.
 * FragmentUpdateBindingImpl fills the final fields once through the protected constructor.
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
import com.beldevia.whitelabel.views.TextView_;
import com.beldevia.whitelabel.views.VButton;

/**
 * Typed handle on the views with ids in R.layout.fragment_update.
 */
public abstract class FragmentUpdateBinding extends ViewDataBinding {
  /**
   * Filled from bindings[3], which is the view with id skip.
   */
  @NonNull
  public final TextView_ skip;

  /**
   * Filled from bindings[2], which is the view with id update_button.
   */
  @NonNull
  public final VButton updateButton;

  /**
   * Filled from bindings[1], which is the view with id update_text.
   */
  @NonNull
  public final TextView_ updateText;

  /**
   * Parameters are in alphabetical field order. skip and updateText are both TextView_, so a swap
   * still compiles and binds the wrong view.
   */
  protected FragmentUpdateBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView_ skip, VButton updateButton, TextView_ updateText) {
    // The base class stores the root and sizes its table of field observers from _localFieldCount,
    // which the Impl passes as 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.skip = skip;
    this.updateButton = updateButton;
    this.updateText = updateText;
  }

  /**
   * Uses the process-wide default component. With attachToRoot true the inflated tree is added to
   * root.
   */
  @NonNull
  public static FragmentUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentUpdateBinding>inflateInternal(inflater, R.layout.fragment_update, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the tree is not attached.
   */
  @NonNull
  public static FragmentUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentUpdateBinding>inflateInternal(inflater, R.layout.fragment_update, null, false, component);
  }

  /**
   * view must be the root of an inflated fragment_update tree. This overload passes on the default
   * component.
   */
  public static FragmentUpdateBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentUpdateBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view was inflated from fragment_update.
    return (FragmentUpdateBinding)bind(component, view, R.layout.fragment_update);
  }
}
