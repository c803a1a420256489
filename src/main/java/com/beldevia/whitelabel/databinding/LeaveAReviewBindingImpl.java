/*
 * Concrete binding for leave_a_review: on construction it walks the inflated tree once, collects
 * the root card and the views with ids into an array, and hands them to the abstract parent. It
 * holds no binding variables or expressions, so the dirty-flag cycle only clears itself:
 * invalidateAll marks a rebind, hasPendingBindings reports it, and executeBindings resets the flag
 * without touching any view.
 */
package com.beldevia.whitelabel.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.beldevia.whitelabel.R;

public class LeaveAReviewBindingImpl extends LeaveAReviewBinding {

    /**
     * No included layouts are mapped, so mapBindings receives null for them.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the bindings array. Slot 0 is reserved for the root, so the
     * 17 ids take slots 1 to 17.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // For example, R.id.share goes to slot 1, so bindings[1] is later cast to RelativeLayout
        // and stored as share.
        sViewsWithIds.put(R.id.share, 1);
        sViewsWithIds.put(R.id.share_text, 2);
        sViewsWithIds.put(R.id.share_icon, 3);
        sViewsWithIds.put(R.id.shareScreen, 4);
        sViewsWithIds.put(R.id.review_time_text, 5);
        sViewsWithIds.put(R.id.review_distance_text, 6);
        sViewsWithIds.put(R.id.review_distance_uom_tv, 7);
        sViewsWithIds.put(R.id.review_calories_text, 8);
        sViewsWithIds.put(R.id.review_calories_label, 9);
        sViewsWithIds.put(R.id.divider, 10);
        sViewsWithIds.put(R.id.trip_coast_value, 11);
        sViewsWithIds.put(R.id.trip_coast_currency, 12);
        sViewsWithIds.put(R.id.rate_your_trip, 13);
        sViewsWithIds.put(R.id.ratingBar, 14);
        sViewsWithIds.put(R.id.help_us, 15);
        sViewsWithIds.put(R.id.chip_group, 16);
        sViewsWithIds.put(R.id.review_done_button, 17);
    }
    /**
     * Root CardView of the layout; it is not in the id map, so it is held in this private field
     * rather than a public one.
     */
    @NonNull
    private final androidx.cardview.widget.CardView mboundView0;

    public LeaveAReviewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 18 is the array size: the root plus the 17 mapped ids. A new id in the layout needs a
        // new slot here and a larger count.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private LeaveAReviewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's parameter order, so the slot numbers jump around
        // (chipGroup comes first, from bindings[16]). The 0 means no local fields are observed.
        super(bindingComponent, root, 0
            , (com.google.android.material.chip.ChipGroup) bindings[16]
            , (android.view.View) bindings[10]
            , (com.beldevia.whitelabel.views.TextView_) bindings[15]
            , (com.beldevia.whitelabel.views.TextView_) bindings[13]
            , (androidx.appcompat.widget.AppCompatRatingBar) bindings[14]
            , (com.beldevia.whitelabel.views.TextView_) bindings[9]
            , (com.beldevia.whitelabel.views.TextView_) bindings[8]
            , (com.beldevia.whitelabel.views.TextView_) bindings[6]
            , (com.beldevia.whitelabel.views.TextView_) bindings[7]
            , (com.beldevia.whitelabel.views.VButton) bindings[17]
            , (com.beldevia.whitelabel.views.TextView_) bindings[5]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.LinearLayout) bindings[4]
            , (com.beldevia.whitelabel.views.TextView_) bindings[2]
            , (com.beldevia.whitelabel.views.TextView_) bindings[12]
            , (com.beldevia.whitelabel.views.TextView_) bindings[11]
            );
        // After mapping, the root's plain tag is cleared, and setRootTag records this binding on
        // the root view so later bind calls on that view find it.
        this.mboundView0 = (androidx.cardview.widget.CardView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Runs last, so every field is assigned before the first rebind is requested.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the all-ones value set by the field initializer; any nonzero value
                // counts as pending.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Read under the same lock that guards the writes in invalidateAll and
            // executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Holds no variables: any id is answered with true, and the value is not stored.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so a change never triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // With no expressions, this only marks the state clean, so hasPendingBindings returns
            // false until the next invalidateAll.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
