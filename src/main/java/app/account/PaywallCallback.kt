/*
 * Turns a successful PaywallResponse into an OfferList and hands it to
 * OfferListCallback.onOfferList(). Each paywall plan becomes one Offer in the same order, and its
 * four optional prices become OfferPrice objects. Network failures and non-success statuses both
 * end in onError() plus a non-fatal crash report.
 */
package app.account

import com.google.firebase.crashlytics.FirebaseCrashlytics
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import ba.bilo.mc.service.beans.Offer
import ba.bilo.mc.service.beans.OfferList
import ba.bilo.mc.service.beans.OfferPrice
import ba.bilo.mc.service.beans.PaywallResponse
import java.security.InvalidParameterException

class PaywallCallback(
    val callback: OffersApi.OfferListCallback
) : Callback<PaywallResponse> {
    override fun onFailure(call: Call<PaywallResponse>, t: Throwable) {
        callback.onError(t)
        // Record the throwable as a non-fatal crash report
        FirebaseCrashlytics.getInstance().recordException(t)
    }

    override fun onResponse(
        call: Call<PaywallResponse>,
        response: Response<PaywallResponse>
    ) {
        // A non-success status goes through onFailure, so it reaches onError() and is recorded like a
        // network failure.
        if (response.isSuccessful)
            response.body()!!.let { paywall ->
                OfferList(
                    paywall.titleMarkup,
                    paywall.subtitleMarkup,
                    paywall.caption,
                    paywall.restore,
                    paywall.submitMarkup,
                    paywall.rcOfferingId,
                    paywall.plans.map {
                        // Each price is mapped on its own: a null source stays null, and otherwise
                        // its price and period are passed to a new OfferPrice. So a plan with only
                        // price set gets null fullPrice, discountPrice and marketingPrice.
                        Offer(
                            it.type,
                            it.rcPackageId,
                            it.tag,
                            it.badgeMarkup,
                            if (it.fullPrice == null) null else OfferPrice(it.fullPrice.price, it.fullPrice.period),
                            if (it.discountPrice == null) null else OfferPrice(it.discountPrice.price, it.discountPrice.period),
                            if (it.price == null) null else OfferPrice(it.price.price, it.price.period),
                            if (it.marketingPrice == null) null else OfferPrice(it.marketingPrice.price, it.marketingPrice.period)) }).also { callback.onOfferList(it) } }
        else onFailure(call, InvalidParameterException("Error when getting the paywall offers"))
    }

}
