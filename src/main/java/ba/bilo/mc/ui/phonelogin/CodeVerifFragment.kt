/*
 * Verification-code screen of phone login. It shares an activity-scoped PhoneLoginViewModel with
 * the phone-number screen, so state set there is visible here. The "sign_process" argument picks
 * the sign-up or sign-in analytics event. View model events then drive the rest: go to the name
 * screen, animate success then open home after two seconds, open home and pop this screen, or
 * reveal the error text.
 */
package ba.bilo.mc.ui.phonelogin

import app.deeplink.ActionClickListener
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import ba.bilo.mc.MainActivity
import ba.bilo.mc.R
import databinding.PinVerificationBinding
import events.EventObserver
import app.capture.FragmentObserver
import login.PhoneLoginViewModel
import navigation.NavigationHelper
import observers.UiObserver
import app.account.AnalyticsTracker
import app.family.kids.UiStateObserver
import di.KeyboardUtils

class CodeVerifFragment : Fragment() {

    /**
     * Same instance as in PhoneLoginFragment, because both fragments get it from the activity.
     */
    lateinit var vm: PhoneLoginViewModel
    val viewModel: PhoneLoginViewModel get() = vm
    lateinit var binding: PinVerificationBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        vm = ViewModelProvider(requireActivity()).get(PhoneLoginViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        binding = PinVerificationBinding.inflate(inflater, container, false)
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = vm
        binding.subtitleText.setOnClickListener(ActionClickListener(this@CodeVerifFragment))

        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Done in onResume, not in onCreateView, so focus and keyboard come back each time the
        // screen returns to the foreground.
        binding.codeEdittext.requestFocus()
        KeyboardUtils.showKeyboard(requireContext(), binding.codeEdittext)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only the exact value "signup_process" logs the sign-up event. Any other value, or
        // missing arguments, logs the sign-in event.
        if (arguments?.getString("sign_process") == "signup_process") {
            AnalyticsTracker.logEvent(AnalyticsTracker.AnalyticsEvent.screenPhoneNumberSignupVerificationCodeShown)
        } else {
            AnalyticsTracker.logEvent(AnalyticsTracker.AnalyticsEvent.screenPhoneNumberSigninVerificationCodeShown)
        }
        // All four observers are bound to viewLifecycleOwner, so they are dropped when the view is
        // destroyed.
        vm.errorMessage.observe(viewLifecycleOwner, FragmentObserver(this))
        vm.uiState.observe(viewLifecycleOwner, UiStateObserver(this))
        vm.messages.observe(viewLifecycleOwner, UiObserver(this))
        vm.events.observe(viewLifecycleOwner, EventObserver { phoneLoginEvent ->
            when (phoneLoginEvent) {
                PhoneLoginEvent.GO_TO_NAME -> {
                    NavigationHelper.findNavController(this@CodeVerifFragment)
                            .navigate(R.id.action_codeVerifFragment_to_nameFragment)
                }
                PhoneLoginEvent.LOGIN_SUCCESS -> {
                    // The keyboard is hidden first so it does not cover the success view during
                    // the fade.
                    KeyboardUtils.hideKeyboard(requireActivity())
                    animateLoginSuccess()

                    // The 2000 ms delay outlasts the 800 ms fade sequence. If the fragment has
                    // lost its activity by then, the safe cast gives null and home is not opened.
                    Handler().postDelayed({
                        (activity as? MainActivity)?.openHome()
                    }, 2000L)
                }
                PhoneLoginEvent.GO_TO_HOME -> {
                    (requireActivity() as MainActivity).openHome()

                    // openHome clears the stack, so this pops the code screen only if it is still shown.
                    Handler().postDelayed({
                        // Inclusive true removes the codeVerifFragment destination itself, not
                        // only the entries above it.
                        if (isAdded) NavigationHelper.findNavController(this@CodeVerifFragment).popBackStack(R.id.codeVerifFragment, true)
                    }, 300L)
                }
                PhoneLoginEvent.LOGIN_FAIL -> {
                    // Nothing in this file hides the error text again once it is shown.
                    binding.errorText.visibility = View.VISIBLE
                }
                else -> {
                }
            }
        })
    }

    // Fades the code field out and the success view in
    private fun animateLoginSuccess() {
        // The fade-out lasts 400 ms, and fillAfter keeps the field transparent afterwards. The
        // fade-in has a 400 ms start offset, so the two run back to back: 0 to 400 ms out, 400 to
        // 800 ms in.
        val fadeOut = AlphaAnimation(1.0f, 0.0f)
        fadeOut.duration = 400L
        fadeOut.fillAfter = true
        binding.codeEdittext.animation = fadeOut
        val fadeIn = AlphaAnimation(0.0f, 1.0f)
        fadeIn.duration = 400L
        fadeIn.startOffset = 400L
        binding.successView.animation = fadeIn
        binding.codeEdittext.animation.start()
        // The success view is made visible before its fade-in starts.
        binding.successView.visibility = View.VISIBLE
        binding.successView.animation.start()
    }

    companion object {
        const val INITIAL_INDEX = 0
    }
}
