/*
 * Binds ReportAProblemFragment's three category layouts to both its fields and its click handlers,
 * and binds close_btn to close alone. Each view is looked up once with findRequiredView and cast
 * to RelativeLayout where a field needs it. Each is wrapped in a DebouncingOnClickListener that
 * ignores further clicks until it re-arms on the next main-thread pass. The views are kept in
 * private fields because unbind clears their listeners after nulling the fragment's fields.
 */
package com.beldevia.whitelabel.fragments;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beldevia.whitelabel.R;

public class ReportAProblemFragment_ViewBinding implements Unbinder {
    private ReportAProblemFragment target;

    private View brokenVehicleLayoutView;
    private View wrongParkingLayoutView;
    private View issuesLayoutView;
    private View closeButtonView;

    public ReportAProblemFragment_ViewBinding(final ReportAProblemFragment target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.broken_vehicle_layout, "field 'mChatLayout' and method 'onBrokenVehicleLayoutClick'");
        // castView reuses the view already found rather than looking it up again, and fails naming
        // mChatLayout if the view is not a RelativeLayout.
        target.mChatLayout = Utils.castView(view, R.id.broken_vehicle_layout, "field 'mChatLayout'", RelativeLayout.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBrokenVehicleLayoutClick();
            }
        });
        brokenVehicleLayoutView = view;
        view = Utils.findRequiredView(source, R.id.wrong_parking_layout, "field 'mPhoneCallLayout' and method 'onWrongParkingLayoutClick'");
        target.mPhoneCallLayout = Utils.castView(view, R.id.wrong_parking_layout, "field 'mPhoneCallLayout'", RelativeLayout.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onWrongParkingLayoutClick();
            }
        });
        wrongParkingLayoutView = view;
        view = Utils.findRequiredView(source, R.id.issues_layout, "field 'mEmailLayout' and method 'onIssueLayoutClick'");
        target.mEmailLayout = Utils.castView(view, R.id.issues_layout, "field 'mEmailLayout'", RelativeLayout.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onIssueLayoutClick();
            }
        });
        issuesLayoutView = view;
        // close_btn has no field on the fragment, so it is only found, never cast.
        view = Utils.findRequiredView(source, R.id.close_btn, "method 'close'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.close();
            }
        });
        closeButtonView = view;
    }

    @Override
    public void unbind() {
        // The target is copied to a local before this.target is nulled, so the fragment's fields
        // can still be cleared; a second unbind finds null and throws.
        ReportAProblemFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mChatLayout = null;
        target.mPhoneCallLayout = null;
        target.mEmailLayout = null;

        // Clearing each listener drops the anonymous class's reference to the fragment, which the
        // view would otherwise keep reachable.
        brokenVehicleLayoutView.setOnClickListener(null);
        brokenVehicleLayoutView = null;
        wrongParkingLayoutView.setOnClickListener(null);
        wrongParkingLayoutView = null;
        issuesLayoutView.setOnClickListener(null);
        issuesLayoutView = null;
        closeButtonView.setOnClickListener(null);
        closeButtonView = null;
    }
}
