/*
 * Abstract data binding for the fragment_add_to_balance layout, holding twelve final view
 * references that the protected constructor sets once from views taken out of the inflated
 * hierarchy. The static inflate overloads build a new hierarchy through
 * ViewDataBinding.inflateInternal with that layout id, and the bind overloads wrap a view that was
 * already inflated. Every overload without a component argument forwards
 * DataBindingUtil.getDefaultComponent() to a deprecated overload that takes one, so each path ends
 * in the same library call.
 */
package com.beldevia.whitelabel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.beldevia.whitelabel.R;
import com.beldevia.whitelabel.views.ImageView_;
import com.beldevia.whitelabel.views.TextView_;
import com.beldevia.whitelabel.views.VButton;

public abstract class FragmentAddToBalanceBinding extends ViewDataBinding {
    /**
     * Typed as ComposeView rather than RecyclerView, so code using this field must use ComposeView
     * APIs, whatever its name suggests.
     */
    @NonNull
    public final ComposeView amountsRecyclerView;

    @NonNull
    public final AppCompatCheckBox autoReloadSelectBox;

    @NonNull
    public final RelativeLayout autopayLayout;

    @NonNull
    public final TextView_ autoreloadTitle;

    @NonNull
    public final TextView_ balanceTv;

    @NonNull
    public final VButton btnPay;

    @NonNull
    public final TextView_ cardNumber;

    @NonNull
    public final ImageView_ googlePayIcon;

    @NonNull
    public final ImageView infoIcon;

    @NonNull
    public final TextView_ maxBalanceTv;

    @NonNull
    public final TextView_ minBalanceTv;

    @NonNull
    public final RelativeLayout paymentMethodLayout;

    /**
     * _localFieldCount sizes the base class's table of observed local fields, and the concrete
     * binding for this layout passes 0 because it observes none. Every view field is final and is
     * assigned only here, so each argument must be passed in this parameter order.
     */
    protected FragmentAddToBalanceBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ComposeView amountsRecyclerView, AppCompatCheckBox autoReloadSelectBox,
            RelativeLayout autopayLayout, TextView_ autoreloadTitle, TextView_ balanceTv, VButton btnPay,
            TextView_ cardNumber, ImageView_ googlePayIcon, ImageView infoIcon, TextView_ maxBalanceTv,
            TextView_ minBalanceTv, RelativeLayout paymentMethodLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.amountsRecyclerView = amountsRecyclerView;
        this.autoReloadSelectBox = autoReloadSelectBox;
        this.autopayLayout = autopayLayout;
        this.autoreloadTitle = autoreloadTitle;
        this.balanceTv = balanceTv;
        this.btnPay = btnPay;
        this.cardNumber = cardNumber;
        this.googlePayIcon = googlePayIcon;
        this.infoIcon = infoIcon;
        this.maxBalanceTv = maxBalanceTv;
        this.minBalanceTv = minBalanceTv;
        this.paymentMethodLayout = paymentMethodLayout;
    }

    @NonNull
    public static FragmentAddToBalanceBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Forwards to the four-argument overload with the default component, so both entry points
        // reach the same inflateInternal call.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentAddToBalanceBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // As with LayoutInflater.inflate, the new hierarchy is added to root only when
        // attachToRoot is true. Otherwise root only supplies layout parameters.
        return ViewDataBinding.<FragmentAddToBalanceBinding>inflateInternal(inflater, R.layout.fragment_add_to_balance, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentAddToBalanceBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentAddToBalanceBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Passes a null parent and false, so the hierarchy is created detached and without parent
        // layout parameters. The caller must add the root view to a parent itself.
        return ViewDataBinding.<FragmentAddToBalanceBinding>inflateInternal(inflater, R.layout.fragment_add_to_balance, null, false, component);
    }

    public static FragmentAddToBalanceBinding bind(@NonNull View view) {
        // Wraps a view already inflated from this layout, using the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentAddToBalanceBinding bind(@NonNull View view,
            @Nullable Object component) {
        // The library bind call returns the base ViewDataBinding type, hence the cast. The view
        // passed in must come from fragment_add_to_balance.
        return (FragmentAddToBalanceBinding)bind(component, view, R.layout.fragment_add_to_balance);
    }
}
