/*
 * Adapts the Retrofit result of a gift card redemption request to GiftCardActionCallback by
 * mapping the HTTP status to one of four callbacks. Network failures go straight to onError(),
 * with no crash report recorded.
 */
package app.account

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class GiftCardRedeemCallback(val callback: GiftCardApi.GiftCardActionCallback) : Callback<Void> {
    override fun onFailure(call: Call<Void>, t: Throwable) {
        callback.onError(t)
    }

    override fun onResponse(call: Call<Void>, response: Response<Void>) {
        // Success, 404 and 400 have their own callbacks; any other status is reported as an error.
        when {
            response.isSuccessful -> callback.onRedeemed()
            response.code() == 404 -> callback.onFailure()
            response.code() == 400 -> callback.onAlreadySubscribed()
            else -> callback.onError(Exception("HTTP " + response.code() + " " + response.message()))
        }
    }
}
