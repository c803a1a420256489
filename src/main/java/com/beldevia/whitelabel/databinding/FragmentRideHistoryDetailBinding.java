/*
 * Gives typed, non-null access to the ride history detail screen's two row layouts and to the
 * binding of its included ride view. The inflate overloads inflate
 * R.layout.fragment_ride_history_detail through ViewDataBinding.inflateInternal, and the bind
 * overloads wrap a root that is already inflated. FragmentRideHistoryDetailBindingImpl fills the
 * final fields once through the protected constructor.
 */
package com.beldevia.whitelabel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.beldevia.whitelabel.R;

/**
 * Typed handle on fragment_ride_history_detail. rideHistoryView is the binding of the included
 * view_ride_history, not a View.
 */
public abstract class FragmentRideHistoryDetailBinding extends ViewDataBinding {
  /**
   * Filled from bindings[3], which is the view with id broken_vehicle_layout.
   */
  @NonNull
  public final RelativeLayout brokenVehicleLayout;

  /**
   * Filled from bindings[2], which is the view with id issues_layout.
   */
  @NonNull
  public final RelativeLayout issuesLayout;

  /**
   * Filled from bindings[1], the include's binding. The Impl observes it as local field 0.
   */
  @NonNull
  public final ViewRideHistoryBinding rideHistoryView;

  /**
   * Parameters are in alphabetical field order. Both layouts are RelativeLayout, so a swap still
   * compiles and binds the wrong row.
   */
  protected FragmentRideHistoryDetailBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RelativeLayout brokenVehicleLayout, RelativeLayout issuesLayout,
      ViewRideHistoryBinding rideHistoryView) {
    // The base class stores the root and sizes its table of field observers from _localFieldCount
    // before the fields are assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.brokenVehicleLayout = brokenVehicleLayout;
    this.issuesLayout = issuesLayout;
    this.rideHistoryView = rideHistoryView;
  }

  /**
   * Uses the process-wide default component. With attachToRoot true the inflated tree is added to
   * root.
   */
  @NonNull
  public static FragmentRideHistoryDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentRideHistoryDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentRideHistoryDetailBinding>inflateInternal(inflater, R.layout.fragment_ride_history_detail, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the tree is not attached and its root layout params are not
   * resolved against a parent.
   */
  @NonNull
  public static FragmentRideHistoryDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentRideHistoryDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentRideHistoryDetailBinding>inflateInternal(inflater, R.layout.fragment_ride_history_detail, null, false, component);
  }

  /**
   * view must be the root of an inflated fragment_ride_history_detail tree. This overload passes
   * on the default component.
   */
  public static FragmentRideHistoryDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentRideHistoryDetailBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes view was inflated from fragment_ride_history_detail.
    return (FragmentRideHistoryDetailBinding)bind(component, view, R.layout.fragment_ride_history_detail);
  }
}
