package com.beldevia.whitelabel.util

import androidx.databinding.BindingAdapter
import androidx.databinding.ObservableArrayList
import androidx.recyclerview.widget.RecyclerView
import com.beldevia.whitelabel.adapters.MembershipListAdapter
import com.beldevia.whitelabel.models.UserMembership

/**
 * app:items on the wallet's list: hands the memberships to its MembershipListAdapter.
 */
@BindingAdapter("items")
fun setItems(recyclerView: RecyclerView, items: ObservableArrayList<UserMembership>?) {
    (recyclerView.adapter as? MembershipListAdapter)?.setItems(items ?: emptyList())
}
