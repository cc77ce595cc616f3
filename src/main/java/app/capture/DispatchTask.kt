/*
 * Wraps one target object and a numeric kind into a Runnable, so that whatever later runs it
 * performs one fixed action on that object. Each public constructor accepts exactly one target
 * type and pins the matching kind. The private constructor is the only place either property is
 * written, so the pair cannot drift apart after construction. run() switches on kind, casts target
 * back to the type its constructor took, and acts on it: quitting a thread, releasing a surface,
 * revealing a label, invoking a lambda, scrolling a chat, clearing a typing flag, showing a
 * tooltip or keyboard, or re-enabling an image view.
 */
package app.capture

import android.app.Activity
import android.content.Context
import android.os.Build
import android.os.HandlerThread
import android.os.VibrationEffect
import android.os.Vibrator
import android.content.res.Resources
import android.util.TypedValue
import android.view.Surface
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView

import chat.ChatViewModel

import ba.bilo.mc.R
import ba.bilo.mc.ui.home.HomeFragment
import ba.bilo.mc.ui.messaging.chat.ChatFragment
import ba.bilo.mc.ui.messaging.chat.media.MediaValidationActivity
import ba.bilo.mc.ui.phonelogin.PhoneLoginFragment

import androidx.core.content.ContextCompat
import com.skydoves.balloon.ArrowPositionRules
import com.skydoves.balloon.Balloon
import com.skydoves.balloon.BalloonAnimation

import di.KeyboardUtils
import dimens.DimensionUtils

import kotlin.math.roundToInt

/**
 * Runs one of several deferred actions; [kind] selects the action and [target] is the object it acts on.
 */
class DispatchTask : Runnable {
    /**
     * Only 4, 6, 8, 10 to 14 and 27 can be produced by the public constructors; run() maps each of
     * these to one branch, with 27 falling into the else branch.
     */
    var kind: Int
        private set
    /**
     * Holds the object the chosen branch casts back; its runtime type always matches the
     * constructor that set kind.
     */
    var target: Any
        private set

    constructor(param: HandlerThread): this(kind = 4, target = param) {

    }

    constructor(param: Surface): this(kind = 6, target = param) {

    }

    constructor(param: HomeFragment) : this(kind = 8, target = param) {

    }

    /**
     * The lambda runs on whichever thread calls run(), not on the thread that built this task.
     */
    constructor(param: () -> Unit) : this(kind = 10, target = param) {

    }

    constructor(param: ChatFragment) : this(kind = 11, target = param) {

    }

    constructor(param: ChatViewModel.TypingNotifier) : this(kind = 12, target = param) {

    }

    constructor(param: MediaValidationActivity) : this(kind = 13, target = param) {

    }

    constructor(param: PhoneLoginFragment) : this(kind = 14, target = param) {

    }

    constructor(param: ImageView): this(kind = 27, target = param) {

    }

    /**
     * Every public constructor delegates here, so this is the single point where kind and target
     * are paired.
     */
    private constructor(kind: Int, target: Any) {
        this.kind = kind
        this.target = target
    }

    /**
     * The suppression covers the cast to a function type, which the runtime can only check as a
     * generic function and not by its exact signature.
     */
    @Suppress("UNCHECKED_CAST")
    override fun run() {
        when(kind) {
            // quitSafely lets messages already due finish before the looper stops, rather than
            // dropping everything still queued.
            4 -> (target as HandlerThread).quitSafely()
            6 -> (target as Surface).release()
            8 -> {
                val home = (target as HomeFragment)
                // The task may fire after the fragment has been detached, and requireContext would
                // then throw, so nothing happens unless it is still added.
                if (home.isAdded) {
                    val discountLabel: TextView = home.binding.root.findViewById<TextView>(R.id.discount_textview)!!
                    // Acts only when the label has text and is not yet visible, so a repeated run
                    // neither vibrates again nor restarts the fade.
                    if (discountLabel.text != null &&
                        discountLabel.text!!.isNotEmpty()
                        && discountLabel.visibility != View.VISIBLE) {
                        // VibrationEffect exists only from API 26, so older devices fall back to
                        // the plain duration call: a 20 ms one-shot on newer devices, 80 ms on
                        // older ones.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            (home.requireContext().getSystemService(Context.VIBRATOR_SERVICE) as Vibrator).vibrate(
                                VibrationEffect.createOneShot(
                                    20,
                                    VibrationEffect.DEFAULT_AMPLITUDE
                                )
                            )
                        }
                        else {
                            (home.requireContext().getSystemService(Context.VIBRATOR_SERVICE) as Vibrator).vibrate(80)
                        }
                        // Visibility is set before the animation starts so the fade_in is played
                        // on a view that is actually drawn.
                        discountLabel.visibility = View.VISIBLE
                        discountLabel.startAnimation(AnimationUtils.loadAnimation(home.requireContext(), R.anim.fade_in))
                    }
                }
            }
            10 -> (target as () -> Unit).invoke()
            11 -> (target as ChatFragment).let {
                it.scrollToBottom(true)
            }
            // Resetting the flag ends the typing state once this delayed task runs.
            12 -> (target as ChatViewModel.TypingNotifier).let { actions ->
                actions.typing = false
            }
            13 -> (target as MediaValidationActivity).let { mediaInput ->
                val builder = Balloon.Builder(mediaInput).apply {
                    // pixelSize yields whole pixels for the arrow and paddings, while dimension
                    // yields a float; dividing the label size by scaledDensity gives sp, for
                    // example 42 px at scaledDensity 3.0 becomes 14 sp.
                    arrowSize = DimensionUtils.pixelSize(mediaInput, R.dimen.margin_8dp)
                    // Label size is converted from pixels to scaled pixels
                    textSize = DimensionUtils.dimension(mediaInput, R.dimen.image_capture_crop_tooltip_label_size) /
                            mediaInput.resources.displayMetrics.scaledDensity
                    width = TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        Int.MIN_VALUE.toFloat(),
                        Resources.getSystem().displayMetrics
                    ).roundToInt()
                    // The arrow is placed relative to the anchor view rather than at a fixed
                    // position on the balloon.
                    arrowPositionRules = ArrowPositionRules.ALIGN_ANCHOR
                    cornerRadius = DimensionUtils.dimension(mediaInput, R.dimen.margin_8dp)
                    // An alpha of 1.0 draws the balloon fully opaque.
                    alpha = 1.0f
                    paddingBottom = DimensionUtils.pixelSize(mediaInput, R.dimen.margin_8dp)
                    paddingTop = DimensionUtils.pixelSize(mediaInput, R.dimen.margin_8dp)
                    paddingLeft = DimensionUtils.pixelSize(mediaInput, R.dimen.margin_16dp)
                    paddingRight = DimensionUtils.pixelSize(mediaInput, R.dimen.margin_16dp)
                    text = mediaInput.getString(R.string.camera_crop_tooltip)
                    textColor = ContextCompat.getColor(mediaInput, R.color.black_on_white_bg)
                    backgroundColor = ContextCompat.getColor(mediaInput, R.color.white_on_dark_bg)
                    balloonAnimation = BalloonAnimation.FADE
                }
                // The delayed dismissal is requested right after building and before showing, so
                // the tooltip hides itself without a separate call.
                val tooltip = builder.build()
                tooltip.dismissWithDelay(2000L)
                // The crop button is the anchor, and the balloon is shown above it.
                mediaInput.binding.cropButton.let { view ->
                    // Show only when not already shown, the host is not finishing and the anchor is attached
                    tooltip.showAlignTop(view)
                }
            }
            14 -> (target as PhoneLoginFragment).let {
                // Same attachment guard as the home branch: requireContext would throw on a
                // detached fragment, so the keyboard is only requested while the fragment is
                // added.
                if (it.isAdded) {
                    KeyboardUtils.showKeyboard(
                        it.requireContext(),
                        it.binding.phoneField
                    )
                }
            }
            else -> (target as ImageView).let {
                // Reached only for kind 27, the one value not matched above, so target is always
                // the ImageView given to its constructor.
                it.isEnabled = true
            }

        }
    }
}
