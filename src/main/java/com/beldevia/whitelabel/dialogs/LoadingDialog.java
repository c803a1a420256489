package com.beldevia.whitelabel.dialogs;

import android.app.Dialog;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.beldevia.whitelabel.util.Util;

/**
 * A spinner on a transparent window, shown while a request runs. Back closes it, a tap outside
 * does not. One instance is kept per activity and shown and dismissed repeatedly; dismissing it
 * when it was never shown does nothing.
 */
public class LoadingDialog extends AppDialog {

    public LoadingDialog() {
    }

    @Override
    public Dialog onCreateAppDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = new Dialog(requireContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        ProgressBar progressBar = new ProgressBar(requireContext());
        progressBar.setIndeterminate(true);
        progressBar.setIndeterminateTintList(ColorStateList.valueOf(Util.Companion.getPrimaryColor()));

        int size = (int) (48 * requireContext().getResources().getDisplayMetrics().density);
        FrameLayout frame = new FrameLayout(requireContext());
        frame.addView(progressBar, new FrameLayout.LayoutParams(size, size));
        dialog.setContentView(frame, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Override
    public void show(FragmentManager manager) {
        super.show(manager);
    }

    /**
     * Safe before the first show, after the dialog was already dismissed, and after the host
     * saved its state.
     */
    @Override
    public void dismiss() {
        super.dismiss();
    }
}
