/*
 * Shows the wallet's alternative payment providers as a tappable list and opens the chosen
 * provider's URL with a view intent. onCreateView inflates the binding and sets the
 * card-attachment alert, and onViewCreated then gets the UserViewModel, asks it to load the wallet
 * and calls beginning() to observe it. The binding must be inflated before onViewCreated reads
 * paymentRecycler from it. Each wallet update rebuilds the list, and a tapped row reaches
 * onCallPhoneCallBack through the adapter callback.
 */
package com.beldevia.whitelabel.fragments

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.beldevia.whitelabel.R
import com.beldevia.whitelabel.adapters.AlternativePaymentsAdapter
import com.beldevia.whitelabel.databinding.FragmentAlternativePaymentsBinding
import com.beldevia.whitelabel.models.PaymentModel
import com.beldevia.whitelabel.util.Util
import com.beldevia.whitelabel.viewModels.UserViewModel

import java.util.Locale

class AlternativePaymentsFragment : AppFragment(), AlternativePaymentsAdapter.ItemClickCallBack {

    private lateinit var userViewModel: UserViewModel
    lateinit var binding: FragmentAlternativePaymentsBinding
    lateinit var paymentRecycler: RecyclerView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setName(R.string.other_payments_lovercase)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentAlternativePaymentsBinding.inflate(inflater)
        setCardAttachmentAlert()
        return binding.root
    }

    /**
     * The alert shows only when the default fleet requires a card and the profile has none. A null
     * default fleet makes the == true check false, so the alert stays hidden.
     */
    private fun setCardAttachmentAlert() {
        val value = app.userManager.profile.defaultFleet?.isCardRequired == true
        if (value && !app.userManager.profile.isHasCard) {
            binding.infoIcon.setColorFilter(
                Util.getPrimaryColor()
            )
            binding.cardAttachmentAlert.visibility = View.VISIBLE
        } else
            binding.cardAttachmentAlert.visibility = View.GONE
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        userViewModel = ViewModelProviders.of(this).get(UserViewModel::class.java)
        userViewModel.getUserWallet(context)
        paymentRecycler = binding.paymentRecycler
        beginning()
    }

    private fun beginning() {
        val paymentList = ArrayList<PaymentModel>()
        val textTellcell = resources.getString(R.string.label_tellcell)
        val textEasyPay = resources.getString(R.string.label_easypay)
        val urlTellcell = resources.getString(R.string.url_tellcell)
        val urlEasyPay = resources.getString(R.string.url_easyPay)
        val terminalAndOnline = resources.getString(R.string.terminal_and_online)

        // The observer is bound to the view lifecycle, so it stops when the view is destroyed.
        // Each emission clears and refills the one list captured here.
        userViewModel.wallet.observe(viewLifecycleOwner) {
            paymentList.clear()
            for (element in it.otherPayments) {
                // Names are lowercased and compared with the label strings, so a label resource
                // that contains capitals would never match. Unmatched names are skipped, so with
                // no known providers the list is empty.
                when (element.lowercase(Locale.getDefault())) {
                    textTellcell -> {
                        paymentList.add(
                            PaymentModel(R.drawable.ic_telcell, terminalAndOnline, urlTellcell)
                        )
                    }

                    textEasyPay -> {
                        paymentList.add(
                            PaymentModel(R.drawable.ic_easypay, terminalAndOnline, urlEasyPay)
                        )
                    }
                }
            }
            // Every emission builds a new adapter and layout manager over the refilled list.
            val adapter = AlternativePaymentsAdapter(requireContext(), paymentList, this)
            paymentRecycler.layoutManager = LinearLayoutManager(context)
            paymentRecycler.adapter = adapter
        }
    }

    /**
     * The URL is parsed and handed to ACTION_VIEW, so the system chooses the app that opens it.
     */
    override fun onCallPhoneCallBack(url: String) {
        val uri = Uri.parse(url)
        startActivity(
            Intent(
                Intent.ACTION_VIEW, uri
            )
        )
    }

    companion object {
        /**
         * Takes no arguments, so it needs no Bundle.
         */
        fun newInstance() = AlternativePaymentsFragment()
    }
}
