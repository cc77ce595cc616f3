/*
 * Adapts a bodiless Retrofit call to TermsUpdateGateway.Callback: a transport failure goes to
 * onError, and a received response goes to onDismissed or onError depending on
 * ArgumentChecks.checkEnabled.
 */
package app.account

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.security.InvalidParameterException

class EmptyResponseCallback(private val callback: TermsUpdateGateway.Callback): Callback<Void> {
    override fun onFailure(call: Call<Void>, t: Throwable) {
        callback.onError(t)
    }

    override fun onResponse(call: Call<Void>, response: Response<Void>) {
        if (ArgumentChecks.checkEnabled(call, "call", response, "response")) {
            callback.onDismissed()
        } else {
            callback.onError(InvalidParameterException(""))
        }
    }
}
