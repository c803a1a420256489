/*
 * Scanning screen that reads a code with the journeyapps barcode scanner or lets the user type it
 * in, and also shows the current profile's default rates and fleet logo. Two camera users share
 * the view: the CaptureManager behind the decorated scanner view, and a plain CameraPreview shown
 * behind the manual code editor. The editor's visibility is the mode flag: switchText swaps modes,
 * and onResume, onPause and switchFlashlight check it so only the camera user of the current mode
 * runs. A typed code is handed to the activity as its result, and the activity finishes.
 */
package com.beldevia.whitelabel.fragments;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.journeyapps.barcodescanner.CameraPreview;
import com.journeyapps.barcodescanner.CaptureManager;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.journeyapps.barcodescanner.ViewfinderView;
import com.beldevia.whitelabel.App;
import com.beldevia.whitelabel.R;
import com.beldevia.whitelabel.models.Rate;
import com.beldevia.whitelabel.models.User;
import com.beldevia.whitelabel.util.StringUtils;
import com.beldevia.whitelabel.util.Util;
import com.beldevia.whitelabel.views.EditText_;
import com.beldevia.whitelabel.views.TextView_;
import com.beldevia.whitelabel.views.VButton;

import java.util.List;

public class BarCodeScannerFragment extends AppFragment {

    /**
     * Drives scanning in the decorated scanner view; created in onCreateView and paused, resumed
     * or destroyed with the fragment and mode.
     */
    private CaptureManager capture;

    @BindView(R.id.zxing_barcode_scanner)
    DecoratedBarcodeView barcodeScannerView;

    @BindView(R.id.codeButton)
    VButton codeButton;
    @BindView(R.id.flashButton)
    VButton flashButton;

    @BindView(R.id.viewFinder)
    ImageView viewFinder;

    @BindView(R.id.splash)
    View splash;

    @BindView(R.id.camera_preview)
    CameraPreview cameraPreview;

    @BindView(R.id.zxing_viewfinder_view)
    ViewfinderView viewfinderView;

    @BindView(R.id.codeEditor)
    EditText_ codeEditor;

    @BindView(R.id.qrCodeText)
    TextView_ qrCodeText;

    @OnClick(R.id.close_btn)
    public void close(){

        navigateBack();
    }

    @BindView(R.id.name_layout)
    LinearLayout mNameLayout;
    @BindView(R.id.start_price_layout)
    LinearLayout mStartPriceLayout;
    @BindView(R.id.start_text_layout)
    LinearLayout mStartPriceTextLayout;
    @BindView(R.id.price_for_minute_layout)
    LinearLayout mPrice4MinuteLayout;
    @BindView(R.id.price_for_minute_text_layout)
    LinearLayout mPrice4MinuteTextLayout;
    @BindView(R.id.currency_layout_1)
    LinearLayout mCurrencyLayout1;
    @BindView(R.id.currency_layout_2)
    LinearLayout mCurrencyLayout2;

    @BindView(R.id.default_fleet_icon_iv)
    SimpleDraweeView mFleetIcon;

    /**
     * For each of the profile's default rates, adds one text view to each of five column layouts
     * (name, start price, start label, per-minute price, per-minute label), so the row for a rate
     * is the same index in every column; with no profile or rate list nothing is added.
     */
    private void setPrices() {

        User user = App.Companion.getInstance().getUserManager().getProfile();
        List<Rate> rates = user != null ? user.getDefaultRates() : null;

        if (rates != null) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            for (Rate rate : rates) {

                String name = rate.getName() + ":";
                // Both prices are formatted with the rate's own currency by the shared string
                // helper.
                String startPrice = StringUtils.convertPriceDoubleToString(rate.getScanPrice(), rate.getCurrency());
                String pricePerMinute = StringUtils.convertPriceDoubleToString(rate.getRidePrice(), rate.getCurrency());

                String startPriceText = getResources().getString(R.string.price_for_start_title);
                // The per-minute label is filled with the rate's ride minutes as a whole number.
                String pricePerMinuteText = getString(R.string.price_for_minute_title, String.valueOf(Math.round(Math.round(rate.getRideMinute()))));

                TextView_ nameTextView = new TextView_(getContext());
                nameTextView.setLayoutParams(params);
                nameTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                nameTextView.setTextColor(getResources().getColor(android.R.color.white));
                nameTextView.setFontStyle(Typeface.BOLD);
                nameTextView.setText(name);
                mNameLayout.addView(nameTextView);

                TextView_ startTextView = new TextView_(getContext());
                startTextView.setLayoutParams(params);
                startTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                startTextView.setTextColor(getResources().getColor(android.R.color.white));
                startTextView.setText(startPrice);
                startTextView.setFontStyle(Typeface.BOLD);
                mStartPriceLayout.addView(startTextView);

                TextView_ startPriceTextView = new TextView_(getContext());
                startPriceTextView.setLayoutParams(params);
                startPriceTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                startPriceTextView.setTextColor(getResources().getColor(android.R.color.white));
                startPriceTextView.setText(startPriceText);
                mStartPriceTextLayout.addView(startPriceTextView);

                TextView_ priceForMinuteTextView = new TextView_(getContext());
                priceForMinuteTextView.setLayoutParams(params);
                priceForMinuteTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                priceForMinuteTextView.setTextColor(getResources().getColor(android.R.color.white));
                priceForMinuteTextView.setFontStyle(Typeface.BOLD);
                priceForMinuteTextView.setText(pricePerMinute);
                mPrice4MinuteLayout.addView(priceForMinuteTextView);

                TextView_ pricePerMinuteTextView = new TextView_(getContext());
                pricePerMinuteTextView.setLayoutParams(params);
                pricePerMinuteTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                pricePerMinuteTextView.setTextColor(getResources().getColor(android.R.color.white));
                pricePerMinuteTextView.setText(pricePerMinuteText);
                mPrice4MinuteTextLayout.addView(pricePerMinuteTextView);
            }
        }
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        // Views are bound right after inflating, before any bound field is used below.
        View v = inflater.inflate(R.layout.fragment_bar_code_scanner, container, false);
        ButterKnife.bind(this, v);
        capture = new CaptureManager(getActivity(), barcodeScannerView);
        // Setup takes the activity's launch intent and any saved bundle, and decode starts looking
        // for codes.
        capture.initializeFromIntent(getActivity().getIntent(), bundle);
        capture.decode();
        codeEditor.setOnEditorActionListener((textView, actionId, keyEvent) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                getActivity().setResult(10258, new Intent().putExtra("code", codeEditor.getText().toString()));
                getActivity().finish();
            }
            return false;
        });

        // On the IME Done action or an Enter key event, the typed text goes back to the activity
        // as result code 10258 under the extra "code", and the activity finishes; returning false
        // leaves the event to default handling.
        codeEditor.setOnEditorActionListener((textView, actionId, event) -> {
            if ((event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) || actionId == EditorInfo.IME_ACTION_DONE)
            {
                getActivity().setResult(10258, new Intent().putExtra("code", codeEditor.getText().toString()));
                getActivity().finish();
            }
            return false;
        });
        changeStatusBarColor();
        User profile = App.Companion.getInstance().getUserManager().getProfile();
        if (profile != null) {
            // The logo is shown only when the profile has a URL; with no profile the icon keeps
            // the visibility set in the layout.
            String url = profile.getDefaultFleetLogoUrl(requireContext());
            if (url != null) {
                mFleetIcon.setVisibility(View.VISIBLE);
                Uri uri = Uri.parse(url);
                SimpleDraweeView draweeView = v.findViewById(R.id.default_fleet_icon_iv);
                draweeView.setImageURI(uri);
            } else
                mFleetIcon.setVisibility(View.GONE);
        }
        setPrices();
        return v;
    }

    /**
     * The window must draw system bar backgrounds for the black status bar color to take effect.
     */
    private void changeStatusBarColor() {
        Window window = getActivity().getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.BLACK);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Whichever camera user is showing is resumed and paused with the fragment.
        if (codeEditor.getVisibility() == View.VISIBLE)
            cameraPreview.resume();
        else
            capture.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses the same camera user that onResume started, chosen by the current mode.
        if (codeEditor.getVisibility() == View.VISIBLE)
            cameraPreview.pause();
        else
            capture.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both camera users are stopped here, since either may have been running, and the soft
        // keyboard opened for manual entry is hidden.
        capture.onDestroy();
        if (cameraPreview.isPreviewActive())
            cameraPreview.pause();
        getApp().hideSoftKeyboard();
    }

    @OnClick(R.id.codeButton)
    public void switchText(){
        // From scan mode to manual mode: scanning pauses, the scanner view gives way to the plain
        // preview under a splash, the keyboard opens and the button shows a QR icon to switch
        // back.
        if (codeEditor.getVisibility() == View.GONE) {
            viewFinder.setVisibility(View.GONE);
            splash.setVisibility(View.VISIBLE);
            codeEditor.setVisibility(View.VISIBLE);
            capture.onPause();
            barcodeScannerView.setVisibility(View.GONE);
            cameraPreview.setVisibility(View.VISIBLE);
            cameraPreview.resume();
            qrCodeText.setText(getResources().getText(R.string.enter_code_here));
            getApp().showSoftKeyboard(codeEditor);
            codeButton.setIcon(ContextCompat.getDrawable(getContext(), R.drawable.icon_qr_scan), true);
        } else {
            // Back to scan mode: the button shows "123" again, the plain preview pauses, scanning
            // resumes and the keyboard is hidden.
            codeButton.setText("123");
            codeButton.setIcon(null);
            cameraPreview.setVisibility(View.GONE);
            barcodeScannerView.setVisibility(View.VISIBLE);
            cameraPreview.pause();
            capture.onResume();
            codeEditor.setVisibility(View.GONE);
            viewFinder.setVisibility(View.VISIBLE);
            splash.setVisibility(View.GONE);
            qrCodeText.setText(getResources().getText(R.string.scan_qr_code_to_ride));
            getApp().hideSoftKeyboard();
        }
    }

    @Override
    public boolean isToolbarEnabled() {
        return false;
    }

    /**
     * Whether the torch is on, flipped each time the flash button is tapped.
     */
    private boolean isOn;

    @OnClick(R.id.flashButton)
    public void switchFlashlight(){
        // The torch works only through the scanner view, so taps are ignored in manual mode.
        if (codeEditor.getVisibility() == View.VISIBLE) return;
        if (!isOn) {
            isOn = true;
            barcodeScannerView.setTorchOn();

            // The button background marks the torch state: primary color when on, the default
            // camera button color when off.
            flashButton.setBackground(Util.Companion.getPrimaryColor());
        } else {
            isOn = false;
            barcodeScannerView.setTorchOff();
            flashButton.setBackground(ContextCompat.getColor(getContext(), R.color.cam_button_bg_color));
        }
    }
}
