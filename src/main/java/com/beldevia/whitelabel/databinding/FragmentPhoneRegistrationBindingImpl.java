/*
 * Builds the phone registration binding from an inflated view tree and keeps the included progress
 * bar binding in step with it. mapBindings walks the tree once and puts each view with an id, and
 * the include's binding, into an 8-slot array. The private constructor casts these slots into the
 * base class fields. mDirtyFlags, guarded by synchronized(this), records pending work:
 * invalidateAll and onChangeProgressBarLayout set bits, hasPendingBindings reads them, and
 * executeBindings clears them before running the included binding's bindings.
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
 * Binds fragment_phone_registration. Its only observed field is the included progress bar binding.
 */
public class FragmentPhoneRegistrationBindingImpl extends FragmentPhoneRegistrationBinding {

    /**
     * Describes the include: its tag name, its slot in bindings and its layout id, all used by
     * mapBindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // 8 slots: root 0, the include at 1, and ids 2 to 7.
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        // The include sits directly under the root (index 0), and its binding goes in slot 1.
        sIncludes.setIncludes(0, 
            new String[] {"progress_bar_layout"},
            new int[] {1},
            new int[] {R.layout.progress_bar_layout});
        // Maps each view id to its slot in the bindings array, so the constructor can index views
        // without any findViewById calls.
        sViewsWithIds = new SparseIntArray();
        // For example, the view with id country_spinner lands in bindings[2], and the constructor
        // casts it to Spinner and passes it on as countrySpinner.
        sViewsWithIds.put(R.id.country_spinner, 2);
        sViewsWithIds.put(R.id.etLoginPhone, 3);
        sViewsWithIds.put(R.id.sign_terms_chb, 4);
        sViewsWithIds.put(R.id.accept_terms_text, 5);
        sViewsWithIds.put(R.id.btnVerifySMS, 6);
        sViewsWithIds.put(R.id.btnVerifyCall, 7);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    /**
     * 8 must match the slot count given to IncludedLayouts, or mapBindings would have no room for
     * the higher slots.
     */
    public FragmentPhoneRegistrationBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    /**
     * The casts follow the base constructor's alphabetical parameter order, not slot order.
     * bindings[7] (btnVerifyCall) is passed before bindings[6] (btnVerifySMS).
     */
    private FragmentPhoneRegistrationBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves field 0 for progressBarLayout.
        super(bindingComponent, root, 1
            , (com.beldevia.whitelabel.views.TextView_) bindings[5]
            , (com.beldevia.whitelabel.views.VButton) bindings[7]
            , (com.beldevia.whitelabel.views.VButton) bindings[6]
            , (android.widget.Spinner) bindings[2]
            , (com.beldevia.whitelabel.views.EditText_) bindings[3]
            , (com.beldevia.whitelabel.databinding.ProgressBarLayoutBinding) bindings[1]
            , (androidx.appcompat.widget.AppCompatCheckBox) bindings[4]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Clears the tag mapBindings read on the root, so the root no longer looks like an unbound
        // layout view.
        this.mboundView0.setTag(null);
        // Makes progressBarLayout report to this binding, so a rebind it requests is run from this
        // binding's executeBindings.
        setContainedBinding(this.progressBarLayout);
        // Stores this binding on root, which lets a later lookup of the root view's binding find
        // it.
        setRootTag(root);
        // Sets the rebind-all state at once, so the first frame runs executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2L is the rebind-all bit; flag 0 (0x1L) tracks progressBarLayout.
                mDirtyFlags = 0x2L;
        }
        // Propagates the invalidation so that the include is redrawn as well.
        progressBarLayout.invalidateAll();
        // Schedules executeBindings rather than running it at once.
        requestRebind();
    }

    /**
     * Reports pending work if any local flag is set or the included binding has its own pending
     * work.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (progressBarLayout.hasPendingBindings()) {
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
        // The include gets the same owner, so its LiveData bindings follow the same lifecycle.
        progressBarLayout.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * localFieldId 0 is the only registered field (progressBarLayout). Any other id returns false,
     * and no rebind follows.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeProgressBarLayout((com.beldevia.whitelabel.databinding.ProgressBarLayoutBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0 marks flag 0. For example, after invalidateAll the flags are 0x2, a change
     * here makes them 0x2 | 0x1 = 0x3, and executeBindings resets them to 0.
     */
    private boolean onChangeProgressBarLayout(ProgressBarLayoutBinding ProgressBarLayout, int fieldId) {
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
            // The flags are cleared under the lock before the work runs, so a change that arrives
            // during execution sets its bit again and is not lost.
            mDirtyFlags = 0;
        }
        // Runs the include's pending bindings. This layout has no expressions of its own to
        // evaluate.
        executeBindingsOn(progressBarLayout);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): progressBarLayout
        flag 1 (0x2L): null
    flag mapping end*/
}
