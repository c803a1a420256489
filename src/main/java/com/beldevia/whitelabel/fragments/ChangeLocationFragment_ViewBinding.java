/*
 * Connects ChangeLocationFragment's fields and handlers to views found in a given root view. Each
 * required view is looked up by id and assigned to the fragment, then click listeners and text
 * watchers are attached that call back into the fragment. The views and watchers that carry
 * listeners are kept so unbind can detach exactly those instances and clear the fragment's fields.
 * Unbind may run only once.
 */
package com.beldevia.whitelabel.fragments;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beldevia.whitelabel.R;
import com.beldevia.whitelabel.views.EditText_;
import com.beldevia.whitelabel.views.LoadingView;
import com.beldevia.whitelabel.views.VButton;

public class ChangeLocationFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null marks the bindings as cleared.
   */
  private ChangeLocationFragment target;

  /**
   * These views and watchers are kept only so unbind can remove listeners from the same instances
   * it added them to.
   */
  private View view7f090537;

  private View view7f09034a;

  private TextWatcher view7f09034aTextWatcher;

  private View view7f09037c;

  private TextWatcher view7f09037cTextWatcher;

  private View view7f0904cb;

  @UiThread
  public ChangeLocationFragment_ViewBinding(ChangeLocationFragment target, View source) {
    this.target = target;

    // Throws if the id is missing from the layout or the view has another type, naming the field
    // in the message.
    target.rvFleets = Utils.findRequiredViewAsType(source, R.id.rv_fleets, "field 'rvFleets'", RecyclerView.class);
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'loadingView'", LoadingView.class);
    View view;
    // One lookup serves both the field and the click handler, so the message names both.
    view = Utils.findRequiredView(source, R.id.set_location_btn, "field 'setLocationBtn' and method 'setLocation'");
    target.setLocationBtn = Utils.castView(view, R.id.set_location_btn, "field 'setLocationBtn'", VButton.class);
    view7f090537 = view;
    // DebouncingOnClickListener ignores a second click that arrives right after the first, so a
    // quick double tap calls setLocation once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setLocation();
      }
    });
    view = Utils.findRequiredView(source, R.id.latitude, "field 'mLatitudeEt' and method 'onTextChanged'");
    target.mLatitudeEt = Utils.castView(view, R.id.latitude, "field 'mLatitudeEt'", EditText_.class);
    view7f09034a = view;
    // Only onTextChanged forwards, passing the new text; the fragment re-checks both fields
    // itself.
    view7f09034aTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onTextChanged(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(view7f09034aTextWatcher);
    view = Utils.findRequiredView(source, R.id.longitude, "field 'mLongitudeEt' and method 'onTextChanged'");
    target.mLongitudeEt = Utils.castView(view, R.id.longitude, "field 'mLongitudeEt'", EditText_.class);
    view7f09037c = view;
    view7f09037cTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onTextChanged(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(view7f09037cTextWatcher);
    // The reset button is not stored in the fragment; it only gets a click handler.
    view = Utils.findRequiredView(source, R.id.reset_location_btn, "method 'resetLocation'");
    view7f0904cb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.resetLocation();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangeLocationFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a second unbind throw instead of running against stale views.
    this.target = null;

    target.rvFleets = null;
    target.loadingView = null;
    target.setLocationBtn = null;
    target.mLatitudeEt = null;
    target.mLongitudeEt = null;

    view7f090537.setOnClickListener(null);
    view7f090537 = null;
    ((TextView) view7f09034a).removeTextChangedListener(view7f09034aTextWatcher);
    view7f09034aTextWatcher = null;
    view7f09034a = null;
    ((TextView) view7f09037c).removeTextChangedListener(view7f09037cTextWatcher);
    view7f09037cTextWatcher = null;
    view7f09037c = null;
    view7f0904cb.setOnClickListener(null);
    view7f0904cb = null;
  }
}
