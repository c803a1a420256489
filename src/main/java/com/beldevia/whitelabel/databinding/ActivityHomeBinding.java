/*
 * Gives typed access to the home screen's views and holds a reference to its view model. Callers
 * get an instance in one of two ways: an inflate method, which inflates R.layout.activity_home, or
 * bind, which wraps a root that is already inflated. Both paths go through ViewDataBinding, which
 * builds the concrete subclass and fills the final fields once through the protected constructor.
 * The view model is attached afterwards with setViewModel and read back with getViewModel.
 */
package com.beldevia.whitelabel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.beldevia.whitelabel.R;
import com.beldevia.whitelabel.viewModels.HomeActivityViewModel;

/**
 * Binding for R.layout.activity_home: the drawer at the root, the home content, and the drawer's
 * header, menu list and footer. homeContent, headerLayout and footerLayout are the bindings of
 * the included layouts; their views are getRoot().
 */
public abstract class ActivityHomeBinding extends ViewDataBinding {
  /**
   * Root of the layout: the Impl fills this from slot 0, which is the root view.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final NavFooterBinding footerLayout;

  @NonNull
  public final NavHeaderHomeBinding headerLayout;

  @NonNull
  public final HomeActivityContentBinding homeContent;

  /**
   * The menu list inside the drawer panel, found through its id rather than through an include.
   */
  @NonNull
  public final RecyclerView menuItemsRv;

  /**
   * Null until setViewModel is called. The included layouts keep their own view model.
   */
  @Bindable
  protected HomeActivityViewModel mViewModel;

  /**
   * Receives views already located in the inflated tree. _localFieldCount is the number of
   * observed local fields; the Impl passes three, one per included binding.
   */
  protected ActivityHomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      DrawerLayout drawerLayout, NavFooterBinding footerLayout, NavHeaderHomeBinding headerLayout,
      HomeActivityContentBinding homeContent, RecyclerView menuItemsRv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.drawerLayout = drawerLayout;
    this.footerLayout = footerLayout;
    this.headerLayout = headerLayout;
    this.homeContent = homeContent;
    this.menuItemsRv = menuItemsRv;
  }

  /**
   * Implementations store the reference in mViewModel, and null is accepted.
   */
  public abstract void setViewModel(@Nullable HomeActivityViewModel viewModel);

  @Nullable
  public HomeActivityViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Uses the app-wide default binding component. When root is non-null its layout params are
   * applied, and attachToRoot decides whether the tree is added to it.
   */
  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityHomeBinding>inflateInternal(inflater, R.layout.activity_home, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the returned root is detached until the caller adds it, for
   * example with setContentView.
   */
  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityHomeBinding>inflateInternal(inflater, R.layout.activity_home, null, false, component);
  }

  /**
   * view must be the root of an inflated activity_home layout.
   */
  public static ActivityHomeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The layout id selects which concrete binding class is built around view.
   */
  @Deprecated
  public static ActivityHomeBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityHomeBinding)bind(component, view, R.layout.activity_home);
  }
}
