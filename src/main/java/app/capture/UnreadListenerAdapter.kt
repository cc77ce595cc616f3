package app.capture

import ba.bilo.mc.ui.phonelogin.PhoneLoginFragment
import com.hbb20.CountryCodePicker

/**
 * Country picker listener of the phone screen: keeps the chosen region on the view model, so the number is
 * parsed for it.
 */
class UnreadListenerAdapter(private val fragment: PhoneLoginFragment) : CountryCodePicker.OnCountryChangeListener {

    override fun onCountrySelected() {
        fragment.vm.countryCode = fragment.binding.countryPicker.selectedCountryNameCode
    }
}
