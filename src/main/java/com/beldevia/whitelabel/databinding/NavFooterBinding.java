/*
 * Gives typed access to the nav_footer layout: the partner label, the container layout, three
 * sponsor image views and the secondary-logo row. Every static inflate and bind overload ends in
 * the data binding runtime with R.layout.nav_footer. The runtime builds the concrete subclass and
 * passes the located views to the protected constructor. Overloads without a component substitute
 * DataBindingUtil.getDefaultComponent().
 */
package com.beldevia.whitelabel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.beldevia.whitelabel.R;
import com.beldevia.whitelabel.views.TextView_;

public abstract class NavFooterBinding extends ViewDataBinding {
    @NonNull
    public final TextView_ labelPartner;
    @NonNull
    public final LinearLayout layout;
    @NonNull
    public final SimpleDraweeView sponsorLogo1;
    @NonNull
    public final SimpleDraweeView sponsorLogo2;
    @NonNull
    public final SimpleDraweeView sponsorLogo3;
    @NonNull
    public final LinearLayout sponsorSecondaryLogos;
    protected NavFooterBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView_ labelPartner, LinearLayout layout, SimpleDraweeView sponsorLogo1,
            SimpleDraweeView sponsorLogo2, SimpleDraweeView sponsorLogo3,
            LinearLayout sponsorSecondaryLogos) {
        // The runtime base keeps the component, root view and observed-field count before any
        // field is set.
        super(_bindingComponent, _root, _localFieldCount);
        this.labelPartner = labelPartner;
        this.layout = layout;
        this.sponsorLogo1 = sponsorLogo1;
        this.sponsorLogo2 = sponsorLogo2;
        this.sponsorLogo3 = sponsorLogo3;
        this.sponsorSecondaryLogos = sponsorSecondaryLogos;
    }

    @NonNull
    public static NavFooterBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Fills in the default component and keeps the caller's parent and attach choice.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent.
     *
     * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.nav_footer, root, attachToRoot, component)
     */
    @NonNull
    @Deprecated
    public static NavFooterBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates nav_footer and returns the runtime's binding for it, typed as this class.
        return ViewDataBinding.<NavFooterBinding>inflateInternal(inflater, R.layout.nav_footer, root, attachToRoot, component);
    }

    @NonNull
    public static NavFooterBinding inflate(@NonNull LayoutInflater inflater) {
        // Parentless inflate: the overload below passes null as parent and false for attaching.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent.
     *
     * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.nav_footer, null, false, component)
     */
    @NonNull
    @Deprecated
    public static NavFooterBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return ViewDataBinding.<NavFooterBinding>inflateInternal(inflater, R.layout.nav_footer, null, false, component);
    }

    @NonNull
    public static NavFooterBinding bind(@NonNull View view) {
        // Binds a view that is already inflated, using the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent.
     *
     * @Deprecated Use DataBindingUtil.bind(view, component)
     */
    @NonNull
    @Deprecated
    public static NavFooterBinding bind(@NonNull View view, @Nullable Object component) {
        // Resolves the binding for the view as the nav_footer layout and casts it to this type.
        return (NavFooterBinding)bind(component, view, R.layout.nav_footer);
    }
}
