/*
 * Binds ProfileActivity's toolbar, avatar, text and layout fields to views under a source view,
 * and routes clicks on the membership layout, logout button and edit-profile view to
 * onMembershipClick, onLogout and onEditProfile. Binding must follow setContentView, because a
 * missing or mistyped view throws. unbind is allowed once; it clears the fields and detaches all
 * three click listeners.
 */
package com.beldevia.whitelabel.activities;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beldevia.whitelabel.R;
import com.beldevia.whitelabel.views.AvatarDraweeView;
import com.beldevia.whitelabel.views.TextView_;

public class ProfileActivity_ViewBinding implements Unbinder {
  private ProfileActivity target;

  /**
   * The three clickable views are kept here apart from the activity's fields: the logout and edit
   * views have no field, and unbind must still reach them.
   */
  private View membershipLayoutView;

  private View logoutButtonView;

  private View editProfileView;

  public ProfileActivity_ViewBinding(ProfileActivity target) {
    // The decor view is the search root, so every bound id must be present somewhere in the
    // activity's window.
    this(target, target.getWindow().getDecorView());
  }

  public ProfileActivity_ViewBinding(final ProfileActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.avatar = Utils.findRequiredViewAsType(source, R.id.profile_avatar, "field 'avatar'", AvatarDraweeView.class);
    target.namePlaceholder = Utils.findRequiredViewAsType(source, R.id.profile_name_placeholder, "field 'namePlaceholder'", TextView.class);
    target.planName = Utils.findRequiredViewAsType(source, R.id.membership_title_tv, "field 'planName'", TextView_.class);
    target.totalDistance = Utils.findRequiredViewAsType(source, R.id.total_distance, "field 'totalDistance'", TextView_.class);
    target.mDistanceUOMTv = Utils.findRequiredViewAsType(source, R.id.distance_uom_tv, "field 'mDistanceUOMTv'", TextView_.class);
    target.totalCalories = Utils.findRequiredViewAsType(source, R.id.total_calories, "field 'totalCalories'", TextView_.class);
    target.rideCount = Utils.findRequiredViewAsType(source, R.id.ride_count, "field 'rideCount'", TextView_.class);
    // One lookup serves both as the rootView field and as the click source, so hiding rootView
    // also removes this tap target.
    view = Utils.findRequiredView(source, R.id.membershipLayout, "field 'rootView' and method 'onMembershipClick'");
    target.rootView = Utils.castView(view, R.id.membershipLayout, "field 'rootView'", RelativeLayout.class);
    membershipLayoutView = view;
    // The debouncing listener ignores repeat taps that arrive before it re-enables itself, so a
    // double tap opens one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMembershipClick();
      }
    });
    target.included = Utils.findRequiredViewAsType(source, R.id.included, "field 'included'", TextView_.class);
    target.freePricePanel = Utils.findRequiredViewAsType(source, R.id.freePricePanel, "field 'freePricePanel'", RelativeLayout.class);
    target.freeMinutes = Utils.findRequiredViewAsType(source, R.id.freeMinutes, "field 'freeMinutes'", TextView_.class);
    target.expiresName = Utils.findRequiredViewAsType(source, R.id.expiration_date_tv, "field 'expiresName'", TextView_.class);
    target.details = Utils.findRequiredViewAsType(source, R.id.details, "field 'details'", RelativeLayout.class);
    // These two views are bound only for their click handlers, and the activity keeps no reference
    // to them.
    view = Utils.findRequiredView(source, R.id.logout_button, "method 'onLogout'");
    logoutButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLogout();
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_profile, "method 'onEditProfile'");
    editProfileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEditProfile();
      }
    });
  }

  @Override
  public void unbind() {
    ProfileActivity target = this.target;
    // A second call throws instead of working on fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.avatar = null;
    target.namePlaceholder = null;
    target.planName = null;
    target.totalDistance = null;
    target.mDistanceUOMTv = null;
    target.totalCalories = null;
    target.rideCount = null;
    target.rootView = null;
    target.included = null;
    target.freePricePanel = null;
    target.freeMinutes = null;
    target.expiresName = null;
    target.details = null;

    // Removing the listeners means these views no longer reach the activity through the anonymous
    // listener objects.
    membershipLayoutView.setOnClickListener(null);
    membershipLayoutView = null;
    logoutButtonView.setOnClickListener(null);
    logoutButtonView = null;
    editProfileView.setOnClickListener(null);
    editProfileView = null;
  }
}
