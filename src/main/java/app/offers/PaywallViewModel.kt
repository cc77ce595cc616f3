/*
 * Holds paywall screen state: the loaded offer list, the offer the user picked, a loading flag and
 * one-shot plan events. The PaywallManager is fetched once at construction from the application's
 * injector. restorePlan drives it, then clears the loading flag when the callback reports back. On
 * an error it posts SHOW_ERROR, and on a subscribed status it posts CLOSE.
 */
package app.offers

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import app.account.PaywallManager
import app.context.AppComponent
import events.Event
import events.EventLiveData
import logging.Logger
import ba.bilo.mc.BilobaMCApp
import ba.bilo.mc.service.beans.Offer
import ba.bilo.mc.service.beans.OfferList
import ba.bilo.mc.ui.paywall.plans.PaywallPlansEvent

class PaywallViewModel(app: Application) : AndroidViewModel(app) {
    val planEvents = EventLiveData<PaywallPlansEvent>()
    @JvmField
    val offers = MutableLiveData<OfferList>()
    /**
     * Set from outside this class. PaywallPurchaseCallback reads it with !! when a purchase
     * succeeds.
     */
    @JvmField
    var selectedOffer: Offer? = null

    val loading: MutableLiveData<Boolean> = MutableLiveData(false)
    lateinit var inAppService: PaywallManager

    init {
        // The application must be a BilobaMCApp whose injector is an AppComponent, or this
        // construction-time cast fails.
        inAppService = (getApplication<BilobaMCApp>().injector as AppComponent).paywallManagerProvider.get()
    }

    fun restorePlan() {
        loading.value = true
        inAppService.restorePurchases(object : PaywallManager.PurchaseCallback {
            override fun onError(e: Throwable) {
                Logger.log("inapp", "restorePlan onError: ${e.message}")
                loading.value = false
                planEvents.value = Event(PaywallPlansEvent.SHOW_ERROR)
            }

            override fun onStatus(status: PaywallManager.SubscriptionStatus) {
                loading.value = false
                // A non-subscribed status only clears the loader and logs. No event is posted, so
                // the screen stays open.
                if (status ==  PaywallManager.SubscriptionStatus.SUBSCRIBED) {
                    Logger.log("inapp", "restorePlan issubscribed")
                    planEvents.value = Event(PaywallPlansEvent.CLOSE)
                }else{
                    Logger.log("inapp", "restorePlan is not subscribed")
                }
            }
        })
    }
}
