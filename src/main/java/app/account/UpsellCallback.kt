/*
 * Converts the upsell plan in an UpsellResponse into an Offer and hands it, with the offering id,
 * to an OffersApi.OfferCallback. Non-2xx responses are routed through onFailure. As a result they
 * reach the callback as errors and are recorded in Crashlytics, just like transport failures.
 */
package app.account

import com.google.firebase.crashlytics.FirebaseCrashlytics
import ba.bilo.mc.service.beans.Offer
import ba.bilo.mc.service.beans.OfferPrice
import ba.bilo.mc.service.beans.UpsellResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.security.InvalidParameterException

class UpsellCallback(private val callback: OffersApi.OfferCallback) :
    Callback<UpsellResponse> {
    override fun onFailure(call: Call<UpsellResponse>, t: Throwable) {
        callback.onError(t)
        // Report the error to the crash reporter
        FirebaseCrashlytics.getInstance().recordException(t)
    }

    override fun onResponse(
        call: Call<UpsellResponse>,
        response: Response<UpsellResponse>
    ) {
        if (response.isSuccessful) {
            val recurlyPlan = response.body()!!.upsell.plan
            // Each optional price on the plan is copied into a new OfferPrice with its price and
            // period. A null price stays null in the Offer.
            val offer = Offer(recurlyPlan.type,
                recurlyPlan.rcPackageId,
                recurlyPlan.tag,
                recurlyPlan.badgeMarkup,
                recurlyPlan.fullPrice?.let { OfferPrice(it.price, it.period) },
                recurlyPlan.discountPrice?.let { OfferPrice(it.price, it.period) },
                recurlyPlan.price?.let { OfferPrice(it.price, it.period) },
                recurlyPlan.marketingPrice?.let { OfferPrice(it.price, it.period) },
                )
            callback.onOffer(offer, response.body()!!.upsell.rcOfferingId)
        } else {
            onFailure(
                call,
                InvalidParameterException("Error when getting the upsell offer")
            )
        }
    }
}
