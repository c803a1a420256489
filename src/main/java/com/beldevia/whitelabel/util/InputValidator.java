package com.beldevia.whitelabel.util;

import android.content.Context;
import android.util.Patterns;

import com.beldevia.whitelabel.R;

/**
 * Checks the profile form's fields. Each check returns the message to show, or null when the value
 * is valid. An empty field is reported only when forced (on submit), not while the user moves
 * between fields; with hidden messages nothing is reported.
 */
public class InputValidator {

    private final Context context;
    private boolean hideErrorMessages;

    public InputValidator(Context context) {
        this.context = context;
    }

    public void setHideErrorMessages(boolean hideErrorMessages) {
        this.hideErrorMessages = hideErrorMessages;
    }

    public String validateName(String name, boolean forceMessageDisplay, String emptyMessage) {
        if (hideErrorMessages) {
            return null;
        }
        if (name == null || name.trim().isEmpty()) {
            return forceMessageDisplay ? emptyMessage : null;
        }
        return null;
    }

    public String validateEmail(String email, boolean forceMessageDisplay) {
        if (hideErrorMessages) {
            return null;
        }
        if (email == null || email.trim().isEmpty()) {
            return forceMessageDisplay ? context.getString(R.string.error_email_required) : null;
        }
        if (!Patterns.EMAIL_ADDRESS.matcher(email.trim()).matches()) {
            return context.getString(R.string.error_email_invalid);
        }
        return null;
    }
}
