/*
 * Lists the wallet's payment methods and handles card binding, choosing the default and deleting a
 * card through two view models. Each action shows a loading dialog and sends a request to
 * PaymentViewModel. Its state and error observers close the dialog, and a success state makes
 * UserViewModel reload the wallet; the wallet observer then refills the adapter and the
 * alternative payments row. The Google Pay default is kept only in app.userManager, so after
 * changing it, run updateGooglePayDefault and, for the card badges, refresh the list. The view
 * models exist only from onActivityCreated on, while binding and adapter are set in onCreateView.
 */
package com.beldevia.whitelabel.fragments

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.appcompat.widget.PopupMenu
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager

import com.beldevia.whitelabel.R
import com.beldevia.whitelabel.adapters.PaymentMethodsListAdapter
import com.beldevia.whitelabel.databinding.FragmentPaymentMethodesBinding
import com.beldevia.whitelabel.dialogs.MessageDialog
import com.beldevia.whitelabel.helpers.BundleBuilder
import com.beldevia.whitelabel.models.PaymentMethod
import com.beldevia.whitelabel.util.GooglePayUtils
import com.beldevia.whitelabel.util.Util
import com.beldevia.whitelabel.viewModels.PaymentViewModel
import com.beldevia.whitelabel.viewModels.UserViewModel

/**
 * The wallet's payment methods: the saved cards, adding a card through the backend's binding page,
 * choosing the default (a card, or Google Pay where the device can pay with it), deleting a card,
 * and the alternative payments.
 */
class PaymentMethodsFragment : AppFragment(), PaymentMethodsListAdapter.Listener {

    lateinit var binding: FragmentPaymentMethodesBinding
    private lateinit var userViewModel: UserViewModel
    private lateinit var paymentViewModel: PaymentViewModel
    private lateinit var adapter: PaymentMethodsListAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        app.logContentView("payment_methods")
        setName(R.string.payment_methods)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentPaymentMethodesBinding.inflate(inflater)
        adapter = PaymentMethodsListAdapter(requireContext())
        // The fragment is the adapter's listener, so onSelect, onClick and onMoreClick arrive from
        // the rows.
        adapter.setListener(this)
        binding.rvPaymentMethods.layoutManager = LinearLayoutManager(context)
        binding.rvPaymentMethods.adapter = adapter

        binding.addCard.setOnClickListener { onAddCardClick() }
        // The Google Pay row and its menu button open the same menu, anchored at the menu button
        // in both cases.
        binding.addGooglePay.setOnClickListener { onGooglePayMoreClick(binding.gpMenuButton) }
        binding.gpMenuButton.setOnClickListener { onGooglePayMoreClick(it) }
        binding.alternativePayments.setOnClickListener { navigate(AlternativePaymentsFragment::class.java) }

        // Google Pay is offered only where the device can pay with it.
        binding.addGooglePay.visibility = View.GONE
        // The readiness check answers asynchronously; the view check skips the update when the
        // answer arrives after the fragment's view is gone.
        GooglePayUtils(requireContext()).isReadyToPay().addOnCompleteListener { task ->
            if (task.isSuccessful && task.result == true && view != null) {
                binding.addGooglePay.visibility = View.VISIBLE
            }
        }
        // Sets the Google Pay default icon from the stored flag before any wallet has loaded.
        updateGooglePayDefault()
        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Both view models are scoped to the fragment, so their pending results outlive a
        // recreated view; the observers use viewLifecycleOwner, so each new view gets its own set.
        userViewModel = ViewModelProviders.of(this).get(UserViewModel::class.java)
        paymentViewModel = ViewModelProviders.of(this).get(PaymentViewModel::class.java)

        userViewModel.wallet.observe(viewLifecycleOwner) { wallet ->
            if (wallet != null) {
                // A null list shows as empty rather than leaving the previous rows.
                adapter.setData(wallet.paymentMethods ?: listOf())
                // The alternative payments row shows only when the wallet lists some.
                val hasOtherPayments = !wallet.otherPayments.isNullOrEmpty()
                binding.otherPaymentLabel.visibility = if (hasOtherPayments) View.VISIBLE else View.GONE
                binding.alternativePayments.visibility = if (hasOtherPayments) View.VISIBLE else View.GONE
            }
        }
        // Every error closes any loading dialog, whichever request opened it.
        userViewModel.errorMessages.observe(viewLifecycleOwner) { error: String? ->
            dismissLoadingDialog()
            Util.showErrorSnackBar(requireView(), requireContext(), error)
        }

        // The binding page's answer comes back to onActivityResult under PAYMENT_VIEW.
        paymentViewModel.paymentLiveData.observe(viewLifecycleOwner) { payment ->
            dismissLoadingDialog()
            // The keys are the values of WebViewFragment's ARG_NAME, ARG_URL and ARG_PAYMENT_ID;
            // passing payment_id makes that page act as a payment with a Done action, and the id
            // comes back in onActivityResult.
            navigateForResult(
                WebViewFragment::class.java,
                BundleBuilder()
                    .putString("name", getString(R.string.add_payment_method))
                    .putString("url", payment.redirectUrl)
                    .putString("payment_id", payment.id)
                    .toBundle(),
                PAYMENT_VIEW
            )
        }
        // Values other than 16, 17 and 18 only close the loading dialog.
        paymentViewModel.state.observe(viewLifecycleOwner) { state: Int ->
            dismissLoadingDialog()
            when (state) {
                // 16: a card made default, which replaces Google Pay as the default.
                16 -> {
                    app.userManager.setGooglePayDefault(false)
                    updateGooglePayDefault()
                    userViewModel.getUserWallet(context)
                }
                // 17: the card was bound.
                17 -> {
                    Toast.makeText(context, R.string.text_successfully_add_card, Toast.LENGTH_SHORT).show()
                    userViewModel.getUserWallet(context)
                }
                // 18: the card was deleted, and the reload drops it from the list.
                18 -> {
                    Toast.makeText(context, R.string.text_successfully_add_deleted, Toast.LENGTH_SHORT).show()
                    userViewModel.getUserWallet(context)
                }
            }
        }
        paymentViewModel.errorMessages.observe(viewLifecycleOwner) { error: String? ->
            dismissLoadingDialog()
            Util.showErrorSnackBar(requireView(), requireContext(), error)
        }
    }

    override fun onResume() {
        super.onResume()
        // Reloaded on each resume, so a card bound or changed elsewhere shows up.
        userViewModel.getUserWallet(context)
    }

    private fun onAddCardClick() {
        // The loading dialog stays open until paymentLiveData or an error arrives; both observers
        // close it.
        showLoadingDialog()
        paymentViewModel.paymentCard(requireContext())
    }

    private fun updateGooglePayDefault() {
        binding.gpDefaultIcon.visibility =
            if (app.userManager.isGooglePayDefault) View.VISIBLE else View.GONE
    }

    private fun onGooglePayMoreClick(anchor: View) {
        // The wrapper gives the popup MyPopupTheme instead of the activity's theme.
        val popup = PopupMenu(ContextThemeWrapper(context, R.style.MyPopupTheme), anchor)
        popup.gravity = Gravity.END
        popup.menuInflater.inflate(R.menu.menu, popup.menu)
        // Google Pay is not a saved card, so it can only be made the default.
        popup.menu.findItem(R.id.action_delete).isVisible = false
        val item = popup.menu.findItem(R.id.action_default)
        // While Google Pay is already the default, the item shows checked and disabled, so it
        // cannot be chosen again.
        item.isChecked = app.userManager.isGooglePayDefault
        item.isEnabled = !app.userManager.isGooglePayDefault
        popup.setOnMenuItemClickListener { menuItem ->
            if (menuItem.itemId == R.id.action_default) {
                app.userManager.setGooglePayDefault(true)
                updateGooglePayDefault()
                // The cards' default badges hide while Google Pay is the default.
                adapter.notifyDataSetChanged()
            }
            // Returning true marks every item click as handled, including items this menu ignores.
            true
        }
        popup.show()
    }

    override fun onSelect(paymentMethod: PaymentMethod) {
        // A row selection goes to UserViewModel as the current payment method, separate from the
        // default set through the menu.
        userViewModel.setCurrentPaymentMethod(paymentMethod)
    }

    override fun onClick(paymentMethod: PaymentMethod) {
    }

    /**
     * The card's menu: make it the default, or delete it after a confirmation.
     */
    override fun onMoreClick(anchor: View, paymentMethod: PaymentMethod) {
        val popup = PopupMenu(ContextThemeWrapper(context, R.style.MyPopupTheme), anchor)
        popup.gravity = Gravity.END
        popup.menuInflater.inflate(R.menu.menu, popup.menu)
        // A card's own default flag counts only while Google Pay is not the default. Example: a
        // card with isDefault true while Google Pay is the default gets an enabled, unchecked
        // item; choosing it leads to state 16, which clears the Google Pay flag.
        val isDefault = paymentMethod.isDefault && !app.userManager.isGooglePayDefault
        val item = popup.menu.findItem(R.id.action_default)
        item.isChecked = isDefault
        item.isEnabled = !isDefault
        popup.setOnMenuItemClickListener { menuItem ->
            when (menuItem.itemId) {
                R.id.action_default -> {
                    showLoadingDialog()
                    // Answered by state 16 or an error, and either one closes the loading dialog.
                    paymentViewModel.setCardDefalult(paymentMethod.id)
                }
                R.id.action_delete -> onDeleteClick(paymentMethod)
            }
            true
        }
        popup.show()
    }

    private fun onDeleteClick(paymentMethod: PaymentMethod) {
        // Only the positive button starts the deletion, which is answered by state 18 or an error;
        // any other answer leaves the card in place.
        MessageDialog.create(
            context, R.string.delete, R.string.delete_your_card,
            R.string.delete, R.string.action_cancel
        ) { which ->
            if (which == DialogInterface.BUTTON_POSITIVE) {
                showLoadingDialog()
                paymentViewModel.deleteCard(paymentMethod.id)
            }
        }.show(parentFragmentManager)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The backend tells whether the binding went through: state 17, or an error.
        val paymentId = data?.getStringExtra("payment_id")
        // resultCode is not checked, so closing the page with Done or with back both report the
        // binding; a result without a payment id, or for another request code, is ignored.
        if (requestCode == PAYMENT_VIEW && paymentId != null) {
            showLoadingDialog()
            paymentViewModel.bindingCompleted(paymentId, null)
        }
    }

    companion object {
        /**
         * Request code for the card binding page in WebViewFragment.
         */
        const val PAYMENT_VIEW = 10267
    }
}
