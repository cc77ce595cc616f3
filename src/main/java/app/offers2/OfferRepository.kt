/*
 * Contract for loading an offer result asynchronously from a request that supplies OfferDetails.
 */
package app.offers2

import app.offerdata.OfferDetails
import app.offerdata.OfferResult

interface OfferRepository {

    interface OfferRequest {
        fun getOfferDetails() : OfferDetails
    }

    suspend fun loadOffer(request: OfferRequest) : OfferResult
}
