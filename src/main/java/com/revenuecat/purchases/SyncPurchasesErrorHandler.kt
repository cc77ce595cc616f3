/*
 * Handles a purchase sync failure only by logging it at error level; nothing is rethrown.
 */
package com.revenuecat.purchases

import com.revenuecat.purchases.common.LogIntent
import com.revenuecat.purchases.common.log

internal object SyncPurchasesErrorHandler : (PurchasesError) -> Unit {
    override fun invoke(it: PurchasesError) {
        log(LogIntent.RC_ERROR, "Error syncing purchases %s".format(it))
    }
}
