/*
 * Concrete binding for nav_header_home: construction maps the root LinearLayout and ten views with
 * ids into an eleven-slot array. It then hands the typed views to the parent and schedules a first
 * rebind. The view model arrives either through setViewModel or through setVariable with binding
 * id 1. It is only stored in the parent's field. executeBindings, where a rebind lands, just
 * clears the dirty flags without reading it.
 */
package com.beldevia.whitelabel.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.beldevia.whitelabel.R;
import com.beldevia.whitelabel.viewModels.HomeActivityViewModel;

public class NavHeaderHomeBindingImpl extends NavHeaderHomeBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slot 0 is the root, so these ten ids take slots 1 to 10.
        sViewsWithIds.put(R.id.profile_avatar_layout, 1);
        sViewsWithIds.put(R.id.profile_avatar, 2);
        sViewsWithIds.put(R.id.profile_no_avatar, 3);
        sViewsWithIds.put(R.id.user_name, 4);
        sViewsWithIds.put(R.id.distance_layout, 5);
        sViewsWithIds.put(R.id.distance_count, 6);
        sViewsWithIds.put(R.id.distance_uom_tv, 7);
        sViewsWithIds.put(R.id.rides_count, 8);
        sViewsWithIds.put(R.id.points_layout, 9);
        sViewsWithIds.put(R.id.points, 10);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public NavHeaderHomeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 slots: the root plus ten ids. For example, distance_count is slot 6, so bindings[6]
        // becomes distanceCount.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private NavHeaderHomeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.beldevia.whitelabel.views.TextView_) bindings[6]
            , (android.widget.LinearLayout) bindings[5]
            , (com.beldevia.whitelabel.views.TextView_) bindings[7]
            , (com.beldevia.whitelabel.views.TextView_) bindings[10]
            , (android.widget.LinearLayout) bindings[9]
            , (com.beldevia.whitelabel.views.AvatarDraweeView) bindings[2]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.ImageView) bindings[3]
            , (com.beldevia.whitelabel.views.TextView_) bindings[8]
            , (com.beldevia.whitelabel.views.TextView_) bindings[4]
            );
        // Root LinearLayout. Its plain tag is cleared, and setRootTag links this binding to the
        // root view.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The constructor's call sets 0x2 in place of the all-ones start value;
                // hasPendingBindings treats any nonzero value as pending.
                mDirtyFlags = 0x2L;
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
        // 1 is the binding id of the viewModel variable
        if (1 == variableId) {
            // The cast throws ClassCastException if an object of another type is passed under id
            // 1.
            setViewModel((com.beldevia.whitelabel.viewModels.HomeActivityViewModel) variable);
        }
        else {
            // Ids other than 1 are rejected with false.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable HomeActivityViewModel ViewModel) {
        // Only stores the reference: the dirty flags are not changed and no rebind is requested.
        this.mViewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clears every flag; no view is written.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
