/*
 * Bridges a Retrofit DiscountResponse call to an OffersApi.PurchaseCallback. Transport failures
 * are passed on first and then recorded in Crashlytics. Non-2xx responses become an
 * InvalidParameterException that is not recorded.
 */
package app.account

import com.google.firebase.crashlytics.FirebaseCrashlytics
import ba.bilo.mc.service.beans.DiscountResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.security.InvalidParameterException

/**
 * Turns a discount preview response into exactly one purchase callback: onMessage,
 * onEmpty or onError.
 */
class DiscountPreviewCallback(private val callback: OffersApi.PurchaseCallback) :
    Callback<DiscountResponse> {
    override fun onFailure(call: Call<DiscountResponse>, t: Throwable) {
        callback.onError(t)
        // Report the error to the crash reporter
        FirebaseCrashlytics.getInstance().recordException(t)
    }

    override fun onResponse(call: Call<DiscountResponse>, response: Response<DiscountResponse>) {
        if (response.isSuccessful) {
            val titleMarkupDiscountResult = response.body()!!.titleMarkup

            // A successful response whose titleMarkup is null counts as no discount, so the
            // callback gets onEmpty rather than an error.
            if (titleMarkupDiscountResult != null) {
                callback.onMessage(titleMarkupDiscountResult)
            } else {
                callback.onEmpty()
            }
        } else {
            callback.onError(InvalidParameterException("Error when getting the paywall preview discount"))
        }
    }
}
