/*
 * Shows the signed-in user's profile: greeting, avatar, ride totals and a membership panel, with
 * logout, profile editing and membership details. The profile is read from the app's user manager;
 * onPostCreate and onRestart re-read it and redraw the header. A refresh sent with the device's
 * last location reports back through the UserViewModel state, and the membership panel is then
 * filled. The avatar enters as a shared element moving along an arc, and that animation is dropped
 * when the avatar is off screen.
 */
package com.beldevia.whitelabel.activities;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.SharedElementCallback;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.location.Location;
import android.os.Bundle;
import android.transition.ArcMotion;
import android.transition.Transition;
import android.transition.TransitionSet;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.DraweeTransition;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnSuccessListener;
import com.beldevia.whitelabel.App;
import com.beldevia.whitelabel.R;
import com.beldevia.whitelabel.dialogs.MessageDialog;
import com.beldevia.whitelabel.fragments.EditProfileFragment;
import com.beldevia.whitelabel.fragments.MembershipViewFragment;
import com.beldevia.whitelabel.models.User;
import com.beldevia.whitelabel.util.DateUtils;
import com.beldevia.whitelabel.util.Util;
import com.beldevia.whitelabel.viewModels.UserViewModel;
import com.beldevia.whitelabel.views.AvatarDraweeView;
import com.beldevia.whitelabel.views.TextView_;

import java.text.DateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class ProfileActivity extends AppActivity {
    public static final String ARG_ID = "id";
    public static final String ARG_NAME = "name";
    public static final String ARG_AVATAR_URL = "avatar_url";
    public static final String ARG_PAGE = "page";
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.profile_avatar)
    AvatarDraweeView avatar;
    @BindView(R.id.profile_name_placeholder)
    TextView namePlaceholder;
    @BindView(R.id.membership_title_tv)
    TextView_ planName;


    @BindView(R.id.total_distance)
    TextView_ totalDistance;
    @BindView(R.id.distance_uom_tv)
    TextView_ mDistanceUOMTv;
    @BindView(R.id.total_calories)
    TextView_ totalCalories;
    @BindView(R.id.ride_count)
    TextView_ rideCount;
    @BindView(R.id.membershipLayout)
    RelativeLayout rootView;
    @BindView(R.id.included)
    TextView_ included;
    @BindView(R.id.freePricePanel)
    RelativeLayout freePricePanel;
    @BindView(R.id.freeMinutes)
    TextView_ freeMinutes;
    @BindView(R.id.expiration_date_tv)
    TextView_ expiresName;
    @BindView(R.id.details)
    RelativeLayout details;

    /**
     * Held as a field so the connection callback can pass the same client to disableAutoSignIn and
     * then disconnect it.
     */
    private GoogleApiClient client = null;
    private UserViewModel userViewModel;
    /**
     * Reassigned by initArgs and by the state observer; it can be null with no signed-in user,
     * which updateUser tolerates while populate and onMembershipClick expect a profile.
     */
    private User profile;

    private TransitionSet transitionSet = null;

    private FusedLocationProviderClient fusedLocationClient;

    /**
     * The result is child.getLocalVisibleRect's answer: true when some part of child is visible,
     * with the rect then holding that part in child's own coordinates.
     */
    private static boolean isViewInBounds(View container, View child) {
        Rect rect = new Rect();
        container.getHitRect(rect);
        return child.getLocalVisibleRect(rect);
    }

    /**
     * onMembershipClick calls this with 1.
     */
    public static Bundle createArgs(int membership) {
        Bundle args = new Bundle();
        args.putInt("extra_membership", membership);
        return args;
    }

    /**
     * Asks for location permission and, only if it is granted and a last location exists, asks the
     * view model to refresh the user for those coordinates; the result arrives through the state
     * observer set in onCreate. Denial or a null location leaves the shown profile unchanged.
     */
    private void getUserData(){

        promptLocationPermissions(new PermissionRequestCallback() {
            @Override
            public void onResponse(boolean granted, boolean shouldShowRationale) {
                if (granted){
                    fusedLocationClient.getLastLocation()
                            .addOnSuccessListener(ProfileActivity.this, new OnSuccessListener<Location>() {
                                @Override
                                public void onSuccess(Location location) {
                                    // Got last known location. In some rare situations this can be null.
                                    if (location != null) {
                                        double latitude = location.getLatitude();
                                        double longitude = location.getLongitude();
                                        userViewModel.getUserData(ProfileActivity.this,latitude,longitude,true);
                                    }

                                }
                            });

                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must come before ButterKnife.bind, which looks the bound views up in the
        // window and throws if any is missing.
        setContentView(R.layout.activity_profile);
        ButterKnife.bind(this);

        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
        userViewModel = ViewModelProviders.of(this).get(UserViewModel.class);


        getApp().logContentView("user_profile");
        setSupportActionBar(toolbar);
        // getSupportActionBar returns the toolbar only after setSupportActionBar, so this order is
        // needed.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_close_black_24dp);

        initArgs();
        // fusedLocationClient and userViewModel are assigned above because the permission callback
        // uses both.
        getUserData();
        mDistanceUOMTv.setText(getString(R.string.distance_nav));

        setEnterSharedElementCallback(new SharedElementCallback() {
            @Override
            public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {
                // If no part of the avatar is visible, clearing both collections cancels the
                // shared-element animation and the screen enters with the plain window transition.
                if (!isViewInBounds(getWindow().getDecorView(), avatar)) {
                    names.clear();
                    sharedElements.clear();
                }
            }
        });

        // Curves the shared element's path into an arc of at most 90 degrees; a nearly horizontal
        // move still bends by at least 15 degrees, while a vertical one may stay straight.
        ArcMotion arcMotion = new ArcMotion();
        arcMotion.setMaximumAngle(90);
        arcMotion.setMinimumHorizontalAngle(15);
        arcMotion.setMinimumVerticalAngle(0);

        // Besides moving the image, the transition changes its scale type from CENTER_CROP to
        // FIT_CENTER, slowing toward the end.
        this.transitionSet = DraweeTransition.createTransitionSet(ScalingUtils.ScaleType.CENTER_CROP,
                ScalingUtils.ScaleType.FIT_CENTER).setInterpolator(new DecelerateInterpolator());
        transitionSet.getTransitionAt(0).setPathMotion(arcMotion);

        final Transition exitTransition = getWindow().getExitTransition();
        if (exitTransition != null) {
            // Excluding the navigation bar background keeps it from fading with the content during
            // window transitions.
            exitTransition.excludeTarget(android.R.id.navigationBarBackground, true);
        }

        final Transition enterTransition = getWindow().getEnterTransition();
        if (enterTransition != null) {
            enterTransition.excludeTarget(android.R.id.navigationBarBackground, true);
        }

        getWindow().setSharedElementEnterTransition(transitionSet);
        getWindow().setSharedElementReturnTransition(transitionSet);
        // With overlap off, the enter transition waits for the previous screen's exit to finish,
        // and the return transition waits the same way.
        getWindow().setAllowEnterTransitionOverlap(false);
        getWindow().setAllowReturnTransitionOverlap(false);


        // Only state 13 is acted on. The profile is then re-read from the user manager, not from
        // the view model, and populate runs only for an authenticated user with a profile, which
        // keeps populate's non-null requirement.
        userViewModel.getState().observe(this, state -> {
            if (state == 13) {
                if (getApp().getUserManager().isAuthenticated() && getApp().getUserManager().getProfile() != null) {
                    this.profile = getApp().getUserManager().getProfile();
                    populate();
                }
            }
        });
    }


    /**
     * Reveals viewRoot in a 500 ms circle grown from (cx, cy); color is a color resource id
     * applied when the animation starts.
     */
    public void animateRevealShow(final View viewRoot, final int startRadius, final int  color, final int cx, final int cy) {
        // The end radius is the view's diagonal, so the circle covers the whole view from any
        // start point: a 300 by 400 view gives 500.
        float finalRadius = (float) Math.hypot(viewRoot.getWidth(), viewRoot.getHeight());
        Animator anim = ViewAnimationUtils.createCircularReveal(viewRoot, cx, cy, startRadius,  finalRadius);
        anim.setDuration(500);
        anim.setInterpolator(new AccelerateDecelerateInterpolator());
        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                viewRoot.setBackgroundColor(getResources().getColor(color));
            }
            @Override
            public void onAnimationEnd(Animator animation) {
                viewRoot.setVisibility(View.VISIBLE);
            }
        });
        anim.start();
    }

    /**
     * Reads no intent extras: it reloads the profile from the user manager, which may give null,
     * and shows the expiry label.
     */
    protected void initArgs() {
        this.profile = getApp().getUserManager().getProfile();
        expiresName.setVisibility(View.VISIBLE);
    }

    /**
     * Needs a non-null profile. With no plan the membership and free-minutes views are hidden.
     * Otherwise it shows the plan name, a ride-count or expiry line and the free-minutes block. If
     * the plan type is not 10 and there is no expiry date, the expiry label keeps its previous
     * text.
     */
    private void populate(){
        if (profile.getPlan() != null){
            rootView.setVisibility(View.VISIBLE);
            planName.setText(profile.getPlan().getName());
            // For plan type 10 the label shows the single-ride count, in the error color when the
            // count is exactly 0 and in blue otherwise, a null count included.
            if (profile.getPlan().getType() == 10) {

                expiresName.setText(getString(R.string.ride_count, String.valueOf(profile.getSingleRideCount())));
                if (profile.getSingleRideCount() != null && profile.getSingleRideCount() == 0){
                    expiresName.setTextColor(getResources().getColor(R.color.error_dark_color));
                }else {
                    expiresName.setTextColor(getResources().getColor(R.color.blue));
                }

            }else if (profile.getPlanExpiryDate() != null){
                // The date always uses the short French date-time pattern, whatever the device
                // locale.
                DateFormat format1 = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT, Locale.FRANCE);
                String formatted = format1.format(profile.getPlanExpiryDate());
                expiresName.setText(getString(R.string.expires, formatted));

                Date dateNow = new Date();
                if (DateUtils.isAfterDay(dateNow,profile.getPlanExpiryDate())){
                    expiresName.setTextColor(getResources().getColor(R.color.error_dark_color));
                }else {
                    expiresName.setTextColor(getResources().getColor(R.color.blue));
                }
            }
            if (profile.getFreeMinutes() != null){
                freePricePanel.setVisibility(View.VISIBLE);
                included.setVisibility(View.VISIBLE);
                // For example, 30 free minutes shows as "30 m".
                freeMinutes.setText(profile.getFreeMinutes() + " m");
            }else {
                freePricePanel.setVisibility(View.GONE);
                included.setVisibility(View.GONE);
            }
            details.setVisibility(View.VISIBLE);
        }else {
            rootView.setVisibility(View.GONE);
            freePricePanel.setVisibility(View.GONE);
            included.setVisibility(View.GONE);
        }
    }

    /**
     * Redraws the header: it clears the toolbar title and sets the greeting, then, only when a
     * profile exists, the avatar, distance, calories and ride count. A null distance or ride count
     * leaves the previous text in place.
     */
    private void updateUser() {
        toolbar.setTitle("");
        // Falls back to the bare greeting when there is no profile or the first name is null or
        // empty; otherwise the first name follows after a comma and a space.
        if (this.profile != null && this.profile.getFirstName() != null && !this.profile.getFirstName().isEmpty()) {
            namePlaceholder.setText(getString(R.string.hi) + ", " + this.profile.getFirstName());
        } else {
            namePlaceholder.setText(getString(R.string.hi));
        }

        if (this.profile == null) {
            return;
        }

        avatar.cleanCash();
        avatar.setImageURI(this.profile.getAvatarUrl(this));
        avatar.setUser(this.profile);

        if (this.profile.getTotalDistance() != null) {
            // The metres are converted to the UOM before formatting: 12500 → 12.5 km, then the UOM
            // in parentheses.
            totalDistance.setText(Util.Companion.getFormater().format(Util.Companion.getMeasuredDistance(this.profile.getTotalDistance())) + "(" + App.Companion.getInstance().getSettings().getUOM() + ")");
        }

        // Calories are rounded to the nearest whole number, so 123.6 shows as "124".
        totalCalories.setText(String.valueOf(Math.round(this.profile.getTotalCalories())));

        if (this.profile.getTotalRides() != null) {
            rideCount.setText(String.valueOf(this.profile.getTotalRides()));
        }

    }

    /**
     * Runs after onCreate has bound the views, so the header is filled from the stored profile
     * before any location-based refresh arrives.
     */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        initArgs();
        updateUser();
    }

    /**
     * Returning from another activity re-reads the profile so changes show; the avatar URI is set
     * once more after updateUser.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        initArgs();
        updateUser();
        if (profile != null)
            avatar.setImageURI(profile.getAvatarUrl(this));
    }

    @OnClick(R.id.logout_button)
    public void onLogout() {
        // Only the dialog's positive button logs out; cancelling changes nothing.
        MessageDialog.create(this, R.string.sign_out, R.string.sign_out_message, R.string.sign_out, R.string.action_cancel, which -> {
            if (which == DialogInterface.BUTTON_POSITIVE) {
                showLoadingDialog();
                getApp().logCustom("log_out", true);
                getApp().getUserManager().logout();
                // The client connects asynchronously, so disableAutoSignIn runs later in
                // onConnected and the client disconnects when that call's result arrives. The
                // loading dialog is dismissed and home navigation starts without waiting for
                // either.
                client = new GoogleApiClient.Builder(this).addApi(Auth.CREDENTIALS_API).addConnectionCallbacks(new GoogleApiClient.ConnectionCallbacks() {
                    @Override
                    public void onConnected(Bundle bundle) {
                        Auth.CredentialsApi.disableAutoSignIn(client).setResultCallback(status -> client.disconnect());
                    }

                    @Override
                    public void onConnectionSuspended(int i) {
                    }
                }).build();
                client.connect();
                dismissLoadingDialog();
                navigateHome(0);
            }
        }).show(getSupportFragmentManager());
    }

    @OnClick(R.id.edit_profile)
    void onEditProfile() {
        navigate(EditProfileFragment.class);
    }

    @OnClick(R.id.membershipLayout)
    void onMembershipClick(){
        // The plan is pushed as a sticky bus event before navigating, and profile must be non-null
        // here.
        getApp().getBus().pushSticky(this.profile.getPlan());
        navigate(MembershipViewFragment.class, ProfileActivity.createArgs(1));
    }
}
