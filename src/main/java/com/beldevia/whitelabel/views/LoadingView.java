/*
 * Frame view that covers a page with either a loading spinner and message or an error message and
 * a Retry button. init() builds a centred vertical column holding the spinner, the message and the
 * button, then starts hidden. setMode() switches which of them are visible and takes the message
 * from loadingRes or errorRes. Changing a message resource while its mode is showing updates the
 * text at once; otherwise the new resource is used at the next setMode() call.
 */
package com.beldevia.whitelabel.views;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.StringRes;

import com.beldevia.whitelabel.R;
import com.beldevia.whitelabel.util.Util;

/**
 * Full-area loading and error state for a list or page. Mode 0 hides it, mode 1 shows a spinner
 * with the loading text, mode 2 shows the error text with a Retry button that calls the retry
 * listener. While shown it takes the touches meant for the views beneath it.
 */
public class LoadingView extends FrameLayout {

    public static final int MODE_HIDDEN = 0;
    public static final int MODE_LOADING = 1;
    public static final int MODE_ERROR = 2;

    private ProgressBar progressBar;
    private TextView messageView;
    private Button retryButton;
    private OnRetryListener onRetryListener;
    private int loadingRes;
    private int errorRes;
    /**
     * -1 matches no mode; init() replaces it with MODE_HIDDEN before the constructor returns.
     */
    private int mode = -1;

    public interface OnRetryListener {
        void onRetry();
    }

    public LoadingView(Context context) {
        super(context);
        init(context);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LoadingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        int padding = dp(16);

        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER_HORIZONTAL);
        content.setPadding(padding, padding, padding, padding);

        progressBar = new ProgressBar(context);
        progressBar.setIndeterminate(true);
        // The spinner colour is read from Util once, when the view is built.
        progressBar.setIndeterminateTintList(ColorStateList.valueOf(Util.Companion.getPrimaryColor()));
        content.addView(progressBar, new LinearLayout.LayoutParams(dp(40), dp(40)));

        messageView = new TextView(context);
        messageView.setGravity(Gravity.CENTER);
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        LinearLayout.LayoutParams messageParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        messageParams.topMargin = dp(12);
        content.addView(messageView, messageParams);

        retryButton = new Button(context);
        retryButton.setText(R.string.action_retry);
        // Clicks before a listener is set do nothing.
        retryButton.setOnClickListener(v -> {
            if (onRetryListener != null) {
                onRetryListener.onRetry();
            }
        });
        LinearLayout.LayoutParams retryParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        retryParams.topMargin = dp(12);
        content.addView(retryButton, retryParams);

        // The column is centred in the frame whatever the frame's size.
        addView(content, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        setClickable(true);
        setMode(MODE_HIDDEN);
    }

    private int dp(float value) {
        // Converts dp to pixels and truncates: at density 2.625, 40 dp gives 105 and 12 dp gives
        // 31.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * 0 hidden, 1 loading, 2 error; any other value hides the view as well.
     */
    public void setMode(int mode) {
        // The mode is stored before the switch, so getMode() reports an unknown value even though
        // the view is hidden.
        this.mode = mode;
        switch (mode) {
            case MODE_LOADING:
                setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.VISIBLE);
                retryButton.setVisibility(View.GONE);
                showText(loadingRes);
                break;
            case MODE_ERROR:
                setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                retryButton.setVisibility(View.VISIBLE);
                showText(errorRes);
                break;
            default:
                // Only the outer view is hidden. Child visibilities stay as last set, and the next
                // visible mode resets them.
                setVisibility(View.GONE);
                break;
        }
    }

    public int getMode() {
        return mode;
    }

    public void setLoadingRes(@StringRes int loadingRes) {
        this.loadingRes = loadingRes;
        // The text changes now only when this mode is the one on screen.
        if (mode == MODE_LOADING) showText(loadingRes);
    }

    public void setErrorRes(@StringRes int errorRes) {
        this.errorRes = errorRes;
        if (mode == MODE_ERROR) showText(errorRes);
    }

    public void setOnRetryListener(OnRetryListener onRetryListener) {
        this.onRetryListener = onRetryListener;
    }

    private void showText(int res) {
        // Resource 0 means no message: the text is cleared and the TextView is removed from
        // layout, so only the spinner or the button shows.
        if (res != 0) {
            messageView.setText(res);
            messageView.setVisibility(View.VISIBLE);
        } else {
            messageView.setText(null);
            messageView.setVisibility(View.GONE);
        }
    }
}
