/*
 * Landing screen: a pager of presentation pages, a terms line with two tappable links, and routing
 * of LandingViewModel events to navigation, the browser, a biometric prompt or snackbars. onCreate
 * shows the activity's splash and takes the view model scoped to the activity. onCreateView wires
 * the binding, pager, spans and observers. onViewCreated then picks how to start: a biometric
 * prompt, loading the user, or hiding the loader. Most of these outcomes come back as actionEvents
 * that the observer handles. transitionToPage keeps the background and the button colours in step
 * with the page shown.
 */
package ba.bilo.mc.ui.landing

import android.content.res.ColorStateList
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.RippleDrawable
import android.graphics.drawable.TransitionDrawable
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import app.account.AnalyticsTracker
import app.account.AnalyticsTracker.AnalyticsEvent
import app.chat2.BiometricHelper
import app.family.kids.UiStateObserver
import navigation.NavigationHelper
import ba.bilo.mc.MainActivity
import ba.bilo.mc.R
import ba.bilo.mc.helper.BrowserActivity
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.snackbar.SnackbarContentLayout
import databinding.LandingBinding
import events.Event
import events.EventObserver
import landing.ActionLandingFragmentToPhoneLoginFragment
import landing.LandingViewModel
import landing.LayoutAdapter
import landing.OpenConfidentialityAction
import landing.OpenTermsAction
import landing.PageChangeListener
import landing.UserLoginListener

class LandingFragment : Fragment() {
    /**
     * Scoped to the activity, so its state outlives this fragment's view.
     */
    lateinit var vm: LandingViewModel
    val viewModel: LandingViewModel get() = vm
    lateinit var binding: LandingBinding
    /**
     * An index into backgroundColors and textColors, so it must stay between 0 and 4.
     */
    var currentPage = defaultPage

    /**
     * The two lists run parallel by page index and both hold five entries.
     */
    private val backgroundColors = listOf(
        R.color.landing_color_1,
        R.color.landing_color_2,
        R.color.landing_color_3,
        R.color.landing_color_4,
        R.color.landing_color_5
    )

    private val textColors = listOf(
        R.color.landing_color_1,
        R.color.black_forced_dark,
        R.color.landing_color_3,
        R.color.black_forced_dark,
        R.color.landing_color_5,
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (requireActivity() as MainActivity).showSplashFragment(true)
        vm = ViewModelProvider(requireActivity()).get(LandingViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = LandingBinding.inflate(inflater, container, false)
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = vm
        binding.pager.adapter = LayoutAdapter(vm.layouts)
        binding.pageIndicator.setViewPager2(binding.pager)
        binding.pager.registerOnPageChangeCallback(PageChangeListener(this, binding.pager))
        // On the first creation both colours are the same, so this just applies page 0's colours.
        // After the view is recreated, it reapplies the last page's colours.
        transitionToPage(currentPage)

        val ssb: SpannableStringBuilder
        ssb = SpannableStringBuilder()

        val tos = getString(R.string.tos)
        val confidenceGuid = getString(R.string.confidentiality)
        val stringFormat = getString(R.string.accept_tos)
        // The spans cover the first occurrence of each label inside the formatted sentence, found
        // with indexOf.
        val stringKeyValue: String = String.format(stringFormat, tos, confidenceGuid)
        ssb.append(stringKeyValue)
        ssb.setSpan(
            LinkSpan(OpenTermsAction(this)),
            stringKeyValue.indexOf(tos),
            stringKeyValue.indexOf(tos) + tos.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        ssb.setSpan(
            LinkSpan(OpenConfidentialityAction(this)),
            stringKeyValue.indexOf(confidenceGuid),
            stringKeyValue.indexOf(confidenceGuid) + confidenceGuid.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        binding.tosText.text = ssb
        // Without LinkMovementMethod, the ClickableSpans would not receive taps.
        binding.tosText.movementMethod = LinkMovementMethod.getInstance()

        vm.actionEvents
            .observe(viewLifecycleOwner, EventObserver<LandingEvent> { event ->
                when (event) {
                    LandingEvent.SHOW_BIOMETRIC_PROMPT -> BiometricHelper.authenticate(
                        requireContext(), this, vm.loginListener
                    )
                    LandingEvent.HIDE_LOADER ->
                        // The user is not currently logged
                        (requireActivity() as MainActivity).dismissSplashFragment()
                    LandingEvent.OPEN_TOS -> BrowserActivity.launcher.launch(
                        requireActivity(),
                        getString(R.string.cgu_link),
                        getString(R.string.tos)
                    )
                    LandingEvent.OPEN_CONFIDENTIALITY -> BrowserActivity.launcher.launch(
                        requireActivity(),
                        getString(R.string.confidentiality_link),
                        getString(R.string.confidentiality)
                    )
                    LandingEvent.PHONE_SIGNUP -> NavigationHelper.navigateSafely(
                        findNavController(),
                        ActionLandingFragmentToPhoneLoginFragment("signup_process")
                    )
                    // A stored user whose load finished goes home, while an incomplete profile
                    // goes to the name screen.
                    LandingEvent.USER_IS_LOGGED -> findNavController().navigate(R.id.action_landingFragment_to_homeFragment)
                    LandingEvent.USER_IS_LOGGED_INCOMPLETE -> findNavController().navigate(R.id.action_landingFragment_to_nameFragment)
                    LandingEvent.ERROR -> {
                        (requireActivity() as MainActivity).dismissSplashFragment()
                        (requireActivity() as MainActivity).showErrorSnackbar()
                    }
                }
            })

        vm.currentPage.observe(viewLifecycleOwner, UiStateObserver(this))

        // Blank messages are ignored, and any other message is shown in an error-styled snackbar.
        vm.titleLiveData.observe(viewLifecycleOwner, EventObserver { errorMessage: String ->
            if (!errorMessage.isBlank()) {
                val activity = requireActivity()
                // The !! fails fast if the hosting activity has no snackbar_container view.
                val view = activity.findViewById<CoordinatorLayout>(
                    R.id.snackbar_container
                )!!
                val resources = activity.resources
                val errorSnackbar = Snackbar.make(
                    view, errorMessage,
                    4000
                )
                val textColor: Int = resources.getColor(R.color.snackbar_text_color)
                ((errorSnackbar.view as ViewGroup).getChildAt(0) as SnackbarContentLayout).messageView.setTextColor(textColor)
                val colorStateList: ColorStateList =
                    ColorStateList.valueOf(resources.getColor(R.color.snackbar_error_bg_color))
                errorSnackbar.view.backgroundTintList = colorStateList
                errorSnackbar.show()
            }
        })
        return binding.root
    }

    /**
     * Turns a text range into a link that runs the given action when tapped.
     */
    class LinkSpan(private val action: () -> Unit) : ClickableSpan() {

        override fun onClick(widget: View) {
            action.invoke()
        }

    }

    override fun onPause() {
        super.onPause()
        // Stops the view model's automatic page advance while the screen is paused. onResume calls
        // showPage again.
        vm.autoIncrementPresentationHandler.cancel()
    }

    override fun onResume() {
        super.onResume()
        vm.showPage(-1)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        AnalyticsTracker.logEvent(AnalyticsEvent.screenLandingShown)
        // A stored user with the biometric check enabled gets the prompt. One without it has the
        // user loaded directly. No stored user means the splash is simply removed.
        if (vm.authService.hasCurrentUser()) {
            if (vm.sharedPrefHelper.isBiometricCheck()) {
                vm.actionEvents.value = Event(LandingEvent.SHOW_BIOMETRIC_PROMPT)
            } else {
                vm.userService.loadUser(UserLoginListener(vm))
            }
        } else {
            vm.inappService.dismiss()
            vm.actionEvents.value = Event(LandingEvent.HIDE_LOADER)
        }
    }

    fun transitionToPage(page: Int) {
        // The current page gives the starting colour, so currentPage must still hold the old page
        // at this point.
        val colorFrom = backgroundColors[currentPage]
        val colorTo = backgroundColors[page]
        val transition = TransitionDrawable(
            arrayOf(
                ColorDrawable(resources.getColor(colorFrom)),
                ColorDrawable(resources.getColor(colorTo))
            )
        )
        binding.root.background = transition
        // Crossfades from the old background to the new one over 200 ms.
        transition.startTransition(200)

        val textColor = textColors[page]
        binding.actionButton.setTextColor(resources.getColor(textColor))

        // Tint the button's ripple with the page colour
        val ripple = backgroundColors[page]
        // The cast requires the button's background to be a RippleDrawable.
        val buttonBackgroundDrawable = binding.actionButton.background as RippleDrawable
        buttonBackgroundDrawable.setColor(
            ColorStateList.valueOf(
                resources.getColor(ripple)
            )
        )
        // Updated last, so that the next call fades from this page's colour.
        currentPage = page
    }

    companion object {
        const val defaultPage = 0
    }
}
