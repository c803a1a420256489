/*
 * Concrete binding for ride_view whose only job is to locate views and hand them to
 * RideViewBinding. mapBindings fills a 23-slot array, using a static id table for slots 1 to 22;
 * the private constructor casts each slot into its field and clears the root's tag. The dirty-flag
 * methods keep the usual locking pattern, but only invalidateAll sets a bit, and executeBindings
 * just clears it because there are no expressions to evaluate.
 */
package com.beldevia.whitelabel.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.beldevia.whitelabel.R;

public class RideViewBindingImpl extends RideViewBinding  {

    /**
     * Null because ride_view includes no other layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot; slot 0 is the root LinearLayout and has no entry.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.bike_image, 1);
        sViewsWithIds.put(R.id.thunder_icon, 2);
        sViewsWithIds.put(R.id.vehicle_code, 3);
        sViewsWithIds.put(R.id.secondLocker, 4);
        sViewsWithIds.put(R.id.code1, 5);
        sViewsWithIds.put(R.id.code2, 6);
        sViewsWithIds.put(R.id.code3, 7);
        sViewsWithIds.put(R.id.code4, 8);
        sViewsWithIds.put(R.id.unlock_again_btn, 9);
        sViewsWithIds.put(R.id.textes, 10);
        sViewsWithIds.put(R.id.end_ride_time, 11);
        sViewsWithIds.put(R.id.end_ride_distance, 12);
        sViewsWithIds.put(R.id.distance_uom_tv, 13);
        sViewsWithIds.put(R.id.points, 14);
        sViewsWithIds.put(R.id.divider, 15);
        sViewsWithIds.put(R.id.price_layout, 16);
        sViewsWithIds.put(R.id.start_price, 17);
        sViewsWithIds.put(R.id.minute_price, 18);
        sViewsWithIds.put(R.id.minutes_for_price_tv, 19);
        sViewsWithIds.put(R.id.ride_ring_btn, 20);
        sViewsWithIds.put(R.id.pause_btn, 21);
        sViewsWithIds.put(R.id.end_ride_btn, 22);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    /**
     * 23 slots: the root at index 0 plus the 22 ids in the table.
     */
    public RideViewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }
    private RideViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observed fields. The casts follow the base constructor's parameter order, not slot
        // order; for example endRideBtn is slot 22 and endRideTime is slot 11.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (com.beldevia.whitelabel.views.TextView_) bindings[5]
            , (com.beldevia.whitelabel.views.TextView_) bindings[6]
            , (com.beldevia.whitelabel.views.TextView_) bindings[7]
            , (com.beldevia.whitelabel.views.TextView_) bindings[8]
            , (com.beldevia.whitelabel.views.TextView_) bindings[13]
            , (android.view.View) bindings[15]
            , (com.beldevia.whitelabel.views.VButton) bindings[22]
            , (com.beldevia.whitelabel.views.TextView_) bindings[12]
            , (com.beldevia.whitelabel.views.TextView_) bindings[11]
            , (com.beldevia.whitelabel.views.TextView_) bindings[18]
            , (com.beldevia.whitelabel.views.TextView_) bindings[19]
            , (com.beldevia.whitelabel.views.VButton) bindings[21]
            , (com.beldevia.whitelabel.views.TextView_) bindings[14]
            , (android.widget.LinearLayout) bindings[16]
            , (com.beldevia.whitelabel.views.VButton) bindings[20]
            , (android.widget.LinearLayout) bindings[4]
            , (com.beldevia.whitelabel.views.TextView_) bindings[17]
            , (android.widget.RelativeLayout) bindings[10]
            , (android.widget.ImageView) bindings[2]
            , (com.beldevia.whitelabel.views.VButton) bindings[9]
            , (com.beldevia.whitelabel.views.TextView_) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's tag, which mapBindings used to find it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the single dirty bit so that one binding pass runs; that pass only resets the
        // flags.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag this binding defines.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True only between invalidateAll and the next executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for every id and keeps no value.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The switch has no cases, so every field change returns false and never triggers a
        // rebind.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Nothing is bound, so the pass only clears the flags, which makes hasPendingBindings
        // false again.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
