package app.giftcard

import android.os.Handler
import app.account.AnalyticsTracker
import app.account.PaywallManager
import events.Event

class SubscribeResultCallback(private val viewModel: GiftCardViewModel) : PaywallManager.PurchaseCallback {

    override fun onResult(result: PaywallManager.SubscriptionStatus) {
        // Any status other than SUBSCRIBED sends nothing and leaves loading unchanged.
        if (result == PaywallManager.SubscriptionStatus.SUBSCRIBED) {
            AnalyticsTracker.helper.logEvent(AnalyticsTracker.AnalyticsEvent.giftRedeemed,
                    "type" to AnalyticsTracker.helper.giftCardTypeValue(viewModel.giftCard.type)
            )
            viewModel.actions.l(Event(RedeemAction.REDEEM_SUCCEED))
            // CLOSE_WITH_SUCCESS follows REDEEM_SUCCEED after 1000 ms, so the tick stays visible
            // for a second before the screen closes.
            Handler().postDelayed({ viewModel.actions.l(Event(RedeemAction.CLOSE_WITH_SUCCESS)) }, 1000)
        }
    }

    override fun onError(error: Throwable) {
        viewModel.loading.l(false)
        viewModel.actions.l(Event(RedeemAction.ERROR))
    }
}
