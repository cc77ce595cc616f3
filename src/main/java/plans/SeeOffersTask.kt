package plans

import app.account.OffersApi
import ba.bilo.mc.service.beans.OfferList
import ba.bilo.mc.ui.paywall.welcome.WelcomeAction
import events.Event
import paywall.PaywallViewModel

/**
 * Fetches the offer list for the plans screen: stores it in the view model, then posts
 * SEE_OFFERS, or SEE_OFFERS_ERROR on failure.
 */
class SeeOffersTask(private val viewModel: PaywallViewModel) : Runnable {

    override fun run() {
        viewModel.offersApi.fetchOfferList(object : OffersApi.OfferListCallback {
            override fun onOfferList(offers: OfferList) {
                viewModel.offers = offers
                viewModel.events.postValue(Event(WelcomeAction.SEE_OFFERS))
            }

            override fun onError(exception: Throwable) {
                viewModel.events.postValue(Event(WelcomeAction.SEE_OFFERS_ERROR))
            }
        })
    }
}
