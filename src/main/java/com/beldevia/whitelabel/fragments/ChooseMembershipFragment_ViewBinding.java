/*
 * Binds ChooseMembershipFragment's tab layout and view pager from a root view, throwing if either
 * id is missing or has the wrong type. unbind clears both fields and the target, and a second call
 * throws IllegalStateException because the target is already null.
 */
package com.beldevia.whitelabel.fragments;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.beldevia.whitelabel.R;

public class ChooseMembershipFragment_ViewBinding implements Unbinder {
  private ChooseMembershipFragment target;

  @UiThread
  public ChooseMembershipFragment_ViewBinding(ChooseMembershipFragment target, View source) {
    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager2.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseMembershipFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
  }
}
