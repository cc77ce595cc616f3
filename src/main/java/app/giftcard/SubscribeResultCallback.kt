/*
 * Turns the purchase query that follows a redeem into UI actions. A SUBSCRIBED status logs the
 * giftRedeemed event, emits REDEEM_SUCCEED at once and CLOSE_WITH_SUCCESS one second later; any
 * other status or an error ends loading and emits ERROR.
 */
package app.giftcard

import android.os.Handler
import app.account.AnalyticsTracker
import app.account.PaywallManager
import events.Event

class SubscribeResultCallback(private val viewModel: GiftCardViewModel) : PaywallManager.PurchaseCallback {

    override fun onStatus(result: PaywallManager.SubscriptionStatus) {
        // Any status other than SUBSCRIBED ends loading and reports an error.
        if (result == PaywallManager.SubscriptionStatus.SUBSCRIBED) {
            AnalyticsTracker.logEvent(AnalyticsTracker.AnalyticsEvent.giftRedeemed,
                    "type" to AnalyticsTracker.giftCardTypeValue(viewModel.giftCard.type)
            )
            viewModel.actions.value = Event(RedeemAction.REDEEM_SUCCEED)
            // Handler() binds to the calling thread's looper, so onStatus must run on a looper
            // thread; loading is not reset on this path.
            Handler().postDelayed({ viewModel.actions.value = Event(RedeemAction.CLOSE_WITH_SUCCESS) }, 1000)
        } else {
            viewModel.loading.value = false
            viewModel.actions.value = Event(RedeemAction.ERROR)
        }
    }

    override fun onError(error: Throwable) {
        viewModel.loading.value = false
        viewModel.actions.value = Event(RedeemAction.ERROR)
    }
}
