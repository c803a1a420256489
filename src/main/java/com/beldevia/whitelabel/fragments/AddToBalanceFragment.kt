/*
 * Lets the user top up a wallet balance by picking one of the wallet's balance amounts and paying
 * either with a saved payment method through PaymentViewModel or with Google Pay, which is then
 * confirmed through Stripe. onCreate sets up Stripe and the Google Pay client, onActivityCreated
 * wires observers on UserViewModel and PaymentViewModel, and pay() starts a purchase from the
 * selected item. On the Google Pay path, pay() stores the price in balanceAmount and asks for a
 * one-time payment, and the onetimePaymentData observer stores clientSecret and opens the Google
 * Pay sheet. onActivityResult then turns the returned token into a Stripe payment method and
 * confirms it against that secret. selectedItem, balanceAmount and clientSecret are shared across
 * these callbacks, so they must be set in that order.
 */
package com.beldevia.whitelabel.fragments

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Paint
import android.location.Location
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.Toast

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModelProviders
import androidx.lifecycle.viewModelScope

import com.google.android.gms.location.LocationServices
import com.google.android.gms.wallet.AutoResolveHelper
import com.google.android.gms.wallet.IsReadyToPayRequest
import com.google.android.gms.wallet.PaymentData
import com.google.android.gms.wallet.PaymentDataRequest
import com.google.android.gms.wallet.PaymentsClient
import com.google.android.gms.wallet.Wallet
import com.google.android.gms.location.FusedLocationProviderClient
import com.stripe.android.ApiResultCallback
import com.stripe.android.GooglePayConfig
import com.stripe.android.PaymentConfiguration
import com.stripe.android.Stripe
import com.stripe.android.model.ConfirmPaymentIntentParams
import com.stripe.android.model.PaymentMethodCreateParams
import com.beldevia.whitelabel.App
import com.beldevia.whitelabel.R
import com.beldevia.whitelabel.databinding.FragmentAddToBalanceBinding
import com.beldevia.whitelabel.dialogs.MessageDialog
import com.beldevia.whitelabel.helpers.BundleBuilder
import com.beldevia.whitelabel.listeners.OnSelectListener
import com.beldevia.whitelabel.models.AmountForBalance
import com.beldevia.whitelabel.models.OnetimePayment
import com.beldevia.whitelabel.models.PaymentMethod
import com.beldevia.whitelabel.util.showInvalidAmountDialog
import com.beldevia.whitelabel.util.StringUtils
import com.beldevia.whitelabel.util.Util
import com.beldevia.whitelabel.viewModels.PaymentViewModel
import com.beldevia.whitelabel.viewModels.UserViewModel

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class AddToBalanceFragment : AppFragment(), OnSelectListener {
    /**
     * Inflated in onCreateView; the observers set up in onActivityCreated write to it, so the view
     * must exist before they fire.
     */
    lateinit var binding: FragmentAddToBalanceBinding
    lateinit var viewModel: UserViewModel
    lateinit var paymentViewModel: PaymentViewModel
    lateinit var paymentsClient: PaymentsClient
    lateinit var mStripe: Stripe
    /**
     * Holds the last one-time payment received from PaymentViewModel; its fee decides whether the
     * Google Pay sheet opens.
     */
    private var mOneTimePayment: OnetimePayment? = null
    /**
     * Set in pay() just before the one-time payment is requested; the onetimePaymentData observer
     * dereferences it with !!, so it must be set before that observer fires.
     */
    private var balanceAmount: Double? = null
    /**
     * Assigned only by the onetimePaymentData observer and read in onGooglePayResult; reading it
     * before the first assignment throws UninitializedPropertyAccessException.
     */
    lateinit var clientSecret: String

    lateinit var fusedLocationClient: FusedLocationProviderClient
    /**
     * Set when a PlanItem is clicked; it stays null until the user picks an amount, and pay()
     * refuses to continue while it is null.
     */
    private var selectedItem: AmountForBalance? = null
    /**
     * Passed to AutoResolveHelper when the Google Pay sheet opens, and matched in onActivityResult
     * to recognise that result.
     */
    private val LOAD_PAYMENT_DATA_REQUEST_CODE = 53

    /**
     * Shows an explanation of auto-reload, with text that depends on whether the profile has
     * reload enabled.
     */
    fun info() {
        val builder = AlertDialog.Builder(context)
        builder.setTitle(R.string.autoreloadInfoTitle)

        // A reloadTime of 0 maps to 15, and a missing fleet or reloadTime falls back to 15 through
        // the elvis; for example 30 stays 30 and 0 becomes 15.
        val amount = App.instance.userManager.profile.defaultFleet?.reloadTime?.let {
            if (it == 0) return@let 15;return@let it
        } ?: 15

        builder.setMessage(
            if (App.instance.userManager.profile.isReload) requireActivity().getString(
                R.string.autoreloadInfo,
                "$amount"
            ) else requireActivity().getString(R.string.autoreloadInfoDisabled)
        )
        builder.setPositiveButton(R.string.ok, null)
        builder.create().show()
    }

    /**
     * Checks run in a fixed order: a missing card without a Google Pay default goes to
     * PaymentMethodsFragment, a missing selection shows a snackbar, and disabled location services
     * show a snackbar and stop. Only after all three pass does the confirmation dialog appear.
     */
    fun pay() {
        val currentPaymentMethod: PaymentMethod? =
            viewModel.currentPaymentMethod.value
        if (!App.instance.userManager.isGooglePayDefault && currentPaymentMethod == null) {
            navigate(PaymentMethodsFragment::class.java)
        } else if (selectedItem == null) {
            Util.showErrorSnackBar(requireView(), requireContext(), "select item")
        } else {
            if (!Util.isLocationServicesAvailable(requireContext())) {
                Util.showErrorSnackBar(
                    requireView(),
                    requireContext(),
                    resources.getString(R.string.your_location_is_disabled)
                )
                return
            }
            // A price of exactly -1.0 picks the message without an amount; any other price is
            // formatted with the item's currency.
            val text = if (selectedItem!!.price != -1.0) {
                getString(
                    R.string.will_be_charged_plan,
                    StringUtils.convertPriceDoubleToString(selectedItem!!.price, selectedItem!!.currency)
                )
            } else {
                getString(R.string.will_be_charged)
            }

            MessageDialog.create(
                context,
                text,
                R.string.text_continue, R.string.action_cancel
            ) { which ->
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    // Only the positive button acts; cancelling the dialog leaves everything
                    // unchanged.
                    if (!App.instance.userManager.isGooglePayDefault) {
                        when {
                            // Gateway 15 needs a CCV page before the balance is bought
                            currentPaymentMethod?.gateway == 15 -> {
                                paymentViewModel.getMercadoCCVUrl4Balance(
                                    currentPaymentMethod.bindingID,
                                    selectedItem!!.id
                                )
                            }
                            else -> {
                                // This loading dialog is closed by the paymentViewModel state or
                                // errorMessages observer.
                                showLoadingDialog()
                                paymentViewModel.buyBalance(
                                    selectedItem!!.id,
                                    currentPaymentMethod?.id
                                )
                            }
                        }
                    } else {
                        // balanceAmount has to be stored before the request, because the
                        // onetimePaymentData observer compares it with the returned fee.
                        balanceAmount = selectedItem!!.price
                        payWithGoogle(selectedItem!!.id)
                    }
                }
            }.show(fragmentManager)
        }
    }

    /**
     * Requests only a one-time payment for the balance id; the Google Pay sheet is opened later,
     * by the three-argument overload, from the onetimePaymentData observer.
     */
    private fun payWithGoogle(balanceId: String) {
        paymentViewModel.byBalanceOneTime(balanceId)
    }

    /**
     * Builds a Google Pay API version 2.0 request for card payments on the same networks and auth
     * methods as createIsReadyToPayRequest, with the price marked FINAL in the given currency.
     */
    private fun createPaymentDataRequest(
        amount: Double?,
        currency: String?,
        clientSecret: String?
    ): PaymentDataRequest {

        // GooglePayConfig reads the publishable key that PaymentConfiguration.init set in
        // onCreate, so onCreate must have run before this line.
        val tokenizationSpecification = GooglePayConfig(requireActivity()).tokenizationSpecification

        // Card payment method tokenized through Stripe
        val paymentMethodJson = JSONObject()
            .put("type", "CARD")
            .put(
                "parameters",
                JSONObject()
                    .put(
                        "allowedAuthMethods", JSONArray()
                            .put("PAN_ONLY")
                            .put("CRYPTOGRAM_3DS")
                    )
                    .put(
                        "allowedCardNetworks",
                        JSONArray()
                            .put("AMEX")
                            .put("DISCOVER")
                            .put("MASTERCARD")
                            .put("VISA")
                    )
            )
            .put("tokenizationSpecification", tokenizationSpecification)

        // Create PaymentDataRequest
        val paymentDataRequest = JSONObject()
            .put("apiVersion", 2)
            .put("apiVersionMinor", 0)
            .put(
                "allowedPaymentMethods", JSONArray()
                    .put(paymentMethodJson)
            )
            .put(
                "transactionInfo", JSONObject()
                    .put(
                        "totalPrice",
                        "$amount"
                    )
                    .put("totalPriceStatus", "FINAL")
                    .put("currencyCode", currency)
            )
            .put(
                "merchantInfo", JSONObject()
                    .put("merchantName", "BELDEVIA")
            )

        // The total price is the string form of the Double, so 12.5 is sent as "12.5".
        return PaymentDataRequest.fromJson(paymentDataRequest.toString())
    }

    /**
     * AutoResolveHelper shows the Google Pay sheet for the loadPaymentData task, and the outcome
     * comes back tagged with LOAD_PAYMENT_DATA_REQUEST_CODE, which onActivityResult matches.
     */
    private fun payWithGoogle(
        amount: Double?,
        currency: String?,
        clientSecret: String?
    ) {
        AutoResolveHelper.resolveTask(
            paymentsClient.loadPaymentData(
                createPaymentDataRequest(
                    amount,
                    currency,
                    clientSecret
                )
            ),
            requireActivity(),
            LOAD_PAYMENT_DATA_REQUEST_CODE
        )
    }

    /**
     * The Stripe configuration, the Wallet environment and the Stripe client are all derived from
     * the same stored KEY_BASE_URL integer, which defaults to 4 when unset, so all three agree.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setName(R.string.add_to_balance)

        PaymentConfiguration.init(requireActivity(), Util.getStripeKey(app.storage.getInt("KEY_BASE_URL", 4)))
        paymentsClient = Wallet.getPaymentsClient(
            requireActivity(),
            Wallet.WalletOptions.Builder()
                .setEnvironment(Util.getStripeEnvironment(app.storage.getInt("KEY_BASE_URL", 4)))
                .build()
        )

        mStripe = Stripe(
            requireContext(),
            Util.getStripeKey(app.storage.getInt("KEY_BASE_URL", 4))
        )

        // JSONException can arise while the readiness request is built; it is reported with a
        // toast instead of crashing onCreate.
        try {
            isReadyToPay()
        } catch (e: JSONException) {
            Toast.makeText(context, "google pay error", Toast.LENGTH_SHORT).show()
            e.printStackTrace()
        }
    }

    /**
     * The check runs asynchronously, and only a task that fails shows a toast.
     */
    private fun isReadyToPay() {
        val request = createIsReadyToPayRequest()
        paymentsClient.isReadyToPay(request)
            .addOnCompleteListener { task ->
                if (!task.isSuccessful) {
                    Toast.makeText(
                        context,
                        "google pay error",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
    }

    /**
     * Lists the same auth methods and card networks as createPaymentDataRequest but without
     * tokenization; keeping the two lists equal makes the readiness check match what is requested
     * later.
     */
    private fun createIsReadyToPayRequest(): IsReadyToPayRequest {
        val allowedAuthMethods = JSONArray()
        allowedAuthMethods.put("PAN_ONLY")
        allowedAuthMethods.put("CRYPTOGRAM_3DS")
        val allowedCardNetworks = JSONArray()
        allowedCardNetworks.put("AMEX")
        allowedCardNetworks.put("DISCOVER")
        allowedCardNetworks.put("MASTERCARD")
        allowedCardNetworks.put("VISA")
        val parametersJson = JSONObject()
        parametersJson.put("allowedAuthMethods", allowedAuthMethods)
        parametersJson.put("allowedCardNetworks", allowedCardNetworks)
        val cardPaymentMethod = JSONObject()
        cardPaymentMethod.put("type", "CARD")
        cardPaymentMethod.put("parameters", parametersJson)
        val allowedPaymentMethods = JSONArray()
        allowedPaymentMethods.put(cardPaymentMethod)
        val isReadyToPayRequested = JSONObject()
        isReadyToPayRequested.put("apiVersion", 2)
        isReadyToPayRequested.put("apiVersionMinor", 0)
        isReadyToPayRequested.put("allowedPaymentMethods", allowedPaymentMethods)
        return IsReadyToPayRequest.fromJson(isReadyToPayRequested.toString())
    }

    private fun confirmPayment(clientSecret: String, paymentMethodId: String) {
        mStripe.confirmPayment(
            this,
            ConfirmPaymentIntentParams.createWithPaymentMethodId(paymentMethodId, clientSecret)
        )
    }

    /**
     * The pay button starts disabled and is enabled only through onSelect with a position other
     * than -1.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentAddToBalanceBinding.inflate(inflater)
        binding.btnPay.isEnabled = false
        setClickListenerts()
        return binding.root
    }

    private fun setClickListenerts() {
        binding.infoIcon.setOnClickListener { info() }
        binding.btnPay.setOnClickListener { pay() }
    }

    /**
     * Calling onSelect(-1) keeps the button disabled until an amount is picked.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onSelect(-1)
    }

    /**
     * Both view models are scoped to this fragment; getUserWallet feeds the wallet observer that
     * builds the amount list.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewModel = ViewModelProviders.of(this).get(UserViewModel::class.java)
        viewModel.getUserWallet(context)
        // When Google Pay is the default, the card row is hidden and the Google Pay icon is shown
        // whatever paymentMethodData holds.
        viewModel.currentPaymentMethod.observe(viewLifecycleOwner, { paymentMethodData ->
            if (App.instance.userManager.isGooglePayDefault) {
                binding.cardNumber.visibility = View.GONE
                binding.btnPay.setText(resources.getString(R.string.pay))
                binding.balanceTv.setTextColor(Util.getPrimaryColor())
                binding.btnPay.setBackground(Util.getPrimaryColor())
                binding.googlePayIcon.visibility = View.VISIBLE

            } else {
                binding.cardNumber.visibility = View.VISIBLE
                binding.googlePayIcon.visibility = View.GONE

                // With no card, the button invites adding a payment method, and pay() then
                // navigates to PaymentMethodsFragment.
                if (paymentMethodData == null) {
                    binding.cardNumber.text = resources.getString(R.string.not_set)
                    binding.btnPay.setText(resources.getString(R.string.add_payment_method))
                    binding.autopayLayout.visibility = View.GONE
                } else {
                    binding.cardNumber.paintFlags = Paint.UNDERLINE_TEXT_FLAG
                    // Only the last eight characters are shown: "1234567812345678" displays as "*
                    // 12345678", a shorter number is shown in full, and a null number shows "* ".
                    binding.cardNumber.text =
                        if (paymentMethodData.cardNumber != null) "* ${
                            if (paymentMethodData.cardNumber.length > 8)
                                paymentMethodData.cardNumber.substring(paymentMethodData.cardNumber.length - 8)
                            else paymentMethodData.cardNumber
                        }" else "* "
                    binding.btnPay.setText(resources.getString(R.string.pay))
                    binding.balanceTv.setTextColor(Util.getPrimaryColor())
                    binding.btnPay.setBackground(Util.getPrimaryColor())
                    binding.autopayLayout.visibility = View.VISIBLE
                }
            }


        })
        viewModel.wallet.observe(viewLifecycleOwner, {
            if (it != null) {
                app.hideSoftKeyboard()
                // The Compose content is replaced on each non-null wallet emission, so the
                // remembered list state and selected plan id start fresh each time.
                binding.amountsRecyclerView.setContent {
                    val listState = rememberLazyListState()

                    val selectedPlanId = remember { mutableStateOf("") }

                    LazyColumn(
                        modifier = Modifier.fillMaxSize(),
                        contentPadding = PaddingValues(bottom = 50.dp)
                    ) {

                        // The list reads viewModel.wallet.value instead of the emitted value, so
                        // the count and the items come from the latest wallet; no balances gives
                        // an empty list.
                        items(viewModel.wallet.value?.balances?.size ?: 0) { index ->
                            val data = viewModel.wallet.value?.balances?.get(index)

                            // A click stores the item and enables the button through onSelect; if
                            // indexOf cannot find the item it yields -1 and the button stays
                            // disabled.
                            PlanItem(listState, data, selectedPlanId) {
                                selectedItem = it
                                onSelect(viewModel.wallet.value?.balances?.indexOf(it) ?: -1)
                            }

                        }
                    }
                }
                binding.balanceTv.text =
                    StringUtils.convertPriceDoubleToString(it.balance, it.currency)
                binding.minBalanceTv.text = getString(
                    R.string.min_balance,
                    StringUtils.convertPriceDoubleToString(it.balanceMinAmount, it.currency)
                )
                binding.maxBalanceTv.text = getString(
                    R.string.max_balance,
                    (StringUtils.convertPriceDoubleToString(it.balanceMaxAmount, it.currency))
                )
            }
        })
        viewModel.state.observe(viewLifecycleOwner, { })
        // User errors also close any loading dialog opened by pay() or by the reload checkbox.
        viewModel.errorMessages.observe(viewLifecycleOwner, { message ->
            app.hideSoftKeyboard()
            dismissLoadingDialog()
            Util.showErrorSnackBar(requireView(), requireContext(), message)
        })

        paymentViewModel = ViewModelProviders.of(this).get(PaymentViewModel::class.java)
        // Every state emission closes the loading dialog. 34 refreshes user data with the current
        // location, 28 reports success and opens WalletFragment, and other values do nothing more.
        paymentViewModel.state.observe(viewLifecycleOwner) {
            dismissLoadingDialog()
            when (it) {
                34 -> getUserData()
                28 -> {
                    Toast.makeText(context, "balance added", Toast.LENGTH_SHORT).show()
                    navigate(WalletFragment::class.java)
                }
            }
        }

        paymentViewModel.onetimePaymentData.observe(
            viewLifecycleOwner,
            { onetimePayment: OnetimePayment ->
                try {
                    clientSecret = onetimePayment.clientSecret
                    mOneTimePayment = onetimePayment
                    // Example: a fee of 2.5 sets a threshold of 10.0, so a balanceAmount of 10.0
                    // opens the sheet and 9.99 shows the invalid-amount dialog.
                    val registerFee: Double =
                        mOneTimePayment!!.payment.fee.toDouble()
                    val currency = selectedItem?.currency
                    // Google Pay is only used when the amount is at least four times the fee
                    if (balanceAmount!! >= 4.0 * registerFee) {
                        // The currency's text is sent as the Google Pay currency code, or an empty
                        // string when no item is selected.
                        payWithGoogle(balanceAmount, currency?.text ?: "", onetimePayment.clientSecret)
                    } else {
                        this.showInvalidAmountDialog(registerFee, currency?.symbol ?: "",)
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            })


        paymentViewModel.errorMessages.observe(viewLifecycleOwner, { message ->
            dismissLoadingDialog()
            Util.showErrorSnackBar(requireView(), requireContext(), message)
        })

        // The checkbox is set from the profile before the listener is attached, so the initial
        // value does not trigger changeReload.
        binding.autoReloadSelectBox.isChecked = App.instance.userManager.profile.isReload

        // Each toggle calls changeReload without passing isChecked; the loading dialog closes on
        // the next state or error.
        binding.autoReloadSelectBox.setOnCheckedChangeListener { buttonView: CompoundButton?, isChecked: Boolean ->
            showLoadingDialog()
            paymentViewModel.changeReload()
        }

        // Used later by getUserData after state 34.
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(getAppActivity())
        // Uses the same 15 fallback for a null or zero reloadTime as info().
        val amount = App.instance.userManager.profile.defaultFleet?.reloadTime?.let {
            if (it == 0) return@let 15;return@let it
        } ?: 15

        binding.autoreloadTitle.text =
            (requireActivity().getString(R.string.autoReload, "$amount"))

        // Each emitted URL is opened in WebViewFragment as a payment page titled with the
        // add-payment-method string.
        paymentViewModel.mercadoRedirectUrl.observe(viewLifecycleOwner,
            { t ->
                dismissLoadingDialog()
                // The web page result returns under ADD_TO_BALANCE_VIEW, which onActivityResult
                // treats as a completed top-up unless the page was left with back.
                navigateForResult(
                    WebViewFragment::class.java,
                    BundleBuilder()
                        .putString("name", resources.getString(R.string.add_payment_method))
                        .putString("url", t)
                        .putBoolean("is_payment", true)
                        .toBundle(),
                    ADD_TO_BALANCE_VIEW
                )
            })
    }

    /**
     * User data is reloaded only when location permission is granted and a last known location
     * exists; a null location leaves everything as it is.
     */
    private fun getUserData() {
        getAppActivity().promptLocationPermissions { granted: Boolean, _: Boolean ->
            if (granted) {
                fusedLocationClient.lastLocation
                    .addOnSuccessListener(getAppActivity()) { location: Location? ->
                        if (location != null) {
                            viewModel.getUserData(
                                getAppActivity(),
                                location.latitude,
                                location.longitude,
                                true
                            )
                        }
                    }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The Google Pay result is handled first; RESULT_OK with data is passed on, while
        // cancellation and error only show a toast.
        if (requestCode == LOAD_PAYMENT_DATA_REQUEST_CODE) {
            when (resultCode) {
                Activity.RESULT_OK -> {
                    if (data != null) {
                        try {
                            // JSON errors from parsing the payment data are printed and the top-up
                            // is left unfinished.
                            onGooglePayResult(data)
                        } catch (e: JSONException) {
                            e.printStackTrace()
                        }
                    }
                }
                Activity.RESULT_CANCELED -> {
                    Toast.makeText(activity, "Google Pay CANCELED", Toast.LENGTH_SHORT).show()
                }
                AutoResolveHelper.RESULT_ERROR -> {
                    AutoResolveHelper.getStatusFromIntent(data)
                    Toast.makeText(activity, "Google Pay ERROR", Toast.LENGTH_SHORT).show()
                }
            }
        } else if (requestCode == 50000) {
            showLoadingDialog()
            Toast.makeText(context, "balance added", Toast.LENGTH_SHORT).show()
            navigateRoot(WalletFragment::class.java)
            Toast.makeText(context, "balance added", Toast.LENGTH_SHORT).show()
            navigate(WalletFragment::class.java)
        } else if (requestCode == ADD_TO_BALANCE_VIEW && resultCode == Activity.RESULT_OK) {
            Toast.makeText(context, "balance added", Toast.LENGTH_SHORT).show()
            navigate(WalletFragment::class.java)
        }
    }

    /**
     * Converts the Google Pay token into a Stripe payment method and then confirms the
     * PaymentIntent with the clientSecret stored by the onetimePaymentData observer. A null
     * PaymentData returns early.
     */
    private fun onGooglePayResult(data: Intent) {
        val paydata = PaymentData.getFromIntent(data) ?: return

        val paymentMethodCreateParams: PaymentMethodCreateParams =

            PaymentMethodCreateParams.createFromGooglePay(JSONObject(paydata.toJson()))
        mStripe.createPaymentMethod(
            paymentMethodCreateParams,
            callback = object : ApiResultCallback<com.stripe.android.model.PaymentMethod> {
                override fun onSuccess(result: com.stripe.android.model.PaymentMethod) {
                    // This toast appears once the payment method is created, before confirmation
                    // completes.
                    Toast.makeText(context, "Payment success", Toast.LENGTH_SHORT).show()
                    val confirmParams = ConfirmPaymentIntentParams
                        .createWithPaymentMethodId(result.id!!, clientSecret)
                    mStripe.confirmPayment(
                        this@AddToBalanceFragment, confirmParams, null
                    )
                    viewModel.viewModelScope.launch {
                        delay(500)
                    }
                }

                override fun onError(e: java.lang.Exception) {
                    Toast.makeText(context, "payment methode error", Toast.LENGTH_SHORT)
                        .show()
                }

            })
    }

    /**
     * A position of -1 means nothing is selected and disables the pay button; any other value
     * enables it.
     */
    override fun onSelect(position: Int) {
        binding.btnPay.isEnabled = position != -1
    }

    /**
     * Request code for the web payment page opened through navigateForResult and matched in
     * onActivityResult.
     */
    val ADD_TO_BALANCE_VIEW = 10333
}
