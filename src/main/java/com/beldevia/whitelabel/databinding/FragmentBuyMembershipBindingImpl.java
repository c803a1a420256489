/*
 * Concrete binding for the buy-membership layout that maps its views into the base fields and
 * keeps the included progress bar binding in step with this one. mapBindings fills a 16-slot array
 * from two tables: sIncludes creates the child binding for the progress_bar_layout include, and
 * sViewsWithIds covers the other id'd views, with slot 0 holding the root FrameLayout. After the
 * constructor registers the child, invalidateAll, hasPendingBindings, setLifecycleOwner and
 * executeBindings also act on the child. onFieldChange sets bit 0 when the child reports field id
 * 0. The layout has no variables, so this binding's own pass only clears its flags.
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

public class FragmentBuyMembershipBindingImpl extends FragmentBuyMembershipBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // 16 matches the slot count passed to mapBindings: the root, the include and fourteen ids.
        sIncludes = new ViewDataBinding.IncludedLayouts(16);
        // Index 0 is the slot of the view holding the include, here the root. The include named
        // progress_bar_layout goes to slot 1 and is inflated from R.layout.progress_bar_layout,
        // which is why slot 1 is cast to ProgressBarLayoutBinding.
        sIncludes.setIncludes(0, 
            new String[] {"progress_bar_layout"},
            new int[] {1},
            new int[] {R.layout.progress_bar_layout});
        sViewsWithIds = new SparseIntArray();
        // Ids start at slot 2 because slots 0 and 1 are taken by the root and the include. The
        // private constructor reads the same indexes, so both places must change together.
        sViewsWithIds.put(R.id.membership_layout, 2);
        sViewsWithIds.put(R.id.membership_name_tv, 3);
        sViewsWithIds.put(R.id.amount_tv, 4);
        sViewsWithIds.put(R.id.expiration_date_tv, 5);
        sViewsWithIds.put(R.id.second_layout, 6);
        sViewsWithIds.put(R.id.description_1, 7);
        sViewsWithIds.put(R.id.description_2, 8);
        sViewsWithIds.put(R.id.fleet_name_tv, 9);
        sViewsWithIds.put(R.id.description, 10);
        sViewsWithIds.put(R.id.payment_layout, 11);
        sViewsWithIds.put(R.id.payment_method_layout, 12);
        sViewsWithIds.put(R.id.card_number, 13);
        sViewsWithIds.put(R.id.google_pay_icon, 14);
        sViewsWithIds.put(R.id.btnPay, 15);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public FragmentBuyMembershipBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private FragmentBuyMembershipBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed local field: the child binding, watched as field 0 so that onFieldChange
        // can react to it.
        super(bindingComponent, root, 1
            , (com.beldevia.whitelabel.views.TextView_) bindings[4]
            , (com.beldevia.whitelabel.views.VButton) bindings[15]
            , (com.beldevia.whitelabel.views.TextView_) bindings[13]
            , (com.beldevia.whitelabel.views.TextView_) bindings[10]
            , (com.beldevia.whitelabel.views.TextView_) bindings[7]
            , (com.beldevia.whitelabel.views.TextView_) bindings[8]
            , (com.beldevia.whitelabel.views.TextView_) bindings[5]
            , (com.beldevia.whitelabel.views.TextView_) bindings[9]
            , (com.beldevia.whitelabel.views.ImageView_) bindings[14]
            , (androidx.cardview.widget.CardView) bindings[2]
            , (com.beldevia.whitelabel.views.TextView_) bindings[3]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.RelativeLayout) bindings[12]
            , (com.beldevia.whitelabel.databinding.ProgressBarLayoutBinding) bindings[1]
            , (android.widget.LinearLayout) bindings[6]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Makes this binding the child's container, so the child's rebind requests are routed
        // through this binding.
        setContainedBinding(this.progressBarLayout);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is a bit outside the flag mapping below and is set only here, marking this
                // binding dirty apart from the child. The child is invalidated separately next.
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
        // Work pending in the child counts as pending for this binding too.
        if (progressBarLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables are declared, so every id is accepted and the value discarded.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the owner on so the child uses the same lifecycle owner as this binding.
        progressBarLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            // Local field 0 is the child binding, the only observed field.
            case 0 :
                return onChangeProgressBarLayout((com.beldevia.whitelabel.databinding.ProgressBarLayoutBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeProgressBarLayout(ProgressBarLayoutBinding ProgressBarLayout, int fieldId) {
        switch (fieldId) {
            // Field id 0 from the child sets flag 0 and returns true so that a rebind follows. Any
            // other id is ignored and returns false.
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
            // Flags are cleared under the lock before the child runs, so a change reported during
            // the child's pass sets new bits and is not wiped out.
            mDirtyFlags = 0;
        }
        // Runs the child's pending bindings as part of this pass.
        executeBindingsOn(progressBarLayout);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): progressBarLayout
        flag mapping end*/
}
