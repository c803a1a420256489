/*
 * Connects PrivacyPolicyFragment's loadingView and help fields to the loading_view and help views
 * of the inflated layout, and nulls them again on unbind. findRequiredViewAsType fails with a
 * message naming the field when a view is missing or has the wrong type.
 */
package com.beldevia.whitelabel.fragments;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beldevia.whitelabel.R;
import com.beldevia.whitelabel.views.LoadingView;
import com.beldevia.whitelabel.views.TextView_;

public class PrivacyPolicyFragment_ViewBinding implements Unbinder {
    private PrivacyPolicyFragment target;

    public PrivacyPolicyFragment_ViewBinding(PrivacyPolicyFragment target, View source) {
        this.target = target;

        target.loadingView = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'loadingView'", LoadingView.class);
        target.help = Utils.findRequiredViewAsType(source, R.id.help, "field 'help'", TextView_.class);
    }

    @Override
    public void unbind() {
        PrivacyPolicyFragment target = this.target;
        // The first unbind nulls target, so a second call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.loadingView = null;
        target.help = null;
    }
}
