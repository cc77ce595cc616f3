/*
 * Forwards each subscription status into the view model, where it drives the subscription card,
 * the button text and the waiting time.
 */
package ui.home.observers

import app.account.PaywallManager

class SubscriptionStatusListener(private val viewModel: HomeViewModel) : PaywallManager.StatusCallback {

    override fun onStatus(status: PaywallManager.SubscriptionStatus) {
        viewModel.subscriptionStatus.value = status
    }

}
