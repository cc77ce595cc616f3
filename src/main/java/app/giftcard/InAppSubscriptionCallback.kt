/*
 * Receives the outcome of a gift card redeem call and reports it through the view model's
 * LiveData, so it must be called on the main thread. A redeem refreshes the paywall manager and
 * queries purchases, passing the result to SubscribeResultCallback; failures and errors end
 * loading and emit ERROR.
 */
package app.giftcard

import app.account.GiftCardApi
import android.app.Application
import ba.bilo.mc.R
import events.Event

class InAppSubscriptionCallback(private val viewModel: GiftCardViewModel) : GiftCardApi.GiftCardActionCallback {

    override fun onRedeemed() {
        viewModel.inAppService.run {
            refresh()
            queryPurchases(SubscribeResultCallback(viewModel))
        }
    }

    override fun onFailure() {
        viewModel.loading.value = false
        viewModel.actions.value = Event(RedeemAction.ERROR)
    }

    /**
     * Already subscribed shows a message in the subtitle and ends loading, but emits no action.
     */
    override fun onAlreadySubscribed() {
        val resources = viewModel.getApplication<Application>().resources
        viewModel.subtitle.value = resources.getString(R.string.gift_card_error_user_already_subscribed)
        viewModel.loading.value = false
    }

    override fun onError(error: Throwable) {
        viewModel.loading.value = false
        viewModel.actions.value = Event(RedeemAction.ERROR)
    }


}
