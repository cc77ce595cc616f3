// Stand-in for the RevenueCat billing SDK (com.revenuecat.purchases), which this build cannot get:
// own code, written from the app's calls. An error handed to the listeners.
package com.revenuecat.purchases

class PurchasesError @JvmOverloads constructor(
    val code: PurchasesErrorCode,
    val underlyingErrorMessage: String? = null
) {
    /** The code's description; the app passes it on as an exception message. */
    val message: String = code.description

    override fun toString() = "PurchasesError(code=$code, underlyingErrorMessage=$underlyingErrorMessage, message='$message')"
}
