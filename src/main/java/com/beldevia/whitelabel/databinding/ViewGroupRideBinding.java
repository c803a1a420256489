/*
 * Provides typed access to the RecyclerView in the view_group_ride layout and to its CardView
 * container, and holds a bindable HomeActivityViewModel. Callers obtain an instance through the
 * static inflate or bind methods, which pass R.layout.view_group_ride to the ViewDataBinding base
 * class, and then store the model with setViewModel. The deprecated overloads accept an explicit
 * component; the others use the default one.
 */
package com.beldevia.whitelabel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.beldevia.whitelabel.R;
import com.beldevia.whitelabel.viewModels.HomeActivityViewModel;

public abstract class ViewGroupRideBinding extends ViewDataBinding {

    /**
     * The list view itself; it is held separately from its CardView container, so each can be
     * handled on its own.
     */
    @NonNull
    public final RecyclerView rideListRv;

    @NonNull
    public final CardView rideListRvLayout;

    /**
     * Written by the subclass's setViewModel and read back with getViewModel.
     */
    @Bindable
    protected HomeActivityViewModel mViewModel;

    /**
     * Receives the two views the subclass located, together with the number of observed fields,
     * which is 0 in the implementation.
     */
    protected ViewGroupRideBinding(Object _bindingComponent, View _root, int _localFieldCount,
        RecyclerView rideListRv, CardView rideListRvLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rideListRv = rideListRv;
        this.rideListRvLayout = rideListRvLayout;
    }

    /**
     * The implementation only stores the model.
     */
    public abstract void setViewModel(@Nullable HomeActivityViewModel viewModel);

    /**
     * Null until a model has been set.
     */
    @Nullable
    public HomeActivityViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static ViewGroupRideBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates R.layout.view_group_ride into root, attaching it only when attachToRoot is true.
     */
    @NonNull
    @Deprecated
    public static ViewGroupRideBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ViewGroupRideBinding>inflateInternal(inflater, R.layout.view_group_ride, root, attachToRoot, component);
    }
    @NonNull
    public static ViewGroupRideBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates with no parent container and no attachment.
     */
    @NonNull
    @Deprecated
    public static ViewGroupRideBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        return ViewDataBinding.<ViewGroupRideBinding>inflateInternal(inflater, R.layout.view_group_ride, null, false, component);
    }
    @NonNull
    public static ViewGroupRideBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Casts the base result so the typed fields can be reached on an already inflated view.
     */
    @NonNull
    @Deprecated
    public static ViewGroupRideBinding bind(@NonNull View view, @Nullable Object component) {
        return (ViewGroupRideBinding)bind(component, view, R.layout.view_group_ride);
    }
}
