package app.account

import api.PurchaseApi

/**
 * Holds the purchase API.
 */
class ApiHolder(
    val api: PurchaseApi
)
