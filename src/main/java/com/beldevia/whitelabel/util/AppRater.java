/*
 * Decides when to ask the user to rate the app, then shows that prompt. Each call to appLaunched
 * counts one launch and records the first-launch time in stored data. Once both thresholds are
 * met, it calls showRateDialog. Choosing Rate or No thanks sets NOT_SHOW_AGAIN, which makes
 * appLaunched return early.
 */
package com.beldevia.whitelabel.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;

import com.beldevia.whitelabel.R;
import com.beldevia.whitelabel.core.StorageService;
import com.beldevia.whitelabel.views.TextView_;

public class AppRater {
    private final static int DAYS_UNTIL_PROMPT = 3;//Min number of days
    private final static int LAUNCHES_UNTIL_PROMPT = 10;//Min number of launches
    public final static String NOT_SHOW_AGAIN = "NOT_SHOW_AGAIN";
    private static final String DATE_FIRST_LAUNCH = "DATE_FIRST_LAUNCH";
    private static final String LAUNCH_COUNT = "LAUNCH_COUNT";

    public static void appLaunched(Activity mContext) {
        if (Util.Companion.getData(mContext, NOT_SHOW_AGAIN, false))
            return;

        // The count is saved before the date check, so launches keep being counted while the time
        // threshold is still unmet.
        int launch_count = Util.Companion.getData(mContext, LAUNCH_COUNT, 0) + 1;
        Util.Companion.saveData(mContext, LAUNCH_COUNT, launch_count);

        Long date_firstLaunch = Util.Companion.getLongData(mContext, DATE_FIRST_LAUNCH, 0L);
        // A stored 0 means no first launch has been recorded, so the current time is saved once
        // and reused on later calls.
        if (date_firstLaunch.intValue() == 0) {
            date_firstLaunch = System.currentTimeMillis();
            Util.Companion.saveData(mContext, DATE_FIRST_LAUNCH, date_firstLaunch.longValue());
        }

        //Wait at least n days before opening
        if (launch_count >= LAUNCHES_UNTIL_PROMPT) {
            // Both conditions must hold. With a first launch at T, a 10th launch at T + 2 days
            // shows nothing, while an 11th launch at T + 3 days or later shows the dialog. 3 * 24
            // * 60 * 60 * 1000 = 259,200,000 ms, which fits in an int.
            if (System.currentTimeMillis() >= date_firstLaunch +
                    (DAYS_UNTIL_PROMPT * 24 * 60 * 60 * 1000)) {
                showRateDialog(mContext);
            }
        }
    }

    public static void showRateDialog(final Activity mContext) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View titleView = inflater.inflate(R.layout.custom_dialog_title, null);
        View customAlert = inflater.inflate(R.layout.alert_label, null);

        final StorageService storageService = new StorageService(mContext);
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(mContext, R.style.AppCompatAlertDialogStyle);
        // The dialog cannot be cancelled, so it closes only through one of its three buttons.
        alertDialog.setCancelable(false);
        alertDialog.setCustomTitle(titleView);
        alertDialog.setView(customAlert);

        TextView_ titleBar = (TextView_) titleView.findViewById(R.id.customtitlebar);
        titleBar.setText(mContext.getString(R.string.rate) + " " + mContext.getString(R.string.application_name));

        TextView_ messageLable = (TextView_) customAlert.findViewById(R.id.custom_label);
        messageLable.setText(mContext.getString(R.string.rate1) + " " + mContext.getString(R.string.application_name)
                + ", " + mContext.getString(R.string.rate2));
        alertDialog.setPositiveButton(mContext.getString(R.string.rate), (dialog, which) -> {
            storageService.setBoolean(NOT_SHOW_AGAIN,true);
            Util.Companion.goPlatMarket(mContext);
            dialog.dismiss();
        });
        // Remind only dismisses, so the dialog appears again on the next launch that still meets
        // both thresholds.
        alertDialog.setNegativeButton(mContext.getString(R.string.remind), (dialog, which) -> dialog.dismiss());
        alertDialog.setNeutralButton(mContext.getString(R.string.no_thanks), (dialog, which) -> {
            storageService.setBoolean(NOT_SHOW_AGAIN, true);
            dialog.dismiss();
        });
        alertDialog.create().show();
    }
}
