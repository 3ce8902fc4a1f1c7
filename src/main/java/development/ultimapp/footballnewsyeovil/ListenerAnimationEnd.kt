package development.ultimapp.footballnewsyeovil

import android.view.View
import android.view.animation.Animation

/**
 * Hides the view as the animation ends, so a view faded out stays hidden. Callers override
 * onAnimationEnd to go on from there.
 */
open class ListenerAnimationEnd(var view: View) : Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation) {}

    /**
     * Subclasses that override this must call super, or the view is not hidden at the end.
     */
    override fun onAnimationEnd(animation: Animation) {
        view.visibility = View.INVISIBLE
    }

    override fun onAnimationRepeat(animation: Animation) {}
}
