package app.account

import ba.bilo.mc.service.beans.TermsUpdateResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Response

class TermsUpdateCallback(private val callback: TermsUpdateGateway.TermsUpdateCallback): Callback<TermsUpdateResponse> {
    override fun onFailure(call: Call<TermsUpdateResponse>, t: Throwable) {
        callback.onError(t)
    }

    override fun onResponse(
        call: Call<TermsUpdateResponse>,
        response: Response<TermsUpdateResponse>
    ) {
        // A failing status is an error. Otherwise a null body means the terms are up to date; any
        // other value is passed on as the update.
        if (!response.isSuccessful) {
            callback.onError(HttpException(response))
        } else if (response.body() == null) {
            callback.onTermsUpToDate()
        } else {
            callback.onTermsUpdate(response.body()!!)
        }
    }
}
