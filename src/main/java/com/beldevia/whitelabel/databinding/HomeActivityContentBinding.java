/*
 * Declares the typed handle for the home screen content layout. It exposes the Compose host view,
 * a loading message, a notification container, the root container and a nested binding for an
 * included ride view, plus a bindable HomeActivityViewModel slot whose setter a subclass supplies.
 * The static inflate overloads inflate R.layout.home_activity_content, and bind wraps a view that
 * is already inflated. All of them go through ViewDataBinding, which builds the concrete subclass
 * and hands it the located views and the nested binding.
 */
package com.beldevia.whitelabel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.beldevia.whitelabel.R;
import com.beldevia.whitelabel.viewModels.HomeActivityViewModel;
import com.beldevia.whitelabel.views.TextView_;

public abstract class HomeActivityContentBinding extends ViewDataBinding {
  @NonNull
  public final ComposeView homeScreen;

  @NonNull
  public final TextView_ loadingViewMessage;

  @NonNull
  public final RelativeLayout notification;

  /**
   * Holds a binding object, not a view: the included layout has its own binding whose root sits
   * inside this hierarchy, so its views are reached through rideView.
   */
  @NonNull
  public final RideViewBinding rideView;

  @NonNull
  public final RelativeLayout rootView;

  /**
   * Written by the subclass's setViewModel, which also marks it dirty and schedules a rebind; read
   * by getViewModel.
   */
  @Bindable
  protected HomeActivityViewModel mViewModel;

  /**
   * Stores the located views and the nested binding as passed. _localFieldCount sizes the base
   * class's observable slots, and the subclass passes 2.
   */
  protected HomeActivityContentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ComposeView homeScreen, TextView_ loadingViewMessage, RelativeLayout notification,
      RideViewBinding rideView, RelativeLayout rootView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.homeScreen = homeScreen;
    this.loadingViewMessage = loadingViewMessage;
    this.notification = notification;
    this.rideView = rideView;
    this.rootView = rootView;
  }

  public abstract void setViewModel(@Nullable HomeActivityViewModel viewModel);

  @Nullable
  public HomeActivityViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static HomeActivityContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HomeActivityContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.home_activity_content, applying root and attachToRoot as LayoutInflater
    // does.
    return ViewDataBinding.<HomeActivityContentBinding>inflateInternal(inflater, R.layout.home_activity_content, root, attachToRoot, component);
  }

  @NonNull
  public static HomeActivityContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HomeActivityContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the result is unattached and gets no layout parameters from a
    // container.
    return ViewDataBinding.<HomeActivityContentBinding>inflateInternal(inflater, R.layout.home_activity_content, null, false, component);
  }

  /**
   * Wraps a view already inflated from R.layout.home_activity_content; the lookup is keyed by that
   * layout id.
   */
  public static HomeActivityContentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HomeActivityContentBinding bind(@NonNull View view, @Nullable Object component) {
    return (HomeActivityContentBinding)bind(component, view, R.layout.home_activity_content);
  }
}
