/*
 * Shows the user's current plan, a list of plans to choose from and a coupon entry dialog.
 * onCreateView fills the current-plan card from the cached profile and wires the RecyclerView
 * adapter, whose SelectListener callback enables the select button. onActivityCreated then creates
 * the UserViewModel, asks it for plans, and observes plans, state codes and error messages to
 * drive the adapter, the LoadingView and dialogs. Picking a plan, or tapping the current-plan
 * card, pushes that Plan as a sticky bus event and opens MembershipViewFragment in edit or view
 * mode through createArgs. The toolbar action opens the coupon dialog, whose submit shows a
 * loading dialog that the state and error observers dismiss.
 */
package com.beldevia.whitelabel.fragments;

import android.animation.Animator;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputLayout;
import com.beldevia.whitelabel.R;
import com.beldevia.whitelabel.adapters.AddMembershipAdapter;
import com.beldevia.whitelabel.helpers.DialogHelper;
import com.beldevia.whitelabel.models.Plan;
import com.beldevia.whitelabel.models.User;
import com.beldevia.whitelabel.util.DateUtils;
import com.beldevia.whitelabel.util.Util;
import com.beldevia.whitelabel.viewModels.UserViewModel;
import com.beldevia.whitelabel.views.Button_;
import com.beldevia.whitelabel.views.DividerItemDecoration;
import com.beldevia.whitelabel.views.LoadingView;
import com.beldevia.whitelabel.views.TextView_;

import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Acts as the adapter's SelectListener, so row selection comes back through onSelect into
 * selectedItem and the select button state.
 */
public class MembershipFragment extends AppFragment implements AddMembershipAdapter.SelectListener {
    /**
     * Created in onCreateView and used by both the plan observer and the state observer, which
     * reset and refill it or switch its loading mode.
     */
    private AddMembershipAdapter adapter;

    @BindView(R.id.rv_membership)
    RecyclerView rvMembership;

    @BindView(R.id.select_but)
    Button_ selectBut;

    @BindView(R.id.loading_view)
    LoadingView loadingView;

    @BindView(R.id.membershipLayout)
    View membershipLayout;

    @BindView(R.id.divider)
    View divider;

    @BindView(R.id.feature_line_2)
    TextView_ featureLine2;

    @BindView(R.id.plan_price)
    TextView_ priceTV;

    @BindView(R.id.plan_description)
    TextView_ planDescription;

    @BindView(R.id.plan_name)
    TextView_ planName;

    /**
     * Plan currently picked in the list; null when nothing is selected, which makes onSelectPlan
     * do nothing.
     */
    private Plan selectedItem;

    @BindView(R.id.expiration_date_tv)
    TextView_ expiresName;

    /**
     * Assigned in onActivityCreated, after onCreateView, so it is null while the view is first
     * built; the retry listener and coupon dialog read it only later, when the user acts.
     */
    private UserViewModel viewModel;


    /**
     * Stores the mode under the key that MembershipViewFragment.onCreate reads, where a missing
     * value defaults to STATE_VIEW.
     */
    public static Bundle createArgs(int mode){
        Bundle bundle = new Bundle();
        bundle.putInt("extra_membership", mode);
        return  bundle;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getApp().logContentView("open_membership");
        setName(R.string.page_title_membership);
        // Pairs with onAction below, which opens the coupon dialog.
        setAction(R.string.page_title_coupon);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_membership, container, false);
        ButterKnife.bind(this, view);

        adapter = new AddMembershipAdapter(getContext());
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());

        rvMembership.addItemDecoration(new DividerItemDecoration(1));
        rvMembership.setHasFixedSize(true);
        rvMembership.setLayoutManager(layoutManager);
        rvMembership.setAdapter(adapter);
        adapter.setListener(this);

        // Starts disabled because no plan is selected yet; onSelect toggles it.
        setSelectButtonEnable(false);

        loadingView.setErrorRes(R.string.internet_connection_failed);
        loadingView.setLoadingRes(R.string.loading);
        // The lambda reads viewModel when retry is pressed, not now, so it works even though
        // viewModel is only set in onActivityCreated.
        loadingView.setOnRetryListener(() -> viewModel.reloadMembership(false));

        // The current-plan card is built once from the cached profile, not from the view model, so
        // it shows what the profile held when the view was created.
        User user = getApp().getUserManager().getProfile();

        if(null != user && null != user.getPlan()){

            membershipLayout.setVisibility(View.VISIBLE);
            divider.setVisibility(View.VISIBLE);
            expiresName.setVisibility(View.VISIBLE);

            priceTV.setText(String.valueOf(user.getPlan().getPrice()));
            planName.setText(user.getPlan().getName());
            planDescription.setText(user.getPlan().getFeatureLine1());
            featureLine2.setText(user.getPlan().getFeatureLine2());

            // plan type 10 is a single-ride plan
            if (null != user.getPlan() && user.getPlan().getType() == 10){
                expiresName.setText(getString(R.string.ride_count, String.valueOf(user.getSingleRideCount())));
                // Null is checked first so an absent Integer is not unboxed; only an exact zero
                // turns the line error red, e.g. 0 rides is red and 3 is blue.
                if(null != user.getSingleRideCount() && user.getSingleRideCount() == 0) {
                    expiresName.setTextColor(getResources().getColor(R.color.error_dark_color));
                } else {
                    expiresName.setTextColor(getResources().getColor(R.color.blue));
                }
            }else {
                // Other plans show the expiry as a short date and time in the French locale; with
                // no expiry date the line is hidden.
                if (user.getPlanExpiryDate() != null){
                    DateFormat dataFormat = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT, Locale.FRANCE);
                    expiresName.setText(getString(R.string.expires, dataFormat.format(user.getPlanExpiryDate())));
                    // Red when DateUtils.isAfterDay(now, expiry) is true, blue otherwise.
                    if(DateUtils.isAfterDay(new Date(), user.getPlanExpiryDate())) {
                        expiresName.setTextColor(getResources().getColor(R.color.error_dark_color));
                    } else {
                        expiresName.setTextColor(getResources().getColor(R.color.blue));
                    }
                }else {
                    expiresName.setVisibility(View.GONE);
                }

            }
        } else {
            // Without a profile or plan the card and divider are hidden; expiresName keeps its
            // layout visibility.
            membershipLayout.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
        }

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Scoped to this fragment, so MembershipViewFragment gets its own UserViewModel instance
        // rather than this one.
        viewModel = ViewModelProviders.of(this).get(UserViewModel.class);
        // Requests plans before the observers are attached; results arrive through getPlans below.
        viewModel.loadMoreMemberships();
        viewModel.getPlans().observe(getViewLifecycleOwner(), (items) -> {
            if (items != null) {
                getApp().hideSoftKeyboard();
                // Each non-null list replaces the adapter's contents instead of appending, so
                // repeated emissions do not duplicate rows.
                adapter.reset();
                adapter.addAll(items);
            }
        });

        // state codes of the view model: 8 failure, 9 loading, 10 error, 11 empty, 19 coupon applied
        viewModel.getState().observe(getViewLifecycleOwner(), (state) -> {
            getApp().hideSoftKeyboard();
            // Failure and coupon-applied states end the coupon submit's loading dialog.
            if (state == 8 || state == 19) {
                dismissLoadingDialog();
            }
            // The snackbar shows only while isAlive() holds; otherwise state 8 falls into the else
            // branch like any other code.
            if (state == 8 && isAlive()) {
                Snackbar.make(getView(), R.string.failed, Snackbar.LENGTH_SHORT).show();

            } else {
                // With data loaded, the LoadingView is reset to mode 0 and loading or error is
                // shown through the adapter's mode; a loading state with an empty adapter falls
                // back to loadingView mode 1.
                if (viewModel.hasData()) {
                    loadingView.setMode(0);
                    switch (state) {
                        case 9:
                            if (adapter.getItemCount() >= 1) {
                                adapter.setLoadingMode(9);
                            } else {
                                loadingView.setMode(1);
                            }
                            break;
                        case 10:
                            adapter.setLoadingMode(10);
                            break;
                        default:
                            adapter.setLoadingMode(0);
                            break;
                    }

                } else {
                    // Without data the adapter's loading mode is cleared and the LoadingView
                    // reflects the state; loading and error also empty the adapter.
                    adapter.setLoadingMode(0);
                    switch (state) {
                        case 9:
                            loadingView.setMode(1);
                            adapter.reset();
                            break;
                        case 10:
                            loadingView.setMode(2);
                            adapter.reset();
                            break;
                        case 11:
                            loadingView.setMode(0);
                            loadingView.setMode(0);
                            break;
                        default:
                            loadingView.setMode(0);
                            break;
                    }
                }

                // The success tick plays in a transparent dialog that the listener closes through
                // the DialogHelper singleton when the animation ends, so the dialog is shown
                // before playAnimation starts.
                if(state == 19){
                    View successView = View.inflate(getContext() , R.layout.dialog_successfull_tick, null);
                    LottieAnimationView iconView = successView.findViewById(R.id.iv_complete_icon);
                    TextView textView = successView.findViewById(R.id.tv_complete_text);
                    textView.setText(getString(R.string.text_successfully_applied));
                    iconView.addAnimatorListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            DialogHelper.getInstance().closeDialog();
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    });

                    DialogHelper.getInstance().showCustomDialog(getContext(), 200, successView,
                            false,null,null, null,
                            Util.Companion.getStyleId(getContext(), "transparentBackgroundDialog"), false);
                    iconView.playAnimation();
                }
            }
        });

        viewModel.getErrorMessages().observe(getViewLifecycleOwner(), (message) -> {
            getApp().hideSoftKeyboard();
            // Dismisses the loading dialog before showing the message, so a coupon submit that
            // ends in an error message also closes it.
            dismissLoadingDialog();
            Util.Companion.showErrorSnackBar(requireView(), requireContext(), message);
        });
    }

    /**
     * Keeps the text color in step with the enabled flag: white when enabled, the disable color
     * otherwise.
     */
    private void setSelectButtonEnable(boolean enable){
        selectBut.setTextColor(getResources().getColor(
                enable ? R.color.white : R.color.disable
        ));
        selectBut.setEnabled(enable);
    }

    @OnClick(R.id.select_but)
    public void onSelectPlan(){
        // The plan is pushed as a sticky event before navigating so
        // MembershipViewFragment.onCreate can pop it when created.
        if(null != selectedItem){
            getApp().getBus().pushSticky(selectedItem);
            navigate(MembershipViewFragment.class, createArgs(MembershipViewFragment.STATE_EDIT));
        }
    }

    /**
     * Called by the adapter; deselection clears selectedItem and disables the button, so the two
     * never disagree.
     */
    @Override
    public void onSelect(Boolean selected, Plan item) {
        setSelectButtonEnable(selected);
        if (selected){
            selectedItem = item;
        } else {
            selectedItem = null;
        }
    }

    @OnClick(R.id.membershipLayout)
    void onMembershipClick(){
        // Reads the profile again at click time and pushes its plan, opening
        // MembershipViewFragment in view mode.
        User user = getApp().getUserManager().getProfile();
        getApp().getBus().pushSticky(user.getPlan());
        navigate(MembershipViewFragment.class, createArgs(MembershipViewFragment.STATE_VIEW));
    }

    @Override
    public void onInternetUnavailable() {

    }

    /**
     * Builds a non-cancelable coupon dialog with a code field; Save gets its listener only after
     * the dialog is shown, replacing the default one that would dismiss on any click, so empty
     * input keeps the dialog open with an error.
     */
    public void showChangeLangDialog() {
        LayoutInflater inflater = getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.coupon_dialog, null);
        final EditText edt = dialogView.findViewById(R.id.input_comment);
        TextInputLayout codeLayout = dialogView.findViewById(R.id.code_layout);

        final AlertDialog dialog = new AlertDialog.Builder(getContext())
                .setView(dialogView)
                .setCancelable(false)
                .setTitle(R.string.enter_promo_code)
                .setPositiveButton(R.string.action_save, null)
                .setNegativeButton(R.string.action_cancel, null)
                .create();
        dialog.setOnShowListener(dialog1 -> {

            Button b = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
            b.setOnClickListener(view -> {
                // Whitespace-only input counts as empty, e.g. three spaces trim to length 0; the
                // code sent below is the untrimmed text.
                if (edt.getText().toString().trim().length() == 0) {
                    codeLayout.setError(getResources().getString(R.string.error_promo_code_required));
                } else {
                    getApp().hideSoftKeyboard();
                    dialog.dismiss();
                    // The entry dialog closes, then the loading dialog opens before the request,
                    // and the state or error observers close it.
                    showLoadingDialog();
                    viewModel.couponsCode(edt.getText().toString());
                }
            });
        });
        dialog.show();
    }

    /**
     * Invoked for the toolbar action set in onCreate.
     */
    @Override
    public void onAction() {
        showChangeLangDialog();
    }


}
