/*
 * Binds the barcode scanner fragment's view fields and click handlers from an inflated layout, and
 * undoes that binding on unbind. The constructor looks up each required view by id and stores it,
 * cast to its type, in a fragment field. Three views get debounced click listeners that call the
 * fragment's switchFlashlight, switchText and close methods. Those three views are also kept here,
 * so unbind can detach their listeners after nulling the fragment's fields. Unbinding works only
 * once, because target is cleared on the first call.
 */
package com.beldevia.whitelabel.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.journeyapps.barcodescanner.CameraPreview;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.journeyapps.barcodescanner.ViewfinderView;
import com.beldevia.whitelabel.R;
import com.beldevia.whitelabel.views.EditText_;
import com.beldevia.whitelabel.views.TextView_;
import com.beldevia.whitelabel.views.VButton;

public class BarCodeScannerFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields this instance fills; set to null by unbind, and that null is how a
   * second unbind is detected.
   */
  private BarCodeScannerFragment target;

  /**
   * Held only so unbind can remove the listener from this view; the same applies to the two view
   * fields below.
   */
  private View flashButtonView;

  private View codeButtonView;

  private View closeButtonView;

  public BarCodeScannerFragment_ViewBinding(final BarCodeScannerFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from source or the view is not of the
    // given class; the quoted text names the field in that error.
    target.barcodeScannerView = Utils.findRequiredViewAsType(source, R.id.zxing_barcode_scanner, "field 'barcodeScannerView'", DecoratedBarcodeView.class);
    target.viewfinderView = Utils.findRequiredViewAsType(source, R.id.zxing_viewfinder_view, "field 'viewfinderView'", ViewfinderView.class);
    target.cameraPreview = Utils.findRequiredViewAsType(source, R.id.camera_preview, "field 'cameraPreview'", CameraPreview.class);
    target.codeEditor = Utils.findRequiredViewAsType(source, R.id.codeEditor, "field 'codeEditor'", EditText_.class);
    target.viewFinder = Utils.findRequiredViewAsType(source, R.id.viewFinder, "field 'viewFinder'", ImageView.class);
    // Looked up as a plain View first, so the same instance serves both the typed field and the
    // click listener.
    view = Utils.findRequiredView(source, R.id.flashButton, "field 'flashButton' and method 'switchFlashlight'");
    target.flashButton = Utils.castView(view, R.id.flashButton, "field 'flashButton'", VButton.class);
    flashButtonView = view;
    // A debounced listener, so a burst of rapid taps does not call the handler repeatedly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.switchFlashlight();
      }
    });
    view = Utils.findRequiredView(source, R.id.codeButton, "field 'codeButton' and method 'switchText'");
    target.codeButton = Utils.castView(view, R.id.codeButton, "field 'codeButton'", VButton.class);
    codeButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.switchText();
      }
    });
    target.qrCodeText = Utils.findRequiredViewAsType(source, R.id.qrCodeText, "field 'qrCodeText'", TextView_.class);
    target.mNameLayout = Utils.findRequiredViewAsType(source, R.id.name_layout, "field 'mNameLayout'", LinearLayout.class);
    target.mStartPriceLayout = Utils.findRequiredViewAsType(source, R.id.start_price_layout, "field 'mStartPriceLayout'", LinearLayout.class);
    target.mCurrencyLayout1 = Utils.findRequiredViewAsType(source, R.id.currency_layout_1, "field 'mCurrencyLayout1'", LinearLayout.class);
    target.mStartPriceTextLayout = Utils.findRequiredViewAsType(source, R.id.start_text_layout, "field 'mStartPriceTextLayout'", LinearLayout.class);
    target.mPrice4MinuteLayout = Utils.findRequiredViewAsType(source, R.id.price_for_minute_layout, "field 'mPrice4MinuteLayout'", LinearLayout.class);
    target.mCurrencyLayout2 = Utils.findRequiredViewAsType(source, R.id.currency_layout_2, "field 'mCurrencyLayout2'", LinearLayout.class);
    target.mPrice4MinuteTextLayout = Utils.findRequiredViewAsType(source, R.id.price_for_minute_text_layout, "field 'mPrice4MinuteTextLayout'", LinearLayout.class);
    // Bound as a plain View with no cast, so any view type under this id is accepted.
    target.splash = Utils.findRequiredView(source, R.id.splash, "field 'splash'");
    target.mFleetIcon = Utils.findRequiredViewAsType(source, R.id.default_fleet_icon_iv, "field 'mFleetIcon'", SimpleDraweeView.class);
    // close_btn has no field on the fragment and is bound only for its click, which is why the
    // message names just the method.
    view = Utils.findRequiredView(source, R.id.close_btn, "method 'close'");
    closeButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.close();
      }
    });
  }

  @Override
  public void unbind() {
    BarCodeScannerFragment target = this.target;
    // A second unbind lands here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any later unbind call fails fast at the check above.
    this.target = null;

    target.barcodeScannerView = null;
    target.viewfinderView = null;
    target.cameraPreview = null;
    target.codeEditor = null;
    target.viewFinder = null;
    target.flashButton = null;
    target.codeButton = null;
    target.qrCodeText = null;
    target.mNameLayout = null;
    target.mStartPriceLayout = null;
    target.mCurrencyLayout1 = null;
    target.mStartPriceTextLayout = null;
    target.mPrice4MinuteLayout = null;
    target.mCurrencyLayout2 = null;
    target.mPrice4MinuteTextLayout = null;
    target.splash = null;
    target.mFleetIcon = null;

    // Removing the listeners drops the views' references to the anonymous classes that capture the
    // fragment.
    flashButtonView.setOnClickListener(null);
    flashButtonView = null;
    codeButtonView.setOnClickListener(null);
    codeButtonView = null;
    closeButtonView.setOnClickListener(null);
    closeButtonView = null;
  }
}
