/*
 * Shows an alert with an optional title, a message and up to two buttons, and reports the pressed
 * button to a Listener. The Builder keeps every text in the fragment arguments, and
 * onCreateAppDialog reads them back, so a recreated dialog rebuilds the same alert. The static
 * showNoConnectionDialog and showUnknownErrorDialog keep at most one dialog per tag and manager.
 * findShared checks the manager first and then the static lastShared map, and showShared records
 * each dialog there, together with its pendingManager, before showing it. This covers the gap
 * before the add transaction runs.
 */
package com.beldevia.whitelabel.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.beldevia.whitelabel.R;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * A title, a message and up to two buttons. The listener receives the pressed button as
 * DialogInterface.BUTTON_POSITIVE or BUTTON_NEGATIVE; cancelling (back or a tap outside, when
 * cancelable) reports BUTTON_NEGATIVE. Texts are kept in the arguments, so a restored dialog shows
 * them again; the listener is not restored.
 */
public class MessageDialog extends AppDialog {

    /**
     * Argument keys. A value of 0 under the int keys means that part is left out.
     */
    private static final String ARG_TITLE = "message_dialog_title";
    private static final String ARG_MESSAGE = "message_dialog_message";
    /**
     * A literal message string. When it is present it wins over the ARG_MESSAGE resource.
     */
    private static final String ARG_MESSAGE_TEXT = "message_dialog_message_text";
    private static final String ARG_POSITIVE = "message_dialog_positive";
    private static final String ARG_NEGATIVE = "message_dialog_negative";

    /**
     * Each tag is used both as the fragment tag and as the lastShared key.
     */
    private static final String TAG_NO_CONNECTION = "MessageDialog.noConnection";
    private static final String TAG_UNKNOWN_ERROR = "MessageDialog.unknownError";

    /**
     * The last shared dialog per tag, so a second call made before the first one's add
     * transaction ran (findFragmentByTag cannot see it yet) does not add another.
     */
    private static final Map<String, WeakReference<MessageDialog>> lastShared = new HashMap<>();

    /**
     * Kept only in memory. It is not in the arguments, so a recreated dialog dispatches to no one.
     */
    private Listener listener;
    /** The manager a shared dialog was shown on, to match pending dialogs to their host. */
    private FragmentManager pendingManager;

    /**
     * A public no-argument constructor lets the fragment manager recreate the dialog. Its state
     * comes back from the arguments.
     */
    public MessageDialog() {
    }

    /**
     * which is DialogInterface.BUTTON_POSITIVE or BUTTON_NEGATIVE.
     */
    public interface Listener {
        void onResult(int which);
    }

    /**
     * Passing 0 for any resource leaves that part out.
     */
    public static MessageDialog create(Context context, @StringRes int title, @StringRes int message,
                                       @StringRes int positive, @StringRes int negative, Listener listener) {
        return build(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(positive)
                .setNegativeButton(negative)
                .setListener(listener)
                .create();
    }

    /**
     * A dialog with no title and a literal message.
     */
    public static MessageDialog create(Context context, String message, @StringRes int positive,
                                       @StringRes int negative, Listener listener) {
        Builder builder = build(context)
                .setPositiveButton(positive)
                .setNegativeButton(negative)
                .setListener(listener);
        // Set directly because the Builder has no setter for it. The nested class can reach its
        // private field.
        builder.messageText = message;
        return builder.create();
    }

    public static Builder build(Context context) {
        return new Builder(context);
    }

    /**
     * No listener, so pressing Retry only closes the dialog.
     */
    public static void showNoConnectionDialog(Activity activity, FragmentManager fragmentManager) {
        showNoConnectionDialog(activity, fragmentManager, null);
    }

    /**
     * Shows the no-connection dialog with one Retry button (BUTTON_POSITIVE). While one is
     * already shown no second one is added; the shown one takes the new listener instead.
     */
    public static void showNoConnectionDialog(Activity activity, FragmentManager fragmentManager, Listener listener) {
        // A null activity does not stop the call. Only a finishing one does.
        if (activity != null && activity.isFinishing()) {
            return;
        }
        if (fragmentManager == null || fragmentManager.isDestroyed()) {
            return;
        }
        MessageDialog shown = findShared(fragmentManager, TAG_NO_CONNECTION);
        // A null listener leaves the shown dialog's current listener in place.
        if (shown != null) {
            if (listener != null) {
                shown.setListener(listener);
            }
            return;
        }
        // Not cancelable, so back and taps outside do nothing, and onCancel never reports
        // BUTTON_NEGATIVE. Retry is the only way out.
        MessageDialog dialog = build(activity)
                .setTitle(R.string.no_internet_connection_title)
                .setMessage(R.string.no_internet_connection_message)
                .setPositiveButton(R.string.action_retry)
                .setCancelable(false)
                .setListener(listener)
                .create();
        showShared(dialog, fragmentManager, TAG_NO_CONNECTION);
    }

    public static void showUnknownErrorDialog(Context context, FragmentManager fragmentManager) {
        // An existing unknown-error dialog is left unchanged. This variant takes no listener, and
        // the dialog stays cancelable.
        if (fragmentManager == null || fragmentManager.isDestroyed()
                || findShared(fragmentManager, TAG_UNKNOWN_ERROR) != null) {
            return;
        }
        MessageDialog dialog = build(context)
                .setTitle(R.string.unknown_error_title)
                .setMessage(R.string.unknown_error_message)
                .setPositiveButton(R.string.action_ok)
                .create();
        showShared(dialog, fragmentManager, TAG_UNKNOWN_ERROR);
    }

    /**
     * The dialog shown (or about to be shown) under this tag in this manager, or null.
     */
    private static MessageDialog findShared(FragmentManager fragmentManager, String tag) {
        // Finds a dialog whose add transaction has already run. One that is being removed is
        // ignored, so a new dialog can replace it.
        Fragment shown = fragmentManager.findFragmentByTag(tag);
        if (shown instanceof MessageDialog && !shown.isRemoving()) {
            return (MessageDialog) shown;
        }
        // The reference may already be cleared, and then this step yields null.
        WeakReference<MessageDialog> reference = lastShared.get(tag);
        MessageDialog last = reference != null ? reference.get() : null;
        // Matches only a dialog whose show is still in flight on this same manager. For example,
        // two calls in a row both see findFragmentByTag return null, but the second finds the
        // first here, because show() set its pending flag and showShared set pendingManager. Once
        // it is attached or dismissed, the pending flag is false and findFragmentByTag takes over.
        return last != null && last.isShowPending() && last.pendingManager == fragmentManager ? last : null;
    }

    private static void showShared(MessageDialog dialog, FragmentManager fragmentManager, String tag) {
        // Recorded before show, so a call made before the transaction runs can see it.
        lastShared.put(tag, new WeakReference<>(dialog));
        dialog.pendingManager = fragmentManager;
        // If show returns early, for example because the manager was destroyed, the dialog never
        // becomes pending, and findShared ignores it.
        dialog.show(fragmentManager, tag);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Once attached, findFragmentByTag can see the dialog, so the manager link used for the
     * pending lookup is dropped.
     */
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        pendingManager = null;
    }

    @Override
    public Dialog onCreateAppDialog(@Nullable Bundle savedInstanceState) {
        // With no arguments every getInt returns 0, which gives an alert with no title, message or
        // buttons.
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext(), R.style.AppDialogTheme);

        int title = args.getInt(ARG_TITLE);
        // A resource id of 0 means no title.
        if (title != 0) builder.setTitle(title);

        String messageText = args.getString(ARG_MESSAGE_TEXT);
        int message = args.getInt(ARG_MESSAGE);
        // The literal string wins when both are set.
        if (messageText != null) builder.setMessage(messageText);
        else if (message != 0) builder.setMessage(message);

        int positive = args.getInt(ARG_POSITIVE);
        // AlertDialog passes BUTTON_POSITIVE as which, and the same value reaches the listener.
        if (positive != 0) builder.setPositiveButton(positive, (dialog, which) -> dispatch(which));
        int negative = args.getInt(ARG_NEGATIVE);
        // Passes BUTTON_NEGATIVE, the same value a cancel reports, so the listener cannot tell the
        // two apart.
        if (negative != 0) builder.setNegativeButton(negative, (dialog, which) -> dispatch(which));

        return builder.create();
    }

    /**
     * Runs on back or on a tap outside while cancelable. A button press dismisses without
     * cancelling, so one result is never reported twice.
     */
    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);
        dispatch(DialogInterface.BUTTON_NEGATIVE);
    }

    private void dispatch(int which) {
        // A dialog with no listener, including a recreated one, ignores the result.
        if (listener != null) {
            listener.onResult(which);
        }
    }

    /**
     * Collects the texts as string resources (0 leaves a part out) and creates the dialog.
     */
    public static class Builder {

        private final Context context;
        /**
         * The int fields default to 0, which means the part is absent.
         */
        private int title;
        private int message;
        private String messageText;
        private int positiveButton;
        private int negativeButton;
        /**
         * True by default, so dialogs can be cancelled unless setCancelable(false) is called.
         */
        private boolean cancelable = true;
        private Listener listener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(@StringRes int title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(@StringRes int message) {
            this.message = message;
            return this;
        }

        public Builder setPositiveButton(@StringRes int text) {
            this.positiveButton = text;
            return this;
        }

        public Builder setNegativeButton(@StringRes int text) {
            this.negativeButton = text;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setListener(Listener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Each call returns a new dialog, so one Builder can create several.
         */
        public MessageDialog create() {
            MessageDialog dialog = new MessageDialog();
            Bundle args = new Bundle();
            // The ints are always written, so a 0 reads back as absent.
            args.putInt(ARG_TITLE, title);
            args.putInt(ARG_MESSAGE, message);
            // Written only when set, so getString returns null otherwise and the resource message
            // applies.
            if (messageText != null) args.putString(ARG_MESSAGE_TEXT, messageText);
            args.putInt(ARG_POSITIVE, positiveButton);
            args.putInt(ARG_NEGATIVE, negativeButton);
            dialog.setArguments(args);
            // Applied to the fragment, which controls whether back or a tap outside cancels the
            // dialog.
            dialog.setCancelable(cancelable);
            dialog.setListener(listener);
            return dialog;
        }
    }
}
