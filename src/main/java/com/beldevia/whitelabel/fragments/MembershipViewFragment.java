/*
 * Shows one plan in detail, either the user's ongoing plan in view mode or a plan picked for
 * purchase in edit mode, chosen by the int that MembershipFragment.createArgs stores. onCreate
 * takes the Plan pushed as a sticky bus event and the mode; onCreateView picks the normal or
 * single-ride layout, fills both through initData and sets the expiry line and auto-renew
 * checkbox. In view mode the toolbar action saves the checkbox through UserViewModel, and the
 * state observer writes it into the cached profile and goes back. In edit mode the continue button
 * opens PaymentsFragment with arguments from createArgs.
 */
package com.beldevia.whitelabel.fragments;

import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.beldevia.whitelabel.R;
import com.beldevia.whitelabel.models.Plan;
import com.beldevia.whitelabel.models.User;
import com.beldevia.whitelabel.util.DateUtils;
import com.beldevia.whitelabel.util.Util;
import com.beldevia.whitelabel.viewModels.UserViewModel;
import com.beldevia.whitelabel.views.Button_;
import com.beldevia.whitelabel.views.TextView_;

import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;

public class MembershipViewFragment extends AppFragment {
    /**
     * Bundle keys for the payment arguments written by createArgs.
     */
    private static final String EXTRA_MEMBERSHIP_ID = "extra_membership_id";
    private static final String EXTRA_AUTO_RENEW = "extra_auto_renew";
    private static final String EXTRA_MEMBERSHIP_PRICE = "extra_membership_price";
    private static final String EXTRA_PAYMENT = "extra_payment";
    private static final String EXTRA_DISCOUNTED = "extra_discounted";

    /**
     * Modes read from the extra_membership argument; any value other than STATE_VIEW is handled as
     * edit mode.
     */
    public static final int STATE_VIEW = 1;
    public static final int STATE_EDIT = 2;

    @BindView(R.id.expiration_date_tv)
    TextView_ expiresName;

    @BindView(R.id.membership_layout)
    View membershipLayout;

    @BindView(R.id.special_membership_layout)
    View specialMembershipLayout;

    @BindView(R.id.plan_name)
    TextView_ planName;

    @BindView(R.id.plan_description)
    TextView_ planDescription;

    @BindView(R.id.plan_price)
    TextView_ planPrice;

    @BindView(R.id.special_plan_name)
    TextView_ specialPlanName;

    @BindView(R.id.special_plan_description)
    TextView_ specialPlanDescription;

    @BindView(R.id.special_plan_price)
    TextView_ specialPlanPrice;

    @BindView(R.id.feature_line_2)
    TextView_ featureLine2;

    @BindView(R.id.keyDesc)
    TextView_ keyDesc;

    @BindView(R.id.special_feature_line_2)
    TextView_ specialFeatureLine;

    @BindView(R.id.long_description)
    TextView_ longDescription;

    @BindView(R.id.continue_but)
    Button_ continueBut;

    @BindView(R.id.auto_renew)
    AppCompatCheckBox autoRenew;

    @BindView(R.id.special_plan_price_icon)
    ImageView specialPlanPriceIcon;

    /**
     * Plan taken from the bus in onCreate; it may be null, and each use checks it.
     */
    private Plan item;

    /**
     * Mode read in onCreate; it decides the page title, the action and which controls onCreateView
     * shows.
     */
    private int state;
    private UserViewModel userViewModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs in onCreate, before onCreateView, because initData and the layout choice read item.
        item = getApp().getBus().popSticky(Plan.class);
        // A missing argument defaults to view mode.
        state = getArgs().getInt("extra_membership", STATE_VIEW);
        if (state == STATE_VIEW) {
            getApp().logContentView("open_ongoing_membership");
            setName(R.string.page_title_ongoing_membership);
            // Only view mode sets an action title; onAction below saves the auto-renew choice.
            setAction(R.string.action_save);
        } else {
            getApp().logContentView("open_add_membership");
            setName(R.string.page_title_add_membership);

        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Fragment-scoped, so separate from MembershipFragment's view model.
        userViewModel = ViewModelProviders.of(this).get(UserViewModel.class);
        userViewModel.getState().observe(getViewLifecycleOwner(), (state) -> {
            // Every state change ends the loading dialog shown by onAction.
            dismissLoadingDialog();
            // state 1: auto-renew setting saved
            if (state == 1) {
                // Writes the checkbox value into the cached profile, so later getProfile reads see
                // the new setting, then leaves the page.
                User user = getApp().getUserManager().getProfile();
                user.setAutoRenew(autoRenew.isChecked());
                getApp().getUserManager().setUser(user);
                navigateBack();
            }
        });
        userViewModel.getErrorMessages().observe(getViewLifecycleOwner(), (message) -> {
            dismissLoadingDialog();
            Util.Companion.showErrorSnackBar(requireView(), requireContext(), message);
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_membership_view, container, false);
        ButterKnife.bind(this, view);

        // program type 10 is a single-ride plan
        if(null != item && null != item.getProgram() && item.getProgram().getType() == 10){
            // Decided by the plan's program type, while the expiry line below checks the profile
            // plan's own type.
            membershipLayout.setVisibility(View.GONE);
            specialMembershipLayout.setVisibility(View.VISIBLE);
        } else {
            membershipLayout.setVisibility(View.VISIBLE);
            specialMembershipLayout.setVisibility(View.GONE);
        }

        // Tints the single-ride price icon white with SRC_IN, which keeps the icon's shape and
        // replaces its colors.
        specialPlanPriceIcon.setColorFilter(ContextCompat.getColor(getContext(), android.R.color.white), PorterDuff.Mode.SRC_IN);

        // Both layouts are filled whichever one is visible.
        initData();

        // View mode describes the user's current subscription from the profile, not from item.
        if (state == STATE_VIEW) {
            continueBut.setVisibility(View.GONE);
            User user = getApp().getUserManager().getProfile();
            if(null != user){
                if (null != user.getPlan() && user.getPlan().getType() == 10){
                    expiresName.setVisibility(View.VISIBLE);
                    expiresName.setText(getString(R.string.ride_count, String.valueOf(user.getSingleRideCount())));
                    // Null is checked first so the Integer is not unboxed; only exactly 0 rides
                    // turns the line red.
                    if(null != user.getSingleRideCount() && user.getSingleRideCount() == 0) {
                        expiresName.setTextColor(getResources().getColor(R.color.error_dark_color));
                    } else {
                        expiresName.setTextColor(getResources().getColor(R.color.blue));
                    }
                }else {
                    if(null != user.getPlanExpiryDate()) {
                        expiresName.setVisibility(View.VISIBLE);

                        // Same short French date-time format and red-after-expiry rule as
                        // MembershipFragment's card.
                        DateFormat dataFormat = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT, Locale.FRANCE);
                        expiresName.setText(getString(R.string.expires, dataFormat.format(user.getPlanExpiryDate())));
                        if (DateUtils.isAfterDay(new Date(), user.getPlanExpiryDate())) {
                            expiresName.setTextColor(getResources().getColor(R.color.error_dark_color));
                        } else {
                            expiresName.setTextColor(getResources().getColor(R.color.blue));
                        }
                    }
                }
                // The checkbox shows the saved choice only when the plan allows auto-renew;
                // otherwise it is hidden and forced unchecked, so onAction sends false.
                if (null != user.getPlan() && user.getPlan().isAutoRenewEnable()) {
                    keyDesc.setVisibility(View.VISIBLE);
                    autoRenew.setVisibility(View.VISIBLE);
                    autoRenew.setChecked(user.isAutoRenew());
                } else {
                    keyDesc.setVisibility(View.GONE);
                    autoRenew.setVisibility(View.GONE);
                    autoRenew.setChecked(false);
                    autoRenew.setSelected(false);
                }
            }

        } else {
            continueBut.setVisibility(View.VISIBLE);
            // When auto-renew is allowed the checkbox keeps its layout default; when not, it is
            // forced unchecked so onSelectMembership passes false.
            if (null != item && item.isAutoRenewEnable()) {
                keyDesc.setVisibility(View.VISIBLE);
                autoRenew.setVisibility(View.VISIBLE);
            } else {
                autoRenew.setVisibility(View.GONE);
                keyDesc.setVisibility(View.GONE);
                autoRenew.setChecked(false);
                autoRenew.setSelected(false);
            }
        }
        return view;
    }

    /**
     * Copies the plan into both the normal and the single-ride views; with no item the views keep
     * their layout text.
     */
    private void initData() {
        if (null != item) {

            planName.setText(item.getName());
            specialPlanName.setText(item.getName());

            planDescription.setText(item.getFeatureLine1());
            specialPlanDescription.setText(item.getFeatureLine1());

            planPrice.setText(String.valueOf(item.getPrice()));
            specialPlanPrice.setText(String.valueOf(item.getPrice()));

            featureLine2.setText(item.getFeatureLine2());
            specialFeatureLine.setText(item.getFeatureLine2());

            if (item.getDescription() != null) {
                // Uses the flagged fromHtml from API 24 (N) and the older single-argument form
                // below it.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                    longDescription.setText(Html.fromHtml(item.getDescription(), Html.FROM_HTML_MODE_COMPACT));
                } else {
                    longDescription.setText(Html.fromHtml(item.getDescription()));
                }
            }
        }
    }

    @Override
    public void onAction() {
        // The loading dialog stays until the state or error observer dismisses it.
        showLoadingDialog();
        userViewModel.updateAutoRenew(autoRenew.isChecked());
    }

    @OnClick(R.id.continue_but)
    void onSelectMembership() {
        if (null != item) {
            // Passes mode 2, the plan id, the checkbox value, the price converted with floatValue
            // and the discount flag.
            navigate(PaymentsFragment.class,
                    createArgs(2, item.getId(), autoRenew.isChecked(), item.getPrice().floatValue(), item.isDiscount()));
        }
    }

    /**
     * Same name as MembershipFragment.createArgs but a different bundle: the int goes under the
     * payment key, alongside plan id, auto-renew, price and discount.
     */
    public static Bundle createArgs(int mode, String membershipID, boolean autoRenew, float membershipPriceF, boolean isDiscounted){
        Bundle bundle = new Bundle();
        bundle.putInt(EXTRA_PAYMENT, mode);
        bundle.putString(EXTRA_MEMBERSHIP_ID, membershipID);
        bundle.putBoolean(EXTRA_AUTO_RENEW, autoRenew);
        bundle.putFloat(EXTRA_MEMBERSHIP_PRICE, membershipPriceF);
        bundle.putBoolean(EXTRA_DISCOUNTED, isDiscounted);
        return  bundle;
    }

}
