/*
 * Concrete binding for reserve_view_new that keeps the reserveTime text in step with the view
 * model's reserve timer LiveData. A static table maps view ids to slots in the array that
 * mapBindings fills, and the private constructor casts each slot into its field before
 * invalidating everything. The shared state is mDirtyFlags, always touched under
 * synchronized(this). setViewModel, timer changes arriving through onFieldChange, and
 * invalidateAll all set bits in it and request a rebind. executeBindings then takes and clears
 * those bits, re-registers the timer LiveData, and writes its current value into reserveTime.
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

public class ReserveViewNewBindingImpl extends ReserveViewNewBinding  {

    /**
     * Null because the layout includes no other layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to slot indexes in the bindings array. Slot 0 is the root and slot 1 is
        // reserveTime; reserveTime has no entry here and is located from its binding tag, which
        // the constructor then clears. Slots 2 to 16 come from this table.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.res_bike_image, 2);
        sViewsWithIds.put(R.id.res_thunder_icon, 3);
        sViewsWithIds.put(R.id.res_vehicle_code, 4);
        sViewsWithIds.put(R.id.res_secondLocker, 5);
        sViewsWithIds.put(R.id.res_code1, 6);
        sViewsWithIds.put(R.id.res_code2, 7);
        sViewsWithIds.put(R.id.res_code3, 8);
        sViewsWithIds.put(R.id.res_code4, 9);
        sViewsWithIds.put(R.id.divider, 10);
        sViewsWithIds.put(R.id.res_price_layout, 11);
        sViewsWithIds.put(R.id.res_minute_price, 12);
        sViewsWithIds.put(R.id.res_singlePer, 13);
        sViewsWithIds.put(R.id.ring_bike, 14);
        sViewsWithIds.put(R.id.cancel_reservation_btn, 15);
        sViewsWithIds.put(R.id.start_reserved_ride_btn, 16);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    /**
     * 17 is the slot count, indexes 0 to 16, which covers the root, reserveTime and the 15 ids in
     * the table.
     */
    public ReserveViewNewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private ReserveViewNewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed fields, namely the timer LiveData with local id 0. The
        // casts follow the base constructor's parameter order, not slot order; for example
        // cancelReservationBtn is slot 15.
        super(bindingComponent, root, 1
            , (com.beldevia.whitelabel.views.VButton) bindings[15]
            , (android.view.View) bindings[10]
            , (android.widget.ImageView) bindings[2]
            , (com.beldevia.whitelabel.views.TextView_) bindings[6]
            , (com.beldevia.whitelabel.views.TextView_) bindings[7]
            , (com.beldevia.whitelabel.views.TextView_) bindings[8]
            , (com.beldevia.whitelabel.views.TextView_) bindings[9]
            , (com.beldevia.whitelabel.views.TextView_) bindings[12]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[5]
            , (com.beldevia.whitelabel.views.TextView_) bindings[13]
            , (android.widget.ImageView) bindings[3]
            , (com.beldevia.whitelabel.views.TextView_) bindings[4]
            , (com.beldevia.whitelabel.views.TextView_) bindings[1]
            , (com.beldevia.whitelabel.views.VButton) bindings[14]
            , (com.beldevia.whitelabel.views.VButton) bindings[16]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clearing the tags on the root LinearLayout and on reserveTime removes the markers that
        // mapBindings used to find these views.
        this.mboundView0.setTag(null);
        this.reserveTime.setTag(null);
        // Tags the root so that a later bind on this same view can find this binding.
        setRootTag(root);
        // Marks everything dirty so that the first binding pass fills reserveTime even if no view
        // model is ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the invalidate-all bit; executeBindings tests the mask 0x7, so this bit
                // alone forces a full refresh.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending only while some dirty bit remains, meaning executeBindings has not yet run
            // since the last change.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 1 is the viewModel variable. The cast throws ClassCastException for any
        // other non-null type, and any other id leaves everything unchanged and returns false.
        if (1 == variableId) {
            setViewModel((com.beldevia.whitelabel.viewModels.HomeActivityViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.beldevia.whitelabel.viewModels.HomeActivityViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x2 is the viewModel bit. Setting it under the lock, then notifying property 1 and
            // requesting a rebind, makes the next pass read the new model's timer.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the timer LiveData that executeBindings registers; the binding observes
        // no other field, so every other id yields false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelReserveTimer((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelReserveTimer(androidx.lifecycle.LiveData<java.lang.String> ViewModelReserveTimer, int fieldId) {
        // On fieldId 0, setting bit 0x1 and returning true tells the base class to schedule a
        // rebind that reads the new timer value.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared in one locked step, so a change that arrives during
        // this pass sets fresh bits and triggers another pass rather than being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String javaLangStringViewModelReserveTimerGetValue = null;
        com.beldevia.whitelabel.viewModels.HomeActivityViewModel viewModel = mViewModel;
        androidx.lifecycle.LiveData<java.lang.String> viewModelReserveTimer = null;

        // 0x7 covers the timer, viewModel and invalidate-all bits, so any one of them re-reads the
        // timer.
        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.reserveTimer
                    viewModelReserveTimer = viewModel.getReserveTimer();
                }
                // Runs even when the LiveData is null, so that when the model is replaced or
                // cleared, observation of the old timer is dropped and, if present, the new one is
                // watched.
                updateLiveDataRegistration(0, viewModelReserveTimer);


                // With no model or no timer, the value stays null and reserveTime is given null
                // text.
                if (viewModelReserveTimer != null) {
                    // read viewModel.reserveTimer.getValue()
                    javaLangStringViewModelReserveTimerGetValue = viewModelReserveTimer.getValue();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.reserveTime, javaLangStringViewModelReserveTimerGetValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.reserveTimer
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
