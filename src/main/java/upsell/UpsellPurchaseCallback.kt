package upsell

import app.account.AnalyticsTracker
import app.account.PaywallManager
import events.Event

/**
 * Result of the upgrade to the yearly plan.
 */
class UpsellPurchaseCallback(private val viewModel: UpsellViewModel) : PaywallManager.PaywallCallback {

    override fun onPurchaseSucceeded() {
        AnalyticsTracker.logEvent(AnalyticsTracker.AnalyticsEvent.upsellUpgraded)
        viewModel.stateEvents.postValue(Event(UpsellState.SUCCESS))
    }

    /**
     * A SubscriptionException (the user cancelled) only stops the button; any other error is
     * shown.
     */
    override fun onPurchaseError(e: Throwable?) {
        if (e is PaywallManager.SubscriptionException) {
            viewModel.stateEvents.postValue(Event(UpsellState.CANCELLED))
        } else {
            viewModel.stateEvents.postValue(Event(UpsellState.ERROR))
        }
    }

    /**
     * The yearly product is already owned, so there is nothing to upgrade: the screen closes.
     */
    override fun onRestoreRequested() {
        viewModel.stateEvents.postValue(Event(UpsellState.CLOSE))
    }

    override fun onPurchaseInProgress() {
        viewModel.stateEvents.postValue(Event(UpsellState.IN_PROGRESS))
    }
}
