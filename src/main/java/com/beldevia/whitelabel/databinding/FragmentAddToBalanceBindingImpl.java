/*
 * Concrete binding that finds the add-to-balance views and hands them to the base class fields.
 * mapBindings walks the root and fills a 13-slot array: slot 0 holds the root LinearLayout and
 * slots 1 to 12 hold the views whose ids are listed in sViewsWithIds. The private constructor
 * casts those slots in the superclass parameter order. The layout has no variables or observed
 * fields, so the dirty flag only records that one empty binding pass is due, and executeBindings
 * just clears it.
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

public class FragmentAddToBalanceBindingImpl extends FragmentAddToBalanceBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The layout has no include tags, so no nested bindings are created.
        sIncludes = null;
        // Each value is the slot that mapBindings writes the view with that id into, and the
        // private constructor reads the same indexes. For example, balance_tv goes to slot 1 and
        // is passed on as balanceTv, so changing a number here needs the matching change there.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.balance_tv, 1);
        sViewsWithIds.put(R.id.min_balance_tv, 2);
        sViewsWithIds.put(R.id.max_balance_tv, 3);
        sViewsWithIds.put(R.id.amounts_recycler_view, 4);
        sViewsWithIds.put(R.id.autopay_layout, 5);
        sViewsWithIds.put(R.id.autoreload_title, 6);
        sViewsWithIds.put(R.id.info_icon, 7);
        sViewsWithIds.put(R.id.auto_reload_select_box, 8);
        sViewsWithIds.put(R.id.payment_method_layout, 9);
        sViewsWithIds.put(R.id.card_number, 10);
        sViewsWithIds.put(R.id.google_pay_icon, 11);
        sViewsWithIds.put(R.id.btnPay, 12);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    public FragmentAddToBalanceBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 slots: slot 0 for the root plus the twelve ids mapped above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private FragmentAddToBalanceBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observed local fields. The casts follow the superclass parameter order, not slot
        // order: for example, the first view argument is slot 4 (amounts_recycler_view) and the
        // fifth is slot 1 (balance_tv).
        super(bindingComponent, root, 0
            , (androidx.compose.ui.platform.ComposeView) bindings[4]
            , (androidx.appcompat.widget.AppCompatCheckBox) bindings[8]
            , (android.widget.RelativeLayout) bindings[5]
            , (com.beldevia.whitelabel.views.TextView_) bindings[6]
            , (com.beldevia.whitelabel.views.TextView_) bindings[1]
            , (com.beldevia.whitelabel.views.VButton) bindings[12]
            , (com.beldevia.whitelabel.views.TextView_) bindings[10]
            , (com.beldevia.whitelabel.views.ImageView_) bindings[11]
            , (android.widget.ImageView) bindings[7]
            , (com.beldevia.whitelabel.views.TextView_) bindings[3]
            , (com.beldevia.whitelabel.views.TextView_) bindings[2]
            , (android.widget.RelativeLayout) bindings[9]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag the layout set on the root view, then setRootTag records this binding on
        // root so that later lookups for that view find this instance.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the dirty flag and schedules the first binding pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag this binding uses, because no fields need their own bits.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the all-ones starting value.
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The layout declares no variables, so the value is not stored and true is returned for
        // every id.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so every change report is ignored and false is returned.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There is nothing to bind, so the pass only clears the flags, after which
            // hasPendingBindings returns false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
