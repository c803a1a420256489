/*
 * Runs the phone-number step of sign-up. The country spinner, the phone field and the terms
 * checkbox decide whether the SMS and call buttons are enabled. The verification options in the
 * shared profile decide which of those buttons is shown. A button press validates the field, then
 * sends "+" plus the dialling code plus the typed digits to the fragment-scoped
 * RegistrationViewModel. onActivityCreated observes that view model's state and error streams, and
 * either moves on to ConfirmCodeFragment or shows a snackbar. onCreateView must run first, because
 * the observers and click handlers read binding and mCountryCode.
 */
package com.beldevia.whitelabel.fragments

import android.graphics.PorterDuff
import android.os.Bundle
import android.text.Editable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.AdapterView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.beldevia.whitelabel.R
import com.beldevia.whitelabel.adapters.CountryAdapter
import com.beldevia.whitelabel.data.VerificationOption
import com.beldevia.whitelabel.databinding.FragmentPhoneRegistrationBinding
import com.beldevia.whitelabel.util.Util
import com.beldevia.whitelabel.viewModels.PhoneRegistrationViewModel
import com.beldevia.whitelabel.viewModels.RegistrationViewModel
import java.io.IOException

class PhoneRegistrationFragment : AppFragment() {

    companion object {

        /**
         * Builds the arguments passed to ConfirmCodeFragment from the state observer, using the
         * same "+code+digits" string that was sent to the view model.
         */
        @JvmStatic
        fun createArgs(
            phoneNumber: String,
            isCall: Boolean
        ): Bundle {
            val args = Bundle()
            args.putString("extra_phone_number", phoneNumber)
            args.putBoolean("extra_is_call", isCall)
            return args
        }
    }

    /**
     * Fragment-scoped through ViewModelProviders.of(this), and only assigned in onActivityCreated;
     * the button handlers rely on that having happened.
     */
    private lateinit var mViewModel: RegistrationViewModel
    /**
     * Activity-scoped, so it is shared with other fragments of the same activity; only its
     * userManager profile is read here.
     */
    private lateinit var viewModel: PhoneRegistrationViewModel
    lateinit var binding: FragmentPhoneRegistrationBinding
    /**
     * Dialling code without the leading "+", set from the detected country or from the spinner
     * listener.
     */
    private lateinit var mCountryCode: String
    private lateinit var mCountryAdapter: CountryAdapter
    /**
     * Falls back to "US" when the current country cannot be read or matches no entry in
     * country_codes.
     */
    private var mCountryISOCode: String = "US"
    private lateinit var mPhoneNumber: String
    private lateinit var mCountryCodes: List<String>
    private lateinit var mCountryISOCodes: List<String>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Keeps the keyboard hidden on entry and resizes the window when it does open.
        requireActivity().window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN or WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        app.logContentView("registration")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentPhoneRegistrationBinding.inflate(inflater)

        viewModel =
            ViewModelProvider(requireActivity()).get(PhoneRegistrationViewModel::class.java)

        binding.btnVerifyCall.visibility = View.GONE

            // An IOException from country detection leaves country null, which skips the matching
            // loop below and keeps the defaults.
            val country: String? = try {
                Util.getCurrentCountryCode(context)
            } catch (e: IOException) {
                e.printStackTrace()
                null
            }
        mCountryISOCodes = resources.getStringArray(R.array.country_codes).toMutableList()
        var countryPosition = -1
        country?.let {
            // The loop has no break, so if a code appears more than once the last matching index
            // wins. For example, if the detected value equals the entry at index 5,
            // mCountryISOCode becomes that entry and countryPosition becomes 5.
            for (i in mCountryISOCodes.indices) {
                val code = mCountryISOCodes[i]
                if (code == it) {
                    mCountryISOCode = code
                    countryPosition = i
                }
            }
        }

        mCountryCodes = resources.getStringArray(R.array.phone_code).toMutableList()

        mCountryAdapter = CountryAdapter(context)
        binding.countrySpinner.adapter = mCountryAdapter

        binding.countrySpinner.onItemSelectedListener =
            object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parent: AdapterView<*>?,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                    // The spinner position is used directly as an index into phone_code and
                    // country_codes; the ISO code is reselected when the screen comes back.
                    mCountryCode = mCountryCodes[position]
                    mCountryISOCode = mCountryISOCodes[position]
                    updateRegisterButton()
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {
                    // ignore
                }
            }

        // The detected position indexes phone_code directly, so that array must stay parallel to
        // country_codes.
        if (countryPosition != -1) {
            mCountryCode = mCountryCodes[countryPosition]
            updateRegisterButton()
        }

        // Selects the spinner entry for mCountryISOCode; the spinner's selection listener then
        // updates the dialling code.
        populateData()
        checkLanguage()

        binding.signTermsChb.setOnCheckedChangeListener { buttonView, isChecked ->
            updateRegisterButton()
        }

        // Removes a leading zero from the field. Calling setText inside onTextChanged fires this
        // watcher again, so zeros are stripped one pass at a time: "007" becomes "07" and then
        // "7".
        binding.etLoginPhone.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                mPhoneNumber = s.toString()
                if (mPhoneNumber.startsWith("0")) {
                    mPhoneNumber = mPhoneNumber.substring(1)
                    binding.etLoginPhone.setText(mPhoneNumber)
                }

                updateRegisterButton()
            }

            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun afterTextChanged(s: Editable) {}
        })

        updateRegisterButton()

        // termsDialogContext and acceptTermsFull load the same string, so indices found in one are
        // valid spans in the other.
        val termsDialogContext = resources.getString(R.string.accept_terms_sign_up)
        val acceptTermsPart1 = resources.getString(R.string.accept_terms_part_1)
        val acceptTermsPart2 = resources.getString(R.string.accept_terms_part_2)
        val acceptTermsFull = resources.getString(R.string.accept_terms_sign_up)
        val legalTextSpannable = SpannableString(acceptTermsFull)

        val startPart1 = termsDialogContext.indexOf(acceptTermsPart1)
        // The span runs from the first occurrence to the end of the last occurrence, so it covers
        // exactly the part when it appears once. Both parts must occur in accept_terms_sign_up:
        // otherwise indexOf gives -1 and setSpan rejects the range.
        val endPart1 = termsDialogContext.lastIndexOf(acceptTermsPart1) + acceptTermsPart1.length
        legalTextSpannable.setSpan(
            object : ClickableSpan() {
                override fun onClick(widget: View) {
                    navigate(TermOfServiceFragment::class.java)
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.color = ContextCompat.getColor(requireContext(), R.color.textColorSecondary)
                    ds.isUnderlineText = true
                }
            },
            startPart1, endPart1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )

        val startPart2 = termsDialogContext.indexOf(acceptTermsPart2)
        val endPart2 = termsDialogContext.lastIndexOf(acceptTermsPart2) + acceptTermsPart2.length
        legalTextSpannable.setSpan(
            object : ClickableSpan() {
                override fun onClick(widget: View) {
                    navigate(PrivacyPolicyFragment::class.java)
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.color = ContextCompat.getColor(requireContext(), R.color.textColorSecondary)
                    ds.isUnderlineText = true
                }
            },
            startPart2, endPart2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )

        binding.acceptTermsText.setText(legalTextSpannable)
        // LinkMovementMethod is what lets the ClickableSpans receive taps.
        binding.acceptTermsText.movementMethod = LinkMovementMethod.getInstance()

        if (viewModel.userManager.profile != null &&
            viewModel.userManager.profile.defaultFleet != null &&
            viewModel.userManager.profile.defaultFleet.verificationOptions != null
        ) {

            // The call button shows when the options contain FLASH_CALL or are empty. For example,
            // options [SMS] show only the SMS button, and [] show both buttons.
            if ((viewModel.userManager.profile.defaultFleet.verificationOptions != null &&
                        viewModel.userManager.profile.defaultFleet.verificationOptions!!.contains(
                            VerificationOption.FLASH_CALL.option
                        )) ||
                (viewModel.userManager.profile.defaultFleet.verificationOptions != null &&
                        viewModel.userManager.profile.defaultFleet.verificationOptions!!.isEmpty())
            ) {
                binding.btnVerifyCall.visibility = View.VISIBLE
            } else {
                binding.btnVerifyCall.visibility = View.GONE
            }

            if (viewModel.userManager.profile.defaultFleet.verificationOptions != null &&
                viewModel.userManager.profile.defaultFleet.verificationOptions!!.contains(
                    VerificationOption.SMS.option
                )
            ) {
                binding.btnVerifySMS.visibility = View.VISIBLE
            } else if (viewModel.userManager.profile.defaultFleet.verificationOptions != null &&
                viewModel.userManager.profile.defaultFleet.verificationOptions!!.isEmpty()
            ) {
                binding.btnVerifySMS.visibility = View.VISIBLE
            } else
                binding.btnVerifySMS.visibility = View.GONE
        } else if (app.storage.getBoolean("verificationOption", false))
            binding.btnVerifyCall.visibility = View.VISIBLE
        else
            binding.btnVerifyCall.visibility = View.GONE

        // MULTIPLY blends the spinner drawable with the primary colour instead of replacing its
        // alpha.
        binding.progressBarLayout.progressBar.indeterminateDrawable.setColorFilter(
            Util.getPrimaryColor(),
            PorterDuff.Mode.MULTIPLY
        )

        setClickListeners()

        return binding.root
    }

    private fun setClickListeners() {
        binding.btnVerifySMS.setOnClickListener {
            onLoginVerifySMS()
        }
        binding.btnVerifyCall.setOnClickListener {
            onLoginVerifyCall()
        }
    }

    private fun checkLanguage() {
        if (app.settings.language != "ar") {
            binding.etLoginPhone.setGravity(Gravity.START)
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        mViewModel = ViewModelProviders.of(this).get(RegistrationViewModel::class.java)

        mViewModel.getState().observe(viewLifecycleOwner, Observer { integer ->
            binding.btnVerifyCall.isEnabled = true
            binding.btnVerifySMS.isEnabled = true
            binding.progressBarLayout.root.visibility = View.GONE
            // A state of 37 goes to ConfirmCodeFragment with the call flag true, and a state of 1
            // with the flag false; any other value only restores the buttons.
            if (integer != null && integer == 37) {
                navigate(
                    ConfirmCodeFragment::class.java,
                    createArgs("+$mCountryCode${binding.etLoginPhone.text}", true)
                )
            } else if (integer != null && integer == 1) {
                navigate(
                    ConfirmCodeFragment::class.java,
                    createArgs("+$mCountryCode${binding.etLoginPhone.text}", false)
                )
            }
        })

        mViewModel.getErrorMessages().observe(viewLifecycleOwner, Observer { aString ->
            app.hideSoftKeyboard()
            binding.progressBarLayout.root.visibility = View.GONE
            // Both buttons stay disabled after an error until an edit or a checkbox toggle runs
            // updateRegisterButton again.
            binding.btnVerifyCall.isEnabled = false
            binding.btnVerifySMS.isEnabled = false
            Util.showErrorSnackBar(requireView(), requireContext(), aString)
        })
        setupToolBar()
    }

    override fun onRestart() {
        super.onRestart()
        populateData()
    }

    private fun populateData() {
        Util.tintView(
            binding.etLoginPhone,
            resources.getColor(R.color.black_tertiary)
        )
        // Reselecting by ISO code restores the chosen country, because the spinner listener stores
        // mCountryISOCode on every selection.
        binding.countrySpinner.setSelection(mCountryAdapter.indexOf(mCountryISOCode))
    }

    /**
     * Disables both buttons and shows progress before the request, so repeated taps cannot send a
     * second request until the state or error observer responds.
     */
    fun onLoginVerifyCall() {
        if (!validateAll()) {
            return
        }
        binding.btnVerifyCall.isEnabled = false
        binding.btnVerifySMS.isEnabled = false
        binding.progressBarLayout.root.visibility = View.VISIBLE
        app.hideSoftKeyboard()
        // For example, code "44" with field "12345678" sends "+4412345678".
        mViewModel.loginByCall("+$mCountryCode${binding.etLoginPhone.text}")
    }

    fun onLoginVerifySMS() {
        if (!validateAll()) {
            return
        }
        binding.btnVerifyCall.isEnabled = false
        binding.btnVerifySMS.isEnabled = false
        binding.progressBarLayout.root.visibility = View.VISIBLE
        app.hideSoftKeyboard()
        mViewModel.signInUser("+$mCountryCode${binding.etLoginPhone.text}")
    }

    private fun validateAll(): Boolean {
        // Resets the tint first so that an earlier error colour is cleared when the check passes.
        Util.tintView(
            binding.etLoginPhone,
            resources.getColor(R.color.black_tertiary)
        )
        // Only rejects an empty field; the stricter eight-character rule lives in validate and
        // only controls whether the buttons are enabled.
        if (binding.etLoginPhone.text?.length == 0) {
            Util.tintView(
                binding.etLoginPhone,
                resources.getColor(R.color.error_dark_color)
            )
            binding.etLoginPhone.requestFocus()
            app.showSoftKeyboard(binding.etLoginPhone)
            return false
        }
        return true
    }

    private fun updateRegisterButton() {
        // Both buttons share one enabled state: at least eight characters and the terms box
        // checked.
        if (validate() && binding.signTermsChb.isChecked) {
            binding.btnVerifyCall.isEnabled = true
            binding.btnVerifySMS.isEnabled = true
        } else {
            binding.btnVerifyCall.isEnabled = false
            binding.btnVerifySMS.isEnabled = false
        }
    }

    private fun validate(): Boolean {
        // The elvis operator binds tighter than >=, so a null text counts as length 0. Seven
        // characters give false, and eight give true.
        return binding.etLoginPhone.text?.length ?: 0 >= 8
    }

    private fun setupToolBar() {
        appActivity.supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_close_black_24dp)
    }
}
