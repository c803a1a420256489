/*
 * Implements the home content binding, which drives a nested ride-view binding from the home view
 * model. Its only bound value is viewModel.rideViewVisibility, an ObservableInt copied into the
 * visibility of the nested binding's root view. Changes to that int, a new model or a full
 * invalidation set dirty bits and request a rebind. Every pass also executes the nested binding,
 * and invalidation, pending-work checks and the lifecycle owner are forwarded to it, so the two
 * act as one unit.
 */
package com.beldevia.whitelabel.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

public class HomeActivityContentBindingImpl extends HomeActivityContentBinding {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Five slots in all. Slot 0, the root, contains one include, ride_view, and its binding
        // goes into slot 1.
        sIncludes = new IncludedLayouts(5);
        sIncludes.setIncludes(0, 
            new String[] {"ride_view"},
            new int[] {1},
            new int[] {com.beldevia.whitelabel.R.layout.ride_view});
        // Ids for the plain views in slots 2 to 4; slots 0 and 1 have no entry here.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.beldevia.whitelabel.R.id.notification, 2);
        sViewsWithIds.put(com.beldevia.whitelabel.R.id.loading_view_message, 3);
        sViewsWithIds.put(com.beldevia.whitelabel.R.id.homeScreen, 4);
    }

    public HomeActivityContentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills the array before the private constructor runs, so every view and the
        // nested binding exist when passed to super.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private HomeActivityContentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 observable slots: 0 for the nested rideView binding and 1 for
        // viewModel.rideViewVisibility, matching the cases in onFieldChange.
        super(bindingComponent, root, 2
            , (androidx.compose.ui.platform.ComposeView) bindings[4]
            , (com.beldevia.whitelabel.views.TextView_) bindings[3]
            , (android.widget.RelativeLayout) bindings[2]
            , (com.beldevia.whitelabel.databinding.RideViewBinding) bindings[1]
            , (android.widget.RelativeLayout) bindings[0]
            );
        // Links the nested binding to this one, so a rebind it requests is routed through this
        // binding.
        setContainedBinding(this.rideView);
        this.rootView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Bit 0x8 is in mask 0xe, and the nested binding is invalidated too, so one call forces both
     * to rebind fully on the next pass.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        rideView.invalidateAll();
        requestRebind();
    }

    /**
     * Pending work in the nested binding counts as pending here, because executeBindings runs it
     * as part of this binding's pass.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (rideView.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 1 is the id of the viewModel variable
        if (1 == variableId) {
            setViewModel((com.beldevia.whitelabel.viewModels.HomeActivityViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x4 is in mask 0xe, so a new model rereads rideViewVisibility and re-registers on it.
     * The field is set before the rebind request so the pass sees it.
     */
    @Override
    public void setViewModel(@Nullable com.beldevia.whitelabel.viewModels.HomeActivityViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    /**
     * After the base class stores the owner, it is passed on to the nested binding as well.
     */
    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        rideView.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Slot 0 reports changes on the nested binding and slot 1 on the visibility int. A true return
     * makes the base class schedule a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeRideView((com.beldevia.whitelabel.databinding.RideViewBinding) object, fieldId);
            case 1 :
                return onChangeViewModelRideViewVisibility((androidx.databinding.ObservableInt) object, fieldId);
        }
        return false;
    }
    /**
     * Sets bit 0x1 for fieldId 0. No mask in executeBindings tests 0x1, so this only marks work as
     * pending; the nested binding is refreshed by executeBindingsOn on every pass anyway.
     */
    private boolean onChangeRideView(com.beldevia.whitelabel.databinding.RideViewBinding RideView, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * fieldId 0 is what ObservableInt reports when its value is set. It sets bit 0x2, which mask
     * 0xe covers.
     */
    private boolean onChangeViewModelRideViewVisibility(androidx.databinding.ObservableInt ViewModelRideViewVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Worked example: setting rideViewVisibility to View.GONE (8) leaves the mask at 0x2. 0x2 &
     * 0xe is nonzero, so the int is reread and the ride view root receives 8. A mask of 0x1 alone
     * skips the visibility write.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copy and clear happen in one locked step, so changes during the pass set fresh bits for
        // the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.databinding.ObservableInt viewModelRideViewVisibility = null;
        int viewModelRideViewVisibilityGet = 0;
        com.beldevia.whitelabel.viewModels.HomeActivityViewModel viewModel = mViewModel;

        if ((dirtyFlags & 0xeL) != 0) {

                if (viewModel != null) {
                    // read viewModel.rideViewVisibility
                    viewModelRideViewVisibility = viewModel.getRideViewVisibility();
                }
                // Moves the slot 1 listener onto the current int, or leaves the slot unregistered
                // when there is no model.
                updateRegistration(1, viewModelRideViewVisibility);


                if (viewModelRideViewVisibility != null) {
                    // read viewModel.rideViewVisibility.get()
                    viewModelRideViewVisibilityGet = viewModelRideViewVisibility.get();
                }
        }
        if ((dirtyFlags & 0xeL) != 0) {

            // The int goes straight to View.setVisibility, so it must hold VISIBLE, INVISIBLE or
            // GONE. With no model it stays 0, which is View.VISIBLE.
            this.rideView.getRoot().setVisibility(viewModelRideViewVisibilityGet);
        }
        // Runs outside the mask checks, so the nested binding flushes its own pending changes on
        // every pass of this one.
        executeBindingsOn(rideView);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): rideView
        flag 1 (0x2L): viewModel.rideViewVisibility
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
