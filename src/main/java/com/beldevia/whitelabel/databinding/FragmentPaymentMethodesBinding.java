/*
 * Declares the typed views of the payment methods fragment layout and the static inflate and bind
 * entry points, each resolved against R.layout.fragment_payment_methodes. Every inflate overload
 * ends in ViewDataBinding.inflateInternal, and both bind overloads end in the base bind method, so
 * which subclass is built is left to the data binding library. The protected constructor does no
 * lookups and only stores the twelve views it receives.
 */
package com.beldevia.whitelabel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.beldevia.whitelabel.R;
import com.beldevia.whitelabel.views.TextView_;

/**
 * Abstract with a protected constructor, so instances come from the static methods below.
 */
public abstract class FragmentPaymentMethodesBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout addCard;

  @NonNull
  public final RelativeLayout addGooglePay;

  @NonNull
  public final ImageView addPaymentMethodIcon;

  @NonNull
  public final RelativeLayout addPaypal;

  @NonNull
  public final ImageView addPaypalIcon;

  @NonNull
  public final RelativeLayout alternativePayments;

  @NonNull
  public final ImageView alternativePaymentsIcon;

  @NonNull
  public final ImageView googlePayIcon;

  @NonNull
  public final ImageView gpDefaultIcon;

  @NonNull
  public final ImageButton gpMenuButton;

  @NonNull
  public final TextView_ otherPaymentLabel;

  /**
   * Only the list container is held here; its items are not bound by this class.
   */
  @NonNull
  public final RecyclerView rvPaymentMethods;

  /**
   * The twelve views arrive in alphabetical field order, addCard first and rvPaymentMethods last.
   * _localFieldCount tells the base how many observables the subclass watches.
   */
  protected FragmentPaymentMethodesBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RelativeLayout addCard, RelativeLayout addGooglePay,
      ImageView addPaymentMethodIcon, RelativeLayout addPaypal, ImageView addPaypalIcon,
      RelativeLayout alternativePayments, ImageView alternativePaymentsIcon,
      ImageView googlePayIcon, ImageView gpDefaultIcon, ImageButton gpMenuButton,
      TextView_ otherPaymentLabel, RecyclerView rvPaymentMethods) {
    // Java requires the base constructor first; it records the component and root before the views
    // are stored.
    super(_bindingComponent, _root, _localFieldCount);
    this.addCard = addCard;
    this.addGooglePay = addGooglePay;
    this.addPaymentMethodIcon = addPaymentMethodIcon;
    this.addPaypal = addPaypal;
    this.addPaypalIcon = addPaypalIcon;
    this.alternativePayments = alternativePayments;
    this.alternativePaymentsIcon = alternativePaymentsIcon;
    this.googlePayIcon = googlePayIcon;
    this.gpDefaultIcon = gpDefaultIcon;
    this.gpMenuButton = gpMenuButton;
    this.otherPaymentLabel = otherPaymentLabel;
    this.rvPaymentMethods = rvPaymentMethods;
  }

  @NonNull
  public static FragmentPaymentMethodesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component from DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentPaymentMethodesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Deprecated in favour of the overload without a component; root and attachToRoot act as in
    // LayoutInflater.inflate.
    return ViewDataBinding.<FragmentPaymentMethodesBinding>inflateInternal(inflater, R.layout.fragment_payment_methodes, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentPaymentMethodesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentPaymentMethodesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and false attach, the root is returned detached and without parent layout
    // params.
    return ViewDataBinding.<FragmentPaymentMethodesBinding>inflateInternal(inflater, R.layout.fragment_payment_methodes, null, false, component);
  }

  /**
   * Wraps a view already inflated from this layout instead of inflating a new one.
   */
  public static FragmentPaymentMethodesBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentPaymentMethodesBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast narrows the general ViewDataBinding returned for this layout id.
    return (FragmentPaymentMethodesBinding)bind(component, view, R.layout.fragment_payment_methodes);
  }
}
