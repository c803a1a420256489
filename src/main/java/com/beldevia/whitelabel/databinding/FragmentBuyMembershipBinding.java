/*
 * Abstract binding for the fragment_buy_membership layout, with fifteen final fields set once by
 * the protected constructor. Fourteen of them are views and one, progressBarLayout, is the child
 * binding of an included progress bar layout. The static inflate overloads build a new hierarchy
 * through ViewDataBinding.inflateInternal with the layout id, and the bind overloads wrap a view
 * that was already inflated. Overloads without a component forward
 * DataBindingUtil.getDefaultComponent() to the deprecated overloads, so every path reaches the
 * same library calls.
 */
package com.beldevia.whitelabel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.beldevia.whitelabel.R;
import com.beldevia.whitelabel.views.ImageView_;
import com.beldevia.whitelabel.views.TextView_;
import com.beldevia.whitelabel.views.VButton;

public abstract class FragmentBuyMembershipBinding extends ViewDataBinding {
    @NonNull
    public final TextView_ amountTv;

    @NonNull
    public final VButton btnPay;

    @NonNull
    public final TextView_ cardNumber;

    @NonNull
    public final TextView_ description;

    /**
     * description1 and description2 are separate views from description. The concrete binding
     * fills them from the ids description_1 and description_2.
     */
    @NonNull
    public final TextView_ description1;

    @NonNull
    public final TextView_ description2;

    @NonNull
    public final TextView_ expirationDateTv;

    @NonNull
    public final TextView_ fleetNameTv;

    @NonNull
    public final ImageView_ googlePayIcon;

    /**
     * Typed as a CardView, so container code must treat it as a card and not as a LinearLayout or
     * RelativeLayout.
     */
    @NonNull
    public final CardView membershipLayout;

    @NonNull
    public final TextView_ membershipNameTv;

    @NonNull
    public final LinearLayout paymentLayout;

    @NonNull
    public final RelativeLayout paymentMethodLayout;

    /**
     * This is not a view but the nested binding for the included progress bar layout, so its views
     * are reached through this object. The concrete binding forwards invalidation, the lifecycle
     * owner and binding passes to it.
     */
    @NonNull
    public final ProgressBarLayoutBinding progressBarLayout;

    @NonNull
    public final LinearLayout secondLayout;

    /**
     * The concrete subclass passes 1 for _localFieldCount because progressBarLayout is observed as
     * local field 0. Each field is final and assigned only here.
     */
    protected FragmentBuyMembershipBinding(Object _bindingComponent, View _root,
            int _localFieldCount, TextView_ amountTv, VButton btnPay, TextView_ cardNumber,
            TextView_ description, TextView_ description1, TextView_ description2,
            TextView_ expirationDateTv, TextView_ fleetNameTv, ImageView_ googlePayIcon,
            CardView membershipLayout, TextView_ membershipNameTv, LinearLayout paymentLayout,
            RelativeLayout paymentMethodLayout, ProgressBarLayoutBinding progressBarLayout,
            LinearLayout secondLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.amountTv = amountTv;
        this.btnPay = btnPay;
        this.cardNumber = cardNumber;
        this.description = description;
        this.description1 = description1;
        this.description2 = description2;
        this.expirationDateTv = expirationDateTv;
        this.fleetNameTv = fleetNameTv;
        this.googlePayIcon = googlePayIcon;
        this.membershipLayout = membershipLayout;
        this.membershipNameTv = membershipNameTv;
        this.paymentLayout = paymentLayout;
        this.paymentMethodLayout = paymentMethodLayout;
        this.progressBarLayout = progressBarLayout;
        this.secondLayout = secondLayout;
    }

    @NonNull
    public static FragmentBuyMembershipBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Forwards with the default component to the overload that performs the inflation.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentBuyMembershipBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot false, root only supplies layout parameters, as with
        // LayoutInflater.inflate. The included progress bar layout is inflated as part of the same
        // call.
        return ViewDataBinding.<FragmentBuyMembershipBinding>inflateInternal(inflater, R.layout.fragment_buy_membership, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentBuyMembershipBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentBuyMembershipBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Creates the hierarchy detached, with no parent layout parameters, so the caller must
        // attach the root view.
        return ViewDataBinding.<FragmentBuyMembershipBinding>inflateInternal(inflater, R.layout.fragment_buy_membership, null, false, component);
    }

    public static FragmentBuyMembershipBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentBuyMembershipBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast is needed because the library bind returns the base type. The view must come
        // from fragment_buy_membership.
        return (FragmentBuyMembershipBinding)bind(component, view, R.layout.fragment_buy_membership);
    }
}
