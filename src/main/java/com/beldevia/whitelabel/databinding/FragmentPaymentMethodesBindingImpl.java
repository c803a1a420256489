/*
 * Concrete binding for the payment methods screen. It locates thirteen views (the root and twelve
 * views with ids) and passes the twelve to the FragmentPaymentMethodesBinding constructor. Slot
 * numbers come from sViewsWithIds, so the mapping table, the array size 13 and the constructor
 * arguments have to change together when a view is added or removed. With no variables or observed
 * fields, the binding stays idle after its first scheduled pass until invalidateAll is called.
 */
package com.beldevia.whitelabel.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.beldevia.whitelabel.R;

public class FragmentPaymentMethodesBindingImpl extends FragmentPaymentMethodesBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // No included layouts, so every located view is a plain widget or a custom one such as
        // TextView_.
        sIncludes = null;
        // Slot 0 is the root LinearLayout, so the ids take slots 1 to 12, in layout order.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rv_payment_methods, 1);
        sViewsWithIds.put(R.id.add_card, 2);
        sViewsWithIds.put(R.id.add_payment_method_icon, 3);
        sViewsWithIds.put(R.id.add_google_pay, 4);
        sViewsWithIds.put(R.id.google_pay_icon, 5);
        sViewsWithIds.put(R.id.gp_default_icon, 6);
        sViewsWithIds.put(R.id.gp_menu_button, 7);
        sViewsWithIds.put(R.id.add_paypal, 8);
        sViewsWithIds.put(R.id.add_paypal_icon, 9);
        sViewsWithIds.put(R.id.other_payment_label, 10);
        sViewsWithIds.put(R.id.alternative_payments, 11);
        sViewsWithIds.put(R.id.alternative_payments_icon, 12);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentPaymentMethodesBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 is the bindings array size: the root plus the twelve mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    /**
     * The super arguments follow the superclass parameter order, not slot order: add_card from
     * slot 2 comes first and rv_payment_methods from slot 1 comes last.
     */
    private FragmentPaymentMethodesBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match the slot its id was given above.
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.RelativeLayout) bindings[8]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.RelativeLayout) bindings[11]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageButton) bindings[7]
            , (com.beldevia.whitelabel.views.TextView_) bindings[10]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            );
        // The root LinearLayout has no id, so it is kept here rather than in a public field.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Registers this binding on the root so DataBindingUtil.getBinding on that view returns
        // it.
        setRootTag(root);
        // Sets the dirty flag and schedules the first pass.
        invalidateAll();
    }

    /**
     * Flag 0 is the only flag and stands for the whole binding.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * A non-zero flag means a pass is still scheduled; there are no included bindings to ask.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns true for any id without storing anything, as the layout declares no variables.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    /**
     * With 0 local fields nothing is observed, so this never marks the binding dirty.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Only clears the flags, since the layout has no binding expressions to evaluate.
     */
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
