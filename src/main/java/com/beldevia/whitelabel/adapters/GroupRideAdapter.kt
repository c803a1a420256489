/*
 * Shows rides in a RecyclerView, one item_ride row per Ride, with a vehicle-type icon, a numbered
 * label with duration, and an end-ride button. setGroupRideItems replaces the list and redraws it.
 * setListener supplies the one listener that both the row and its button report to, told apart by
 * which view is passed; it must be set before any click.
 */
package com.beldevia.whitelabel.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.beldevia.whitelabel.R
import com.beldevia.whitelabel.models.Ride
import com.beldevia.whitelabel.views.ImageView_
import com.beldevia.whitelabel.views.TextView_
import com.beldevia.whitelabel.views.VButton
import javax.inject.Inject

class GroupRideAdapter @Inject constructor(val context: Context) :
    RecyclerView.Adapter<GroupRideAdapter.GroupRideItemViewHolder>() {
    /**
     * Owned copy of the rides; bind reads it again to number each ride.
     */
    private var groupRideItems = ArrayList<Ride>()

    lateinit var clickListener: View.OnClickListener


    /**
     * Override methods for RecyclerView Adapter.
     *
     */

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GroupRideItemViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_ride, parent, false)

        return GroupRideItemViewHolder(view)
    }

    override fun onBindViewHolder(holder: GroupRideItemViewHolder, position: Int) {
        holder.bind(groupRideItems[position])
    }

    override fun getItemCount(): Int {
        return groupRideItems.size
    }

    //Holder Class...
    inner class GroupRideItemViewHolder(private val groupRideItem: View) :
        RecyclerView.ViewHolder(groupRideItem) {

        val endRideBtn: VButton = groupRideItem.findViewById(R.id.endRideBtn)!!
        val icon: ImageView_ = groupRideItem.findViewById(R.id.rideIcon)!!
        val rideInfo: TextView_ = groupRideItem.findViewById(R.id.rideInfoTv)!!

        fun bind(rideItem: Ride) {
            // Pick the icon by vehicle type
            when (rideItem.vehicle?.type) {
                // Types 10 and 15 get their own icons; type 5, any other type and a null vehicle
                // all get the bike icon.
                10 -> {
                    icon.setVectorSource(R.drawable.icon_electric_bike)
                }
                15 -> {
                    icon.setVectorSource(R.drawable.icon_electric_scooter)
                }
                5 -> {
                    icon.setVectorSource(R.drawable.icon_bike)
                }
                else -> {
                    icon.setVectorSource(R.drawable.icon_bike)
                }
            }
            // The number is the 1-based position found by indexOf, which compares by equality, so
            // the third ride shows 3. Duration goes into the label_ride format string as its
            // toString form.
            rideInfo.text = rideInfo.context.resources.getString(
                R.string.label_ride, groupRideItems.indexOf(rideItem) + 1, rideItem.duration.toString()
            )
            rideInfo.setFontStyle(0)
            // bind click on Group Ride item
            groupRideItem.setOnClickListener { clickListener.onClick(groupRideItem) }
            // A click passes the button view rather than the row view, so the caller can tell an
            // end-ride press from a row press.
            endRideBtn.setOnClickListener { clickListener.onClick(endRideBtn) }


        }

    }

    fun setGroupRideItems(items: List<Ride>) {
        // Copies the items in, so later changes to the caller's list do not reach the adapter.
        groupRideItems.clear()
        groupRideItems.addAll(items)

        // A full rebind also keeps every visible ride number in step with the new list order.
        notifyDataSetChanged()
    }

    fun setListener(listener: View.OnClickListener) {
        clickListener = listener
    }
}
