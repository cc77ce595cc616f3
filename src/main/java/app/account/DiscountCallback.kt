package app.account

import com.google.firebase.crashlytics.FirebaseCrashlytics
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import ba.bilo.mc.service.beans.DiscountResponse
import java.security.InvalidParameterException

class DiscountCallback(val callback: OffersApi.PurchaseCallback) : Callback<DiscountResponse> {
    override fun onFailure(call: Call<DiscountResponse>, t: Throwable) {
        callback.onError(t)
        // Record the throwable as a non-fatal crash report
        FirebaseCrashlytics.getInstance().recordException(t)
    }

    override fun onResponse(call: Call<DiscountResponse>, response: Response<DiscountResponse>) {
        // A non-success status goes to onError() but skips the crash record that onFailure writes.
        if (response.isSuccessful)
            // A success whose body has no titleMarkup calls onEmpty() instead of onMessage().
            response.body()!!.let {
                it.titleMarkup?.let { discount -> callback.onMessage(discount) } ?: callback.onEmpty()
            }
        else callback.onError(InvalidParameterException("Error when getting the home discount"))
    }
}
