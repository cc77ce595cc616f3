/*
 * An ErrorCallback whose handler does nothing, so any error passed in is dropped.
 */
package app.account

internal class ErrorLogger : AuthenticatedAction.ErrorCallback {

    override fun onError(e: Throwable) {
        // Errors are ignored.
    }

}
