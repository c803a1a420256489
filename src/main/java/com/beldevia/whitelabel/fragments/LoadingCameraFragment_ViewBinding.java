/*
 * Looks up the camera preview, percent label and progress bar of a LoadingCameraFragment in an
 * inflated view and assigns them to its fields, then nulls them on unbind.
 */
package com.beldevia.whitelabel.fragments;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.journeyapps.barcodescanner.CameraPreview;
import com.beldevia.whitelabel.R;
import com.beldevia.whitelabel.views.TextView_;

public class LoadingCameraFragment_ViewBinding implements Unbinder {
  private LoadingCameraFragment target;

  @UiThread
  public LoadingCameraFragment_ViewBinding(LoadingCameraFragment target, View source) {
    this.target = target;

    // Each lookup fails if the id is missing or its view is not of the requested type. The quoted
    // field name identifies the field in that failure.
    target.cameraPreview = Utils.findRequiredViewAsType(source, R.id.camera_preview, "field 'cameraPreview'", CameraPreview.class);
    target.tvPercent = Utils.findRequiredViewAsType(source, R.id.tv_percent, "field 'tvPercent'", TextView_.class);
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.circularProgressbar, "field 'mProgress'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoadingCameraFragment target = this.target;
    // The target is nulled on the first unbind, so a second call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the fragment's references to views of the old layout.
    target.cameraPreview = null;
    target.tvPercent = null;
    target.mProgress = null;
  }
}
