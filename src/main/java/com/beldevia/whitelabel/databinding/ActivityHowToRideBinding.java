/*
 * Typed handle on the how-to-ride layout that adds only inflate and bind entry points to
 * ViewDataBinding. The four inflate overloads reduce to two inflateInternal calls: one with a
 * caller-supplied parent and one with none. bind wraps a root that was inflated elsewhere.
 * Instances carry no variables and no fields beyond what ViewDataBinding provides.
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
 * Binding for R.layout.activity_how_to_ride. The layout has no views with ids, so only the root is reachable.
 */
public abstract class ActivityHowToRideBinding extends ViewDataBinding {
  /**
   * The Impl passes 0 for _localFieldCount because nothing in this layout is observed.
   */
  protected ActivityHowToRideBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ActivityHowToRideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * component is the DataBindingComponent handed to binding adapters. It may be null, and the
   * non-deprecated overloads pass the default one.
   */
  @Deprecated
  @NonNull
  public static ActivityHowToRideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityHowToRideBinding>inflateInternal(inflater, R.layout.activity_how_to_ride, root, attachToRoot, component);
  }

  /**
   * No parent is given, so the root comes back detached and the caller adds it, for example with
   * setContentView.
   */
  @NonNull
  public static ActivityHowToRideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityHowToRideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityHowToRideBinding>inflateInternal(inflater, R.layout.activity_how_to_ride, null, false, component);
  }

  /**
   * view must be the root inflated from activity_how_to_ride, not a child of it.
   */
  public static ActivityHowToRideBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityHowToRideBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view was inflated from activity_how_to_ride.
    return (ActivityHowToRideBinding)bind(component, view, R.layout.activity_how_to_ride);
  }
}
