/*
 * Abstract binding for the fragment_alternative_payments layout, exposing an alert LinearLayout,
 * an info ImageView and a RecyclerView as final fields. The protected constructor sets these once
 * from views found by the concrete subclass. The inflate overloads create a new hierarchy through
 * ViewDataBinding.inflateInternal, and the bind overloads wrap an existing view. Overloads without
 * a component pass DataBindingUtil.getDefaultComponent() to the deprecated overloads that do the
 * work.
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
import androidx.recyclerview.widget.RecyclerView;

import com.beldevia.whitelabel.R;

public abstract class FragmentAlternativePaymentsBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout cardAttachmentAlert;

    @NonNull
    public final ImageView infoIcon;

    @NonNull
    public final RecyclerView paymentRecycler;

    /**
     * _localFieldCount is the number of observed local fields, and the concrete subclass passes 0.
     * Each final field is assigned only here, in this parameter order.
     */
    protected FragmentAlternativePaymentsBinding(Object _bindingComponent, View _root,
            int _localFieldCount, LinearLayout cardAttachmentAlert, ImageView infoIcon,
            RecyclerView paymentRecycler) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cardAttachmentAlert = cardAttachmentAlert;
        this.infoIcon = infoIcon;
        this.paymentRecycler = paymentRecycler;
    }

    @NonNull
    public static FragmentAlternativePaymentsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Forwards with the default component to the overload that performs the inflation.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentAlternativePaymentsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // As with LayoutInflater.inflate, when attachToRoot is false root only supplies layout
        // parameters and the new hierarchy is not added to it.
        return ViewDataBinding.<FragmentAlternativePaymentsBinding>inflateInternal(inflater, R.layout.fragment_alternative_payments, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentAlternativePaymentsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentAlternativePaymentsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Inflates detached, with no parent and no parent layout parameters, so the caller must
        // attach the root view itself.
        return ViewDataBinding.<FragmentAlternativePaymentsBinding>inflateInternal(inflater, R.layout.fragment_alternative_payments, null, false, component);
    }

    public static FragmentAlternativePaymentsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentAlternativePaymentsBinding bind(@NonNull View view,
            @Nullable Object component) {
        // The cast is needed because the library bind returns the base type. The view must have
        // been inflated from fragment_alternative_payments.
        return (FragmentAlternativePaymentsBinding)bind(component, view, R.layout.fragment_alternative_payments);
    }
}
