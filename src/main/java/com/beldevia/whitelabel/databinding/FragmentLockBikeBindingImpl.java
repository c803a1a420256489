/*
 * Builds the bike-lock binding from an inflated tree that contains one included progress bar
 * layout, and keeps parent and child in step. mapBindings fills an 8-entry array, using sIncludes
 * for the include (slot 1) and sViewsWithIds for the plain views (slots 2 to 7). The constructor
 * then registers the included binding with setContainedBinding. Two dirty bits are kept: 0x2 for a
 * full invalidate and 0x1 for a change reported by the included binding. invalidateAll,
 * hasPendingBindings, setLifecycleOwner and executeBindings each forward to progressBarLayout, so
 * the child is refreshed together with the parent.
 */
package com.beldevia.whitelabel.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.beldevia.whitelabel.BR;
import com.beldevia.whitelabel.R;

public class FragmentLockBikeBindingImpl extends FragmentLockBikeBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Sized 8 to match the bindings array. setIncludes(0, ...) says the root, slot 0, holds
        // the include tagged progress_bar_layout, whose binding goes in slot 1 and is inflated
        // from R.layout.progress_bar_layout.
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(0, 
            new String[] {"progress_bar_layout"},
            new int[] {1},
            new int[] {com.beldevia.whitelabel.R.layout.progress_bar_layout});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.lockLayout, 2);
        sViewsWithIds.put(R.id.lock, 3);
        sViewsWithIds.put(R.id.header_Title, 4);
        sViewsWithIds.put(R.id.lock_instruction_text, 5);
        sViewsWithIds.put(R.id.btn_next, 6);
        sViewsWithIds.put(R.id.btn_cancel, 7);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public FragmentLockBikeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentLockBikeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves field 0 for watching progressBarLayout, which
        // onFieldChange handles.
        super(bindingComponent, root, 1
            , (com.beldevia.whitelabel.views.TextView_) bindings[7]
            , (com.beldevia.whitelabel.views.VButton) bindings[6]
            , (com.beldevia.whitelabel.views.TextView_) bindings[4]
            , (android.widget.ImageView) bindings[3]
            , (com.beldevia.whitelabel.views.TextView_) bindings[5]
            , (android.widget.LinearLayout) bindings[2]
            , (com.beldevia.whitelabel.databinding.ProgressBarLayoutBinding) bindings[1]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Makes this binding the container of progressBarLayout, so a rebind the child requests
        // goes through this binding.
        setContainedBinding(this.progressBarLayout);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only the full-invalidate bit 0x2, then invalidates the child too, so both
                // rebind on the next pass.
                mDirtyFlags = 0x2L;
        }
        progressBarLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A pending rebind in the included layout counts as pending here as well.
        if (progressBarLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The child gets the same owner, so anything it observes follows this screen's lifecycle.
        this.progressBarLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeProgressBarLayout((com.beldevia.whitelabel.databinding.ProgressBarLayoutBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeProgressBarLayout(com.beldevia.whitelabel.databinding.ProgressBarLayoutBinding ProgressBarLayout, int fieldId) {
        // Only a whole-object change (BR._all) marks bit 0x1 and returns true; any other fieldId
        // returns false and leaves the flags untouched.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // Runs the child's pending bindings after this binding's flags are cleared; this binding
        // has no expressions of its own to evaluate.
        executeBindingsOn(progressBarLayout);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): progressBarLayout
        flag 1 (0x2L): null
    flag mapping end*/
}
