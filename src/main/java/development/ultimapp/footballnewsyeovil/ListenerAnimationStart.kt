/*
 * Makes the view visible as its animation starts, so a hidden view can animate in; end and repeat
 * do nothing.
 */
package development.ultimapp.footballnewsyeovil

import android.view.View
import android.view.animation.Animation

class ListenerAnimationStart(var view: View) : Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation) {
        view.visibility = View.VISIBLE
    }

    override fun onAnimationEnd(animation: Animation) {}

    override fun onAnimationRepeat(animation: Animation) {}
}
