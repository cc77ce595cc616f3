package paywall

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import app.account.OffersApi
import app.context.AppComponent
import ba.bilo.mc.BilobaMCApp
import ba.bilo.mc.service.beans.OfferList
import ba.bilo.mc.service.beans.PaywallAgent
import ba.bilo.mc.ui.paywall.welcome.WelcomeAction
import events.EventLiveData
import logging.Logger
import java.util.concurrent.Executor

/**
 * Paywall preview ("welcome") state: the doctors shown, the tapped doctor, the preview discount
 * text and the offer list fetched by SeeOffersTask.
 */
class PaywallViewModel(app: Application) : AndroidViewModel(app) {

    @JvmField
    val events = EventLiveData<WelcomeAction>()
    val agents = MutableLiveData<List<PaywallAgent>>()
    var agentIndex = 0
    /**
     * Set by SeeOffersTask before it posts SEE_OFFERS.
     */
    var offers: OfferList? = null
    /**
     * The preview discount text; null hides the teaser.
     */
    val uiState = MutableLiveData<String?>()

    val offersApi: OffersApi =
        (getApplication<BilobaMCApp>().injector as AppComponent).paywallServiceProvider.get()

    /**
     * Runs SeeOffersTask. The task only starts an asynchronous request, so it runs on the calling
     * thread.
     */
    val client: Executor = Executor { task -> task.run() }

    init {
        offersApi.fetchPaywallAgents(object : OffersApi.AgentsCallback {
            override fun onAgents(agents: List<PaywallAgent>) {
                this@PaywallViewModel.agents.value = agents
            }

            override fun onError(exception: Throwable) {
                Logger.log("paywall", "fetchPaywallAgents onError: ${exception.message}")
            }
        })
        // Named restorePurchases, but it fetches the paywall-preview discount text.
        offersApi.restorePurchases(object : OffersApi.PurchaseCallback {
            override fun onMessage(message: String) {
                uiState.value = message
            }

            override fun onEmpty() {
                uiState.value = null
            }

            override fun onError(exception: Throwable) {
                Logger.log("paywall", "paywall preview discount onError: ${exception.message}")
            }
        })
    }
}
