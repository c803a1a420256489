/*
 * Feeds a RecyclerView of drawer menu rows from a list of DrawerMenuItem. The caller supplies the
 * rows through setMenuItems, which replaces the whole list and redraws it, and supplies one click
 * listener through setListener. Each holder inflates main_menu_item, fills in the icon, title and
 * optional emoji title, and passes row clicks to that shared listener along with the row view.
 */
package com.beldevia.whitelabel.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.beldevia.whitelabel.R
import com.beldevia.whitelabel.data.DrawerMenuItem
import com.beldevia.whitelabel.views.TextView_
import javax.inject.Inject

class DrawerMenuAdapter @Inject constructor(val context: Context) :
    RecyclerView.Adapter<DrawerMenuAdapter.MenuItemViewHolder>() {
    /**
     * Owned by the adapter and changed only in place by setMenuItems, so the caller's list is
     * copied in rather than shared.
     */
    private var menuItems = ArrayList<DrawerMenuItem>()

    /**
     * Every row shares this listener. It must be set through setListener before any row is
     * clicked, or reading it throws UninitializedPropertyAccessException.
     */
    lateinit var clickListener: View.OnClickListener


    /**
     * Override methods for RecyclerView Adapter.
     *
     */

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MenuItemViewHolder {
        // attachToRoot is false because RecyclerView attaches the row itself; parent is still
        // passed so the row gets layout params from it.
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.main_menu_item, parent, false)

        return MenuItemViewHolder(view)
    }

    override fun onBindViewHolder(holder: MenuItemViewHolder, position: Int) {
        holder.bind(menuItems[position])
    }

    override fun getItemCount(): Int {
        return menuItems.size
    }

    //Holder Class...
    inner class MenuItemViewHolder(private val itemMenu: View) :
        RecyclerView.ViewHolder(itemMenu) {

        /**
         * The !! fails when the holder is created if the layout lacks any of these ids.
         */
        val icon: ImageView = itemMenu.findViewById(R.id.menu_item_icon)!!
        val title: TextView_ = itemMenu.findViewById(R.id.menu_item_title)!!
        private val emojiTitle: TextView = itemMenu.findViewById(R.id.menu_item_emoji_title)!!

        /**
         * Holders are recycled, so every field is set again on each bind; without the else
         * branches a row could keep a previous item's emoji title or icon visible.
         */
        fun bind(item: DrawerMenuItem) {
            title.setFontStyle(5)
            // Check if emoji title given to set it's visibility
            if (item.emojiTitle.isEmpty())
                emojiTitle.visibility = View.GONE
            else
                emojiTitle.visibility = View.VISIBLE
            // Check if any icon is given to set it's src
            if (item.icon != null) {
                // item.icon is a drawable resource id, resolved against the adapter's context.
                icon.setImageDrawable(
                    ContextCompat.getDrawable(
                        context,
                        item.icon!!
                    )
                )
                icon.visibility = View.VISIBLE
            } else {
                icon.visibility = View.GONE
            }
            // set custom font title
            title.text = item.title
            // set emoji title
            emojiTitle.text = item.emojiTitle
            // bind click on item menu
            itemMenu.setOnClickListener { clickListener.onClick(itemMenu) }
        }

    }

    fun setMenuItems(items: List<DrawerMenuItem>) {
        // Passing an empty list empties the drawer.
        menuItems.clear()
        menuItems.addAll(items)

        // Full refresh: every visible row binds again, with no per-item change animations.
        notifyDataSetChanged()
    }

    fun setListener(listener: View.OnClickListener) {
        clickListener = listener
    }
}
