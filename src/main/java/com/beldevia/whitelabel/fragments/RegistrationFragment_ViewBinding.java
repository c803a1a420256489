/*
 * Wires the register_button and login_google views of RegistrationFragment's layout to onRegister
 * and onloginGoogle, keeping the views so unbind can detach the listeners. Clicks pass through
 * DebouncingOnClickListener, which ignores further clicks until it re-arms on the next main-thread
 * pass, so a quick double tap calls the handler once. Unbind may run only once; a second call
 * throws.
 */
package com.beldevia.whitelabel.fragments;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beldevia.whitelabel.R;

public class RegistrationFragment_ViewBinding implements Unbinder {
    private RegistrationFragment target;

    private View registerButtonView;
    private View loginGoogleView;

    public RegistrationFragment_ViewBinding(final RegistrationFragment target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.register_button, "method 'onRegister'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onRegister();
            }
        });
        registerButtonView = view;
        view = Utils.findRequiredView(source, R.id.login_google, "method 'onloginGoogle'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onloginGoogle();
            }
        });
        loginGoogleView = view;
    }

    @Override
    public void unbind() {
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        // Removing the listeners drops the anonymous classes' references to the fragment held by
        // the views.
        registerButtonView.setOnClickListener(null);
        registerButtonView = null;
        loginGoogleView.setOnClickListener(null);
        loginGoogleView = null;
    }
}
