/*
 * Phone-number entry screen of login. onCreate seeds the shared view model's country from the
 * device locale, and the picker is then set to it. On NEXT_CLICK the typed number is parsed
 * against the picker's country, formatted as E.164, stored in the view model and passed to
 * fbAuthService with a PhoneAuthCallback. When CODE_SENT arrives, the screen navigates to code
 * verification and passes "sign_process" on. Parse errors and send failures both end in the same
 * dialog.
 */
package ba.bilo.mc.ui.phonelogin

import android.app.AlertDialog
import android.os.Bundle
import android.os.Handler
import android.telephony.PhoneNumberFormattingTextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import ba.bilo.mc.R
import com.google.i18n.phonenumbers.NumberParseException
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.hbb20.CountryCodePicker
import databinding.CountryPhoneBinding
import dialogs.DialogListeners
import events.EventObserver
import java.util.Locale
import events.Event
import app.capture.FragmentObserver
import app.capture.UnreadListenerAdapter
import login.PhoneAuthCallback
import login.PhoneLoginToCodeVerifDirections
import login.PhoneLoginViewModel
import navigation.NavigationHelper
import app.account.AnalyticsTracker
import di.KeyboardUtils

class PhoneLoginFragment : Fragment() {

    /**
     * Activity-scoped, so the number and country chosen here stay visible to CodeVerifFragment.
     */
    lateinit var vm: PhoneLoginViewModel
    /**
     * Formats digits as the user types, using the device locale's conventions. One instance lives
     * for the fragment's whole life and is reattached to each new view.
     */
    var phoneNumberWatcher: PhoneNumberFormattingTextWatcher

    lateinit var binding: CountryPhoneBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        vm = ViewModelProvider(requireActivity()).get(PhoneLoginViewModel::class.java)
        // Clears any message left from an earlier visit, because the view model outlives this
        // fragment.
        vm.errorMessage.value = ""

        val locale = Locale.getDefault()
        // Two-letter region code, e.g. "FR". It is applied to the picker in onViewCreated.
        val countryCode = locale.country
        vm.countryCode = countryCode
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = CountryPhoneBinding.inflate(inflater, container, false)
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = vm
        // Stays disabled until the field holds non-blank text; the doAfterTextChanged listener
        // below toggles it.
        binding.clearButton.isEnabled = false
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (arguments?.getString("sign_process") == "signup_process") {
            AnalyticsTracker.logEvent(AnalyticsTracker.AnalyticsEvent.screenPhoneNumberSignupShown)
        } else {
            AnalyticsTracker.logEvent(AnalyticsTracker.AnalyticsEvent.screenPhoneNumberSigninShown)
        }
        vm.uiState.observe(viewLifecycleOwner, FragmentObserver(this))
        vm.events.observe(viewLifecycleOwner, EventObserver { phoneLoginEvent ->
            when (phoneLoginEvent) {
                PhoneLoginEvent.GO_TO_NAME -> NavigationHelper.findNavController(this@PhoneLoginFragment)
                        .navigate(R.id.action_phoneLoginFragment_to_nameFragment)
                PhoneLoginEvent.GO_TO_HOME -> NavigationHelper.findNavController(this@PhoneLoginFragment)
                        .navigate(R.id.action_phoneLoginFragment_to_homeFragment)
                PhoneLoginEvent.NEXT_CLICK -> {
                    // The picker's region code is the default region for numbers typed without a
                    // leading "+".
                    val currentCountryCode = binding.countryPicker.selectedCountryNameCode
                    val phoneNumber = binding.phoneField.text.toString()
                    val context = requireActivity()

                    val phoneUtil = PhoneNumberUtil.getInstance()
                    // Example: "06 12 34 56 78" with region "FR" parses and then formats to
                    // "+33612345678".
                    val phoneNumberObj = try {
                        phoneUtil.parse(phoneNumber, currentCountryCode)
                    } catch (e: NumberParseException) {
                        // Not a phone number: reported like a failed send, and the field is usable again.
                        vm.loading.value = false
                        vm.events.value = Event(PhoneLoginEvent.CODE_SENDING_FAIL)
                        // Leaves the observer lambda, so no code is sent for unparseable input.
                        return@EventObserver
                    }
                    val number = PhoneNumberUtil.getInstance().format(phoneNumberObj, PhoneNumberUtil.PhoneNumberFormat.E164)

                    // Stored on the view model so later steps read the normalized number.
                    vm.formattedPhone = number

                    // The activity, not the fragment context, is passed. The outcome returns
                    // through PhoneAuthCallback, which holds the view model.
                    vm.fbAuthService.sendVerificationCode(number, context, PhoneAuthCallback(vm))
                }
                PhoneLoginEvent.CODE_SENT -> {
                    // Passes "sign_process" on so the code screen logs the same flow. The !!
                    // requires that this argument was supplied.
                    NavigationHelper.findNavController(this@PhoneLoginFragment).navigate(
                            PhoneLoginToCodeVerifDirections(
                                    arguments?.getString("sign_process")!!))
                }
                PhoneLoginEvent.CODE_SENDING_FAIL -> {
                    val context = this@PhoneLoginFragment.requireContext()
                    AlertDialog.Builder(context)
                            .setMessage(R.string.oops)
                            .setPositiveButton(android.R.string.ok, DialogListeners.DISMISS_LISTENER)
                            .show()
                }
                // Waits 2000 ms after starting the fade, then pops only if the fragment is still
                // added.
                PhoneLoginEvent.LOGIN_SUCCESS -> {
                    animateLoginSuccess()

                    Handler().postDelayed({
                        if (isAdded) NavigationHelper.findNavController(this@PhoneLoginFragment).popBackStack()
                    }, 2000L)
                }
                else -> {
                }
            }
        })

        binding.phoneField.setHint(R.string.phone_number)
        binding.phoneField.addTextChangedListener(phoneNumberWatcher)
        // Re-evaluated after every edit, including the watcher's own reformatting.
        binding.phoneField.doAfterTextChanged { binding.clearButton.isEnabled = !it.isNullOrBlank() }
        binding.phoneField.setTextAppearance(R.style.SignupPhoneField)
        // Picker labels are in French only when the device country is "FR"; every other country
        // gets English.
        if (Locale.getDefault().country == "FR") {
            binding.countryPicker.changeDefaultLanguage(CountryCodePicker.Language.FRENCH)
        } else {
            binding.countryPicker.changeDefaultLanguage(CountryCodePicker.Language.ENGLISH)
        }

        binding.countryPicker.setOnCountryChangeListener(UnreadListenerAdapter(this))
        // Applies the locale-derived code saved in onCreate, after the change listener is set.
        binding.countryPicker.setCountryForNameCode(vm.countryCode)
        binding.phoneField.requestFocus()
        KeyboardUtils.showKeyboard(requireContext(), binding.phoneField)
    }

    // Fades the input out and the success view in
    private fun animateLoginSuccess() {
        // Same 400 ms fade-out, then a 400 ms-offset fade-in as on the code screen, applied to the
        // whole input layout.
        val fadeOut = AlphaAnimation(1.0f, 0.0f)
        fadeOut.duration = 400L
        fadeOut.fillAfter = true
        binding.inputLayout.animation = fadeOut
        val fadeIn = AlphaAnimation(0.0f, 1.0f)
        fadeIn.duration = 400L
        fadeIn.startOffset = 400L
        binding.successView.animation = fadeIn
        binding.inputLayout.animation.start()
        binding.successView.visibility = View.VISIBLE
        binding.successView.animation.start()
    }

    /**
     * Runs at construction, before onCreate, so the watcher exists whenever onViewCreated attaches
     * it.
     */
    init {
        phoneNumberWatcher = PhoneNumberFormattingTextWatcher()
    }

    companion object {
        const val INITIAL_INDEX = 0
    }
}
