package app.account

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.security.InvalidParameterException

class EmptyResponseCallback(private val callback: TermsUpdateGateway.DismissCallback): d_2<Void> {
    override fun onFailure(call: b_2<Void>, t: Throwable) {
        callback.onError(t)
    }

    override fun onResponse(call: b_2<Void>, response: y_2<Void>) {
        if (ResponseChecks.isSuccessful(call, "call", response, "response")) {
            callback.onDismissed()
        } else {
            // Any response that fails the check becomes an error with an empty message and is
            // never reported as dismissed.
            callback.onError(InvalidParameterException(""))
        }
    }
}
