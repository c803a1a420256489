/*
 * Binds TermOfServiceFragment's loading view and HTML text view from its layout by id, and clears
 * both in unbind(). Each lookup throws if its id is missing or the view has the wrong type.
 */
package com.beldevia.whitelabel.fragments;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beldevia.whitelabel.R;
import com.beldevia.whitelabel.views.LoadingView;
import com.beldevia.whitelabel.views.TextView_;

public class TermOfServiceFragment_ViewBinding implements Unbinder {
    private TermOfServiceFragment target;

    @UiThread
    public TermOfServiceFragment_ViewBinding(TermOfServiceFragment target, View source) {
        this.target = target;

        target.loadingView = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'loadingView'", LoadingView.class);
        target.help = Utils.findRequiredViewAsType(source, R.id.help, "field 'help'", TextView_.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TermOfServiceFragment target = this.target;
        // Calling unbind() a second time throws, because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.loadingView = null;
        target.help = null;
    }
}
