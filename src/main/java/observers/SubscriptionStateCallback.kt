/*
 * Maps a subscription status report to the neverSubscribed flag: true only for NEVER_SUBSCRIBED
 * and false for every other status, while errors leave the flag unchanged.
 */
package observers

import app.account.PaywallManager

class SubscriptionStateCallback(private val viewModel: SettingsViewModel) : PaywallManager.PurchaseCallback {
    override fun onStatus(status: PaywallManager.SubscriptionStatus) {
        viewModel.neverSubscribed.postValue(status === PaywallManager.SubscriptionStatus.NEVER_SUBSCRIBED)
    }

    override fun onError(e: Throwable) {
        // Errors are ignored here
    }
}
