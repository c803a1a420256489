/*
 * Declares the typed views of the bike-lock fragment layout plus the static inflate and bind entry
 * points, all tied to R.layout.fragment_lock_bike. Besides six views, it holds progressBarLayout,
 * which is the binding of an included layout rather than a plain view, so callers reach the
 * included views through that object. Each inflate overload ends in
 * ViewDataBinding.inflateInternal, and each bind overload ends in the base bind method.
 */
package com.beldevia.whitelabel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.beldevia.whitelabel.R;
import com.beldevia.whitelabel.views.TextView_;
import com.beldevia.whitelabel.views.VButton;

public abstract class FragmentLockBikeBinding extends ViewDataBinding {
  @NonNull
  public final TextView_ btnCancel;

  @NonNull
  public final VButton btnNext;

  @NonNull
  public final TextView_ headerTitle;

  @NonNull
  public final ImageView lock;

  @NonNull
  public final TextView_ lockInstructionText;

  @NonNull
  public final LinearLayout lockLayout;

  /**
   * A nested binding, not a View; the included layout's own views and pending bindings are reached
   * through it.
   */
  @NonNull
  public final ProgressBarLayoutBinding progressBarLayout;

  /**
   * Stores the arguments in alphabetical field order, from btnCancel to progressBarLayout; the
   * caller must match that order.
   */
  protected FragmentLockBikeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView_ btnCancel, VButton btnNext, TextView_ headerTitle, ImageView lock,
      TextView_ lockInstructionText, LinearLayout lockLayout,
      ProgressBarLayoutBinding progressBarLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCancel = btnCancel;
    this.btnNext = btnNext;
    this.headerTitle = headerTitle;
    this.lock = lock;
    this.lockInstructionText = lockInstructionText;
    this.lockLayout = lockLayout;
    this.progressBarLayout = progressBarLayout;
  }

  @NonNull
  public static FragmentLockBikeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentLockBikeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentLockBikeBinding>inflateInternal(inflater, R.layout.fragment_lock_bike, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentLockBikeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentLockBikeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false attach give a detached root without parent layout params.
    return ViewDataBinding.<FragmentLockBikeBinding>inflateInternal(inflater, R.layout.fragment_lock_bike, null, false, component);
  }

  public static FragmentLockBikeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentLockBikeBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the general ViewDataBinding that the base bind returns for this layout id.
    return (FragmentLockBikeBinding)bind(component, view, R.layout.fragment_lock_bike);
  }
}
