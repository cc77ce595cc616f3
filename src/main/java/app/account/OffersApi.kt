package app.account

import android.net.Uri
import ba.bilo.mc.service.beans.Offer
import ba.bilo.mc.service.beans.OfferList
import ba.bilo.mc.service.beans.PaywallAgent

/**
 * Every callback also inherits onError(Throwable) from AuthenticatedAction.ErrorCallback.
 */
interface OffersApi {

    interface AgentsCallback: AuthenticatedAction.ErrorCallback {
        fun onAgents(agents: List<PaywallAgent>)
    }

    interface OfferListCallback: AuthenticatedAction.ErrorCallback {
        fun onOfferList(offers: OfferList)
    }

    interface OfferCallback: AuthenticatedAction.ErrorCallback {
        fun onOffer(offer: Offer, source: String)
    }

    /**
     * Answers a discount text request: the text, or onEmpty when no discount applies.
     */
    interface PurchaseCallback: AuthenticatedAction.ErrorCallback {
        fun onMessage(message: String)
        fun onEmpty()
    }

    fun fetchPaywallAgents(callback: AgentsCallback)
    /**
     * Fetches the home discount text; it buys nothing.
     */
    fun purchaseOffer(callback: PurchaseCallback)
    fun fetchOfferList(callback: OfferListCallback)
    fun fetchOffer(callback: OfferCallback)
    /**
     * Fetches the paywall-preview discount text; it restores nothing.
     * Uses the same PurchaseCallback as purchaseOffer, so both report the same outcomes.
     */
    fun restorePurchases(callback: PurchaseCallback)

    /**
     * A null uri is ignored in PaywallRepository.
     */
    fun handleDeepLink(uri: Uri?)
}
