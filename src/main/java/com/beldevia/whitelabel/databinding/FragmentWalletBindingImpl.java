/*
 * Implements the wallet binding's rebind pass. It maps the inflated views into a fixed slot array
 * and tracks which inputs changed in a bit mask. On each executeBindings pass it copies the view
 * model's balance string into balanceTv and its membership list into rvMemberships. setViewModel
 * and the observable callbacks routed through onFieldChange only set bits and request a rebind.
 * executeBindings then reads and clears the mask under the object's lock and updates only the
 * views whose inputs changed, renewing observable registration so a replaced model no longer
 * drives the views.
 */
package com.beldevia.whitelabel.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.beldevia.whitelabel.R;

public class FragmentWalletBindingImpl extends FragmentWalletBinding {

    /**
     * No included layouts, so mapBindings creates no nested bindings for this hierarchy.
     */
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Maps each view id to its index in the bindings array. Slots 0, 1 and 2 (the root,
        // balanceTv and rvMemberships) have no id entry here, and mapBindings reaches them by
        // their binding tags instead.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.wallet_icon, 3);
        sViewsWithIds.put(R.id.add_cash, 4);
        sViewsWithIds.put(R.id.min_balance_tv, 5);
        sViewsWithIds.put(R.id.add_membership, 6);
        sViewsWithIds.put(R.id.add_membership_icon, 7);
        sViewsWithIds.put(R.id.payment_methods, 8);
        sViewsWithIds.put(R.id.add_payment_method_icon, 9);
        sViewsWithIds.put(R.id.go_icon, 10);
        sViewsWithIds.put(R.id.promo_code, 11);
        sViewsWithIds.put(R.id.add_promo_code_icon, 12);
        sViewsWithIds.put(R.id.add_promo_code_icon_title, 13);
        sViewsWithIds.put(R.id.ebikeRates, 14);
        sViewsWithIds.put(R.id.ebikeIcon, 15);
        sViewsWithIds.put(R.id.ebike_rates_tv, 16);
        sViewsWithIds.put(R.id.bikeRates, 17);
        sViewsWithIds.put(R.id.bikeIcon, 18);
        sViewsWithIds.put(R.id.bike_rates_tv, 19);
        sViewsWithIds.put(R.id.scooterRates, 20);
        sViewsWithIds.put(R.id.scooterIcon, 21);
        sViewsWithIds.put(R.id.scooter_rates_tv, 22);
        sViewsWithIds.put(R.id.tricycleRates, 23);
        sViewsWithIds.put(R.id.tricycleIcon, 24);
        sViewsWithIds.put(R.id.tricycle_rates_tv, 25);
        sViewsWithIds.put(R.id.cardAttachmentAlert, 26);
        sViewsWithIds.put(R.id.infoIcon, 27);
    }
    // views
    @NonNull
    private final RelativeLayout mboundView0;

    public FragmentWalletBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 28 is the slot count, indices 0 through 27, which matches the highest index put into
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 28, sIncludes, sViewsWithIds));
    }
    private FragmentWalletBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 is the number of observable slots: slot 0 for viewModel.balance and slot 1 for
        // viewModel.membershipList, the same ids used by onFieldChange and updateRegistration.
        // Each array entry is cast to its declared field type, so a view of another class at a
        // slot throws ClassCastException here.
        super(bindingComponent, root, 2
            , (android.widget.Button) bindings[4]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[9]
            , (com.beldevia.whitelabel.views.ImageView_) bindings[12]
            , (com.beldevia.whitelabel.views.TextView_) bindings[13]
            , (com.beldevia.whitelabel.views.TextView_) bindings[1]
            , (com.beldevia.whitelabel.views.ImageView_) bindings[18]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.TextView) bindings[19]
            , (android.widget.LinearLayout) bindings[26]
            , (com.beldevia.whitelabel.views.ImageView_) bindings[15]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.TextView) bindings[16]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[27]
            , (com.beldevia.whitelabel.views.TextView_) bindings[5]
            , (android.widget.RelativeLayout) bindings[8]
            , (android.widget.RelativeLayout) bindings[11]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (com.beldevia.whitelabel.views.ImageView_) bindings[21]
            , (android.widget.LinearLayout) bindings[20]
            , (android.widget.TextView) bindings[22]
            , (com.beldevia.whitelabel.views.ImageView_) bindings[24]
            , (android.widget.LinearLayout) bindings[23]
            , (android.widget.TextView) bindings[25]
            , (android.widget.ImageView) bindings[3]
            );
        // Clears the lookup tags on the three views that were found by tag rather than by id:
        // balanceTv, the root and rvMemberships.
        this.balanceTv.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.rvMemberships.setTag(null);
        // Tags the root with this binding, so a later lookup of the binding on the same view can
        // return this instance.
        setRootTag(root);
        // Field initializers run after super returns, so mDirtyFlags already holds all ones by
        // now; this call replaces that with 0x8 and schedules the first pass.
        invalidateAll();
    }

    /**
     * Bit 0x8 is in both masks used by executeBindings (0xd and 0xe), so the next pass rereads and
     * rewrites both the balance text and the membership list.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    /**
     * Reports true while any dirty bit is set, including bits from field changes whose pass has
     * not run yet.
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
     * Any id other than 1 returns false and changes nothing. A value of the wrong type for id 1
     * throws ClassCastException at the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 1 is the id of the viewModel variable
        if (1 == variableId) {
            setViewModel((com.beldevia.whitelabel.viewModels.WalletFragmentViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * The field is assigned before the bit is set and the rebind is requested, so the pass that
     * follows reads the new model. Bit 0x4 is in both masks, so a new model refreshes both views
     * and re-registers both observables.
     */
    @Override
    public void setViewModel(@Nullable com.beldevia.whitelabel.viewModels.WalletFragmentViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        // Tells observers of this binding's bindable property 1 that the model was replaced.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    /**
     * The base class calls this when an observable registered through updateRegistration changes.
     * localFieldId is the slot it was registered under, and a true return makes the base class
     * schedule a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelBalance((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelMembershipList((androidx.databinding.ObservableArrayList<com.beldevia.whitelabel.models.UserMembership>) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0, the id ObservableField reports when its value is set, marks the balance
     * dirty; any other id returns false, so no rebind follows.
     */
    private boolean onChangeViewModelBalance(androidx.databinding.ObservableField<java.lang.String> ViewModelBalance, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same rule for the list. fieldId 0 sets bit 0x2, which is in mask 0xe but not 0xd, so a list
     * change reruns only the membership part of the pass.
     */
    private boolean onChangeViewModelMembershipList(androidx.databinding.ObservableArrayList<com.beldevia.whitelabel.models.UserMembership> ViewModelMembershipList, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Worked example: after a balance set the mask is 0x1. 0x1 & 0xd is nonzero and 0x1 & 0xe is
     * zero, so the balance is reread and balanceTv updated while the list is left alone. After
     * setViewModel the mask is 0x4, which matches both masks.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the mask in one locked step, so a change arriving during the pass sets
        // a fresh bit and leads to another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelBalanceGet = null;
        com.beldevia.whitelabel.viewModels.WalletFragmentViewModel viewModel = mViewModel;
        androidx.databinding.ObservableArrayList<com.beldevia.whitelabel.models.UserMembership> viewModelMembershipList = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelBalance = null;

        // 0xf covers every defined bit; the inner checks then split the work by input.
        if ((dirtyFlags & 0xfL) != 0) {


            if ((dirtyFlags & 0xdL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.balance
                        viewModelBalance = viewModel.getBalance();
                    }
                    // Moves the slot 0 listener onto the current balance observable and off any
                    // previous one. With no model or no field, the slot is left unregistered and
                    // the text stays null.
                    updateRegistration(0, viewModelBalance);


                    if (viewModelBalance != null) {
                        // read viewModel.balance.get()
                        viewModelBalanceGet = viewModelBalance.get();
                    }
            }
            if ((dirtyFlags & 0xeL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.membershipList
                        viewModelMembershipList = viewModel.getMembershipList();
                    }
                    // Same registration for slot 1, so changes to the current list reach
                    // onFieldChange with slot 1.
                    updateRegistration(1, viewModelMembershipList);
            }
        }
        // Writes the text only for a balance change, a new model or a full invalidation.
        if ((dirtyFlags & 0xdL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.balanceTv, viewModelBalanceGet);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            // Hands the list, which may be null, to the setItems helper for the RecyclerView on a
            // list change, a new model or a full invalidation.
            com.beldevia.whitelabel.util.DataBindingAdaptersKt.setItems(this.rvMemberships, viewModelMembershipList);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.balance
        flag 1 (0x2L): viewModel.membershipList
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
