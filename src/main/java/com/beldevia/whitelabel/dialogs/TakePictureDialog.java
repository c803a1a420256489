package com.beldevia.whitelabel.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.beldevia.whitelabel.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Asks for a photo of the parked vehicle before the ride ends. The content is the
 * take_picture_dialog layout; its one button closes the dialog and then runs the callback. A
 * dialog restored by the system has no callback and only closes.
 */
public class TakePictureDialog extends AppDialog {

    private Function0<Unit> onTakePicture;

    public TakePictureDialog() {
    }

    public TakePictureDialog(Context context, Function0<Unit> onTakePicture) {
        this.onTakePicture = onTakePicture;
    }

    @Override
    public Dialog onCreateAppDialog(@Nullable Bundle savedInstanceState) {
        View content = View.inflate(requireContext(), R.layout.take_picture_dialog, null);
        return new AlertDialog.Builder(requireContext(), R.style.AppDialogTheme)
                .setView(content)
                .setPositiveButton(R.string.action_ok, (dialog, which) -> {
                    dialog.dismiss();
                    if (onTakePicture != null) {
                        onTakePicture.invoke();
                    }
                })
                .create();
    }
}
