/*
 * Lists news source links from the database and reports which one is tapped. The links are read
 * once when the adapter is built, so later database changes do not appear. Each row stores its
 * position as the view tag, and the adapter itself is the click handler that turns that tag back
 * into a link for the registered listener.
 */
package development.ultimapp.footballnewsyeovil

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

class AdapterSource (private val context: ToolbarActivity): RecyclerView.Adapter<AdapterSource.ViewHolder>(), View.OnClickListener {

    private var sharedClickListener: SharedClickListenerSource? = null
    private val sources = DatabaseHandler(context).retrieveAllNewsSources()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {

        val view = LayoutInflater.from(parent.context).inflate(R.layout.view_holder_sources,parent,false)
        return ViewHolder(view)

    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        holder.source.text = sources[position]
        // onClick reads this tag back as an Int to find the link, so it is set on every bind.
        holder.mainView.tag = holder.bindingAdapterPosition
        holder.mainView.setOnClickListener(this)

    }

    override fun getItemCount(): Int {

        return sources.size

    }

    inner class ViewHolder(itemView: View): RecyclerView.ViewHolder(itemView){

        var source: TextView = itemView.findViewById(R.id.view_holder_source_link)
        var mainView: View = itemView

    }

    fun createSharedClickListener(listener: SharedClickListenerSource){

        sharedClickListener = listener

    }

    fun returnSharedClickListener(): SharedClickListenerSource?{

        return sharedClickListener

    }

    override fun onClick(view: View?) {

        // Does nothing when no listener has been registered.
        sharedClickListener?.itemClickedSource(sources[view?.tag as Int])

    }

    interface SharedClickListenerSource {

        fun itemClickedSource(link: String)

    }

}
