/*
 * Shows the screen where the user enters a four-digit confirmation code for a phone number, with
 * separate instructions for SMS and call verification. onCreateView reads the phone number and
 * mode from the arguments and sets up the layouts. It also starts a 15-second countdown that keeps
 * the resend link disabled, and wires a text watcher so the verify button is enabled only at four
 * characters. Verify and resend go through RegistrationViewModel, which is obtained in
 * onActivityCreated; its state and error LiveData close the loading dialog and either navigate on
 * or show a snackbar.
 */
package com.beldevia.whitelabel.fragments

import android.content.IntentFilter
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders

import com.beldevia.whitelabel.R
import com.beldevia.whitelabel.databinding.FragmentConfirmCodeBinding
import com.beldevia.whitelabel.listeners.OnOtpCompletionListener
import com.beldevia.whitelabel.util.Util
import com.beldevia.whitelabel.viewModels.ConfirmCodeViewModel
import com.beldevia.whitelabel.viewModels.RegistrationViewModel
import com.beldevia.whitelabel.viewModels.UserViewModel

class ConfirmCodeFragment : AppFragment(), OnOtpCompletionListener {
    private lateinit var viewModel: ConfirmCodeViewModel
    lateinit var binding: FragmentConfirmCodeBinding
    private lateinit var registrationViewModel: RegistrationViewModel
    private lateinit var userViewModel: UserViewModel
    /**
     * One timer instance is created in onCreateView, started again on each resend, and cancelled
     * in onDestroyView.
     */
    private lateinit var t: CountDownTimer
    private lateinit var phoneNumber: String
    /**
     * When true, the SMS instructions and the resend link are hidden, so the countdown runs but
     * its result is never visible.
     */
    private var isCallVerification: Boolean = false
    val filter = IntentFilter().apply {
        addAction("service.to.activity.transfer")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val owner = requireActivity()
        viewModel = ViewModelProvider(owner).get(ConfirmCodeViewModel::class.java)
        binding = FragmentConfirmCodeBinding.inflate(inflater)
        binding.etConfirmationCode.setOtpCompletionListener(this)
        binding.etConfirmationCode.addTextChangedListener(verifySmsTechWatcher)
        // The link stays grey and disabled until the timer's onFinish turns it green and enables
        // it.
        binding.tvConfirmationResend.isEnabled = false
        binding.tvConfirmationResend.setTextColor(resources.getColor(R.color.dis_text_color))
        binding.btnConfirmationVerify.isEnabled = false
        // Defaults to an empty string when the argument is absent, so confirmCode and signInUser
        // would then receive "".
        phoneNumber = args.getString("extra_phone_number", "")
        isCallVerification = args.getBoolean("extra_is_call")
        if (isCallVerification) {
            binding.smsInstructionLayout.visibility = View.GONE
            binding.callInstructionLayout.visibility = View.VISIBLE
            binding.tvConfirmationResend.visibility = View.GONE
        } else {
            binding.smsInstructionLayout.visibility = View.VISIBLE
            binding.callInstructionLayout.visibility = View.GONE
            binding.tvConfirmationResend.visibility = View.VISIBLE
            binding.tvConfirmationCodePhone.text = phoneNumber
            app.showSoftKeyboard(binding.tvConfirmationCodePhone)
        }
        binding.tvConfirmationCodePhone.text = phoneNumber
        app.showSoftKeyboard(binding.tvConfirmationCodePhone)
        // Runs 15000 ms with a tick every 1000 ms. The label shows whole seconds by integer
        // division, so 9999 ms left displays 9.
        t = object : CountDownTimer(15000L, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // The timer is cancelled with the view. Without a context the fragment is detached and
                // getString would throw, so the tick is skipped.
                context?.let {
                    binding.tvConfirmationResend.text = getString(R.string.resend_in, millisUntilFinished / 1000)
                }
            }

            // This uses the same context check as onTick, then enables resend so the user can
            // request a new code.
            override fun onFinish() {
                context?.let {
                    binding.tvConfirmationResend.setTextColor(resources.getColor(R.color.green_color))
                    binding.tvConfirmationResend.setText(R.string.resend_code)
                    binding.tvConfirmationResend.isEnabled = true
                }
            }
        }
        t.start()
        updateRegisterButton()
        setClickListeners()
        return binding.root
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onDetach() {
        super.onDetach()
    }

    override fun onDestroyView() {
        // The timer is cancelled before the view is torn down, so no later tick or finish writes
        // into a destroyed binding.
        t.cancel()
        super.onDestroyView()
    }

    private fun setClickListeners() {
        binding.btnConfirmationVerify.setOnClickListener { onConfirmationVerify() }
        binding.tvConfirmationResend.setOnClickListener { onConfirmationResend() }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        phoneNumber = args.getString("extra_phone_number", "")
        binding.tvConfirmationCodePhone.text = phoneNumber
        app.showSoftKeyboard(binding.tvConfirmationCodePhone)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This changes the soft input mode of the host activity's window, not just this fragment's
        // view.
        this.requireActivity().window.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN or WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
        )
    }

    fun onConfirmationVerify() {
        // Null text also fails this check, because null is not equal to 4, so an empty field shows
        // the invalid-code snackbar.
        if (binding.etConfirmationCode.text?.length != 4) {
            app.hideSoftKeyboard()
            Util.showErrorSnackBar(requireView(), requireContext(), getString(R.string.message_invalid_verification))
            return
        }
        val code = binding.etConfirmationCode.text.toString()
        // registrationViewModel is lateinit and assigned in onActivityCreated, so this must not
        // run before that callback.
        registrationViewModel.confirmCode(code, phoneNumber)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // These view models are scoped to this fragment, while ConfirmCodeViewModel in
        // onCreateView is scoped to the activity.
        registrationViewModel = ViewModelProviders.of(this).get(RegistrationViewModel::class.java)
        userViewModel = ViewModelProviders.of(this).get(UserViewModel::class.java)
        // Observing with viewLifecycleOwner removes the observer when the view is destroyed. Every
        // emitted state closes the loading dialog, but only state 2 leads anywhere.
        registrationViewModel.getState().observe(viewLifecycleOwner, { state ->
            dismissLoadingDialog()
            when (state) {
                // code confirmed: refresh the token and continue to registration
                2 -> {
                    userViewModel.updateToken()
                    navigate(RegistrationFragment::class.java, PhoneRegistrationFragment.createArgs(phoneNumber, false))
                }
            }
        })
        // Each error closes the keyboard, shows the message and closes any loading dialog opened
        // by a resend.
        registrationViewModel.getErrorMessages().observe(viewLifecycleOwner, { errorMsg ->
            app.hideSoftKeyboard()
            Util.showErrorSnackBar(requireView(), requireContext(), errorMsg)
            dismissLoadingDialog()
        })
    }

    private fun updateRegisterButton() {
        // A length of exactly four enables the button: "123" disables it and "1234" enables it.
        val codeEntered = binding.etConfirmationCode.text.toString().length == 4
        binding.btnConfirmationVerify.isEnabled = codeEntered
    }

    private val verifySmsTechWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable) {
        }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        }

        // The button state is recomputed on every edit, including deletions.
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            updateRegisterButton()
        }

    }

    override fun onOtpCompleted(otp: String) {
    }

    /**
     * The loading dialog shown here is closed by whichever observer fires next. The link is then
     * greyed out and the countdown restarted, which blocks another resend for 15 seconds.
     */
    fun onConfirmationResend() {
        showLoadingDialog()
        app.hideSoftKeyboard()
        registrationViewModel.signInUser(phoneNumber)
        binding.tvConfirmationResend.setTextColor(resources.getColor(R.color.dis_text_color))
        binding.tvConfirmationResend.isEnabled = false
        t.start()
    }
}
