/*
 * Shows a team's latest news articles as clickable cards, each with an optional picture behind the
 * title and source. The article list is read once from the activity's database handler when the
 * adapter is built. During binding, Glide loads the picture. A listener then compares the
 * picture's shape with viewRatio, which is worked out once from the frame width and size
 * resources. Pictures narrower than the card are fitted whole in front of a second copy of the
 * same picture behind them. Wider ones are cropped to fill the card. Tapping a card opens its link
 * in the activity's web view.
 */
package development.ultimapp.footballnewsyeovil

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

import java.util.ArrayList

class AdapterNews(private var activity: ToolbarActivity, teamId: Int, noArticles: Int): RecyclerView.Adapter<AdapterNews.ViewHolder>() {

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        var image: ImageView = itemView.findViewById(R.id.view_holder_news_image_for_background_imageView)
        var imageBack: ImageView = itemView.findViewById(R.id.view_holder_news_image_for_background_imageView_back)
        var title: TextView = itemView.findViewById(R.id.view_holder_news_image_for_background_title)
        var source: TextView = itemView.findViewById(R.id.view_holder_news_image_for_background_source)
        var mainView: View = itemView

    }

    private var news: ArrayList<ClassNews>
    lateinit var recycler: RecyclerView
    // width/height ratio of the image area of one article
    var viewRatio: Float = ((SingletonForApp.frameWidth.toFloat()/ activity.resources.getInteger(R.integer.newsArticleWidth)-10* activity.resources.getDimension(R.dimen.newsArticleMarginMain))/ activity.resources.getDimension(R.dimen.newsHeight))

    init {
        // The article count and team id are applied here only; later database changes do not reach
        // this list.
        news = activity.databaseHandler.getLastXNewsArticlesByTeamId(noArticles, teamId)
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        recycler = recyclerView
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.view_holder_news_image_for_background, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        val data = news[position]

        // Reset on every bind because reused holders may still carry the scale type that the
        // listener picked for an earlier picture.
        holder.image.scaleType = ImageView.ScaleType.CENTER
        holder.title.text = data.title
        holder.source.text = data.source

        // A URL of two characters or fewer counts as having no picture.
        if (data.image_url.length>2) {
            holder.image.visibility = View.VISIBLE
            holder.imageBack.visibility = View.VISIBLE

            // The placeholder shows until the download finishes; the listener decides the scale
            // type only once the real size is known.
            Glide.with(activity).load(data.image_url).placeholder(R.drawable.football_background_alpha).addListener(object : RequestListener<Drawable> {
                override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>, dataSource: DataSource, isFirstResource: Boolean): Boolean {

                    // viewRatio is (frameWidth / newsArticleWidth − 10 × newsArticleMarginMain) /
                    // newsHeight; for example (1080/2 − 10×4)/250 = 2.0, so an 800×600 picture
                    // (1.33) is fitted with the back copy, while 1200×400 (3.0) is cropped.
                    if (resource.intrinsicWidth.toFloat()/resource.intrinsicHeight.toFloat() < viewRatio) {
                        holder.image.scaleType = ImageView.ScaleType.FIT_CENTER
                        Glide.with(activity).load(data.image_url).placeholder(R.drawable.football_background_alpha).into(holder.imageBack)
                    } else  holder.image.scaleType = ImageView.ScaleType.CENTER_CROP

                    // Returning false lets Glide still put the picture into holder.image itself.
                    return false
                }

                // Returning false on failure leaves it to Glide to handle the failed load on the
                // target.
                override fun onLoadFailed(e: GlideException?, model: Any, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
                    return false
                }
            }).into(holder.image)
            holder.image.alpha = 1.0f
        } else {
            // Without a picture both image views are hidden and emptied so a reused holder shows
            // no old article picture.
            holder.image.scaleType = ImageView.ScaleType.CENTER_CROP
            holder.imageBack.setImageDrawable(AppCompatResources.getDrawable(activity, R.drawable.football_background))
            holder.image.setImageDrawable(null)
            holder.image.visibility = View.GONE
            holder.imageBack.visibility = View.GONE
        }

        // The listener captures this position's article, so it is set again on each bind to match
        // the current row.
        holder.mainView.setOnClickListener {
            activity.loadWebViewActivity(data.link)
        }

    }

    override fun getItemCount(): Int {
        return news.size
    }
}
