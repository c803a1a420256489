/*
 * Gives typed, non-null access to the phone registration screen's views and to the binding of its
 * included progress bar. The inflate overloads inflate R.layout.fragment_phone_registration
 * through ViewDataBinding.inflateInternal, and the bind overloads wrap a root that is already
 * inflated. In both cases a concrete binding such as FragmentPhoneRegistrationBindingImpl fills
 * the final fields through the protected constructor, so they are set once and never change.
 */
package com.beldevia.whitelabel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.beldevia.whitelabel.R;
import com.beldevia.whitelabel.views.EditText_;
import com.beldevia.whitelabel.views.TextView_;
import com.beldevia.whitelabel.views.VButton;

/**
 * Typed handle on the views with ids in R.layout.fragment_phone_registration. progressBarLayout is
 * the binding of the included progress_bar_layout.
 */
public abstract class FragmentPhoneRegistrationBinding extends ViewDataBinding {
  /**
   * Filled from bindings[5] of the Impl, which is the view with id accept_terms_text.
   */
  @NonNull
  public final TextView_ acceptTermsText;

  @NonNull
  public final VButton btnVerifyCall;

  @NonNull
  public final VButton btnVerifySMS;

  @NonNull
  public final Spinner countrySpinner;

  /**
   * Filled from bindings[3], which is the view with id etLoginPhone.
   */
  @NonNull
  public final EditText_ etLoginPhone;

  /**
   * This is not a View but the child binding of the include, reached through bindings[1]. Its own
   * fields lead to the progress bar views, and the Impl observes it as local field 0.
   */
  @NonNull
  public final ProgressBarLayoutBinding progressBarLayout;

  @NonNull
  public final AppCompatCheckBox signTermsChb;

  /**
   * Parameters are in alphabetical field order, as the subclass passes them.
   */
  protected FragmentPhoneRegistrationBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView_ acceptTermsText, VButton btnVerifyCall,
      VButton btnVerifySMS, Spinner countrySpinner, EditText_ etLoginPhone,
      ProgressBarLayoutBinding progressBarLayout, AppCompatCheckBox signTermsChb) {
    // Java requires the super call first. The base class stores the root and sizes its table of
    // field observers from _localFieldCount.
    super(_bindingComponent, _root, _localFieldCount);
    this.acceptTermsText = acceptTermsText;
    this.btnVerifyCall = btnVerifyCall;
    this.btnVerifySMS = btnVerifySMS;
    this.countrySpinner = countrySpinner;
    this.etLoginPhone = etLoginPhone;
    this.progressBarLayout = progressBarLayout;
    this.signTermsChb = signTermsChb;
  }

  /**
   * Uses the process-wide default component. With attachToRoot true the inflated tree is added to
   * root.
   */
  @NonNull
  public static FragmentPhoneRegistrationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentPhoneRegistrationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentPhoneRegistrationBinding>inflateInternal(inflater, R.layout.fragment_phone_registration, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the tree is not attached and its root layout params are not
   * resolved against a parent.
   */
  @NonNull
  public static FragmentPhoneRegistrationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentPhoneRegistrationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentPhoneRegistrationBinding>inflateInternal(inflater, R.layout.fragment_phone_registration, null, false, component);
  }

  /**
   * view must be the root of an inflated fragment_phone_registration tree. This overload passes on
   * the default component.
   */
  public static FragmentPhoneRegistrationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentPhoneRegistrationBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes view was inflated from fragment_phone_registration.
    return (FragmentPhoneRegistrationBinding)bind(component, view, R.layout.fragment_phone_registration);
  }
}
