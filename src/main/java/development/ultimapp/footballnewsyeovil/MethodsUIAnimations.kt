/*
 * Builds view animations from fixed settings and integer resources and ties each one to the given
 * view through a start or end listener. The three methods that return an Animation do not start
 * it, so the caller must run it on a view, while rotateLoader and both animator methods start at
 * once. The fade methods share one duration resource and the animator methods share another.
 */
package development.ultimapp.footballnewsyeovil

import android.animation.ObjectAnimator
import android.content.Context
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.BounceInterpolator
import android.view.animation.RotateAnimation

object MethodsUIAnimations {

    fun rotateLoader(v: View) {
        //Set off the rotation...
        val rotate = RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
        rotate.duration = 1000
        rotate.startOffset = 500
        rotate.interpolator = BounceInterpolator()
        // With infinite repeats the spin only stops when the view's animation is cleared or
        // replaced.
        rotate.repeatCount = Animation.INFINITE
        v.startAnimation(rotate)
    }

    fun scaleAndFadeIn(context: Context?, v: View): Animation {
        val animation = AnimationUtils.loadAnimation(context, R.anim.scale_and_fade_in)
        animation.setAnimationListener(ListenerAnimationStart(v))
        return animation
    }

    fun fadeIn(context: Context, v: View): Animation {
        val animation = AlphaAnimation(0.0f, 1.0f)
        animation.duration = context.resources.getInteger(R.integer.shorterAnimation).toLong()
        animation.setAnimationListener(ListenerAnimationStart(v))
        return animation
    }

    fun fadeOut(context: Context, v: View): Animation {
        val animation = AlphaAnimation(1.0f, 0.0f)
        animation.duration = context.resources.getInteger(R.integer.shorterAnimation).toLong()
        animation.setAnimationListener(ListenerAnimationEnd(v))
        return animation
    }

    fun animateInAnimator (context: Context, animator: ObjectAnimator, v: View) {
        animator.duration = context.resources.getInteger(R.integer.shortAnimation).toLong()
        animator.interpolator = AccelerateDecelerateInterpolator()
        // addListener adds to any listeners already on this animator, so passing the same animator
        // again stacks a second listener.
        animator.addListener(ListenerAnimatorStart(v))
        // Start the animation
        animator.start()
    }

    fun animateOutAnimator (context: Context, animator: ObjectAnimator, v: View) {
        animator.duration = context.resources.getInteger(R.integer.shortAnimation).toLong()
        animator.interpolator = AccelerateDecelerateInterpolator()
        animator.addListener(ListenerAnimatorEnd(v))
        // Start the animation
        animator.start()
    }
}
