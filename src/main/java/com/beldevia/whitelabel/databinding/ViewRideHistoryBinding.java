/*
 * Holds typed references to the views of the ride history card layout and creates them from
 * R.layout.view_ride_history. Each field is final and is assigned once in the constructor, which a
 * subclass calls with views it has already found. The inflate and bind overloads that take no
 * component forward to their counterparts with DataBindingUtil's default component. Those
 * counterparts delegate to ViewDataBinding, either to inflate the layout or to attach to a view
 * that already exists.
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
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.beldevia.whitelabel.R;
import com.beldevia.whitelabel.views.ImageView_;
import com.beldevia.whitelabel.views.TextView_;

public abstract class ViewRideHistoryBinding extends ViewDataBinding {
  @NonNull
  public final ImageView arrowIcon;

  @NonNull
  public final TextView_ coastTv;

  @NonNull
  public final LinearLayout dateTimeLayout;

  @NonNull
  public final TextView_ dateTv;

  @NonNull
  public final TextView_ distanceTv;

  @NonNull
  public final TextView_ distanceUomTv;

  /**
   * Root of the layout; the subclass fills it from slot 0 of its view array, the slot kept for the
   * root.
   */
  @NonNull
  public final CardView feedItem;

  @NonNull
  public final TextView_ fleetNameTv;

  @NonNull
  public final RelativeLayout header;

  @NonNull
  public final TextView_ pointsTv;

  @NonNull
  public final AppCompatRatingBar ratingBar;

  @NonNull
  public final TextView_ timePeriodTv;

  @NonNull
  public final TextView_ timeTv;

  @NonNull
  public final ImageView_ vehicleIcon;

  @NonNull
  public final TextView_ vehicleIdTv;

  /**
   * _localFieldCount tells the base class how many observable fields to track, and the subclass
   * passes 0. The view arguments are stored as given, so the caller's order must match the
   * parameter list.
   */
  protected ViewRideHistoryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView arrowIcon, TextView_ coastTv, LinearLayout dateTimeLayout, TextView_ dateTv,
      TextView_ distanceTv, TextView_ distanceUomTv, CardView feedItem, TextView_ fleetNameTv,
      RelativeLayout header, TextView_ pointsTv, AppCompatRatingBar ratingBar,
      TextView_ timePeriodTv, TextView_ timeTv, ImageView_ vehicleIcon, TextView_ vehicleIdTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.arrowIcon = arrowIcon;
    this.coastTv = coastTv;
    this.dateTimeLayout = dateTimeLayout;
    this.dateTv = dateTv;
    this.distanceTv = distanceTv;
    this.distanceUomTv = distanceUomTv;
    this.feedItem = feedItem;
    this.fleetNameTv = fleetNameTv;
    this.header = header;
    this.pointsTv = pointsTv;
    this.ratingBar = ratingBar;
    this.timePeriodTv = timePeriodTv;
    this.timeTv = timeTv;
    this.vehicleIcon = vehicleIcon;
    this.vehicleIdTv = vehicleIdTv;
  }

  @NonNull
  public static ViewRideHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewRideHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated card is added to root; with false, root only supplies
    // layout parameters.
    return ViewDataBinding.<ViewRideHistoryBinding>inflateInternal(inflater, R.layout.view_ride_history, root, attachToRoot, component);
  }

  @NonNull
  public static ViewRideHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewRideHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the card is inflated detached.
    return ViewDataBinding.<ViewRideHistoryBinding>inflateInternal(inflater, R.layout.view_ride_history, null, false, component);
  }

  public static ViewRideHistoryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewRideHistoryBinding bind(@NonNull View view, @Nullable Object component) {
    // The base lookup ties the view to the layout id, and the cast assumes the view came from
    // view_ride_history.
    return (ViewRideHistoryBinding)bind(component, view, R.layout.view_ride_history);
  }
}
