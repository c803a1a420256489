/*
 * Fills the help and support binding from an inflated view tree and keeps its rebind state. The
 * public constructor calls mapBindings once, which uses sViewsWithIds to place 27 id-marked views
 * in slots 1 to 27 of a 28-entry array, with the root in slot 0. The private constructor casts
 * each slot to its type and passes them to the superclass in field order. With no variables or
 * expressions, the only state is one dirty bit: invalidateAll sets it and schedules a rebind, and
 * executeBindings clears it.
 */
package com.beldevia.whitelabel.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.beldevia.whitelabel.R;

public class FragmentHelpSupportBindingImpl extends FragmentHelpSupportBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // No included layouts, so mapBindings receives no include entries.
        sIncludes = null;
        // Each id's value is its array slot, e.g. R.id.version maps to 27, the last slot of the
        // 28-entry array.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.action_bar, 1);
        sViewsWithIds.put(R.id.close_btn, 2);
        sViewsWithIds.put(R.id.nothing_to_show, 3);
        sViewsWithIds.put(R.id.scroll_view, 4);
        sViewsWithIds.put(R.id.chat_layout, 5);
        sViewsWithIds.put(R.id.chat_text, 6);
        sViewsWithIds.put(R.id.phone_call_layout, 7);
        sViewsWithIds.put(R.id.phone_call_text, 8);
        sViewsWithIds.put(R.id.phone_number, 9);
        sViewsWithIds.put(R.id.phone_arrow, 10);
        sViewsWithIds.put(R.id.email_layout, 11);
        sViewsWithIds.put(R.id.email_text, 12);
        sViewsWithIds.put(R.id.email_arrow, 13);
        sViewsWithIds.put(R.id.telegram_layout, 14);
        sViewsWithIds.put(R.id.telegram_text, 15);
        sViewsWithIds.put(R.id.telegram_arrow, 16);
        sViewsWithIds.put(R.id.whatsapp_layout, 17);
        sViewsWithIds.put(R.id.whatsapp_text, 18);
        sViewsWithIds.put(R.id.whatsapp_arrow, 19);
        sViewsWithIds.put(R.id.viber_layout, 20);
        sViewsWithIds.put(R.id.viber_text, 21);
        sViewsWithIds.put(R.id.viber_arrow, 22);
        sViewsWithIds.put(R.id.messanger_layout, 23);
        sViewsWithIds.put(R.id.messanger_text, 24);
        sViewsWithIds.put(R.id.messanger_arrow, 25);
        sViewsWithIds.put(R.id.faq_layout, 26);
        sViewsWithIds.put(R.id.version, 27);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public FragmentHelpSupportBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 28 is the root plus the 27 ids above and must cover the highest slot, 27.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 28, sIncludes, sViewsWithIds));
    }
    private FragmentHelpSupportBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow the superclass parameter order, not slot order: actionBar comes from slot
        // 1, chatLayout from slot 5 and closeBtn from slot 2.
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.RelativeLayout) bindings[5]
            , (com.beldevia.whitelabel.views.TextView_) bindings[6]
            , (android.widget.ImageButton) bindings[2]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.RelativeLayout) bindings[11]
            , (com.beldevia.whitelabel.views.TextView_) bindings[12]
            , (android.widget.RelativeLayout) bindings[26]
            , (android.widget.ImageView) bindings[25]
            , (android.widget.RelativeLayout) bindings[23]
            , (com.beldevia.whitelabel.views.TextView_) bindings[24]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.RelativeLayout) bindings[7]
            , (com.beldevia.whitelabel.views.TextView_) bindings[8]
            , (com.beldevia.whitelabel.views.TextView_) bindings[9]
            , (android.widget.ScrollView) bindings[4]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.RelativeLayout) bindings[14]
            , (com.beldevia.whitelabel.views.TextView_) bindings[15]
            , (com.beldevia.whitelabel.views.TextView_) bindings[27]
            , (android.widget.ImageView) bindings[22]
            , (android.widget.RelativeLayout) bindings[20]
            , (com.beldevia.whitelabel.views.TextView_) bindings[21]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.RelativeLayout) bindings[17]
            , (com.beldevia.whitelabel.views.TextView_) bindings[18]
            );
        // Slot 0 is the root RelativeLayout; it is kept here because the superclass has no field
        // for it.
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the root's tag, then setRootTag stores this binding on the root view so it can be
        // looked up from the view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Leaves one dirty bit set so the first scheduled pass runs executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // mDirtyFlags starts as all ones from its initializer; this narrows it to the
                // single bit 0x1.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from invalidateAll until executeBindings clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Holds no variables: nothing is stored, and true is returned for every id and value.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields, no change notification can mark anything dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Locking on this matches invalidateAll and hasPendingBindings, which use the same flags
        // under the same lock.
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
