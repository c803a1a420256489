/*
 * Provides typed access to the views of the reserve_view_new layout, plus a bindable
 * HomeActivityViewModel whose reserve timer feeds one of those views. Callers get an instance
 * through the static inflate or bind methods. Each of these passes R.layout.reserve_view_new to
 * the ViewDataBinding base class, which builds the concrete binding whose constructor fills every
 * view field. After that, callers hand over the view model with setViewModel and read it back with
 * getViewModel. The overloads that take an explicit component are deprecated; the others supply
 * DataBindingUtil.getDefaultComponent() and forward to them.
 */
package com.beldevia.whitelabel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.beldevia.whitelabel.R;
import com.beldevia.whitelabel.viewModels.HomeActivityViewModel;

/**
 * Abstract: the view fields can only be set through the protected constructor, so each is fixed
 * for the life of the binding, and the subclass decides how the view model reaches the views.
 */
public abstract class ReserveViewNewBinding extends ViewDataBinding {

    @NonNull
    public final com.beldevia.whitelabel.views.VButton cancelReservationBtn;

    @NonNull
    public final View divider;

    @NonNull
    public final ImageView resBikeImage;

    /**
     * resCode1 to resCode4 are four separate text views, each located from its own layout id, so
     * each can be written independently.
     */
    @NonNull
    public final com.beldevia.whitelabel.views.TextView_ resCode1;

    @NonNull
    public final com.beldevia.whitelabel.views.TextView_ resCode2;

    @NonNull
    public final com.beldevia.whitelabel.views.TextView_ resCode3;

    @NonNull
    public final com.beldevia.whitelabel.views.TextView_ resCode4;

    @NonNull
    public final com.beldevia.whitelabel.views.TextView_ resMinutePrice;

    @NonNull
    public final LinearLayout resPriceLayout;

    @NonNull
    public final LinearLayout resSecondLocker;

    @NonNull
    public final com.beldevia.whitelabel.views.TextView_ resSinglePer;

    @NonNull
    public final ImageView resThunderIcon;

    @NonNull
    public final com.beldevia.whitelabel.views.TextView_ resVehicleCode;

    /**
     * Of all the views here, only this one gets content from the implementation: on every rebind
     * it shows the current value of the view model's reserve timer.
     */
    @NonNull
    public final com.beldevia.whitelabel.views.TextView_ reserveTime;

    @NonNull
    public final com.beldevia.whitelabel.views.VButton ringBike;

    @NonNull
    public final com.beldevia.whitelabel.views.VButton startReservedRideBtn;

    @Bindable
    protected HomeActivityViewModel mViewModel;

    /**
     * Receives views the caller has already located. _localFieldCount tells the base class how
     * many observable fields to track; the implementation passes 1, for the reserve timer
     * LiveData.
     */
    protected ReserveViewNewBinding(Object _bindingComponent, View _root, int _localFieldCount,
        com.beldevia.whitelabel.views.VButton cancelReservationBtn, View divider,
        ImageView resBikeImage, com.beldevia.whitelabel.views.TextView_ resCode1,
        com.beldevia.whitelabel.views.TextView_ resCode2,
        com.beldevia.whitelabel.views.TextView_ resCode3,
        com.beldevia.whitelabel.views.TextView_ resCode4,
        com.beldevia.whitelabel.views.TextView_ resMinutePrice, LinearLayout resPriceLayout,
        LinearLayout resSecondLocker, com.beldevia.whitelabel.views.TextView_ resSinglePer,
        ImageView resThunderIcon, com.beldevia.whitelabel.views.TextView_ resVehicleCode,
        com.beldevia.whitelabel.views.TextView_ reserveTime,
        com.beldevia.whitelabel.views.VButton ringBike,
        com.beldevia.whitelabel.views.VButton startReservedRideBtn) {
        // The base class must be set up first, as Java requires, before any view field is
        // assigned.
        super(_bindingComponent, _root, _localFieldCount);
        this.cancelReservationBtn = cancelReservationBtn;
        this.divider = divider;
        this.resBikeImage = resBikeImage;
        this.resCode1 = resCode1;
        this.resCode2 = resCode2;
        this.resCode3 = resCode3;
        this.resCode4 = resCode4;
        this.resMinutePrice = resMinutePrice;
        this.resPriceLayout = resPriceLayout;
        this.resSecondLocker = resSecondLocker;
        this.resSinglePer = resSinglePer;
        this.resThunderIcon = resThunderIcon;
        this.resVehicleCode = resVehicleCode;
        this.reserveTime = reserveTime;
        this.ringBike = ringBike;
        this.startReservedRideBtn = startReservedRideBtn;
    }

    /**
     * The implementation stores the model, marks it dirty and schedules a rebind, so the new
     * model's timer reaches the screen on the next binding pass.
     */
    public abstract void setViewModel(@Nullable HomeActivityViewModel viewModel);

    /**
     * Returns null until setViewModel has been called with a non-null model.
     */
    @Nullable
    public HomeActivityViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * Convenience form that uses the default binding component.
     */
    @NonNull
    public static ReserveViewNewBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * inflateInternal inflates R.layout.reserve_view_new into root, attaching it only when
     * attachToRoot is true, and returns the binding built for the new view tree.
     */
    @NonNull
    @Deprecated
    public static ReserveViewNewBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ReserveViewNewBinding>inflateInternal(inflater, R.layout.reserve_view_new, root, attachToRoot, component);
    }
    /**
     * Inflates with no parent, so the root's layout parameters are not resolved against any
     * container until the caller adds it somewhere.
     */
    @NonNull
    public static ReserveViewNewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ReserveViewNewBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        return ViewDataBinding.<ReserveViewNewBinding>inflateInternal(inflater, R.layout.reserve_view_new, null, false, component);
    }
    /**
     * Wraps a view tree that has already been inflated from reserve_view_new, instead of inflating
     * a new one.
     */
    @NonNull
    public static ReserveViewNewBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ReserveViewNewBinding bind(@NonNull View view, @Nullable Object component) {
        // The base bind returns a plain ViewDataBinding, so the cast is needed to expose the typed
        // view fields.
        return (ReserveViewNewBinding)bind(component, view, R.layout.reserve_view_new);
    }
}
