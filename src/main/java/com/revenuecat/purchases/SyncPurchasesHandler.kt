/*
 * Posts each purchase-history record to the backend as a receipt for the current app user, along
 * with any subscriber attributes not yet synced. On success it marks those attributes synced,
 * records the token as posted, caches the returned purchaser info and notifies the delegate if it
 * changed. On failure it does the attribute and token bookkeeping only when the backend says the
 * purchase should be consumed, and then logs the error.
 */
package com.revenuecat.purchases

import com.revenuecat.purchases.common.LogIntent
import com.revenuecat.purchases.common.ProductInfo
import com.revenuecat.purchases.common.PurchaseHistoryRecordWrapper
import com.revenuecat.purchases.common.log
import com.revenuecat.purchases.subscriberattributes.getAttributeErrors
import com.revenuecat.purchases.subscriberattributes.toBackendMap

internal class SyncPurchasesHandler(private val purchases: Purchases) : (List<PurchaseHistoryRecordWrapper>) -> Unit {
    override fun invoke(allPurchases: List<PurchaseHistoryRecordWrapper>) {
        // An empty history makes no backend calls.
        if (allPurchases.isNotEmpty()) {
            // The user ID is read once, before the loop, so every receipt in this batch is posted
            // under the same user.
            val appUserID = purchases.identityManager.currentAppUserID

            for (purchase in allPurchases) {
                // Attributes are fetched again for each purchase. Until a success callback marks
                // them synced, several posts in one batch may carry the same attributes.
                val unsyncedSubscriberAttributesByKey =
                        purchases.subscriberAttributesManager
                                .getUnsyncedSubscriberAttributes(appUserID)

                // The fourth argument is the negation of finishTransactions. The attribute map
                // captured here is the one later passed to markAsSynced, so only attributes that
                // were actually sent get marked.
                purchases.backend
                        .postReceiptData(
                                purchase.purchaseToken,
                                appUserID,
                                purchases.allowSharingPlayStoreAccount,
                                !purchases.finishTransactions,
                                unsyncedSubscriberAttributesByKey.toBackendMap(),
                                ProductInfo(purchase.sku),
                                { purchaserInfo, body ->
                                    purchases.subscriberAttributesManager
                                            .markAsSynced(
                                                    appUserID,
                                                    unsyncedSubscriberAttributesByKey,
                                                    body.getAttributeErrors()
                                            )
                                    purchases.deviceCache.addSuccessfullyPostedToken(purchase.purchaseToken)
                                    purchases.cachePurchaserInfo(purchaserInfo)
                                    purchases.sendUpdatedPurchaserInfoToDelegateIfChanged(purchaserInfo)
                                    log(LogIntent.PURCHASE, "Purchase %s synced".format(purchase))
                                },
                                { error, shouldConsumePurchase, body ->
                                    if (shouldConsumePurchase) {
                                        // When the purchase is not to be consumed, the attributes
                                        // stay unsynced and the token is not recorded as posted.
                                        purchases.subscriberAttributesManager
                                                .markAsSynced(
                                                        appUserID,
                                                        unsyncedSubscriberAttributesByKey,
                                                        body.getAttributeErrors()
                                                )
                                        purchases.deviceCache.addSuccessfullyPostedToken(purchase.purchaseToken)
                                    }
                                    // This is logged on both failure paths, whether or not the
                                    // bookkeeping above ran.
                                    log(LogIntent.RC_ERROR, "Error syncing purchases %s. Error: %s".format(purchase, error))
                                }
                        )
            }
        }
    }
}
