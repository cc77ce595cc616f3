package app.account

import dj.b_2
import dj.d_2
import dj.y_2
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
