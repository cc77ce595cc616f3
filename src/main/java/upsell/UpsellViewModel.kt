package upsell

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import app.account.OffersApi
import app.account.PaywallManager
import app.context.AppComponent
import ba.bilo.mc.BilobaMCApp
import ba.bilo.mc.service.beans.Offer
import events.Event
import events.EventLiveData
import logging.Logger

/**
 * Upsell screen state: the yearly offer shown, its RevenueCat offering id, a loading flag and
 * one-shot screen states. The upgrade itself starts from the binding's click handler.
 */
class UpsellViewModel(app: Application) : AndroidViewModel(app) {

    @JvmField
    val stateEvents = EventLiveData<UpsellState>()
    val offer = MutableLiveData<Offer>()
    val loading = MutableLiveData<Boolean>(true)

    @JvmField
    val inAppService: PaywallManager
    /**
     * The RevenueCat offering id of the offer; null until the offer is loaded.
     */
    @JvmField
    var upsellOfferId: String? = null

    init {
        val component = getApplication<BilobaMCApp>().injector as AppComponent
        inAppService = component.upsellSourceProvider.get()
        component.upsellServiceProvider.get().fetchOffer(object : OffersApi.OfferCallback {
            override fun onOffer(offer: Offer, source: String) {
                upsellOfferId = source
                loading.value = false
                this@UpsellViewModel.offer.value = offer
            }

            override fun onError(exception: Throwable) {
                Logger.log("upsell", "fetchOffer onError: ${exception.message}")
                loading.value = false
                stateEvents.value = Event(UpsellState.ERROR)
            }
        })
    }
}
