/*
 * Holds the services and screens of the gift card flow over MainActivity. Its init block takes the
 * auth, gift card and purchase services from the app's injector, so the activity's application
 * must be a BilobaMCApp. The package's callbacks read these fields and call back into redeem and
 * the show methods, and checkGiftCard results go to GiftCardRedeemListener.
 */
package app.giftcards

import android.os.Bundle
import androidx.fragment.app.commit
import app.account.GiftCardApi
import app.account.PaywallManager
import app.account.PhoneAuthGateway
import app.giftcard.GiftCardHomeFragment
import app.giftcard.GiftCardLandingFragment
import ba.bilo.mc.BilobaMCApp
import ba.bilo.mc.MainActivity
import ba.bilo.mc.R
import ba.bilo.mc.service.beans.GiftCard

class GiftCardController(val activity: MainActivity){

    lateinit var giftCardService: GiftCardApi
    lateinit var authService: PhoneAuthGateway
    lateinit var inAppService: PaywallManager

    init {

        val app = activity.application as BilobaMCApp
        val service = app.injector
        authService = service.authService.get()
        giftCardService = service.giftCardService.get()
        inAppService = service.inAppService.get()

    }

    /**
     * Uses add rather than replace, so the landing screen slides in over whatever is already in
     * R.id.container. The card travels in the arguments bundle under "GIFT_CARD_PARAM".
     */
    fun showGiftCardOffer(card : GiftCard) {

        var landingFrag = GiftCardLandingFragment()
        var params = Bundle()
        params.putParcelable("GIFT_CARD_PARAM", card)
        landingFrag.arguments = params

        // show frag
        val fm = activity.supportFragmentManager
        fm.commit {
            setCustomAnimations(R.anim.slide_in_bottom, R.anim.pop_slide_out_bottom)
            add(R.id.container, landingFrag, GiftCardLandingFragment::class.java.name)
        }

    }

    fun showAlreadySubscribedMessage() {
        showSnackbar(activity,
                R.string.gift_card_error_user_already_subscribed, R.color.snackbar_warning_bg_color)
    }

    companion object {

        /**
         * This is the shared static entry point for CodeRedeemCallback and
         * SubscribeThenRedeemCallback. The silent flag is passed unchanged to checkGiftCard.
         */
        fun redeem(controller : GiftCardController, code : String, silent: Boolean) {
            controller.giftCardService.checkGiftCard(code, silent, GiftCardRedeemListener(controller))
        }

        /**
         * Works like showGiftCardOffer but adds GiftCardHomeFragment, and is reached for signed-in
         * users.
         */
        fun showGiftCardDetail(controller : GiftCardController, card : GiftCard) {

            var detailFrag = GiftCardHomeFragment()
            var params = Bundle()
            params.putParcelable("GIFT_CARD_PARAM", card)
            detailFrag.arguments = params

            // show frag
            val fm = controller.activity.supportFragmentManager
            fm.commit {
                setCustomAnimations(R.anim.slide_in_bottom, R.anim.pop_slide_out_bottom)
                add(R.id.container, detailFrag, GiftCardHomeFragment::class.java.name)
            }

        }
    }

}
