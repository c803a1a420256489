/*
 * Injectable view model holding bindable wallet state, a balance string that starts empty and an
 * observable list of memberships, next to an injected user view model and membership adapter; it
 * can also be registered as a lifecycle event observer.
 */
package com.beldevia.whitelabel.viewModels

import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableField
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel

import com.beldevia.whitelabel.adapters.MembershipListAdapter
import com.beldevia.whitelabel.models.UserMembership

import javax.inject.Inject

class WalletFragmentViewModel @Inject constructor(val userViewModel: UserViewModel, val membershipListAdapter: MembershipListAdapter) : ViewModel(), LifecycleEventObserver {

    val balance: ObservableField<String> = ObservableField("")

    /**
     * ObservableArrayList notifies data-binding listeners on each change, so bound views refresh
     * without manual calls.
     */
    val membershipList: ObservableArrayList<UserMembership> = ObservableArrayList()

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {

    }
}
