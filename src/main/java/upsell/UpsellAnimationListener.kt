package upsell

import android.view.View
import android.view.animation.Animation

/**
 * Enter animation of the upsell plan card: the card is shown when the animation starts.
 */
class UpsellAnimationListener(private val fragment: UpsellFragment) : Animation.AnimationListener {

    override fun onAnimationStart(animation: Animation?) {
        fragment.binding.upsellPlanLayout.root.visibility = View.VISIBLE
    }

    override fun onAnimationEnd(animation: Animation?) {
    }

    override fun onAnimationRepeat(animation: Animation?) {
    }
}
