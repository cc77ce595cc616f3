package app.account

import ba.bilo.mc.service.beans.TermsUpdateResponse
import dj.b_2
import dj.d_2
import dj.y_2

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
