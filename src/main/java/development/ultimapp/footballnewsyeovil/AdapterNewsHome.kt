/*
 * Shows news for one team as a list of cards, each with a title, a source and an optional picture.
 * The articles are read once at construction through the activity's database handler, and the
 * card's width-to-height ratio is computed there too. During binding, that ratio is compared with
 * each picture's own ratio once Glide delivers it, to choose between cropping the picture and
 * fitting it with a second copy loaded into imageBack. Cards with no usable image URL hide both
 * image views. Tapping a card passes its link to the activity.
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

class AdapterNewsHome(
    private val activity: ActivityHome,
    var teamId: Int,
    noArticles: Int): RecyclerView.Adapter<AdapterNewsHome.ViewHolder>()
{

    /**
     * Width-to-height ratio of a card, compared in onBindViewHolder against each loaded picture's
     * aspect ratio.
     */
    var viewRatio = 0f
    var recycler : RecyclerView? = null
    private var news = arrayListOf<ClassNews>()

    init
    {
        // Worked example: frameWidth 1080 with newsArticleWidth 2 gives columnWidth 540; a margin
        // of 4 takes 40 off, leaving 500; a news height of 250 then gives viewRatio 2.0.
        val columnWidth = SingletonForApp.frameWidth/activity.resources.getInteger(R.integer.newsArticleWidth).toFloat()
        val viewWidth = columnWidth -
                10*activity.resources.getDimension(R.dimen.newsArticleMarginMain)
        viewRatio = viewWidth / activity.resources.getDimension(R.dimen.newsHeight)
        // The list is filled only here, so a later change to teamId does not change the articles
        // this adapter shows.
        news = activity.databaseHandler.getLastXNewsArticlesByTeamId(noArticles, teamId)
    }

    /**
     * Caches the row's views. imageBack only receives a picture when the main image is too narrow
     * for the card.
     */
    inner class ViewHolder(itemView: View): RecyclerView.ViewHolder(itemView)
    {
        var image: ImageViewDesc = itemView.findViewById(R.id.view_holder_news_image_for_background_imageView)
        var imageBack: ImageViewDesc = itemView.findViewById(R.id.view_holder_news_image_for_background_imageView_back)
        var title: TextView = itemView.findViewById(R.id.view_holder_news_image_for_background_title)
        var source: TextView = itemView.findViewById(R.id.view_holder_news_image_for_background_source)
        var mainView: View = itemView
    }

    /**
     * Keeps the RecyclerView this adapter is attached to in recycler.
     */
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView)
    {
        super.onAttachedToRecyclerView(recyclerView)
        recycler = recyclerView
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder
    {
        // attachToRoot is false because RecyclerView adds the row view to itself.
        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.view_holder_news_image_for_background,
            parent,
            false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int)
    {
        val newsArticle = news[position]
        // Resets the scale type that a recycled holder may have kept from its previous article,
        // before the placeholder is shown.
        holder.image.scaleType = ImageView.ScaleType.CENTER
        holder.title.text = newsArticle.title
        holder.source.text = newsArticle.source
        // A picture is shown only if the URL is longer than two characters and the
        // noArticlesOnHome resource equals 3; otherwise the else branch hides both images.
        if (newsArticle.image_url.length > 2 && activity.resources.getInteger(R.integer.noArticlesOnHome) == 3)
        {
            holder.image.visibility = View.VISIBLE
            holder.imageBack.visibility = View.VISIBLE
            // Glide.with(activity) ties the request to the activity's lifecycle.
            activity.let {
                Glide.with(it).load(newsArticle.image_url)
                    .placeholder(R.drawable.football_background_alpha)
                    .addListener(object : RequestListener<Drawable?>
                    {
                        // Returning false leaves failure handling to Glide, so the target keeps
                        // the placeholder.
                        override fun onLoadFailed(
                            e: GlideException?,
                            model: Any?,
                            target: Target<Drawable?>,
                            isFirstResource: Boolean
                        ): Boolean {   return false }

                        override fun onResourceReady(resource: Drawable?, model: Any, target: Target<Drawable?>?, dataSource: DataSource?, isFirstResource: Boolean
                        ): Boolean
                        {
                            // Stays null when Glide hands over no drawable, which leads to
                            // CENTER_CROP below.
                            val aspectRatio = if (resource != null)
                                                  resource.intrinsicWidth.toFloat() / resource.intrinsicHeight.toFloat()
                                              else
                                                  null
                            // Example with viewRatio 2.0: a 400x400 picture (ratio 1.0) is fitted,
                            // and the same URL is loaded into imageBack; a 1200x400 picture (ratio
                            // 3.0) is cropped instead.
                            if (aspectRatio != null && aspectRatio < viewRatio)
                            {
                                holder.image.scaleType = ImageView.ScaleType.FIT_CENTER
                                activity.let {
                                    Glide.with(it).load(newsArticle.image_url)
                                        .placeholder(R.drawable.football_background_alpha)
                                        .into(holder.imageBack)
                                }
                            }
                            else
                                holder.image.scaleType = ImageView.ScaleType.CENTER_CROP
                            // Returning false lets Glide put the drawable into holder.image
                            // itself.
                            return false
                        }
                    }).into(holder.image)
            }
            holder.image.alpha = 1.0f
        }
        else
        {
            // Clears every image state so a recycled holder shows nothing from its previous
            // article.
            holder.image.scaleType = ImageView.ScaleType.CENTER_CROP
            holder.imageBack.setImageDrawable(AppCompatResources.getDrawable(activity, R.drawable.football_background))
            holder.image.setImageDrawable(null)
            holder.image.visibility = View.GONE
            holder.imageBack.visibility = View.GONE
        }
        // The listener is replaced on each bind so it opens the link of the article now in this
        // row.
        holder.mainView.setOnClickListener{activity.loadWebViewActivity(newsArticle.link)}
    }

    override fun getItemCount(): Int {return news.size}
}
