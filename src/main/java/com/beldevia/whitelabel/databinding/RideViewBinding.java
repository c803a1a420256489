/*
 * Provides typed access to the 22 views of the ride_view layout; unlike the reserve binding, it
 * has no bindable variable. The constructor stores the views that the concrete subclass has
 * located. The static inflate and bind methods all pass R.layout.ride_view to the ViewDataBinding
 * base class to obtain that instance. The overloads that take an explicit component are
 * deprecated; the others forward with DataBindingUtil.getDefaultComponent().
 */
package com.beldevia.whitelabel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.beldevia.whitelabel.R;

public abstract class RideViewBinding extends ViewDataBinding {

    @NonNull
    public final ImageView bikeImage;

    @NonNull
    public final com.beldevia.whitelabel.views.TextView_ code1;

    @NonNull
    public final com.beldevia.whitelabel.views.TextView_ code2;

    @NonNull
    public final com.beldevia.whitelabel.views.TextView_ code3;

    @NonNull
    public final com.beldevia.whitelabel.views.TextView_ code4;

    @NonNull
    public final com.beldevia.whitelabel.views.TextView_ distanceUomTv;

    @NonNull
    public final View divider;

    @NonNull
    public final com.beldevia.whitelabel.views.VButton endRideBtn;

    @NonNull
    public final com.beldevia.whitelabel.views.TextView_ endRideDistance;

    @NonNull
    public final com.beldevia.whitelabel.views.TextView_ endRideTime;

    @NonNull
    public final com.beldevia.whitelabel.views.TextView_ minutePrice;

    @NonNull
    public final com.beldevia.whitelabel.views.TextView_ minutesForPriceTv;

    @NonNull
    public final com.beldevia.whitelabel.views.VButton pauseBtn;

    @NonNull
    public final com.beldevia.whitelabel.views.TextView_ points;

    @NonNull
    public final LinearLayout priceLayout;

    @NonNull
    public final com.beldevia.whitelabel.views.VButton rideRingBtn;

    @NonNull
    public final LinearLayout secondLocker;

    @NonNull
    public final com.beldevia.whitelabel.views.TextView_ startPrice;

    /**
     * Held as a RelativeLayout rather than a plain View, so callers can use its layout-specific
     * API directly.
     */
    @NonNull
    public final RelativeLayout textes;

    @NonNull
    public final ImageView thunderIcon;

    @NonNull
    public final com.beldevia.whitelabel.views.VButton unlockAgainBtn;

    @NonNull
    public final com.beldevia.whitelabel.views.TextView_ vehicleCode;

    /**
     * Takes views that are already located; every one is stored in a final field. The subclass
     * passes 0 for _localFieldCount because the binding observes nothing.
     */
    protected RideViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView bikeImage, com.beldevia.whitelabel.views.TextView_ code1,
        com.beldevia.whitelabel.views.TextView_ code2,
        com.beldevia.whitelabel.views.TextView_ code3,
        com.beldevia.whitelabel.views.TextView_ code4,
        com.beldevia.whitelabel.views.TextView_ distanceUomTv, View divider,
        com.beldevia.whitelabel.views.VButton endRideBtn,
        com.beldevia.whitelabel.views.TextView_ endRideDistance,
        com.beldevia.whitelabel.views.TextView_ endRideTime,
        com.beldevia.whitelabel.views.TextView_ minutePrice,
        com.beldevia.whitelabel.views.TextView_ minutesForPriceTv,
        com.beldevia.whitelabel.views.VButton pauseBtn, com.beldevia.whitelabel.views.TextView_ points,
        LinearLayout priceLayout, com.beldevia.whitelabel.views.VButton rideRingBtn,
        LinearLayout secondLocker, com.beldevia.whitelabel.views.TextView_ startPrice,
        RelativeLayout textes, ImageView thunderIcon,
        com.beldevia.whitelabel.views.VButton unlockAgainBtn,
        com.beldevia.whitelabel.views.TextView_ vehicleCode) {
        // The base class is set up first, as Java requires, so it can track the root before the
        // fields are filled.
        super(_bindingComponent, _root, _localFieldCount);
        this.bikeImage = bikeImage;
        this.code1 = code1;
        this.code2 = code2;
        this.code3 = code3;
        this.code4 = code4;
        this.distanceUomTv = distanceUomTv;
        this.divider = divider;
        this.endRideBtn = endRideBtn;
        this.endRideDistance = endRideDistance;
        this.endRideTime = endRideTime;
        this.minutePrice = minutePrice;
        this.minutesForPriceTv = minutesForPriceTv;
        this.pauseBtn = pauseBtn;
        this.points = points;
        this.priceLayout = priceLayout;
        this.rideRingBtn = rideRingBtn;
        this.secondLocker = secondLocker;
        this.startPrice = startPrice;
        this.textes = textes;
        this.thunderIcon = thunderIcon;
        this.unlockAgainBtn = unlockAgainBtn;
        this.vehicleCode = vehicleCode;
    }

    /**
     * Convenience form that uses the default binding component.
     */
    @NonNull
    public static RideViewBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates R.layout.ride_view into root, attaching it only when attachToRoot is true, and
     * returns the binding for the new tree.
     */
    @NonNull
    @Deprecated
    public static RideViewBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<RideViewBinding>inflateInternal(inflater, R.layout.ride_view, root, attachToRoot, component);
    }
    /**
     * Inflates with no parent container, so the root's layout parameters stay unresolved until the
     * caller attaches it.
     */
    @NonNull
    public static RideViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Deprecated form that takes an explicit component; it inflates with a null parent and
     * attachToRoot false.
     */
    @NonNull
    @Deprecated
    public static RideViewBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        return ViewDataBinding.<RideViewBinding>inflateInternal(inflater, R.layout.ride_view, null, false, component);
    }
    /**
     * Wraps an existing view tree that was inflated from ride_view, rather than inflating a new
     * one.
     */
    @NonNull
    public static RideViewBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static RideViewBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast turns the base ViewDataBinding into this type so the view fields can be
        // reached.
        return (RideViewBinding)bind(component, view, R.layout.ride_view);
    }
}
