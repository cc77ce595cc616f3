// Stand-in for the RevenueCat billing SDK (com.revenuecat.purchases), which this build cannot get:
// own code, written from the app's calls. The error codes the app and this stand-in use.
package com.revenuecat.purchases

enum class PurchasesErrorCode(val description: String) {
    UnknownError("Unknown error."),
    PurchaseCancelledError("The purchase was cancelled."),
    StoreProblemError("The store could not complete the request."),
    ProductNotAvailableForPurchaseError("The product is not available for purchase."),
    ProductAlreadyPurchasedError("The product is already owned."),
    OperationAlreadyInProgressError("The same operation is already in progress.")
}
