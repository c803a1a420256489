/*
 * Lists payment options and saved cards, and runs the add-card, buy-plan, set-default and delete
 * flows through PaymentViewModel. Arguments read in onCreate fix the mode, plan id, price,
 * auto-renew and discount flags. onCreateView builds the adapter, onViewCreated shows two
 * placeholder entries, and onActivityCreated creates the view model, requests the card list and
 * observes its live data; viewModel stays null until then. Each action shows a loading dialog and
 * calls the view model, and the state and error observers dismiss that dialog. Adding a card
 * passes through a WebViewFragment opened for result and comes back in onActivityResult.
 */
package com.beldevia.whitelabel.fragments;

import android.animation.Animator;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.PopupMenu;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.beldevia.whitelabel.R;
import com.beldevia.whitelabel.adapters.CardsAdapter;
import com.beldevia.whitelabel.dialogs.MessageDialog;
import com.beldevia.whitelabel.helpers.BundleBuilder;
import com.beldevia.whitelabel.helpers.DialogHelper;
import com.beldevia.whitelabel.models.Card;
import com.beldevia.whitelabel.models.PaymentType;
import com.beldevia.whitelabel.models.User;
import com.beldevia.whitelabel.util.Util;
import com.beldevia.whitelabel.viewModels.PaymentViewModel;
import com.beldevia.whitelabel.views.DividerItemDecoration;
import com.beldevia.whitelabel.views.TextView_;

import java.util.ArrayList;
import java.util.List;

public class PaymentsFragment extends AppFragment implements CardsAdapter.Listener {

    /**
     * Modes passed to CardsAdapter and used to pick the page title; any value other than
     * STATE_VIEW gets the selection title.
     */
    public static final int STATE_VIEW = 1;
    public static final int STATE_SELECT = 2;
    /**
     * Request code that ties the WebViewFragment launched for a card payment to the result checked
     * in onActivityResult.
     */
    public static final int PAYMENT_VIEW = 10267;

    private PaymentViewModel viewModel;

    private CardsAdapter adapter;

    @BindView(R.id.rv_payments)
    RecyclerView rvPayments;

    private int state;
    private String membershipID;
    private boolean autoreNew;
    /**
     * Boxed, but compared with -1 by value. -1 is the getFloat default and means no plan price was
     * passed, in which case the generic charge message is used.
     */
    private Float price;
    /**
     * When true, onSelect lowers the price by the selected card's discount percentage before
     * showing it.
     */
    private boolean discounted;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Missing arguments fall back to view mode, no membership id, no auto-renew, price -1 and
        // no discount.
        state = getArgs().getInt("extra_payment", STATE_VIEW);
        membershipID = getArgs().getString("extra_membership_id", null);
        autoreNew = getArgs().getBoolean("extra_auto_renew", false);
        price = getArgs().getFloat("extra_membership_price", -1);
        discounted = getArgs().getBoolean("extra_discounted", false);
        if (state == STATE_VIEW){
            getApp().logContentView("open_payments");
            setName(R.string.page_title_payments);
        }else{
            getApp().logContentView("select_payments");
            setName(R.string.page_title_choose_method);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_payments, container, false);
        ButterKnife.bind(this, view);

        // The adapter is given the mode and reports taps back through onClick, onSelect and
        // onMoreClick below.
        adapter = new CardsAdapter(this, state);
        adapter.setListener(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        rvPayments.addItemDecoration(new DividerItemDecoration(LinearLayoutManager.VERTICAL));
        rvPayments.setHasFixedSize(true);
        rvPayments.setLayoutManager(linearLayoutManager);
        rvPayments.setAdapter(adapter);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        populate();
    }

    /**
     * Shows the add-payment entry (id 100) and the pay-at-terminal entry (id 102) until the first
     * card list arrives; the getCardItemsData observer then replaces them.
     */
    private void populate() {
        PaymentType addCard = new PaymentType(
                100,
                R.string.add_payment_method,
                R.drawable.ic_menu_credit_card,
                AddCardFragment.class
        );
        PaymentType payWithCash = new PaymentType(
                102,
                R.string.pay_with_terminal,
                R.drawable.ic_menu_location,
                PayWithTerminalFragment.class
        );
        List<Object> items = new ArrayList<>();
        items.add(addCard);
        items.add(payWithCash);
        adapter.reset();
        adapter.addAll(items);
    }

    @OnClick(R.id.add_card)
    void onClickAddCard() {
        // When location services are off, an error snackbar is shown and no dialog opens.
        if (Util.Companion.isLocationServicesAvailable(getContext())) {
            String willBeCharged = getString(R.string.will_be_charged);
            // Example: price 9.5 gives the plan message with "9.5", while price -1 keeps the
            // generic text.
            if (price != -1) {
                willBeCharged = getString(R.string.will_be_charged_plan, String.valueOf(price));
            }
            String finalWillBeCharged = willBeCharged;
            MessageDialog.create(getContext(), finalWillBeCharged,
                    R.string.text_continue, R.string.action_cancel,
                    which -> {
                        // Only the positive button acts; the negative button and any other value
                        // fall through and do nothing.
                        switch (which) {
                            case DialogInterface.BUTTON_POSITIVE:
                                showLoadingDialog();
                                // The view model's answer arrives on getPaymentLiveData, observed
                                // in onActivityCreated, which opens the returned redirect URL.
                                viewModel.paymentCard(membershipID, autoreNew);
                                break;
                            case DialogInterface.BUTTON_NEGATIVE:
                            default:
                                break;
                        }
                    })
                    .show(getFragmentManager());
        } else {
            Util.Companion.showErrorSnackBar(requireView(), requireContext(), getResources().getString(R.string.your_location_is_disabled));
        }
    }

    @Override
    public void onClick(PaymentType paymentType) {
        // Id 100 runs the location check and confirmation of onClickAddCard instead of navigating
        // to the entry's AddCardFragment link; every other entry navigates to its link.
        if (paymentType.getId() == 100) {
            onClickAddCard();
        } else {
            navigate(paymentType.getLink());
        }
    }

    @Override
    public void onSelect(Card card) {
        String willBeCharged = getString(R.string.will_be_charged);
        if (price != -1) {
            willBeCharged = getString(R.string.will_be_charged_plan, String.valueOf(price));
        }
        // The discount replaces the message built above and always starts from price. For example,
        // price 20.0 with a 25 percent card gives 20 - 20 * 25 / 100 = 15.0.
        if (discounted) {
            float discountedPrice = price - (price * card.getDiscountPercent() / 100);
            willBeCharged = getString(R.string.will_be_charged_plan, String.valueOf(discountedPrice));
        }
        String finalWillBeCharged = willBeCharged;
        MessageDialog.create(getContext(), finalWillBeCharged,
                R.string.text_continue, R.string.action_cancel,
                which -> {
                    switch (which) {
                        case DialogInterface.BUTTON_POSITIVE:
                            showLoadingDialog();
                            // Sends the plan id, the chosen card's id and the auto-renew flag; the
                            // outcome comes back through getState or getErrorMessages.
                            viewModel.buyPlan(membershipID, card.getId(), 15, autoreNew);
                            break;
                        case DialogInterface.BUTTON_NEGATIVE:
                        default:
                            break;
                    }
                })
                .show(getFragmentManager());
    }

    @Override
    public void onMoreClick(View view, Card card) {
        // The theme wrapper styles the popup with MyPopupTheme without changing the fragment's own
        // context.
        Context wrapper = new ContextThemeWrapper(getContext(), R.style.MyPopupTheme);
        PopupMenu popup = new PopupMenu(wrapper, view);
        popup.setGravity(Gravity.END);
        Menu menu = popup.getMenu();
        MenuInflater menuInflater = popup.getMenuInflater();
        menuInflater.inflate(R.menu.menu, menu);
        MenuItem item = popup.getMenu().findItem(R.id.action_default);
        // For the card that is already the default, the item is shown checked and disabled so it
        // cannot be chosen again.
        if (card.isDefaultCard()) {
            item.setEnabled(false);
            item.setChecked(true);
        } else {
            item.setEnabled(true);
            item.setChecked(false);
        }
        popup.setOnMenuItemClickListener(menuItem -> {
            switch (menuItem.getItemId()) {
                case R.id.action_default:
                    // The item is marked checked at once, before the view model has answered the
                    // change.
                    item.setEnabled(true);
                    item.setChecked(true);
                    onDefaultClick(card);
                    break;
                case R.id.action_delete:
                    onDeleteClick(card);
                    break;
                default:
                    break;
            }
            // Returning true reports every item click as handled, including ids not matched above.
            return true;
        });
        popup.show();
    }

    private void onDefaultClick(Card card) {
        // The loading dialog stays up until the state or error observer answers the default
        // change.
        showLoadingDialog();
        viewModel.setCardDefalult(card.getId());
    }

    private void onDeleteClick(Card card) {
        // Deletion starts only after the user confirms; cancelling does nothing.
        MessageDialog.create(getContext(), R.string.delete, R.string.delete_your_card,
                R.string.delete, R.string.action_cancel,
                which -> {
                    switch (which) {
                        case DialogInterface.BUTTON_POSITIVE:
                            showLoadingDialog();
                            viewModel.deleteCard(card.getId());
                            break;
                        case DialogInterface.BUTTON_NEGATIVE:
                        default:
                            break;
                    }
                })
                .show(getFragmentManager());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The view model is scoped to this fragment, so it outlives configuration changes and is
        // the one instance used by all the observers below.
        viewModel = ViewModelProviders.of(this).get(PaymentViewModel.class);
        // Requests the card list straight away; the reply replaces the placeholder entries through
        // getCardItemsData.
        viewModel.getCardsList();
        // Observers use the view lifecycle, so they stop when the view is destroyed. Each payment
        // reply opens a WebViewFragment with its redirect URL and payment id, for result
        // PAYMENT_VIEW.
        viewModel.getPaymentLiveData()
                .observe(getViewLifecycleOwner(),
                        payment -> navigateForResult(WebViewFragment.class,
                                new BundleBuilder()
                                        .putString(
                                                "name",
                                                getResources().getString(R.string.add_payment_method))
                                        .putString("url", payment.getRedirectUrl())
                                        .putString("payment_id", payment.getId())
                                        .toBundle(),
                                PAYMENT_VIEW));
        // Every new state first closes the loading dialog opened by the action that led here;
        // values not handled below change nothing else.
        viewModel.getState().observe(getViewLifecycleOwner(), newState -> {
            dismissLoadingDialog();
            // State 1 stores the chosen auto-renew flag on the saved user profile, then shows the
            // tick animation and goes home when it ends.
            if (newState == 1) {
                View viewAlert = View.inflate(getContext(), R.layout.dialog_successfull_tick, null);
                LottieAnimationView iconAnim = viewAlert.findViewById(R.id.iv_complete_icon);
                TextView_ description = viewAlert.findViewById(R.id.tv_complete_text);
                description.setText(R.string.text_happy_riding);
                User user = getApp().getUserManager().getProfile();
                user.setAutoRenew(autoreNew);
                getApp().getUserManager().setUser(user);

                iconAnim.addAnimatorListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // navigateHome runs only when the animation finishes, not when it is
                        // cancelled.
                        navigateHome();
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                    }
                });
                DialogHelper.getInstance()
                        .showCustomDialog(
                                getContext(),
                                200,
                                viewAlert,
                                false,
                                null,
                                null,
                                null,
                                Util.Companion.getStyleId(getContext(), "transparentBackgroundDialog"),
                                false);
                iconAnim.playAnimation();
            } else if (newState == 15
                    || newState == 16) {
                //nothing
            } else if (newState == 17) {
                // State 17 shows the card-added message. The list is reloaded as the animation
                // starts and the dialog is closed when it ends, so the updated cards are in place
                // behind it.
                View viewAlert = View.inflate(getContext(), R.layout.dialog_successfull_tick, null);
                LottieAnimationView iconAnim = viewAlert.findViewById(R.id.iv_complete_icon);
                TextView description = viewAlert.findViewById(R.id.tv_complete_text);
                description.setText(getString(R.string.text_successfully_add_card));
                iconAnim.addAnimatorListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        viewModel.getCardsList();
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
                DialogHelper.getInstance()
                        .showCustomDialog(
                                getContext(),
                                200,
                                viewAlert,
                                false,
                                null,
                                null,
                                null,
                                Util.Companion.getStyleId(getContext(), "transparentBackgroundDialog"),
                                false
                        );
                iconAnim.playAnimation();
            } else if (newState == 18) {
                dismissLoadingDialog();
                // State 18 follows the same steps with the deleted-card message, reloading the
                // list so the removed card disappears.
                View viewAlert = View.inflate(getContext(), R.layout.dialog_successfull_tick, null);
                LottieAnimationView iconAnim = viewAlert.findViewById(R.id.iv_complete_icon);
                TextView description = viewAlert.findViewById(R.id.tv_complete_text);
                description.setText(getString(R.string.text_successfully_add_deleted));
                iconAnim.addAnimatorListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        viewModel.getCardsList();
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
                DialogHelper.getInstance()
                        .showCustomDialog(
                                getContext(),
                                200,
                                viewAlert,
                                false,
                                null,
                                null,
                                null,
                                Util.Companion.getStyleId(getContext(), "transparentBackgroundDialog"),
                                false
                        );
                iconAnim.playAnimation();
            }
        });
        // Errors also close the loading dialog, so a failed call does not leave it showing.
        viewModel.getErrorMessages().observe(getViewLifecycleOwner(), errorMessage -> {
            dismissLoadingDialog();
            // The view exists here because the observer is tied to the view lifecycle.
            Util.Companion.showErrorSnackBar(requireView(), requireContext(), errorMessage);
        });
        // Builds the list in order: every received item, then the add-payment entry only when none
        // were received, then the pay-at-terminal entry last. For example, two cards give card,
        // card, terminal, and none gives add, terminal.
        viewModel.getCardItemsData().observe(getViewLifecycleOwner(), paymentTypes -> {
            PaymentType payWithCash = new PaymentType(
                    102,
                    R.string.pay_with_terminal,
                    R.drawable.ic_menu_location,
                    PayWithTerminalFragment.class
            );
            List<Object> items = new ArrayList<>();
            items.addAll(paymentTypes);
            if (paymentTypes.size() == 0) {
                PaymentType addCard = new PaymentType(
                        100,
                        R.string.add_payment_method,
                        R.drawable.ic_menu_credit_card,
                        AddCardFragment.class
                );
                items.add(addCard);
            }
            items.add(payWithCash);
            // reset runs before addAll so each update replaces the list instead of appending to
            // it.
            adapter.reset();
            adapter.addAll(items);
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the payment web view's result with extras is handled; the payment id it returns is
        // sent with the plan id to bindingCompleted.
        if (requestCode == PAYMENT_VIEW && data != null && data.getExtras() != null) {
            String id = data.getExtras().getString("payment_id");
            viewModel.bindingCompleted(id, membershipID);
        }
    }
}
