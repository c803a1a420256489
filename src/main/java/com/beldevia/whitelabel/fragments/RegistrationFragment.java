/*
 * Collects first name, last name and email to finish registration, adds the phone number passed in
 * the arguments and sends them through RegistrationViewModel.updateUser. The inputs come from
 * SocialInputFragment and are pre-filled from the stored profile or from a credential hint, which
 * submits at once. A loading dialog covers the update and is closed by either the state observer
 * or the error observer. State 1 reports the user state to UserManager and navigates home. The
 * toolbar action skips registration by reporting state 1 without updating the profile.
 */
package com.beldevia.whitelabel.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.lifecycle.ViewModelProviders;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.beldevia.whitelabel.R;
import com.beldevia.whitelabel.activities.HomeActivity;
import com.beldevia.whitelabel.core.UserManager;
import com.beldevia.whitelabel.dialogs.LoadingDialog;
import com.beldevia.whitelabel.util.Util;
import com.beldevia.whitelabel.viewModels.RegistrationViewModel;

import java.util.HashMap;

public class RegistrationFragment extends SocialInputFragment {
    private RegistrationViewModel viewModel;
    private UserManager userManager;
    private String phoneNumber;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userManager = getApp().getUserManager();
        // Keeps the keyboard hidden when the screen opens and resizes the window when the keyboard
        // appears, instead of letting it cover the form.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setAction(R.string.skip);
    }

    @Override
    public void onAction() {
        skipRegistration();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_registration, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        initializeInputs(view);
        // getString falls back to an empty string when the argument is absent, so the phoneNumber
        // param is never null.
        phoneNumber = getArgs().getString("extra_phone_number", "");
        // Only non-null profile values are copied; a null field leaves its input untouched.
        if (userManager.getProfile() != null) {
            if (userManager.getProfile().getEmail() != null) {
                emailInput.setText(userManager.getProfile().getEmail());
            }
            if (userManager.getProfile().getFirstName() != null) {
                nameInput.setText(userManager.getProfile().getFirstName());
            }
            if (userManager.getProfile().getLastName() != null) {
                nameLastInput.setText(userManager.getProfile().getLastName());
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        viewModel = ViewModelProviders.of(this).get(RegistrationViewModel.class);

        viewModel.getState().observe(getViewLifecycleOwner(), state -> {
            // Any state change closes the loading dialog, not only success. Only state 1 then
            // flags the user state and moves to the home screen.
            dismissLoadingDialog();
            if (state == 1) {
                getApp().getUserManager().notifyStateChanged(1);
                navigateHome();
                getApp().getActivity().navigateRoot(HomeActivity.class);
            }
        });

        viewModel.getErrorMessages().observe(getViewLifecycleOwner(), message -> {
            dismissLoadingDialog();
            getApp().hideSoftKeyboard();
            Util.Companion.showErrorSnackBar(requireView(), requireContext(), message);
        });
        setupToolBar();
    }

    @Override
    protected void onSocialConnectionSuccess(String id, String email, String token) {
        new LoadingDialog().show(getChildFragmentManager());
    }

    @Override
    protected void onSocialConnectionFailure(String error, String message) {
        handleSocialAuthenticationFailure(message);
    }

    @OnClick(R.id.register_button)
    void onRegister() {
        // When validateAll fails, nothing is sent and no dialog is shown.
        if (!validateAll()) return;

        HashMap<String, String> params = new HashMap<>();
        params.put("firstName", nameInput.getText().toString());
        params.put("lastName", nameLastInput.getText().toString());
        params.put("email", emailInput.getText().toString());
        params.put("phoneNumber", phoneNumber);

        showLoadingDialog();
        getApp().hideSoftKeyboard();
        viewModel.updateUser(params);
    }

    /**
     * Reports state 1 without calling updateUser, so the profile keeps whatever fields it already
     * had.
     */
    private void skipRegistration() {
        getApp().hideSoftKeyboard();
        getApp().getUserManager().notifyStateChanged(1);
        navigateHome();
    }

    @OnClick(R.id.login_google)
    void onloginGoogle() {
        getApp().logContentView("register_google");
        connectGoogle();
    }

    @Override
    protected void onCredentialHintReceived(String email, String name, String lastName) {
        // The literal string "null" counts as missing, like a real null. The email check is
        // case-sensitive and the name checks ignore case. onRegister then submits at once, still
        // subject to validateAll.
        if (email != null && !email.equals("null")) emailInput.setText(email);
        if (name != null && !name.equalsIgnoreCase("null")) nameInput.setText(name);
        if (lastName != null && !lastName.equalsIgnoreCase("null")) nameLastInput.setText(lastName);
        onRegister();
    }

    private void setupToolBar() {
        if (getAppActivity().getSupportActionBar() != null) {
            getAppActivity().getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        }
    }

    @Override
    public boolean onBackPressed() {
        getActivity().finish();
        navigateHome();
        return false;
    }
}
