/*
 * Connects SettingsFragment's annotated fields and click handlers to the views in its inflated
 * layout. The constructor looks up each view by id, fills the fields and attaches a
 * DebouncingOnClickListener that forwards to the matching fragment method. Eight views get
 * listeners, and three of them also fill fields. Each clicked view is kept in its own field so
 * unbind() can detach its listener and drop the reference. unbind() may run only once; a second
 * call throws.
 */
package com.beldevia.whitelabel.fragments;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beldevia.whitelabel.R;

public class SettingsFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind(), which uses the null as its already-cleared
     * marker.
     */
    private SettingsFragment target;

    /**
     * Holds the version label so that unbind() can remove its listener.
     */
    private View view7f090628;

    private View view7f090538;

    private View view7f0900af;

    private View view7f09012f;

    private View view7f090348;

    private View view7f0903a1;

    private View view7f0905b3;

    private View view7f090454;

    @UiThread
    public SettingsFragment_ViewBinding(final SettingsFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing from the layout or the view is not a
        // TextView; the quoted text names the field in that error.
        target.currentLanguage = Utils.findRequiredViewAsType(source, R.id.current_language, "field 'currentLanguage'", TextView.class);
        target.currentMeasurement = Utils.findRequiredViewAsType(source, R.id.current_measurement, "field 'currentMeasurement'", TextView.class);
        // The view is looked up once, cast for the field and reused for the listener, since the
        // same view is both versionTF and the tap target for onVersionClick.
        view = Utils.findRequiredView(source, R.id.version, "field 'versionTF' and method 'onVersionClick'");
        target.versionTF = Utils.castView(view, R.id.version, "field 'versionTF'", TextView.class);
        view7f090628 = view;
        // The debouncing listener drops a click that arrives before the previous click's reset has
        // run, so very fast taps on the version label can count as fewer than four.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onVersionClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.set_location_layout, "field 'mChangeLocationLayout' and method 'onChangeLocationClick'");
        target.mChangeLocationLayout = Utils.castView(view, R.id.set_location_layout, "field 'mChangeLocationLayout'", RelativeLayout.class);
        view7f090538 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onChangeLocationClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.baseUrlSettingsLayout, "field 'baseUrlSettingsLayout' and method 'onChangeBaseUrlClicked'");
        target.baseUrlSettingsLayout = Utils.castView(view, R.id.baseUrlSettingsLayout, "field 'baseUrlSettingsLayout'", ConstraintLayout.class);
        view7f0900af = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Only this handler gets the clicked view passed on, matching the View parameter
                // of onChangeBaseUrlClicked.
                target.onChangeBaseUrlClicked(p0);
            }
        });
        // Click-only binding: the close button fills no field and only gets a handler.
        view = Utils.findRequiredView(source, R.id.close_btn, "method 'close'");
        view7f09012f = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.close();
            }
        });
        view = Utils.findRequiredView(source, R.id.language_layout, "method 'onSelectLanguage'");
        view7f090348 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSelectLanguage();
            }
        });
        view = Utils.findRequiredView(source, R.id.measurements_layout, "method 'onSelectMeasurement'");
        view7f0903a1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSelectMeasurement();
            }
        });
        view = Utils.findRequiredView(source, R.id.terms_of_use, "method 'onTermsOfUseClick'");
        view7f0905b3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onTermsOfUseClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.privacy_policy, "method 'onPrivacyClick'");
        view7f090454 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onPrivacyClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SettingsFragment target = this.target;
        // A second unbind() call ends here, because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clears the fragment's view fields so they no longer point into the destroyed layout.
        target.currentLanguage = null;
        target.currentMeasurement = null;
        target.versionTF = null;
        target.mChangeLocationLayout = null;
        target.baseUrlSettingsLayout = null;

        // Removes each listener before dropping the view reference, so the views no longer call
        // back into the fragment.
        view7f090628.setOnClickListener(null);
        view7f090628 = null;
        view7f090538.setOnClickListener(null);
        view7f090538 = null;
        view7f0900af.setOnClickListener(null);
        view7f0900af = null;
        view7f09012f.setOnClickListener(null);
        view7f09012f = null;
        view7f090348.setOnClickListener(null);
        view7f090348 = null;
        view7f0903a1.setOnClickListener(null);
        view7f0903a1 = null;
        view7f0905b3.setOnClickListener(null);
        view7f0905b3 = null;
        view7f090454.setOnClickListener(null);
        view7f090454 = null;
    }
}
