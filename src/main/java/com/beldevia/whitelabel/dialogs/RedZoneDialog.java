package com.beldevia.whitelabel.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.beldevia.whitelabel.R;

/**
 * Explains a no-ride (red) zone, shown when one is tapped on the map. One OK button closes it.
 */
public class RedZoneDialog extends AppDialog {

    public RedZoneDialog() {
    }

    /**
     * The context is accepted for the callers' convenience; the dialog uses its host's.
     */
    public RedZoneDialog(Context context) {
        this();
    }

    @Override
    public Dialog onCreateAppDialog(@Nullable Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireContext(), R.style.AppDialogTheme)
                .setTitle(R.string.label_no_ride_zone)
                .setMessage(R.string.label_no_ride_zone_info)
                .setPositiveButton(R.string.action_ok, (dialog, which) -> dialog.dismiss())
                .create();
    }
}
