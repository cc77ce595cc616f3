/*
 * Groups the current, gift and previous subscription, each of which may be null.
 */
package ba.bilo.mc.service.beans

data class SubscriptionInfoResponse(
    val subscription: Subscription?,
    val gift: GiftSubscription?,
    val previousSubscription: PreviousSubscription?
)
