/*
 * Concrete binding for the ride history card, a layout with no variables or expressions. The
 * constructor collects the root and 14 id-tagged children into a 15-slot array, hands them to the
 * superclass and marks the binding dirty. mDirtyFlags, read and written under synchronized(this),
 * is the only state. invalidateAll sets it, hasPendingBindings tests it, and executeBindings
 * clears it without touching any view.
 */
package com.beldevia.whitelabel.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.beldevia.whitelabel.R;

public class ViewRideHistoryBindingImpl extends ViewRideHistoryBinding {

    /**
     * No included layouts are mapped.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to array slots 1 to 14; slot 0 is kept for the root, which has no entry here.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.header, 1);
        sViewsWithIds.put(R.id.vehicle_icon, 2);
        sViewsWithIds.put(R.id.vehicle_id_tv, 3);
        sViewsWithIds.put(R.id.date_tv, 4);
        sViewsWithIds.put(R.id.time_period_tv, 5);
        sViewsWithIds.put(R.id.date_time_layout, 6);
        sViewsWithIds.put(R.id.coast_tv, 7);
        sViewsWithIds.put(R.id.ratingBar, 8);
        sViewsWithIds.put(R.id.fleet_name_tv, 9);
        sViewsWithIds.put(R.id.distance_tv, 10);
        sViewsWithIds.put(R.id.distance_uom_tv, 11);
        sViewsWithIds.put(R.id.time_tv, 12);
        sViewsWithIds.put(R.id.points_tv, 13);
        sViewsWithIds.put(R.id.arrow_icon, 14);
    }

    public ViewRideHistoryBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 15 slots: the root plus the 14 mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private ViewRideHistoryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast reads the slot given to that id above; for example, arrow_icon was put at 14,
        // so arrowIcon takes bindings[14].
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[14]
            , (com.beldevia.whitelabel.views.TextView_) bindings[7]
            , (android.widget.LinearLayout) bindings[6]
            , (com.beldevia.whitelabel.views.TextView_) bindings[4]
            , (com.beldevia.whitelabel.views.TextView_) bindings[10]
            , (com.beldevia.whitelabel.views.TextView_) bindings[11]
            , (androidx.cardview.widget.CardView) bindings[0]
            , (com.beldevia.whitelabel.views.TextView_) bindings[9]
            , (android.widget.RelativeLayout) bindings[1]
            , (com.beldevia.whitelabel.views.TextView_) bindings[13]
            , (androidx.appcompat.widget.AppCompatRatingBar) bindings[8]
            , (com.beldevia.whitelabel.views.TextView_) bindings[5]
            , (com.beldevia.whitelabel.views.TextView_) bindings[12]
            , (com.beldevia.whitelabel.views.ImageView_) bindings[2]
            , (com.beldevia.whitelabel.views.TextView_) bindings[3]
            );
        this.feedItem.setTag(null);
        // Tags the root with this binding so it can be retrieved from the view later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One bit is enough because setVariable stores nothing and there are no separate
                // variables to track.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // With nothing to apply, clearing the flag is the whole pass, and it makes
            // hasPendingBindings return false.
            mDirtyFlags = 0;
        }
    }

    private  long mDirtyFlags = 0xffffffffffffffffL;
}
