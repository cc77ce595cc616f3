package app.account

/**
 * Discards both outcomes, for calls whose result is not needed.
 */
class EmptyResponseListener: BackendApi.SessionCallback {
    override fun onSuccess() {
       //do nothing
    }

    override fun onError(e: Throwable) {
       //do nothing
    }
}
