package development.ultimapp.footballnewsyeovil

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

/**
 * Hides the view as the animation ends, so a view moved out of sight stays hidden.
 */
class ListenerAnimatorEnd(var view: View) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        super.onAnimationEnd(animation)
        // Also runs on cancel, since a cancelled animator ends too, so the view is hidden either
        // way.
        view.visibility = View.INVISIBLE
    }
}
