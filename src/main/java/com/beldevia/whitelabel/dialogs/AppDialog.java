package com.beldevia.whitelabel.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.beldevia.whitelabel.App;

/**
 * Base of the app's dialogs. Subclasses either return their own Dialog from onCreateAppDialog, or
 * return null and supply a content view from onCreateView on a plain, title-less dialog.
 * Showing and dismissing are forgiving: a dialog already shown is not added twice, a dismiss
 * before any show does nothing, and both still work after the host saved its state.
 */
public class AppDialog extends DialogFragment {

    /**
     * True from show() until the dialog is attached or dismissed: the add transaction is
     * asynchronous, so isAdded() alone would let a second show() add the same fragment again.
     */
    private boolean showPending;

    public App getApp() {
        return App.Companion.getInstance();
    }

    /**
     * The dialog to show, or null for the default title-less dialog whose content comes from
     * onCreateView.
     */
    @Nullable
    public Dialog onCreateAppDialog(@Nullable Bundle savedInstanceState) {
        return null;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = onCreateAppDialog(savedInstanceState);
        if (dialog != null) {
            return dialog;
        }
        dialog = super.onCreateDialog(savedInstanceState);
        // Requested before DialogFragment sets the content view.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    public void show(FragmentManager manager) {
        show(manager, getClass().getSimpleName());
    }

    /**
     * Does nothing for a missing or destroyed manager, or while this dialog is already shown or
     * about to be. After the host saved its state the dialog is still added, allowing state loss.
     */
    @Override
    public void show(@Nullable FragmentManager manager, @Nullable String tag) {
        if (manager == null || manager.isDestroyed() || isAdded() || showPending) {
            return;
        }
        showPending = true;
        if (manager.isStateSaved()) {
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.setReorderingAllowed(true);
            transaction.add(this, tag);
            transaction.commitAllowingStateLoss();
        } else {
            super.show(manager, tag);
        }
    }

    public boolean isShowPending() {
        return showPending;
    }

    @Override
    public void onAttach(@NonNull android.content.Context context) {
        super.onAttach(context);
        showPending = false;
    }

    /**
     * Safe in every state: a dialog never shown (or already gone) is left alone, and after the
     * host saved its state the dialog is dismissed allowing state loss instead of throwing.
     */
    @Override
    public void dismiss() {
        boolean attached = isAdded() || showPending;
        showPending = false;
        if (!attached) {
            return;
        }
        try {
            if (isStateSaved()) {
                super.dismissAllowingStateLoss();
            } else {
                super.dismiss();
            }
        } catch (IllegalStateException ignored) {
            // The fragment manager is gone (host destroyed); nothing is left to dismiss.
        }
    }

    @Override
    public void dismissAllowingStateLoss() {
        boolean attached = isAdded() || showPending;
        showPending = false;
        if (!attached) {
            return;
        }
        try {
            super.dismissAllowingStateLoss();
        } catch (IllegalStateException ignored) {
        }
    }
}
