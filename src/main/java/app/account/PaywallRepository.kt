package app.account

import android.net.Uri
import android.util.Log
import api.PaywallApi
import app.util.PreferenceStore
import com.google.android.gms.tasks.Tasks
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.remoteconfig.a_2
import ge.e_2
import he.d_2
import org.json.JSONException
import java.util.Locale

class PaywallRepository(private val api: PaywallApi, auth: FirebaseAuth, private val userIdProvider: PreferenceStore): AuthenticatedAction(auth), OffersApi {

    companion object {
        /**
         * The same builder method is also fed minimum_fetch_interval_in_seconds, so this is in
         * seconds: 3600 is one hour.
         */
        const val CACHE_INTERVAL: Long = 3600
    }

    /**
     * Holds at most one deferred purchase; a later deferral overwrites the earlier one and its
     * callback.
     */
    var pendingFetch: (() -> Unit)? = null
    private val remoteConfig: a_2 = a_2.b()

    init {
        val settingsBuilder = e_2.b_2()
        settingsBuilder.b(CACHE_INTERVAL)
        val firebaseRemoteConfigSettings: e_2 = settingsBuilder.a()

        Tasks.call(remoteConfig.b, nd.m_2(remoteConfig, firebaseRemoteConfigSettings))

        // The completion listener is handed this repository.
        remoteConfig.a().addOnCompleteListener(ChildCompleteListener(this))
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
        val metadata = remoteConfig.h
        val lastFetchStatus = synchronized(metadata.b) {
            metadata.a.getLong("last_fetch_time_in_millis", -1L)
            val status = metadata.a.getInt("last_fetch_status", 0)
            val settingsBuilder = e_2.b_2()
            val fetchTimeout = metadata.a.getLong("fetch_timeout_in_seconds", 60L)
            if (fetchTimeout < 0L) {
                // A stored negative timeout throws here, so purchaseOffer ends before any request
                // is sent.
                throw IllegalArgumentException(String.format("Fetch connection timeout has to be a non-negative number. %d is an invalid argument",
                    fetchTimeout))
            }
            settingsBuilder.a = fetchTimeout
            settingsBuilder.b(metadata.a.getLong("minimum_fetch_interval_in_seconds", com.google.firebase.remoteconfig.internal.c_2.j))
            settingsBuilder.a()
            status
        }

        // Defers the request until the remote config fetch has succeeded
        if (lastFetchStatus != -1) {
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
            // For /offers/ABC the coupon becomes "ABC". For a path ending in "offers", "offers"
            // itself is stored.
            couponCode = uri.lastPathSegment
        }

        // A deep link can only replace a stored coupon, never clear it.
        if (couponCode != null) {
            userIdProvider.setCoupon(couponCode)
        }
    }

    /**
     * Looks in the active configs first, then the defaults, and otherwise returns an empty string
     * after logging a warning.
     */
    private fun getDynamicPaywallValue(): String {
        val handler = remoteConfig.g
        val activeConfigs = d_2.a(handler.c)
        val activeValue: String? = if (activeConfigs != null) {
            try {
                // A missing or unreadable key falls through to null.
                activeConfigs.b.getString("AndroidServerSideABDynamicPaywall")
            } catch (e: JSONException) {
                null
            }
        } else {
            null
        }

        if (activeValue != null) {
            // Notifies the registered listeners about the activated value
            val configs = d_2.a(handler.c)
            if (configs != null) {
                // Holds the consumer set's lock while dispatching, so every read of an active
                // value re-notifies all consumers on handler.b.
                synchronized(handler.a) {
                    for (consumer in handler.a) {
                        handler.b.execute(p.m_2(consumer, "AndroidServerSideABDynamicPaywall", configs))
                    }
                }
            }
            return activeValue
        }

        // Falls back to the default configs
        var defaultValue: String? = null
        val defaultConfigs = d_2.a(handler.d)
        if (defaultConfigs != null) {
            try {
                defaultValue = defaultConfigs.b.getString("AndroidServerSideABDynamicPaywall")
            } catch (e: JSONException) {
                // A missing value is handled below
            }
        }
        if (defaultValue != null) {
            return defaultValue
        }
        Log.w("FirebaseRemoteConfig",
            String.format("No value of type '%s' exists for parameter key '%s'.", "String",
                "AndroidServerSideABDynamicPaywall"))
        // The paywall requests are still sent with this empty value.
        return ""
    }

    private fun getCurrentLanguage(): String {
        return Locale.getDefault().language
    }

    private fun getUserCoupon(): String {
        // The coupon is the one handleDeepLink stored in preferences.
        return userIdProvider.getCoupon()
    }
}
