package paywall

import android.os.Bundle
import androidx.navigation.NavDirections
import ba.bilo.mc.R
import ba.bilo.mc.service.beans.OfferList

/**
 * Paywall preview to plans screen, with the offer list under "offers" (read by
 * PaywallPlansFragment).
 */
class OffersDirections(private val offers: OfferList) : NavDirections {

    override fun getActionId(): Int = R.id.action_paywallFragment_to_paywallPlansFragment

    override fun getArguments(): Bundle {
        val args = Bundle()
        args.putParcelable("offers", offers)
        return args
    }
}
