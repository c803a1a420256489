/*
 * Connects the report-problem fragment to the views of its inflated layout and routes taps to its
 * handlers. The constructor uses ButterKnife's required lookups to fill the fragment's view
 * fields, which fail if an id is missing from the layout or has an unexpected type. It then
 * attaches debounced click listeners that call submit(), scanCode() or onClickTakePictureLayout().
 * unbind() reverses all of this and can run only once per binding.
 */
package com.beldevia.whitelabel.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beldevia.whitelabel.R;
import com.beldevia.whitelabel.views.EditText_;
import com.beldevia.whitelabel.views.ImageView_;
import com.beldevia.whitelabel.views.TextView_;
import com.beldevia.whitelabel.views.VButton;

public class ReportProblemFragment_ViewBinding implements Unbinder {
  private ReportProblemFragment target;

  /**
   * These four fields keep the clicked views separately from the fragment's own fields, so
   * unbind() can still detach their listeners after the fragment's fields have been cleared.
   */
  private View submitButtonView;

  private View scanButtonView;

  private View takePictureButtonView;

  private View takePictureLayoutView;

  public ReportProblemFragment_ViewBinding(final ReportProblemFragment target, View source) {
    this.target = target;

    View view;
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'radioGroup'", RadioGroup.class);
    target.mVehicleLayout = Utils.findRequiredViewAsType(source, R.id.vehicle_layout, "field 'mVehicleLayout'", RelativeLayout.class);
    target.radioGroupC1 = Utils.findRequiredViewAsType(source, R.id.radio_group_c_1, "field 'radioGroupC1'", RadioGroup.class);
    target.radioGroupC2 = Utils.findRequiredViewAsType(source, R.id.radio_group_c_2, "field 'radioGroupC2'", RadioGroup.class);
    // The description names both the field and the handler method, so a failed lookup reports
    // everything that depends on this view.
    view = Utils.findRequiredView(source, R.id.submit_button, "field 'submitButton' and method 'submit'");
    target.submitButton = Utils.castView(view, R.id.submit_button, "field 'submitButton'", VButton.class);
    submitButtonView = view;
    // The debouncing listener collapses rapid repeated taps, so one double tap does not call
    // submit() twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit();
      }
    });
    target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", LinearLayout.class);
    target.inputComment = Utils.findRequiredViewAsType(source, R.id.input_comment, "field 'inputComment'", EditText_.class);
    target.takePictureIcon = Utils.findRequiredViewAsType(source, R.id.take_picture_icon, "field 'takePictureIcon'", ImageView.class);
    target.mVehicleConstruction = Utils.findRequiredViewAsType(source, R.id.vehicle_construction_iv, "field 'mVehicleConstruction'", ImageView_.class);
    view = Utils.findRequiredView(source, R.id.scan_code_btn, "field 'mScanBtn' and method 'scanCode'");
    target.mScanBtn = Utils.castView(view, R.id.scan_code_btn, "field 'mScanBtn'", VButton.class);
    scanButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.scanCode();
      }
    });
    target.mScannedTextTV = Utils.findRequiredViewAsType(source, R.id.scanned_text, "field 'mScannedTextTV'", TextView_.class);
    // The picture button and the picture layout both call onClickTakePictureLayout(), so tapping
    // either one has the same effect.
    view = Utils.findRequiredView(source, R.id.take_picture_btn, "field 'mTakePictureBtn' and method 'onClickTakePictureLayout'");
    target.mTakePictureBtn = Utils.castView(view, R.id.take_picture_btn, "field 'mTakePictureBtn'", VButton.class);
    takePictureButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTakePictureLayout();
      }
    });
    // The layout is bound only for its click listener and is never stored on the fragment, so
    // takePictureLayoutView is the only reference that lets unbind() reach it.
    view = Utils.findRequiredView(source, R.id.take_picture_layout, "method 'onClickTakePictureLayout'");
    takePictureLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTakePictureLayout();
      }
    });
  }

  @Override
  public void unbind() {
    ReportProblemFragment target = this.target;
    // A second unbind() throws, because target was already set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fragment's fields stops it from holding views from a layout that has been torn
    // down.
    target.radioGroup = null;
    target.mVehicleLayout = null;
    target.radioGroupC1 = null;
    target.radioGroupC2 = null;
    target.submitButton = null;
    target.rootView = null;
    target.inputComment = null;
    target.takePictureIcon = null;
    target.mVehicleConstruction = null;
    target.mScanBtn = null;
    target.mScannedTextTV = null;
    target.mTakePictureBtn = null;

    // Removing the listeners drops the anonymous listeners, which each capture the fragment, from
    // views that may outlive this binding.
    submitButtonView.setOnClickListener(null);
    submitButtonView = null;
    scanButtonView.setOnClickListener(null);
    scanButtonView = null;
    takePictureButtonView.setOnClickListener(null);
    takePictureButtonView = null;
    takePictureLayoutView.setOnClickListener(null);
    takePictureLayoutView = null;
  }
}
