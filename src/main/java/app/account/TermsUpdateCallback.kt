package app.account

import ba.bilo.mc.service.beans.TermsUpdateResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class TermsUpdateCallback(private val callback: TermsUpdateGateway.LoadCallback): d_2<TermsUpdateResponse> {
    override fun onFailure(call: b_2<TermsUpdateResponse>, t: Throwable) {
        callback.onError(t)
    }

    override fun onResponse(
        call: b_2<TermsUpdateResponse>,
        response: y_2<TermsUpdateResponse>
    ) {
        // A null b means the terms are up to date; any other value is passed on as the update.
        if (response.b == null) {
            callback.onTermsUpToDate()
        } else {
            callback.onTermsUpdate(response.b)
        }
    }
}
