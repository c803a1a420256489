package com.beldevia.whitelabel.helpers;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

/**
 * Shows one free-form dialog at a time around a given view (for example the success tick), and
 * closes it later from anywhere through the same instance.
 */
public class DialogHelper {

    private static DialogHelper instance;

    private Dialog dialog;

    private DialogHelper() {
    }

    public static synchronized DialogHelper getInstance() {
        if (instance == null) {
            instance = new DialogHelper();
        }
        return instance;
    }

    /**
     * Shows view as the whole content of a dialog, closing the dialog shown before.
     *
     * @param context          an activity context
     * @param widthDp          the window width in dp; 0 or less wraps the content
     * @param view             the content; it is detached from a former parent first
     * @param cancelable       whether back and a tap outside close the dialog
     * @param title            a window title, or null for none
     * @param onCancelListener called when the dialog is cancelled, or null
     * @param onDismissListener called when the dialog is closed in any way, or null
     * @param styleId          the dialog theme, or 0 for the context's default dialog theme
     * @param fullScreen       true to fill the screen, ignoring widthDp
     */
    public void showCustomDialog(Context context, int widthDp, View view, boolean cancelable, CharSequence title,
                                 DialogInterface.OnCancelListener onCancelListener,
                                 DialogInterface.OnDismissListener onDismissListener,
                                 int styleId, boolean fullScreen) {
        closeDialog();
        if (context == null || view == null) {
            return;
        }

        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }

        Dialog newDialog = new Dialog(context, styleId);
        if (title == null) {
            newDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        } else {
            newDialog.setTitle(title);
        }
        newDialog.setContentView(view);
        newDialog.setCancelable(cancelable);
        newDialog.setCanceledOnTouchOutside(cancelable);
        newDialog.setOnCancelListener(onCancelListener);
        final DefaultLifecycleObserver[] observer = new DefaultLifecycleObserver[1];
        newDialog.setOnDismissListener(d -> {
            if (observer[0] != null && context instanceof LifecycleOwner) {
                ((LifecycleOwner) context).getLifecycle().removeObserver(observer[0]);
            }
            if (dialog == d) {
                dialog = null;
            }
            if (onDismissListener != null) {
                onDismissListener.onDismiss(d);
            }
        });

        Window window = newDialog.getWindow();
        if (window != null) {
            if (styleId == 0) {
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            int width;
            if (fullScreen) {
                width = WindowManager.LayoutParams.MATCH_PARENT;
            } else if (widthDp > 0) {
                width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthDp, context.getResources().getDisplayMetrics());
            } else {
                width = WindowManager.LayoutParams.WRAP_CONTENT;
            }
            window.setLayout(width, fullScreen ? WindowManager.LayoutParams.MATCH_PARENT : WindowManager.LayoutParams.WRAP_CONTENT);
        }

        // A dialog left open when its activity goes away would leak the window, so it closes then.
        if (context instanceof LifecycleOwner) {
            Lifecycle lifecycle = ((LifecycleOwner) context).getLifecycle();
            if (lifecycle.getCurrentState() == Lifecycle.State.DESTROYED) {
                return;
            }
            observer[0] = new DefaultLifecycleObserver() {
                @Override
                public void onDestroy(@NonNull LifecycleOwner owner) {
                    owner.getLifecycle().removeObserver(this);
                    dismissQuietly(newDialog);
                    if (dialog == newDialog) {
                        dialog = null;
                    }
                }
            };
            lifecycle.addObserver(observer[0]);
        }

        dialog = newDialog;
        newDialog.show();
    }

    /**
     * Closes the dialog shown last, if it is still open.
     */
    public void closeDialog() {
        Dialog current = dialog;
        dialog = null;
        dismissQuietly(current);
    }

    private static void dismissQuietly(Dialog d) {
        if (d == null) return;
        try {
            if (d.isShowing()) {
                d.dismiss();
            }
        } catch (RuntimeException ignored) {
            // The window is already gone with its activity.
        }
    }
}
