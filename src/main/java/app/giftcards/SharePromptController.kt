/*
 * Shows the upsell prompt over a HostActivity; InvitationSubscribeCallback calls it once a
 * subscription is confirmed. Its init block takes the auth and purchase services from the app
 * injector, so the application must be a BilobaMCApp.
 */
package app.giftcards

import androidx.fragment.app.commit
import app.account.PhoneAuthGateway
import app.account.PaywallManager
import base.HostActivity
import upsell.UpsellFragment
import ba.bilo.mc.BilobaMCApp
import ba.bilo.mc.R

class SharePromptController(val activity: HostActivity)  {

    lateinit var authService: PhoneAuthGateway
    lateinit var inAppService: PaywallManager

    init {

        val app = activity.application as BilobaMCApp
        val service = app.injector
        authService = service.authService.get()
        inAppService = service.inAppService.get()
    }

    /**
     * Each call adds a new UpsellFragment with add, so repeated calls place more than one prompt
     * in R.id.container.
     */
    fun showPrompt() {

        var promptFrag = UpsellFragment()

        // show frag
        val fm = activity.supportFragmentManager
        fm.commit {
            setCustomAnimations(R.anim.slide_in_bottom, R.anim.pop_slide_out_bottom)
            add(R.id.container, promptFrag, UpsellFragment::class.java.name)
        }

    }
}
