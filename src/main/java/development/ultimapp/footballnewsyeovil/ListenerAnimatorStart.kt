/*
 * Animator listener that makes its view visible as the animation begins.
 */
package development.ultimapp.footballnewsyeovil

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

class ListenerAnimatorStart(var view: View) : AnimatorListenerAdapter() {
    override fun onAnimationStart(animation: Animator) {
        super.onAnimationStart(animation)
        // Setting this at start rather than at end keeps the view visible for the whole animation.
        view.visibility = View.VISIBLE
    }
}
