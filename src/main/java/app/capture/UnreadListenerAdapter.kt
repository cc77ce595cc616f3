package app.capture

import ba.bilo.mc.ui.phonelogin.PhoneLoginFragment
import com.hbb20.CountryCodePicker

/**
 * Country picker listener of the phone sign-in screen: keeps the view model's country code on the
 * picked country.
 */
class UnreadListenerAdapter(private val fragment: PhoneLoginFragment) : CountryCodePicker.OnCountryChangeListener {
    override fun onCountrySelected() {
        fragment.vm.countryCode = fragment.binding.countryPicker.selectedCountryNameCode
    }
}
