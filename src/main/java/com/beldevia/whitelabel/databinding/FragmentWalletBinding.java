/*
 * Declares the typed handle for the wallet screen layout. It holds one public final reference per
 * located view and a bindable view-model slot whose setter a concrete subclass supplies. Callers
 * get an instance from the static inflate overloads, which inflate R.layout.fragment_wallet, or
 * from bind, which wraps a view that is already inflated. Both paths go through ViewDataBinding,
 * which builds the concrete subclass and passes the located views to the protected constructor.
 * After that the caller sets the view model, and the subclass pushes its values into the views.
 */
package com.beldevia.whitelabel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.beldevia.whitelabel.R;
import com.beldevia.whitelabel.viewModels.WalletFragmentViewModel;
import com.beldevia.whitelabel.views.ImageView_;
import com.beldevia.whitelabel.views.TextView_;

/**
 * Abstract because setViewModel, dirty tracking and the rebind pass live in a subclass; this type
 * fixes only the view fields and the factory methods that callers outside the binding package use.
 */
public abstract class FragmentWalletBinding extends ViewDataBinding {
  @NonNull
  public final Button addCash;

  @NonNull
  public final RelativeLayout addMembership;

  @NonNull
  public final ImageView addMembershipIcon;

  @NonNull
  public final ImageView addPaymentMethodIcon;

  @NonNull
  public final ImageView_ addPromoCodeIcon;

  @NonNull
  public final TextView_ addPromoCodeIconTitle;

  @NonNull
  public final TextView_ balanceTv;

  @NonNull
  public final ImageView_ bikeIcon;

  @NonNull
  public final LinearLayout bikeRates;

  @NonNull
  public final TextView bikeRatesTv;

  @NonNull
  public final LinearLayout cardAttachmentAlert;

  @NonNull
  public final ImageView_ ebikeIcon;

  @NonNull
  public final LinearLayout ebikeRates;

  @NonNull
  public final TextView ebikeRatesTv;

  @NonNull
  public final ImageView goIcon;

  @NonNull
  public final ImageView infoIcon;

  @NonNull
  public final TextView_ minBalanceTv;

  @NonNull
  public final RelativeLayout paymentMethods;

  @NonNull
  public final RelativeLayout promoCode;

  @NonNull
  public final RecyclerView rvMemberships;

  @NonNull
  public final ImageView_ scooterIcon;

  @NonNull
  public final LinearLayout scooterRates;

  @NonNull
  public final TextView scooterRatesTv;

  @NonNull
  public final ImageView_ tricycleIcon;

  @NonNull
  public final LinearLayout tricycleRates;

  @NonNull
  public final TextView tricycleRatesTv;

  @NonNull
  public final ImageView walletIcon;

  /**
   * Read by getViewModel and by the subclass when it rebinds. In the shown code only the
   * subclass's setViewModel writes it; assigning the field directly would skip the change
   * notification and the rebind request.
   */
  @Bindable
  protected WalletFragmentViewModel mViewModel;

  /**
   * Called by the subclass with views already located in the inflated hierarchy, and each one is
   * stored as passed. _localFieldCount sizes the base class's table of observable slots, and the
   * wallet subclass passes 2.
   */
  protected FragmentWalletBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button addCash, RelativeLayout addMembership, ImageView addMembershipIcon,
      ImageView addPaymentMethodIcon, ImageView_ addPromoCodeIcon,
      TextView_ addPromoCodeIconTitle, TextView_ balanceTv, ImageView_ bikeIcon,
      LinearLayout bikeRates, TextView bikeRatesTv, LinearLayout cardAttachmentAlert,
      ImageView_ ebikeIcon, LinearLayout ebikeRates, TextView ebikeRatesTv, ImageView goIcon,
      ImageView infoIcon, TextView_ minBalanceTv, RelativeLayout paymentMethods,
      RelativeLayout promoCode, RecyclerView rvMemberships, ImageView_ scooterIcon,
      LinearLayout scooterRates, TextView scooterRatesTv, ImageView_ tricycleIcon,
      LinearLayout tricycleRates, TextView tricycleRatesTv, ImageView walletIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addCash = addCash;
    this.addMembership = addMembership;
    this.addMembershipIcon = addMembershipIcon;
    this.addPaymentMethodIcon = addPaymentMethodIcon;
    this.addPromoCodeIcon = addPromoCodeIcon;
    this.addPromoCodeIconTitle = addPromoCodeIconTitle;
    this.balanceTv = balanceTv;
    this.bikeIcon = bikeIcon;
    this.bikeRates = bikeRates;
    this.bikeRatesTv = bikeRatesTv;
    this.cardAttachmentAlert = cardAttachmentAlert;
    this.ebikeIcon = ebikeIcon;
    this.ebikeRates = ebikeRates;
    this.ebikeRatesTv = ebikeRatesTv;
    this.goIcon = goIcon;
    this.infoIcon = infoIcon;
    this.minBalanceTv = minBalanceTv;
    this.paymentMethods = paymentMethods;
    this.promoCode = promoCode;
    this.rvMemberships = rvMemberships;
    this.scooterIcon = scooterIcon;
    this.scooterRates = scooterRates;
    this.scooterRatesTv = scooterRatesTv;
    this.tricycleIcon = tricycleIcon;
    this.tricycleRates = tricycleRates;
    this.tricycleRatesTv = tricycleRatesTv;
    this.walletIcon = walletIcon;
  }

  /**
   * Implementations store the model, mark it dirty and schedule a rebind. Null is accepted, and on
   * the next pass balanceTv then receives null text and rvMemberships a null list.
   */
  public abstract void setViewModel(@Nullable WalletFragmentViewModel viewModel);

  /**
   * Returns the model from the last setViewModel call, or null if it has not been called.
   */
  @Nullable
  public WalletFragmentViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Delegates to the four-argument overload, using DataBindingUtil's default component.
   */
  @NonNull
  public static FragmentWalletBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * root supplies layout parameters and, when attachToRoot is true, becomes the parent of the
   * inflated view, following LayoutInflater's rules.
   */
  @NonNull
  @Deprecated
  public static FragmentWalletBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentWalletBinding>inflateInternal(inflater, R.layout.fragment_wallet, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent, so the returned root is not attached anywhere and gets no layout
   * parameters from a container.
   */
  @NonNull
  public static FragmentWalletBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentWalletBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentWalletBinding>inflateInternal(inflater, R.layout.fragment_wallet, null, false, component);
  }

  /**
   * Wraps a view already inflated from R.layout.fragment_wallet instead of inflating a new one;
   * the lookup is keyed by that layout id.
   */
  public static FragmentWalletBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentWalletBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentWalletBinding)bind(component, view, R.layout.fragment_wallet);
  }
}
