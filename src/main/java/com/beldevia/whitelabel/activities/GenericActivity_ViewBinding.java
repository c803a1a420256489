/*
 * Binds GenericActivity's header, logo, toolbar, title and action button fields to views found
 * under a source view, and routes action-button clicks to onAction. Construction must come after
 * the activity's layout is set, because each lookup throws when its view is missing or of another
 * type. unbind reverses this once, clearing the fields and the click listener so the views stop
 * referencing the activity.
 */
package com.beldevia.whitelabel.activities;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beldevia.whitelabel.R;
import com.beldevia.whitelabel.views.Button_;
import com.beldevia.whitelabel.views.TextView_;

public class GenericActivity_ViewBinding implements Unbinder {
  private GenericActivity target;

  private View actionButtonView;

  /**
   * The window's decor view is the search root, so the content view must already be set.
   */
  public GenericActivity_ViewBinding(GenericActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public GenericActivity_ViewBinding(final GenericActivity target, View source) {
    this.target = target;

    View view;
    target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", FrameLayout.class);
    target.logoImage = Utils.findRequiredViewAsType(source, R.id.logo, "field 'logoImage'", ImageView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView_.class);
    // The view is kept in actionButtonView as well as in the field, so unbind can still detach its
    // listener after the field is nulled.
    view = Utils.findRequiredView(source, R.id.action_button, "field 'actionButton' and method 'onAction'");
    target.actionButton = Utils.castView(view, R.id.action_button, "field 'actionButton'", Button_.class);
    actionButtonView = view;
    // The debouncing listener drops repeat clicks that arrive before it re-enables itself, so a
    // fast double tap calls onAction once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAction();
      }
    });
  }

  @Override
  public void unbind() {
    GenericActivity target = this.target;
    // A second unbind throws instead of working on fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.header = null;
    target.logoImage = null;
    target.toolbar = null;
    target.toolbarTitle = null;
    target.actionButton = null;

    actionButtonView.setOnClickListener(null);
    actionButtonView = null;
  }
}
