/*
 * Binds the row that holds two saved-place buttons, a first slot and a second slot, each with its
 * own title, subtitle, icon and click action. Both halves of bind take the same steps: pick the
 * slot's place type or a default, wire the click, choose a label and icon by comparing the type to
 * that default, then fill the subtitle. The eight views are looked up once in the constructor and
 * reused on each bind.
 */
package com.fentarix.buses.journeyplanner.bottomsheet.viewholder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.util2.MyPlacesTypeWithIndex
import com.fentarix.buses.journeyplanner.bottomsheet.MyPlacesItem
import com.fentarix.buses.journeyplanner.bottomsheet.SearchResultsAdapter
import com.goeastanglia.bus.R

class MyPlacesViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    private val homeButton: View = view.findViewById(R.id.home_button)
    private val homeTitle: TextView = view.findViewById(R.id.home_button_title)
    private val homeSubtitle: TextView = view.findViewById(R.id.home_button_subtitle)
    private val homeIcon: ImageView = view.findViewById(R.id.home_button_icon)
    private val workButton: View = view.findViewById(R.id.work_button)
    private val workTitle: TextView = view.findViewById(R.id.work_button_title)
    private val workSubtitle: TextView = view.findViewById(R.id.work_button_subtitle)
    private val workIcon: ImageView = view.findViewById(R.id.work_button_icon)
    fun bind(myPlacesItem: MyPlacesItem, clickListener: SearchResultsAdapter.SearchResultsListener) {
        val context = itemView.context

        val defaultMyPlace1 = context.getString(R.string.my_places_name_default_first)
        // With no first location, the slot falls back to the default first name with index 0, so a
        // tap still has a value to pass to onMyPlaceSelected.
        val myPlace1 = myPlacesItem.firstLocation?.typeWithIndex?:
                MyPlacesTypeWithIndex(defaultMyPlace1, 0)
        homeButton.setOnClickListener {
            // A saved location goes to onMapPositionSelected; only an empty slot reaches
            // onMyPlaceSelected with the fallback type.
            myPlacesItem.firstLocation?.let { clickListener.onMapPositionSelected(it) }?:
                clickListener.onMyPlaceSelected(myPlace1)
        }
        // Compared ignoring case. A type that matches the default name gets the go-home label and
        // the home icon. Any other type gets the go-to-my-place label, formatted with that type,
        // and the pin icon.
        val isMyPlace1Home = myPlace1.myPlacesType.equals(defaultMyPlace1, true)
        val labelHome = if(isMyPlace1Home)
            context.getString(R.string.map_bottomsheet_label_go_home)
        else
            context.getString(R.string.map_bottomsheet_label_go_to_my_place, myPlace1.myPlacesType)
        homeTitle.text = labelHome
        val iconId = if(isMyPlace1Home) R.drawable.ic_my_place_home else R.drawable.ic_pin
        homeIcon.setImageDrawable(homeIcon.context.getDrawable(iconId))
        // An empty slot shows the setup label in place of a location subtitle.
        homeSubtitle.text =
            myPlacesItem.firstLocation?.subtitle ?: context.getString(R.string.map_bottomsheet_label_setup)
        

        val defaultMyPlace2Name = context.getString(R.string.my_places_name_default_second)
        // The second slot takes the same steps as the first, using the second default name and
        // index 1.
        val myPlace2 = myPlacesItem.secondLocation?.typeWithIndex?:
                MyPlacesTypeWithIndex(defaultMyPlace2Name, 1)
        workButton.setOnClickListener {
            myPlacesItem.secondLocation?.let { clickListener.onMapPositionSelected(it) }?:
                clickListener.onMyPlaceSelected(myPlace2)
        }
        val isMyPlace2Work = myPlace2.myPlacesType.equals(defaultMyPlace2Name, true)
        val labelWork = if(isMyPlace2Work)
            context.getString(R.string.map_bottomsheet_label_go_to_work)
        else
            context.getString(R.string.map_bottomsheet_label_go_to_my_place, myPlace2.myPlacesType)
        workTitle.text = labelWork
        val iconId2 = if(isMyPlace2Work) R.drawable.ic_my_place_work else R.drawable.ic_pin
        workIcon.setImageDrawable(workIcon.context.getDrawable(iconId2))
        workSubtitle.text =
            myPlacesItem.secondLocation?.subtitle ?: context.getString(R.string.map_bottomsheet_label_setup)
    }
}
