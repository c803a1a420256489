/*
 * Builds the ride history detail binding from an inflated tree and forwards its lifecycle and
 * invalidation to the included view_ride_history binding. mapBindings fills a 4-slot array: the
 * root LinearLayout, the include's binding and the two id'd RelativeLayouts. The private
 * constructor casts these into the base class fields. mDirtyFlags, guarded by synchronized(this),
 * is set by invalidateAll and by change callbacks from the include, and is cleared by
 * executeBindings, which then runs the include's bindings.
 */
package com.beldevia.whitelabel.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.beldevia.whitelabel.R;

/**
 * Binds fragment_ride_history_detail. Its only observed field is the included ride binding.
 */
public class FragmentRideHistoryDetailBindingImpl extends FragmentRideHistoryDetailBinding {

    /**
     * Describes the include: its tag name, its slot and its layout, all used by mapBindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // 4 slots: root 0, the include at 1, and ids 2 and 3.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        // The include sits directly under the root (index 0), and its binding goes in slot 1.
        sIncludes.setIncludes(0, 
            new String[] {"view_ride_history"},
            new int[] {1},
            new int[] {R.layout.view_ride_history});
        // Maps view ids to bindings slots. issues_layout goes to 2 and broken_vehicle_layout to 3.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.issues_layout, 2);
        sViewsWithIds.put(R.id.broken_vehicle_layout, 3);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentRideHistoryDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 must match the IncludedLayouts size, so that slots 0 to 3 all exist.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    /**
     * The base parameters are alphabetical, so bindings[3] (broken_vehicle_layout) comes before
     * bindings[2] (issues_layout). Swapping the two still compiles, because both are
     * RelativeLayout.
     */
    private FragmentRideHistoryDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves field 0 for rideHistoryView.
        super(bindingComponent, root, 1
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.RelativeLayout) bindings[2]
            , (com.beldevia.whitelabel.databinding.ViewRideHistoryBinding) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag mapBindings read on the root.
        this.mboundView0.setTag(null);
        // Makes rideHistoryView report to this binding, so its rebind requests run through this
        // binding's executeBindings.
        setContainedBinding(this.rideHistoryView);
        // Stores this binding on root so that a later lookup of the root finds it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2L is the rebind-all bit; flag 0 (0x1L) tracks rideHistoryView.
                mDirtyFlags = 0x2L;
        }
        // Also invalidates the include, so its views rebind on the next pass.
        rideHistoryView.invalidateAll();
        requestRebind();
    }

    /**
     * Returns true while either this binding's flags or the include's pending work are non-empty.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (rideHistoryView.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Stores nothing and returns true for any variableId.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Gives the include the same lifecycle owner.
        rideHistoryView.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Only local field 0 (rideHistoryView) is routed. Other ids return false and schedule nothing.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeRideHistoryView((com.beldevia.whitelabel.databinding.ViewRideHistoryBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0 sets flag 0x1. Any other fieldId returns false, and the flags stay as they
     * were.
     */
    private boolean onChangeRideHistoryView(ViewRideHistoryBinding RideHistoryView, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Cleared before the include runs, so a change raised meanwhile sets its bit again.
            mDirtyFlags = 0;
        }
        // The only work is the include's. This layout has no bound expressions of its own.
        executeBindingsOn(rideHistoryView);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): rideHistoryView
        flag 1 (0x2L): null
    flag mapping end*/
}
