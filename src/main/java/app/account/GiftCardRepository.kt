/*
 * Serves gift card operations: pulling a code out of a deep link, redeeming a code for the
 * signed-in user, and loading a card's details while optionally keeping it in currentCard.
 * Redemption runs inside runAuthenticated and reads userId there. Loading is handled by the nested
 * GiftCardCallback, which holds a reference to this repository so it can write currentCard when
 * the response arrives. clearGiftCard resets that shared field.
 */
package app.account

import com.google.firebase.crashlytics.FirebaseCrashlytics
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import android.net.Uri
import ba.bilo.mc.service.beans.GiftCard
import ba.bilo.mc.service.beans.GiftCardResponse
import com.google.firebase.auth.FirebaseAuth
import java.security.InvalidParameterException

class GiftCardRepository(
    val api: api.GiftCardApi,
    auth: FirebaseAuth
) : AuthenticatedAction(auth), app.account.GiftCardApi {

    override var currentCard: GiftCard? = null

    override fun redeemLink(deepLink: Uri, callback: GiftCardApi.GiftCardCodeCallback) {
        fun deepLinkCodeHandler(code: String) = callback.onCode(code)

        fun deepLinkFallbackAction() = callback.onNotFound()

        // Only links with a path segment equal to gift are handled, and the last segment is taken
        // as the code, so /gift/ABC123 yields ABC123. Any other link calls neither onCode() nor
        // onNotFound().
        if (deepLink.pathSegments.contains("gift")) {
            deepLink.lastPathSegment?.also { deepLinkCodeHandler(it) } ?: deepLinkFallbackAction()
        }
    }

    override fun redeemGiftCard(cardCode: String, callback: GiftCardApi.GiftCardActionCallback) {
        runAuthenticated({
            // GiftCardRedeemCallback maps the reply status to onRedeemed(), onFailure(),
            // onAlreadySubscribed() or onError().
            api.redeemGiftCard(userId!!, cardCode).enqueue(GiftCardRedeemCallback(callback))
        }, callback)
    }

    override fun clearGiftCard() {
        currentCard = null
    }

    /**
     * store decides whether a parsed card is also kept in currentCard. Unlike redeemGiftCard, this
     * request does not go through runAuthenticated.
     */
    override fun checkGiftCard(giftCode: String, store: Boolean, callback: GiftCardApi.GiftCardLoadCallback) {
        api.getGiftCard(giftCode).enqueue(GiftCardCallback(callback, store, this))
    }

    /**
     * Keeps the store flag and the repository from checkGiftCard until the response arrives.
     */
    class GiftCardCallback(
        val callback: GiftCardApi.GiftCardLoadCallback,
        val store: Boolean,
        val repository: GiftCardRepository
    ) : Callback<GiftCardResponse> {
        override fun onFailure(call: Call<GiftCardResponse>, t: Throwable) {
            // Record the throwable as a non-fatal crash report
            FirebaseCrashlytics.getInstance().recordException(t)
            callback.onError(t)
        }

        override fun onResponse(
            call: Call<GiftCardResponse>,
            response: Response<GiftCardResponse>
        ) {
            val body: GiftCardResponse? = response.body()
            // A success with a null body is not loaded. A 404 goes to onNotFound(), and any other
            // case goes to onError(), including a 2xx with no body.
            if (response.isSuccessful && body != null) {
                // If GiftCard.create throws, onError() gets the exception and the null result skips onLoaded(),
                // so only one outcome is reported.
                try {
                    GiftCard.create(body)
                } catch (e: Exception) {
                    callback.onError(e)
                    null
                }?.also { card ->
                    if (store) repository.currentCard = card
                    // currentCard is set before onLoaded() runs, so the callback can already read
                    // the stored card.
                    callback.onLoaded(card) }
            } else if (response.code() == 404) {
                callback.onNotFound()
            } else callback.onError(InvalidParameterException("Error when getting gift card"))
        }

    }
}
