/*
 * Requests paywall, upsell and discount data from PaywallApi for the signed-in user. Each call
 * runs through runAuthenticated and sends the device language; most also send the stored coupon
 * and a remote-config experiment value. Construction starts a remote-config fetch. purchaseOffer
 * parks its request in pendingFetch until a fetch has succeeded. Deep links with an offers path
 * segment store a coupon that later requests send.
 */
package app.account

import android.net.Uri
import api.PaywallApi
import app.util.PreferenceStore
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import java.util.Locale

class PaywallRepository(private val api: PaywallApi, auth: FirebaseAuth, private val userIdProvider: PreferenceStore): AuthenticatedAction(auth), OffersApi {

    companion object {
        /**
         * Minimum seconds between remote-config fetches. 3600 is one hour, so fetchAndActivate
         * within that hour may use cached values.
         */
        const val CACHE_INTERVAL: Long = 3600
    }

    /**
     * Holds a deferred purchaseOffer request while the last remote-config fetch has not succeeded.
     * The request clears it when it runs, and a later deferred purchaseOffer replaces it.
     */
    @JvmField
    var pendingFetch: (() -> Unit)? = null
    private val remoteConfig: FirebaseRemoteConfig = FirebaseRemoteConfig.getInstance()

    init {
        val settingsBuilder = FirebaseRemoteConfigSettings.Builder()
        settingsBuilder.setMinimumFetchIntervalInSeconds(CACHE_INTERVAL)
        val firebaseRemoteConfigSettings: FirebaseRemoteConfigSettings = settingsBuilder.build()

        remoteConfig.setConfigSettingsAsync(firebaseRemoteConfigSettings)

        // The fetch starts right after the settings call without waiting for that call to finish.
        // Its completion goes to ChildCompleteListener, which is given this repository.
        remoteConfig.fetchAndActivate().addOnCompleteListener(ChildCompleteListener(this))
    }

    override fun fetchPaywallAgents(callback: OffersApi.AgentsCallback) {
        runAuthenticated({
            api.getPaywallAgents(userId!!, getCurrentLanguage()).enqueue(KidsListCallback(callback))
        }, callback)
    }

    override fun purchaseOffer(callback: OffersApi.PurchaseCallback) {
        val purchase: () -> Unit = {
            pendingFetch = null
            api.getDiscountLauncher(userId!!, getCurrentLanguage(), getUserCoupon(), getDynamicPaywallValue()).enqueue(DiscountCallback(callback))
        }

        // Reads the status of the last remote config fetch
        // A stored negative timeout throws here, so purchaseOffer ends before any request
        // is sent.
        val lastFetchStatus = remoteConfig.info.lastFetchStatus

        // Defers the request until the remote config fetch has succeeded
        if (lastFetchStatus != FirebaseRemoteConfig.LAST_FETCH_STATUS_SUCCESS) {
            // Wrapping in runAuthenticated here means the authentication check happens when the
            // deferred block runs, not when purchaseOffer is called.
            pendingFetch = {
                runAuthenticated(purchase, callback)
            }
        } else {
            runAuthenticated(purchase, callback)
        }
    }

    override fun fetchOfferList(callback: OffersApi.OfferListCallback) {
        runAuthenticated({
            api.getPaywall(userId!!, getCurrentLanguage(), getUserCoupon(), getDynamicPaywallValue()).enqueue(PaywallCallback(callback))
        }, callback)
    }

    override fun fetchOffer(callback: OffersApi.OfferCallback) {
        runAuthenticated({
            api.getUpsell(userId!!, getCurrentLanguage()).enqueue(UpsellCallback(callback))
        }, callback)
    }

    override fun restorePurchases(callback: OffersApi.PurchaseCallback) {
        runAuthenticated({
            api.getPaywallPreview(userId!!, getCurrentLanguage(), getUserCoupon(), getDynamicPaywallValue()).enqueue(DiscountPreviewCallback(callback))
        }, callback)
    }

    override fun handleDeepLink(uri: Uri?) {
        if (uri == null) {
            return
        }

        var couponCode: String? = null

        if (uri.pathSegments.contains("offers")) {
            // For /offers/ABC the coupon becomes "ABC". For a path ending in "offers", no coupon
            // is stored.
            couponCode = uri.lastPathSegment?.takeIf { it != "offers" }
        }

        if (couponCode != null) {
            userIdProvider.setCoupon(couponCode)
        }
    }

    private fun getDynamicPaywallValue(): String {
        // Read at request time, so each request sends the most recently activated value.
        return remoteConfig.getString("AndroidServerSideABDynamicPaywall")
    }

    private fun getCurrentLanguage(): String {
        // Only the language code is sent, for example "en" for an en_US locale.
        return Locale.getDefault().language
    }

    private fun getUserCoupon(): String {
        return userIdProvider.getCoupon()
    }
}
