/*
 * Turns PaywallManager purchase outcomes into one-shot plan events on the shared PaywallViewModel,
 * which the paywall screen observes. Restore requests are handed back to that view model's
 * restorePlan.
 */
package app.offers

import app.account.AnalyticsTracker
import app.account.PaywallManager
import events.Event
import ba.bilo.mc.ui.paywall.plans.PaywallPlansEvent

class PaywallPurchaseCallback(
    val viewModel: PaywallViewModel
) : PaywallManager.PaywallCallback {
    override fun onPurchaseError(e: Throwable?) {
        // Only a SubscriptionException just hides the loader. Any other error, including a null
        // one, posts SHOW_ERROR.
        if (e is PaywallManager.SubscriptionException) {
            viewModel.planEvents.value = Event(PaywallPlansEvent.HIDE_LOADER)
        } else {
            viewModel.planEvents.value = Event(PaywallPlansEvent.SHOW_ERROR)
        }
    }

    override fun onRestoreRequested() {
        viewModel.restorePlan()
    }

    override fun onPurchaseInProgress() {
        viewModel.planEvents.value = Event(PaywallPlansEvent.SHOW_ALREADY_IN_PROGRESS)
    }

    override fun onPurchaseSucceeded() {
        // Both offers and selectedOffer must already be set on the view model. If either is null,
        // the !! throws before CLOSE is posted.
        AnalyticsTracker.logEvent(
            AnalyticsTracker.AnalyticsEvent.subscribed,
            "rc_offering_id" to viewModel.offers.value!!.rcOfferId,
            "rc_package_id" to viewModel.selectedOffer!!.rcPackageId
        )
        viewModel.planEvents.value = Event(PaywallPlansEvent.CLOSE)
    }
}
