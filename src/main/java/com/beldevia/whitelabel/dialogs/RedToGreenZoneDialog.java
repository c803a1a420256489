package com.beldevia.whitelabel.dialogs;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.beldevia.whitelabel.R;

/**
 * Tells the rider that the vehicle stopped because the ride entered a no-ride zone, and that it
 * must be taken back to an allowed zone. One button closes it.
 */
public class RedToGreenZoneDialog extends AppDialog {

    public RedToGreenZoneDialog() {
    }

    @Override
    public Dialog onCreateAppDialog(@Nullable Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireContext(), R.style.AppDialogTheme)
                .setTitle(R.string.rode_prohibite_title)
                .setMessage(R.string.rode_prohibite_description)
                .setPositiveButton(R.string.rode_prohibite_button_title, (dialog, which) -> dialog.dismiss())
                .create();
    }
}
