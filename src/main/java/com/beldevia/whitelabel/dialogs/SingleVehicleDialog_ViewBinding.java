/*
 * Connects SingleVehicleDialog's view fields and click handlers to an inflated layout. The
 * constructor looks up each id in the source view, casts it to the field's type and stores it
 * straight on the dialog. It then sets click listeners on the report-missing and ring views that
 * call the dialog's methods. unbind undoes all of this, and can run only once.
 */
package com.beldevia.whitelabel.dialogs;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beldevia.whitelabel.R;
import com.beldevia.whitelabel.views.ImageView_;
import com.beldevia.whitelabel.views.TextView_;
import com.beldevia.whitelabel.views.VButton;

public class SingleVehicleDialog_ViewBinding implements Unbinder {
    /**
     * Null after unbind, which is how a second unbind is detected.
     */
    private SingleVehicleDialog target;

    /**
     * Kept so unbind can remove the listeners from these two views.
     */
    private View view7f090472;
    private View view7f0904e2;

    @UiThread
    public SingleVehicleDialog_ViewBinding(SingleVehicleDialog target, View source) {
        this.target = target;

        View view;
        // Throws if the id is absent or the view has another type, and the message names the field
        // being filled.
        target.mBatteryLevelPB = Utils.findRequiredViewAsType(source, R.id.battery_level, "field 'mBatteryLevelPB'", ProgressBar.class);
        target.singlePricePanel = Utils.findRequiredViewAsType(source, R.id.singlePricePanel, "field 'singlePricePanel'", LinearLayout.class);
        target.minutePricePanel = Utils.findRequiredViewAsType(source, R.id.minute_price_panel, "field 'minutePricePanel'", LinearLayout.class);
        target.singleScanPrice = Utils.findRequiredViewAsType(source, R.id.singleScanPrice, "field 'singleScanPrice'", TextView.class);
        target.singleMinutePrice = Utils.findRequiredViewAsType(source, R.id.singlePriceValue, "field 'singleMinutePrice'", TextView.class);
        target.priceMinutesCountTV = Utils.findRequiredViewAsType(source, R.id.singlePer, "field 'priceMinutesCountTV'", TextView.class);
        target.mThunderIconIV = Utils.findRequiredViewAsType(source, R.id.thunder, "field 'mThunderIconIV'", ImageView_.class);
        target.distanceLayout = Utils.findRequiredViewAsType(source, R.id.distance_layout, "field 'distanceLayout'", LinearLayout.class);
        target.mVehicleTypeTV = Utils.findRequiredViewAsType(source, R.id.vehicle_type, "field 'mVehicleTypeTV'", TextView_.class);
        target.reserveVBT = Utils.findRequiredViewAsType(source, R.id.reserve, "field 'reserveVBT'", VButton.class);
        target.bikeImage = Utils.findRequiredViewAsType(source, R.id.bike_image, "field 'bikeImage'", ImageView_.class);
        target.giftIcon = Utils.findRequiredViewAsType(source, R.id.giftIcon, "field 'giftIcon'", ImageView.class);
        target.giftLayout = Utils.findRequiredViewAsType(source, R.id.giftLayout, "field 'giftLayout'", ConstraintLayout.class);
        target.giftTitle = Utils.findRequiredViewAsType(source, R.id.giftTitle, "field 'giftTitle'", TextView.class);
        target.distanceTV = Utils.findRequiredViewAsType(source, R.id.distance, "field 'distanceTV'", TextView_.class);
        target.vehicleName = Utils.findRequiredViewAsType(source, R.id.vehicle_name, "field 'vehicleName'", TextView.class);
        target.fleetNameTV = Utils.findRequiredViewAsType(source, R.id.fleet_name, "field 'fleetNameTV'", TextView.class);
        target.showRoute = Utils.findRequiredViewAsType(source, R.id.route, "field 'showRoute'", VButton.class);
        // The description names the method this view's click will call.
        view = Utils.findRequiredView(source, R.id.report_missing, "method 'reportMissing'");
        view7f090472 = view;
        // DebouncingOnClickListener ignores a click that arrives before the previous one has been
        // handled, so a quick double tap calls reportMissing once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.reportMissing();
            }
        });
        view = Utils.findRequiredView(source, R.id.ring, "method 'ringFromRingButton'");
        view7f0904e2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.ringFromRingButton();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SingleVehicleDialog target = this.target;
        // A second call throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields drops the dialog's references to the old view tree.
        target.mBatteryLevelPB = null;
        target.singlePricePanel = null;
        target.minutePricePanel = null;
        target.singleScanPrice = null;
        target.singleMinutePrice = null;
        target.priceMinutesCountTV = null;
        target.mThunderIconIV = null;
        target.distanceLayout = null;
        target.mVehicleTypeTV = null;
        target.reserveVBT = null;
        target.bikeImage = null;
        target.giftIcon = null;
        target.giftLayout = null;
        target.giftTitle = null;
        target.distanceTV = null;
        target.vehicleName = null;
        target.fleetNameTV = null;
        target.showRoute = null;

        // The listeners are removed from the views themselves, so later clicks no longer reach the
        // dialog.
        view7f090472.setOnClickListener(null);
        view7f090472 = null;
        view7f0904e2.setOnClickListener(null);
        view7f0904e2 = null;
    }
}
