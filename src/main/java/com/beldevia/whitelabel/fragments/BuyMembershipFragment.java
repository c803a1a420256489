/*
 * Shows one membership from the user's wallet and charges for it, either with the saved payment
 * method or through Google Pay and Stripe. onCreate reads the membership id from the arguments,
 * sets up the Stripe key, a Google Pay client and a Stripe instance, then checks Google Pay
 * readiness. onActivityCreated observes the wallet to find the matching membership and fill the
 * card. It also observes the current payment method to switch the pay button between card mode and
 * Google Pay mode. pay confirms in a dialog and then asks PaymentViewModel to charge. Results come
 * back through LiveData observers and onActivityResult.
 */
package com.beldevia.whitelabel.fragments;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.wallet.AutoResolveHelper;
import com.google.android.gms.wallet.IsReadyToPayRequest;
import com.google.android.gms.wallet.PaymentData;
import com.google.android.gms.wallet.PaymentDataRequest;
import com.google.android.gms.wallet.PaymentsClient;
import com.google.android.gms.wallet.Wallet;
import com.stripe.android.ApiResultCallback;
import com.stripe.android.GooglePayConfig;
import com.stripe.android.PaymentConfiguration;
import com.stripe.android.Stripe;
import com.stripe.android.model.ConfirmPaymentIntentParams;
import com.stripe.android.model.PaymentMethodCreateParams;
import com.beldevia.whitelabel.App;
import com.beldevia.whitelabel.R;
import com.beldevia.whitelabel.databinding.FragmentBuyMembershipBinding;
import com.beldevia.whitelabel.dialogs.MessageDialog;
import com.beldevia.whitelabel.helpers.BundleBuilder;
import com.beldevia.whitelabel.models.Currency;
import com.beldevia.whitelabel.models.Membership;
import com.beldevia.whitelabel.models.PaymentMethod;
import com.beldevia.whitelabel.util.FragmentUtilsKt;
import com.beldevia.whitelabel.util.StringUtils;
import com.beldevia.whitelabel.util.Util;
import com.beldevia.whitelabel.viewModels.PaymentViewModel;
import com.beldevia.whitelabel.viewModels.UserViewModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BuyMembershipFragment extends AppFragment {

    /**
     * Request code for the WebView opened from the Mercado redirect URL; onActivityResult treats
     * its result as membership added, unless the page was left with back.
     */
    public static final int ADD_TO_BALANCE_VIEW = 10333;
    public static final int BUY_MEMBERSHIP_VIEW = 10334;
    FragmentBuyMembershipBinding binding;
    /**
     * Stays null until the wallet observer finds a membership whose id equals membershipID; pay
     * and the one-time payment observer read it, so they depend on the wallet having loaded first.
     */
    Membership mMembership;
    private UserViewModel viewModel;
    private String membershipID;
    /**
     * Set only on the Google Pay branch of pay; the one-time payment observer compares it against
     * the minimum, so it must be set before that data arrives.
     */
    private Double membershipAmount = null;
    private PaymentViewModel paymentViewModel;
    Stripe mStripe;
    /**
     * Stored from the one-time payment response; onGooglePayResult later confirms that
     * PaymentIntent with it, after the Google Pay sheet returns.
     */
    String clientSecret;
    private PaymentsClient paymentsClient;
    /**
     * Request code given to AutoResolveHelper, so onActivityResult can recognise the Google Pay
     * sheet's result.
     */
    private static final int LOAD_PAYMENT_DATA_REQUEST_CODE = 53;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            membershipID = getArguments().getString("MEMBERSHIP_ID");
            // Type 5 titles the screen as scooter and type 10 as bicycle; any other value,
            // including the 0 that getInt returns when the key is absent, leaves the name
            // unchanged.
            int type = getArguments().getInt("MEMBERSHIP_TYPE");
            switch (type) {
                case 5:
                    setName(R.string.scooter);
                    break;
                case 10:
                    setName(R.string.bicycle);
                    break;
            }
        }

        // The stored KEY_BASE_URL value (4 when unset) selects the Stripe key here; the same value
        // also selects the Wallet environment below and the Stripe instance's key, so all three
        // match.
        PaymentConfiguration.init(
                requireActivity(),
                Util.Companion.getStripeKey(getApp().getStorage().getInt("KEY_BASE_URL", 4))
        );

        // Initialize a [PaymentsClient] to use with the Google Pay API
        paymentsClient =
                Wallet.getPaymentsClient(
                        requireActivity(),
                        new Wallet.WalletOptions.Builder()
                                .setEnvironment(
                                        Util.Companion.getStripeEnvironment(getApp().getStorage().getInt("KEY_BASE_URL", 4))
                                )
                                .build());

        mStripe = new Stripe(requireContext(), Util.Companion.getStripeKey(getApp().getStorage().getInt("KEY_BASE_URL", 4)));
        try {
            // Can throw only while the request JSON is being built; the asynchronous check itself
            // reports failure through its listener.
            isReadyToPay();
        } catch (JSONException e) {
            Toast.makeText(getContext(), "google pay error", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    private void isReadyToPay() throws JSONException {
        IsReadyToPayRequest request = createIsReadyToPayRequest();
        Task<Boolean> task = paymentsClient.isReadyToPay(request);
        task.addOnCompleteListener(
                new OnCompleteListener<Boolean>() {
                    @Override
                    public void onComplete(@NonNull Task<Boolean> task) {
                        // Runs later, when the check completes; only a failed task shows a toast,
                        // and the true or false readiness value is not read.
                        if (!task.isSuccessful()) {
                            Toast.makeText(getContext(), "google pay error", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * Builds a Google Pay API v2 readiness request for cards on four networks with PAN_ONLY and
     * CRYPTOGRAM_3DS authentication, the same card setup as createPaymentDataRequest but without a
     * tokenization spec.
     */
    private IsReadyToPayRequest createIsReadyToPayRequest() throws JSONException {
        JSONArray allowedAuthMethods = new JSONArray();
        allowedAuthMethods.put("PAN_ONLY");
        allowedAuthMethods.put("CRYPTOGRAM_3DS");

        JSONArray allowedCardNetworks = new JSONArray();
        allowedCardNetworks.put("AMEX");
        allowedCardNetworks.put("DISCOVER");
        allowedCardNetworks.put("MASTERCARD");
        allowedCardNetworks.put("VISA");

        JSONObject cardPaymentMethod = new JSONObject();
        cardPaymentMethod.put("type", "CARD");
        JSONObject parameters = new JSONObject();
        parameters.put("allowedAuthMethods", allowedAuthMethods);
        parameters.put("allowedCardNetworks", allowedCardNetworks);
        cardPaymentMethod.put("parameters", parameters);

        JSONArray allowedPaymentMethods = new JSONArray();
        allowedPaymentMethods.put(cardPaymentMethod);

        JSONObject request = new JSONObject();
        request.put("apiVersion", 2);
        request.put("apiVersionMinor", 0);
        request.put("allowedPaymentMethods", allowedPaymentMethods);

        return IsReadyToPayRequest.fromJson(request.toString());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentBuyMembershipBinding.inflate(inflater);
        // The spinner is tinted with the primary colour and stays visible until the wallet
        // observer finds the membership and hides it.
        binding.progressBarLayout.progressBar.getIndeterminateDrawable().setColorFilter(Util.Companion.getPrimaryColor(), PorterDuff.Mode.MULTIPLY);
        binding.progressBarLayout.getRoot().setVisibility(View.VISIBLE);
        binding.btnPay.setOnClickListener((it) -> {
            pay();
        });
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.paymentLayout.setVisibility(View.VISIBLE);
        binding.membershipLayout.setCardBackgroundColor(requireContext().getResources().getColor(R.color.drawer_header_bg_color));
    }

    void pay() {
        PaymentMethod method = viewModel.getCurrentPaymentMethod().getValue();

        // When Google Pay is not the default and no card is saved, the user is sent to add a
        // payment method instead of being charged.
        if(!App.Companion.getInstance().getUserManager().getIsGooglePayDefault() && method == null){
            navigate(PaymentMethodsFragment.class);
            return;
        }

        String msg = getString(R.string.will_be_charged_plan,
                StringUtils.convertPriceDoubleToString(mMembership.getPrice(), mMembership.getCurrency())
        );

        MessageDialog.create(getContext(), msg, R.string.text_continue, R.string.action_cancel, which -> {
            // Only the positive button acts; cancel closes the dialog without charging.
            if (which == DialogInterface.BUTTON_POSITIVE) {

                if(!App.Companion.getInstance().getUserManager().getIsGooglePayDefault()){
                    // Gateway 15 does not charge directly; it asks for a Mercado URL, and the
                    // redirect observer opens that URL in a WebView. Other gateways show the
                    // loading dialog and buy the plan, with the outcome arriving through
                    // paymentViewModel's state.
                    if(method.getGateway() != 15){
                        showLoadingDialog();
                        paymentViewModel.buyPlan(mMembership.getId(), method.getId(), 0, false);
                    }else {
                        paymentViewModel.getMercadoCCVUrl4Plan(method.getBindingID(), mMembership.getId());
                    }
                }else {
                    // Google Pay path: the price is kept for the minimum-amount check in the
                    // one-time payment observer, then a one-time payment is requested.
                    membershipAmount = mMembership.getPrice();
                    paymentViewModel.byPlanOneTime(mMembership.getId());
                }
            }
        }).show(getFragmentManager());
    }

    private void confirmPayment(String clientSecret, String pmId) {
        ConfirmPaymentIntentParams params = ConfirmPaymentIntentParams
                .createWithPaymentMethodId(pmId, clientSecret);
        mStripe.confirmPayment(this, params);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        viewModel = ViewModelProviders.of(this).get(UserViewModel.class);

        viewModel.getUserWallet(getContext());
        viewModel.getWallet().observe(getViewLifecycleOwner(), wallet -> {
            // Returns early while any input is missing; the observer runs again on the next wallet
            // emission.
            if (wallet == null || membershipID == null || wallet.getMemberships() == null)
                return;

            // The loop does not break, so if ids repeat the last match wins.
            for (Membership ms : wallet.getMemberships()) {
                if (ms.getId().equals(membershipID)) {
                    mMembership = ms;
                }
            }

            if (mMembership == null) {
                Toast.makeText(getContext(), "wrong membership id", Toast.LENGTH_SHORT).show();
            } else {
                binding.membershipNameTv.setText(mMembership.getName());
                binding.description1.setText(mMembership.getFeatureLine1());
                binding.description2.setText(mMembership.getFeatureLine2());

                String priceString = StringUtils.convertPriceDoubleToString(mMembership.getPrice(), mMembership.getCurrency());
                binding.amountTv.setText(priceString);
                // Hidden only when a membership is found; on an unknown id the spinner stays
                // visible next to the toast.
                binding.progressBarLayout.getRoot().setVisibility(View.GONE);

                String fleetName = mMembership.getFleet() != null ? mMembership.getFleet().getName() : "";
                binding.fleetNameTv.setText(fleetName);
                if (mMembership.getDescription() != null) {
                    // API 24 and newer need a mode flag for fromHtml; older versions use the
                    // single-argument overload.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        binding.description.setText(Html.fromHtml(mMembership.getDescription(), Html.FROM_HTML_MODE_COMPACT));
                    } else {
                        binding.description.setText(Html.fromHtml(mMembership.getDescription()));
                    }
                }
            }
        });

        viewModel.getCurrentPaymentMethod().observe(getViewLifecycleOwner(), (paymentMethod -> {

            // When Google Pay is the default, it overrides whatever method was emitted, including
            // null.
            if (App.Companion.getInstance().getUserManager().getIsGooglePayDefault()) {
                binding.cardNumber.setVisibility(View.GONE);
                binding.btnPay.setText(getResources().getString(R.string.pay));
                binding.googlePayIcon.setVisibility(View.VISIBLE);
            } else {
                binding.cardNumber.setVisibility(View.VISIBLE);
                binding.googlePayIcon.setVisibility(View.GONE);
                if (paymentMethod == null) {
                    binding.cardNumber.setText(getResources().getString(R.string.not_set));
                    binding.btnPay.setText(getResources().getString(R.string.add_payment_method));
                } else {
                    // Masks the card to at most its last 8 characters: "4242424242424242" becomes
                    // "* 42424242", "1234" becomes "* 1234", and null becomes "* ".
                    String carNumber = paymentMethod.getCardNumber() != null ? paymentMethod.getCardNumber().length() > 8 ? "* " + paymentMethod.getCardNumber().substring(paymentMethod.getCardNumber().length() - 8) : "* " + paymentMethod.getCardNumber() : "* ";

                    binding.cardNumber.setText(carNumber);
                    binding.btnPay.setText(getResources().getString(R.string.pay));
                }
            }
        }));
        viewModel.getState().observe(getViewLifecycleOwner(), integer -> {
        });
        // Errors from the user view model hide the keyboard and the loading dialog before showing
        // a snackbar.
        viewModel.getErrorMessages().observe(getViewLifecycleOwner(), s -> {
            getApp().hideSoftKeyboard();
            dismissLoadingDialog();
            Util.Companion.showErrorSnackBar(requireView(), requireContext(), s);
        });
        paymentViewModel = new ViewModelProvider(this).get(PaymentViewModel.class);

        paymentViewModel.getState().observe(getViewLifecycleOwner(), integer -> {
            dismissLoadingDialog();
            // A state of 1 means the plan was bought and resets navigation to the wallet; any
            // other value only dismisses the dialog.
            if (integer == 1) {
                Toast.makeText(getContext(), "membership added", Toast.LENGTH_SHORT).show();
                navigateRoot(WalletFragment.class);
            }
        });

        paymentViewModel.getOnetimePaymentData().observe(getViewLifecycleOwner(), onetimePayment -> {
            try {
                clientSecret = onetimePayment.getClientSecret();
                // The fee is parsed as a minimum, and the price must be at least four times that
                // fee. For example, fee "0.50" gives a threshold of 2.0: a price of 1.99 opens the
                // invalid-amount dialog, while 2.00 opens the Google Pay sheet.
                double minValue = Double.parseDouble(onetimePayment.getPayment().getFee());
                Currency currency = mMembership.getCurrency();

                if (membershipAmount >= 4 * minValue) {
                    // The currency's text is passed as the Google Pay currency code; the
                    // invalid-amount dialog uses its symbol instead.
                    payWithGoogle(membershipAmount, currency.getText(), onetimePayment.getClientSecret());
                } else {
                    FragmentUtilsKt.showInvalidAmountDialog(this, minValue, currency.getSymbol());
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        });

        paymentViewModel.getErrorMessages().observe(getViewLifecycleOwner(), s -> {
            dismissLoadingDialog();
            Util.Companion.showErrorSnackBar(requireView(), requireContext(), s);
        });

        paymentViewModel.getMercadoRedirectUrl().observe(getViewLifecycleOwner(), url -> {
            dismissLoadingDialog();
            BundleBuilder bundleBuilder = new BundleBuilder()
                    .putString("name", getResources().getString(R.string.add_payment_method))
                    .putString("url", url)
                    .putBoolean("is_payment", true);
            // The WebView's result comes back under ADD_TO_BALANCE_VIEW; is_payment is passed
            // along with the URL and the screen title.
            navigateForResult(WebViewFragment.class, bundleBuilder.toBundle(), ADD_TO_BALANCE_VIEW);
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case LOAD_PAYMENT_DATA_REQUEST_CODE:
                switch (resultCode) {
                    case Activity.RESULT_OK:
                        // A successful result without data is ignored; with data, the Google Pay
                        // token is turned into a Stripe payment method.
                        if (data != null) {
                            try {
                                onGooglePayResult(data);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        break;
                    case Activity.RESULT_CANCELED:
                        Toast.makeText(getActivity(), "Google Pay CANCELED", Toast.LENGTH_SHORT).show();
                        // The user cancelled without selecting a payment method.
                        break;

                    // Any other result code falls through to the default case and does nothing.
                    case AutoResolveHelper.RESULT_ERROR:
                        AutoResolveHelper.getStatusFromIntent(data);
                        Toast.makeText(getActivity(), "Google Pay ERROR", Toast.LENGTH_SHORT).show();
                        break;
                    default:
                        // Do nothing.
                }
                break;
            case ADD_TO_BALANCE_VIEW:
                if (resultCode != Activity.RESULT_OK) break;
                Toast.makeText(getContext(), "membership added", Toast.LENGTH_SHORT).show();
                // Pushes the wallet screen onto the stack, whereas the state observer and the
                // 50000 case below reset to it as the root.
                navigate(WalletFragment.class);
                break;
            // Request code 50000 is treated as success whatever the resultCode is, and the loading
            // dialog is shown before navigating.
            case 50000:
                showLoadingDialog();
                Toast.makeText(getContext(), "membership added", Toast.LENGTH_SHORT).show();
                navigateRoot(WalletFragment.class);
                break;
        }
    }

    private void onGooglePayResult(Intent data) throws JSONException {
        PaymentData paymentData = PaymentData.getFromIntent(data);

        // getFromIntent gives null when the intent holds no payment data, and then nothing further
        // happens.
        if (paymentData == null)
            return;

        PaymentMethodCreateParams params = PaymentMethodCreateParams.createFromGooglePay(new JSONObject(paymentData.toJson()));
        // A fresh Stripe instance, with its key chosen from the same stored KEY_BASE_URL value as
        // in onCreate.
        mStripe = new Stripe(requireContext(), Util.Companion.getStripeKey(getApp().getStorage().getInt("KEY_BASE_URL", 4)));
        mStripe.createPaymentMethod(params, new ApiResultCallback<com.stripe.android.model.PaymentMethod>() {
            @Override
            public void onSuccess(com.stripe.android.model.PaymentMethod paymentMethod) {
                Toast.makeText(getContext(), "payment methode created", Toast.LENGTH_SHORT).show();
                // Confirms the PaymentIntent behind the stored clientSecret; OffSession marks the
                // card for saving, so it can be charged later without the user present.
                ConfirmPaymentIntentParams params = ConfirmPaymentIntentParams.createWithPaymentMethodId(paymentMethod.id, clientSecret);
                params.setSetupFutureUsage(ConfirmPaymentIntentParams.SetupFutureUsage.OffSession);
                mStripe.confirmPayment(
                        BuyMembershipFragment.this,
                        params,
                        null
                );
            }

            @Override
            public void onError(Exception e) {
                Toast.makeText(getContext(), "payment methode error", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Adds Stripe's tokenization spec from GooglePayConfig to the card setup, and a final total.
     * totalPrice + "" uses Double.toString, so 12.5 becomes "12.5" and 10 becomes "10.0".
     */
    private PaymentDataRequest createPaymentDataRequest(Double totalPrice, String currencyCode, String clientSecret)
            throws JSONException {
        GooglePayConfig googlePayConfig = new GooglePayConfig(getActivity());
        JSONObject tokenizationSpecification = googlePayConfig.getTokenizationSpecification();
        JSONObject cardPaymentMethod =
                new JSONObject()
                        .put("type", "CARD")
                        .put(
                                "parameters",
                                new JSONObject()
                                        .put("allowedAuthMethods",
                                                new JSONArray()
                                                        .put("PAN_ONLY")
                                                        .put("CRYPTOGRAM_3DS"))
                                        .put("allowedCardNetworks",
                                                new JSONArray()
                                                        .put("AMEX")
                                                        .put("DISCOVER")
                                                        .put("MASTERCARD")
                                                        .put("VISA")))
                        .put("tokenizationSpecification", tokenizationSpecification);
        JSONObject paymentDataRequest =
                new JSONObject()
                        .put("apiVersion", 2)
                        .put("apiVersionMinor", 0)
                        .put("allowedPaymentMethods",
                                new JSONArray().put(cardPaymentMethod))
                        .put("transactionInfo",
                                new JSONObject()
                                        .put("totalPrice", totalPrice + "")
                                        .put("totalPriceStatus", "FINAL")
                                        .put("currencyCode", currencyCode))
                        .put("merchantInfo",
                                new JSONObject()
                                        .put("merchantName", "BELDEVIA"));
        return PaymentDataRequest.fromJson(paymentDataRequest.toString());
    }

    private void payWithGoogle(Double price, String currencyCode, String clientSecret) throws JSONException {
        // AutoResolveHelper shows the Google Pay sheet, and the outcome returns under
        // LOAD_PAYMENT_DATA_REQUEST_CODE, the code that onActivityResult matches.
        AutoResolveHelper.resolveTask(
                paymentsClient.loadPaymentData(createPaymentDataRequest(price, currencyCode, clientSecret)),
                requireActivity(), LOAD_PAYMENT_DATA_REQUEST_CODE);
    }
}
