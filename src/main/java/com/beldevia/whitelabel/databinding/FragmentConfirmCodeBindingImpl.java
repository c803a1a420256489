/*
 * Holds typed references to the views of the confirm-code fragment layout, with no data
 * expressions to evaluate. The public constructor walks the inflated tree once through
 * mapBindings, which uses sViewsWithIds to put each listed view in a fixed array slot. The private
 * constructor then passes those slots up to the superclass. One dirty bit records a pending
 * rebind: invalidateAll sets it and schedules a rebind, and executeBindings only clears it.
 */
package com.beldevia.whitelabel.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.beldevia.whitelabel.R;

public class FragmentConfirmCodeBindingImpl extends FragmentConfirmCodeBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is the root, so the seven listed ids take slots 1 to 7 and mapBindings is asked
        // for 8 entries.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.call_instruction_layout, 1);
        sViewsWithIds.put(R.id.call_instruction_img, 2);
        sViewsWithIds.put(R.id.sms_instruction_layout, 3);
        sViewsWithIds.put(R.id.tvConfirmationCodePhone, 4);
        sViewsWithIds.put(R.id.etConfirmationCode, 5);
        sViewsWithIds.put(R.id.tvConfirmationResend, 6);
        sViewsWithIds.put(R.id.btnConfirmationVerify, 7);
    }

    public FragmentConfirmCodeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentConfirmCodeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields are observed. Each cast reads the slot its id was given above, e.g.
        // btnConfirmationVerify from slot 7.
        super(bindingComponent, root, 0
            , (com.beldevia.whitelabel.views.VButton) bindings[7]
            , (com.beldevia.whitelabel.views.ImageView_) bindings[2]
            , (android.widget.LinearLayout) bindings[1]
            , (com.beldevia.whitelabel.views.OtpView) bindings[5]
            , (android.widget.FrameLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[3]
            , (com.beldevia.whitelabel.views.TextView_) bindings[4]
            , (com.beldevia.whitelabel.views.TextView_) bindings[6]
            );
        // Clears the tag on the root layout, then setRootTag records this binding on the root
        // view.
        this.flRootView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // mDirtyFlags starts as all ones from its initializer, which runs before this
                // constructor body; this call narrows it to the single bit 0x1.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // A set bit means invalidateAll has run since the last executeBindings.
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
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
