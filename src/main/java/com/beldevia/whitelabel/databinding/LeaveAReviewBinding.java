/*
 * Gives typed access to the views of the leave_a_review layout: the chip group, rating bar, done
 * button, share row, and the time, distance, calories and cost text views. Callers get an instance
 * through the static inflate or bind methods. Each of these ends in the data binding runtime with
 * R.layout.leave_a_review, and the runtime builds a concrete subclass that passes every located
 * view to the protected constructor. Overloads without a component argument fill in
 * DataBindingUtil.getDefaultComponent(), so both kinds of call reach the same runtime call. Each
 * of the 17 view fields is final, so it stays fixed for the life of the binding.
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
import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.chip.ChipGroup;
import com.beldevia.whitelabel.R;
import com.beldevia.whitelabel.views.TextView_;
import com.beldevia.whitelabel.views.VButton;

public abstract class LeaveAReviewBinding extends ViewDataBinding {
    @NonNull
    public final ChipGroup chipGroup;
    @NonNull
    public final View divider;
    @NonNull
    public final TextView_ helpUs;
    @NonNull
    public final TextView_ rateYourTrip;
    @NonNull
    public final AppCompatRatingBar ratingBar;
    @NonNull
    public final TextView_ reviewCaloriesLabel;
    @NonNull
    public final TextView_ reviewCaloriesText;
    @NonNull
    public final TextView_ reviewDistanceText;
    @NonNull
    public final TextView_ reviewDistanceUomTv;
    @NonNull
    public final VButton reviewDoneButton;
    @NonNull
    public final TextView_ reviewTimeText;
    @NonNull
    public final RelativeLayout share;
    @NonNull
    public final ImageView shareIcon;
    @NonNull
    public final LinearLayout shareScreen;
    @NonNull
    public final TextView_ shareText;
    @NonNull
    public final TextView_ tripCoastCurrency;
    @NonNull
    public final TextView_ tripCoastValue;
    /**
     * Receives the views the concrete subclass has already located and stores each one in its
     * matching final field. The parameters follow field declaration order, not layout position, so
     * a subclass must pass them in exactly this order.
     */
    protected LeaveAReviewBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ChipGroup chipGroup, View divider, TextView_ helpUs, TextView_ rateYourTrip,
            AppCompatRatingBar ratingBar, TextView_ reviewCaloriesLabel,
            TextView_ reviewCaloriesText, TextView_ reviewDistanceText,
            TextView_ reviewDistanceUomTv, VButton reviewDoneButton, TextView_ reviewTimeText,
            RelativeLayout share, ImageView shareIcon, LinearLayout shareScreen,
            TextView_ shareText, TextView_ tripCoastCurrency, TextView_ tripCoastValue) {
        // The runtime base keeps the binding component, the root view and the count of observed
        // local fields; Java requires this call before any field is assigned.
        super(_bindingComponent, _root, _localFieldCount);
        this.chipGroup = chipGroup;
        this.divider = divider;
        this.helpUs = helpUs;
        this.rateYourTrip = rateYourTrip;
        this.ratingBar = ratingBar;
        this.reviewCaloriesLabel = reviewCaloriesLabel;
        this.reviewCaloriesText = reviewCaloriesText;
        this.reviewDistanceText = reviewDistanceText;
        this.reviewDistanceUomTv = reviewDistanceUomTv;
        this.reviewDoneButton = reviewDoneButton;
        this.reviewTimeText = reviewTimeText;
        this.share = share;
        this.shareIcon = shareIcon;
        this.shareScreen = shareScreen;
        this.shareText = shareText;
        this.tripCoastCurrency = tripCoastCurrency;
        this.tripCoastValue = tripCoastValue;
    }

    /**
     * Delegates to the four-argument overload with the default binding component. When
     * attachToRoot is true, the inflated tree is added to root.
     */
    @NonNull
    public static LeaveAReviewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent.
     *
     * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.leave_a_review, root, attachToRoot, component)
     */
    @NonNull
    @Deprecated
    public static LeaveAReviewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates R.layout.leave_a_review through the runtime, which creates the concrete binding
        // for that layout; the component is passed on untyped.
        return ViewDataBinding.<LeaveAReviewBinding>inflateInternal(inflater, R.layout.leave_a_review, root, attachToRoot, component);
    }

    @NonNull
    public static LeaveAReviewBinding inflate(@NonNull LayoutInflater inflater) {
        // Parentless inflate: the overload below passes null as parent and false for attaching, so
        // no parent layout params are applied.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent.
     *
     * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.leave_a_review, null, false, component)
     */
    @NonNull
    @Deprecated
    public static LeaveAReviewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // The null parent and false attach flag are fixed here, so the returned binding's root is
        // not yet part of any view hierarchy.
        return ViewDataBinding.<LeaveAReviewBinding>inflateInternal(inflater, R.layout.leave_a_review, null, false, component);
    }

    @NonNull
    public static LeaveAReviewBinding bind(@NonNull View view) {
        // Binds a view that is already inflated, using the default component; the lookup happens
        // in the overload below.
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
    public static LeaveAReviewBinding bind(@NonNull View view, @Nullable Object component) {
        // Asks the runtime for the binding of this view as the leave_a_review layout and casts the
        // result to this type.
        return (LeaveAReviewBinding)bind(component, view, R.layout.leave_a_review);
    }
}
