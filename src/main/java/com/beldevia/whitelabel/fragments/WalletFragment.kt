/*
 * Shows the wallet screen: formatted balance, the fleet's minimum balance, one rate row per
 * vehicle group, an alert when a card is required but missing, and the user's membership plans,
 * plus entry points for top-up, payment methods, memberships and coupons. The view model is shared
 * at activity scope, and its userViewModel carries the wallet, a numeric state and error messages
 * as LiveData. onResume asks for the wallet, and the observer set in onActivityCreated fills the
 * balance and plan list. Coupon submission shows a loading dialog that the state or error
 * observers later dismiss. Rate rows and the card alert are built once per view creation from the
 * stored profile, not from the fetched wallet.
 */
package com.beldevia.whitelabel.fragments

import android.content.DialogInterface
import android.content.Intent
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.beldevia.whitelabel.App
import com.beldevia.whitelabel.R
import com.beldevia.whitelabel.adapters.MembershipListAdapter
import com.beldevia.whitelabel.databinding.FragmentWalletBinding
import com.beldevia.whitelabel.helpers.BundleBuilder
import com.beldevia.whitelabel.models.UserMembership
import com.beldevia.whitelabel.models.Wallet
import com.beldevia.whitelabel.util.StringUtils
import com.beldevia.whitelabel.util.Util
import com.beldevia.whitelabel.viewModels.WalletFragmentViewModel
import com.beldevia.whitelabel.views.DividerItemDecoration

import java.util.Locale

import kotlin.math.roundToInt

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Also acts as the membership adapter's listener, so selecting a plan opens its details while the
 * click and more-click callbacks do nothing.
 */
class WalletFragment : AppFragment(), MembershipListAdapter.Listener {

    /**
     * Assigned in onCreate; it is obtained from the activity's ViewModelProvider, so every
     * fragment of the same activity asking for this class gets the same instance and its lists
     * outlive this fragment's view.
     */
    lateinit var viewModel: WalletFragmentViewModel
    /**
     * Assigned in onCreateView; any access before that, such as from onCreate, throws because the
     * property is lateinit.
     */
    lateinit var binding: FragmentWalletBinding
    /**
     * Replaced with a new LinearLayoutManager each time the wallet emits a non-empty plan list.
     */
    lateinit var layoutManager: RecyclerView.LayoutManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setName(R.string.page_title_wallet)
        // The listener must be attached here, before any view exists, so row selections reach
        // onSelect as soon as the adapter is bound.
        viewModel = ViewModelProvider(requireActivity()).get(WalletFragmentViewModel::class.java)
        viewModel.membershipListAdapter.setListener(this)

    }

    fun addCash() {
        navigate(AddToBalanceFragment::class.java)
    }

    fun openPaymentMethods() {
        navigate(PaymentMethodsFragment::class.java)
    }

    fun openMembership() {
        navigate(ChooseMembershipFragment::class.java)
    }

    /**
     * Goes to the home screen first, then returns whatever the base class decides about consuming
     * the back press.
     */
    override fun onBackPressed(): Boolean {
        navigateHome()
        return super.onBackPressed()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // do nothing.
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Giving the binding the view model lets the layout read fields such as balance, which the
        // wallet observer sets later.
        binding = FragmentWalletBinding.inflate(inflater)
        binding.viewModel = viewModel
        binding.addCash.setOnClickListener { addCash() }
        // Both calls read the stored profile only once here, so profile changes while this view
        // lives are not reflected until the view is recreated.
        setRates()
        setCardAttachmentAlert()
        return binding.root
    }

    private fun setCardAttachmentAlert() {

        // A missing fleet makes the safe-call comparison false, so the alert is hidden.
        val defaultFleet = app.userManager.profile.defaultFleet

        // The alert shows only when the fleet requires a card and the profile has none; every
        // other combination hides it.
        if (defaultFleet?.isCardRequired == true
            && !(app.userManager.profile.isHasCard)
        ) {
            binding.infoIcon.setColorFilter(Util.primaryColor)
            binding.cardAttachmentAlert.visibility = View.VISIBLE
        } else {
            binding.cardAttachmentAlert.visibility = View.GONE
        }
    }

    private fun setRates() {
        // One currency, taken from the first rate in the list, formats the prices of all vehicle
        // groups.
        val currency = app.userManager.profile.defaultRates?.firstOrNull()?.currency
        val rates = app.userManager.profile.defaultRates ?: listOf()

        // Types 10 and 20 share the ebike row; the start price comes only from a type 10 rate,
        // while bill and minutes come from the first rate of either type, so a list holding only
        // type 20 yields a null start price.
        if (rates.any { it.vehicleType == 10 || it.vehicleType == 20 }) {

            val start =
                rates.firstOrNull { it.vehicleType == 10 }?.scanPrice

            val bill =
                rates.firstOrNull { it.vehicleType == 10 || it.vehicleType == 20 }?.ridePrice
            val minute =
                rates.firstOrNull { it.vehicleType == 10 || it.vehicleType == 20 }?.rideMinute?.roundToInt()
            // The minute count picks the format: rideMinute 1.6 rounds to 2 and uses the
            // with-count string, while 1.4 rounds to 1, and a null value becomes 0, both using the
            // shorter string.
            val rate: String = if ((minute ?: 0) > 1) {
                getString(
                    R.string.label_rate_with_minute_count,
                    StringUtils.convertPriceDoubleToString(start, currency),
                    StringUtils.convertPriceDoubleToString(bill, currency),
                    minute
                )
            } else {
                getString(
                    R.string.label_rate_without_minute_count,
                    StringUtils.convertPriceDoubleToString(start, currency),
                    StringUtils.convertPriceDoubleToString(bill, currency)
                )
            }
            // Uppercasing happens before the spans are placed, so the span offsets are measured on
            // the uppercased text.
            val txt = rate.uppercase(Locale.ROOT)
            val spannable: Spannable = SpannableString(txt)
            // Colors the first characters, as many as the formatted start price has, assuming the
            // localized string opens with that price; for a five-character price, indexes 0 to 4
            // are colored.
            spannable.setSpan(
                ForegroundColorSpan(Util.primaryColor), 0,
                StringUtils.convertPriceDoubleToString(start, currency).length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            // Assumes the bill price begins two characters after the first "+": with "+" at index
            // 6 and a five-character bill price, indexes 8 to 12 are colored.
            spannable.setSpan(
                ForegroundColorSpan(Util.primaryColor),
                spannable.indexOf("+") + 2, spannable.indexOf("+") + StringUtils.convertPriceDoubleToString(
                    bill,
                    currency
                ).length + 2,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            binding.ebikeRatesTv.text = spannable
            binding.ebikeIcon.setVectorSource(R.drawable.icon_electric_bike)
            binding.ebikeRates.visibility = View.VISIBLE
        } else {
            binding.ebikeRates.visibility = View.GONE
        }

        // Same build as the ebike row, but every value comes from the first type 5 rate and fills
        // the bike row.
        if (rates.any { it.vehicleType == 5 }) {
            val start =
                rates.firstOrNull { it.vehicleType == 5 }?.scanPrice

            val bill =
                rates.firstOrNull { it.vehicleType == 5 }?.ridePrice
            val minute =
                rates.firstOrNull { it.vehicleType == 5 }?.rideMinute?.roundToInt()
            val rate: String = if ((minute ?: 0) > 1) {
                getString(
                    R.string.label_rate_with_minute_count,
                    StringUtils.convertPriceDoubleToString(start, currency),
                    StringUtils.convertPriceDoubleToString(bill, currency),
                    minute
                )
            } else {
                getString(
                    R.string.label_rate_without_minute_count,
                    StringUtils.convertPriceDoubleToString(start, currency),
                    StringUtils.convertPriceDoubleToString(bill, currency)
                )
            }
            val txt = rate.uppercase(Locale.ROOT)
            val spannable: Spannable = SpannableString(txt)
            spannable.setSpan(
                ForegroundColorSpan(Util.primaryColor), 0,
                StringUtils.convertPriceDoubleToString(start, currency).length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            spannable.setSpan(
                ForegroundColorSpan(Util.primaryColor),
                spannable.indexOf("+") + 2, spannable.indexOf("+") + StringUtils.convertPriceDoubleToString(
                    bill,
                    currency
                ).length + 2,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            binding.bikeRatesTv.text = spannable
            binding.bikeIcon.setVectorSource(R.drawable.icon_bike)

            binding.bikeRates.visibility = View.VISIBLE
        } else {
            binding.bikeRates.visibility = View.GONE
        }

        // Same build using the first type 15 rate, filling the scooter row.
        if (rates.any { it.vehicleType == 15 }) {
            val start =
                rates.firstOrNull { it.vehicleType == 15 }?.scanPrice

            val bill =
                rates.firstOrNull { it.vehicleType == 15 }?.ridePrice
            val minute =
                rates.firstOrNull { it.vehicleType == 15 }?.rideMinute?.roundToInt()
            val rate: String = if ((minute ?: 0) > 1) {
                getString(
                    R.string.label_rate_with_minute_count,
                    StringUtils.convertPriceDoubleToString(start, currency),
                    StringUtils.convertPriceDoubleToString(bill, currency),
                    minute
                )
            } else {
                getString(
                    R.string.label_rate_without_minute_count,
                    StringUtils.convertPriceDoubleToString(start, currency),
                    StringUtils.convertPriceDoubleToString(bill, currency)
                )
            }
            val txt = rate.uppercase(Locale.ROOT)
            val spannable: Spannable = SpannableString(txt)
            spannable.setSpan(
                ForegroundColorSpan(Util.primaryColor), 0,
                StringUtils.convertPriceDoubleToString(start, currency).length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            spannable.setSpan(
                ForegroundColorSpan(Util.primaryColor),
                spannable.indexOf("+") + 2, spannable.indexOf("+") + StringUtils.convertPriceDoubleToString(
                    bill,
                    currency
                ).length + 2,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            binding.scooterRatesTv.text = spannable
            binding.scooterIcon.setVectorSource(R.drawable.icon_electric_scooter)
            binding.scooterRates.visibility = View.VISIBLE
        } else {
            binding.scooterRates.visibility = View.GONE
        }

        // Same build using the first type 25 rate, filling the tricycle row.
        if (rates.any { it.vehicleType == 25 }) {
            val start =
                rates.firstOrNull { it.vehicleType == 25 }?.scanPrice

            val bill =
                rates.firstOrNull { it.vehicleType == 25 }?.ridePrice
            val minute =
                rates.firstOrNull { it.vehicleType == 25 }?.rideMinute?.roundToInt()
            val rate: String = if ((minute ?: 0) > 1) {
                getString(
                    R.string.label_rate_with_minute_count,
                    StringUtils.convertPriceDoubleToString(start, currency),
                    StringUtils.convertPriceDoubleToString(bill, currency),
                    minute
                )
            } else {
                getString(
                    R.string.label_rate_without_minute_count,
                    StringUtils.convertPriceDoubleToString(start, currency),
                    StringUtils.convertPriceDoubleToString(bill, currency)
                )
            }
            val txt = rate.uppercase(Locale.ROOT)
            val spannable: Spannable = SpannableString(txt)
            spannable.setSpan(
                ForegroundColorSpan(Util.primaryColor), 0,
                StringUtils.convertPriceDoubleToString(start, currency).length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            spannable.setSpan(
                ForegroundColorSpan(Util.primaryColor),
                spannable.indexOf("+") + 2, spannable.indexOf("+") + StringUtils.convertPriceDoubleToString(
                    bill,
                    currency
                ).length + 2,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            binding.tricycleRatesTv.text = spannable
            binding.tricycleIcon.setVectorSource(R.drawable.ic_tricycle)
            binding.tricycleRates.visibility = View.VISIBLE
        } else {
            binding.tricycleRates.visibility = View.GONE
        }

    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // These three rows get press feedback and their actions through the touch listener, not
        // through click listeners.
        changeBackgroundColorWhenClick(binding.addMembership)
        changeBackgroundColorWhenClick(binding.paymentMethods)
        changeBackgroundColorWhenClick(binding.promoCode)

        // Gives the add-cash button a rounded background in the primary color; the 12f radius is
        // in pixels.
        var gd = GradientDrawable()
        gd.cornerRadius = 12f
        gd.setColor(Util.primaryColor)
        binding.addCash.background = gd

        binding.addPromoCodeIconTitle.setTextColor(Util.primaryColor)
        // SRC_IN replaces the icon's own colors with the primary color while keeping its shape.
        binding.addPromoCodeIcon.setColorFilter(
            Util.primaryColor,
            android.graphics.PorterDuff.Mode.SRC_IN
        )
    }

    override fun onResume() {
        super.onResume()

        // Waits half a second and then asks for the wallet; the answer arrives through the wallet
        // LiveData observed in onActivityCreated, not through this call.
        viewModel.viewModelScope.launch {
            delay(500L)
            viewModel.userViewModel.getUserWallet(context)

        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The fleet is read once here, so the minimum-balance text uses this snapshot for every
        // later wallet emission.
        val defaultFleet = App.instance.userManager.profile.defaultFleet
        // Observing with viewLifecycleOwner ties the observer to the view, so a recreated view
        // registers a new observer without the old one still firing.
        viewModel.userViewModel.wallet.observe(viewLifecycleOwner, { wallet: Wallet? ->
            wallet?.let {
                app.hideSoftKeyboard()
                // Setting the observable balance updates the layout bound in onCreateView.
                viewModel.balance.set(
                    StringUtils.convertPriceDoubleToString(
                        it.balance,
                        it.currency
                    )
                )
                // With no default fleet the minimum shows as 0.0 with a null currency.
                binding.minBalanceTv.text = getString(
                    R.string.min_balance, StringUtils.convertPriceDoubleToString(
                        defaultFleet?.balanceMinAmount ?: 0.0, defaultFleet?.currency
                    )
                )
                // An absent or empty plan list hides the list.
                if ((it.userPlans?.size ?: 0) > 0) {
                    binding.rvMemberships.visibility = View.VISIBLE
                    // The count check keeps repeated wallet emissions from stacking one more
                    // divider each time.
                    if (binding.rvMemberships.itemDecorationCount == 0) {
                        binding.rvMemberships.addItemDecoration(
                            DividerItemDecoration(
                                1
                            )
                        )
                    }
                    layoutManager = LinearLayoutManager(context)
                    binding.rvMemberships.layoutManager = layoutManager
                    binding.rvMemberships.adapter = viewModel.membershipListAdapter
                    viewModel.membershipList.clear()
                    // The size check just above rules out a null list here; clearing first keeps
                    // plans from being duplicated across emissions.
                    viewModel.membershipList.addAll(it.userPlans!!)

                } else {
                    binding.rvMemberships.visibility = View.GONE
                }

            }
        })
        // Any state first dismisses the loading dialog; 31 fetches the wallet again, 30 opens
        // membership selection, and other values do nothing more.
        viewModel.userViewModel.state.observe(viewLifecycleOwner, { state: Int? ->
            dismissLoadingDialog()
            when (state) {
                31 -> viewModel.userViewModel.getUserWallet(context)
                30 -> openMembership()
                else -> {
                }
            }
        })
        // Errors close the keyboard and the loading dialog before the message is shown, so a
        // failed coupon request does not leave the spinner up.
        viewModel.userViewModel.errorMessages.observe(
            viewLifecycleOwner
        ) { error: String ->
            app.hideSoftKeyboard()
            dismissLoadingDialog()
            Util.showErrorSnackBar(requireView(), requireContext(), error)

        }

    }

    /**
     * Passes the selected plan as a Serializable under the "MEMBERSHIP" key to the details screen.
     */
    override fun onSelect(item: UserMembership) {

        navigate(
            MembershipDetailsFragment::class.java,
            BundleBuilder()
                .putSerializable("MEMBERSHIP", item)
                .toBundle()
        )
    }

    override fun onClick(item: UserMembership) {
    }

    override fun onMoreClick(v: View, item: UserMembership) {
    }


    /**
     * Pressing down tints the row and returns true, which is needed for the row to receive the
     * matching up event; on release the tint is cleared and the row's action runs. All other
     * events return false.
     */
    private fun changeBackgroundColorWhenClick(layout: RelativeLayout) {
        layout.setOnTouchListener { _, event ->
            return@setOnTouchListener when (event.action) {
                MotionEvent.ACTION_UP -> {
                    layout.setBackgroundColor(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.transparent
                        )
                    )
                    doAction(layout.id)
                    true
                }
                MotionEvent.ACTION_DOWN -> {
                    layout.setBackgroundColor(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.pin_code_bg_color
                        )
                    )
                    true
                }
                else -> false
            }
        }
    }

    /**
     * Picks the action by the row's view id; an id not listed does nothing.
     */
    private fun doAction(layoutId: Int) {
        when (layoutId) {
            R.id.payment_methods -> openPaymentMethods()
            R.id.add_membership -> openMembership()
            R.id.promo_code -> addCoupon()
        }
    }

    /**
     * Shows a dialog with a single text field for a coupon code; Apply sends the code to the user
     * view model and opens the loading dialog, and Cancel just closes it.
     */
    fun addCoupon() {
        val builder = AlertDialog.Builder(requireContext())
        builder.setTitle(R.string.coupon_dialog_title)
        val input = EditText(context)
        val coupon_params = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.MATCH_PARENT
        )
        // These margins are raw pixels, not density-independent units.
        coupon_params.marginStart = 30
        coupon_params.marginEnd = 30
        input.layoutParams = coupon_params
        builder.setView(input)
        builder.setIcon(R.drawable.icon_coupon)

        builder.setPositiveButton(
            R.string.apply
        ) { dialog: DialogInterface, _: Int ->
            val couponCode = input.text.toString()
            Toast.makeText(context, "Coupon Code: $couponCode", Toast.LENGTH_SHORT).show()
            app.hideSoftKeyboard()
            // The request result comes back through the state or error observers, which close the
            // loading dialog opened next.
            viewModel.userViewModel.couponsCode(couponCode)
            showLoadingDialog()
            dialog.dismiss()
        }

        builder.setNegativeButton(
            R.string.cancel
        ) { dialog: DialogInterface,
            _: Int ->
            dialog.cancel()
        }
        builder.show()
    }


}
