package splash

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import ba.bilo.mc.R
import com.airbnb.lottie.LottieAnimationView

/**
 * Splash and loader shown over the navigation host (MainActivity.showSplashFragment). Argument LAUNCH_MODE is
 * true for the splash at app start, false for the loader shown later. MainActivity.dismissSplashFragment lets
 * the animation finish its loop, then removes the fragment.
 */
class SplashFragment : Fragment() {

    lateinit var animationView: LottieAnimationView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A new splash can be dismissed again.
        dismissed = false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.splash_fragment, container, false)
        animationView = view.findViewById<LottieAnimationView>(R.id.animation_view)!!
        // At launch the animation shows at once; as a loader it appears when dismissal starts.
        animationView.visibility = if (requireArguments().getBoolean(LAUNCH_MODE, false)) View.VISIBLE else View.INVISIBLE
        return view
    }

    companion object {
        const val LAUNCH_MODE = "LAUNCH_MODE"

        /** Set by MainActivity once the removal of the current splash is scheduled. */
        @JvmField
        var dismissed = false
    }
}
