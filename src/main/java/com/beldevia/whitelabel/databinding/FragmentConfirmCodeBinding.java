/*
 * Abstract binding for the fragment_confirm_code layout, holding eight final view references.
 * These are a verify button, an OtpView for the code, a FrameLayout, two instruction
 * LinearLayouts, an image view and two text views. The protected constructor assigns each field
 * once from views found in the inflated hierarchy. The inflate overloads create that hierarchy
 * through ViewDataBinding.inflateInternal with the layout id, the bind overloads wrap an existing
 * view, and the overloads without a component forward DataBindingUtil.getDefaultComponent() to the
 * deprecated ones.
 */
package com.beldevia.whitelabel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.beldevia.whitelabel.R;
import com.beldevia.whitelabel.views.ImageView_;
import com.beldevia.whitelabel.views.OtpView;
import com.beldevia.whitelabel.views.TextView_;
import com.beldevia.whitelabel.views.VButton;

public abstract class FragmentConfirmCodeBinding extends ViewDataBinding {
    @NonNull
    public final VButton btnConfirmationVerify;

    @NonNull
    public final ImageView_ callInstructionImg;

    /**
     * callInstructionLayout and smsInstructionLayout are separate LinearLayouts. This class sets
     * no visibility on either of them.
     */
    @NonNull
    public final LinearLayout callInstructionLayout;

    /**
     * Typed as OtpView despite the et prefix, so code that reads or sets the code goes through
     * OtpView's API.
     */
    @NonNull
    public final OtpView etConfirmationCode;

    @NonNull
    public final FrameLayout flRootView;

    @NonNull
    public final LinearLayout smsInstructionLayout;

    @NonNull
    public final TextView_ tvConfirmationCodePhone;

    @NonNull
    public final TextView_ tvConfirmationResend;

    /**
     * _localFieldCount sizes the base class's observed-field table. Every field is final and is
     * assigned only here, in this parameter order.
     */
    protected FragmentConfirmCodeBinding(Object _bindingComponent, View _root, int _localFieldCount,
            VButton btnConfirmationVerify, ImageView_ callInstructionImg,
            LinearLayout callInstructionLayout, OtpView etConfirmationCode, FrameLayout flRootView,
            LinearLayout smsInstructionLayout, TextView_ tvConfirmationCodePhone,
            TextView_ tvConfirmationResend) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnConfirmationVerify = btnConfirmationVerify;
        this.callInstructionImg = callInstructionImg;
        this.callInstructionLayout = callInstructionLayout;
        this.etConfirmationCode = etConfirmationCode;
        this.flRootView = flRootView;
        this.smsInstructionLayout = smsInstructionLayout;
        this.tvConfirmationCodePhone = tvConfirmationCodePhone;
        this.tvConfirmationResend = tvConfirmationResend;
    }

    @NonNull
    public static FragmentConfirmCodeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Forwards with the default component to the overload that performs the inflation.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentConfirmCodeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot false, root only supplies layout parameters, as with
        // LayoutInflater.inflate.
        return ViewDataBinding.<FragmentConfirmCodeBinding>inflateInternal(inflater, R.layout.fragment_confirm_code, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentConfirmCodeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentConfirmCodeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Detached inflation with no parent and no parent layout parameters, so the caller must
        // add the root view.
        return ViewDataBinding.<FragmentConfirmCodeBinding>inflateInternal(inflater, R.layout.fragment_confirm_code, null, false, component);
    }

    public static FragmentConfirmCodeBinding bind(@NonNull View view) {
        // Wraps a view already inflated from this layout, using the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentConfirmCodeBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast is needed because the library bind returns the base type. The view must come
        // from fragment_confirm_code.
        return (FragmentConfirmCodeBinding)bind(component, view, R.layout.fragment_confirm_code);
    }
}
