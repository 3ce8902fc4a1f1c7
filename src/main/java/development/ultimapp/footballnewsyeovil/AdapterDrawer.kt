/*
 * Feeds the navigation drawer list, where each row shows a section title and an icon picked by the
 * row's position. The titles come from one of two string arrays, chosen by the amazon_build flag.
 * Clicks go through the adapter itself, which reads the row position stored in the view's tag and
 * hands it to whichever SharedClickListener was registered via createSharedClickListener.
 */
package development.ultimapp.footballnewsyeovil

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

class AdapterDrawer(private val context: ToolbarActivity) : RecyclerView.Adapter<AdapterDrawer.ViewHolder>(), View.OnClickListener
{
    private var sharedClickListener: SharedClickListener? = null
    private val sections: Array<String> = if(context.resources.getBoolean(R.bool.amazon_build)) context.resources.getStringArray(R.array.drawer_sections_array_amazon) else context.resources.getStringArray(R.array.drawer_sections_array_new)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder
    {
        return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.view_holder_drawer, parent, false))
    }


    override fun onBindViewHolder(holder: ViewHolder, position: Int)
    {
        holder.section.text = sections[position]
        holder.icon.setImageResource(getResourceByPosition(position))
        // The position is stored in the tag so the single shared onClick can tell rows apart.
        holder.mainView.tag = holder.bindingAdapterPosition
        holder.mainView.setOnClickListener(this)
    }

    override fun getItemCount(): Int
    {
        // When showAds is false (it defaults to true) the count drops by one, so the last entry of
        // the array is never bound.
        return if(!context.preferences.getBoolean("showAds", true))
        {
            sections.size - 1
        }
        else
        {
            sections.size
        }
    }

     interface SharedClickListener
    {
        fun itemClicked(position: Int?)
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
    {
        var section: TextView = itemView.findViewById(R.id.view_holder_drawer_section)
        var icon: ImageView = itemView.findViewById(R.id.view_holder_drawer_icon)
        var mainView: View = itemView
    }

    fun createSharedClickListener(listener: SharedClickListener?) {
        sharedClickListener = listener
    }

    fun returnSharedClickListener(): SharedClickListener?
    {
        return sharedClickListener
    }

    override fun onClick(view: View?) {
        // Without a registered listener the click is silently dropped.
        returnSharedClickListener()?.itemClicked(view?.tag as Int)
    }

    private fun getResourceByPosition(position: Int): Int
    {
        // Icons are tied to positions, not titles, so reordering the string arrays needs matching
        // changes here, and any position past 9 gets 0.
        return when (position) {
            0 -> R.drawable.ic_home
            1 -> R.drawable.ic_news
            2 -> R.drawable.ic_scores
            3 -> R.drawable.ic_fixtures
            4 -> R.drawable.ic_standings
            5 -> R.drawable.ic_settings
            6 -> R.drawable.ic_manage_clubs
            7 -> R.drawable.ic_rate
            8 -> R.drawable.ic_news
            9 -> R.drawable.ic_remove_ads
            else -> 0
        }
    }
}
