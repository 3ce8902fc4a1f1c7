/*
 * Image view that always carries one shared accessibility description.
 */
package development.ultimapp.footballnewsyeovil

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatImageView

class ImageViewDesc : AppCompatImageView {

    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs) {
        // This runs after super has read attrs, so it overrides any description given in layout
        // XML.
        contentDescription = context.resources.getString(R.string.imageViewDescription)
    }
}
