// Stand-in for the RevenueCat billing SDK (com.revenuecat.purchases), which this build cannot get:
// own code, written from the app's calls. The client the app talks to; the store behind it is
// BillingStandIn, which answers unpaid unless a test says otherwise. Listeners are posted to the
// main thread, never called inside the call, as the SDK answers after its store and network work.
package com.revenuecat.purchases

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import com.android.billingclient.api.SkuDetails
import com.revenuecat.purchases.interfaces.MakePurchaseListener
import com.revenuecat.purchases.interfaces.ReceiveOfferingsListener
import com.revenuecat.purchases.interfaces.ReceivePurchaserInfoListener
import com.revenuecat.purchases.interfaces.UpdatedPurchaserInfoListener
import java.util.UUID
import org.json.JSONObject

class Purchases private constructor(
    private val context: Context,
    val apiKey: String,
    initialAppUserID: String?
) {
    enum class AttributionNetwork {
        FACEBOOK
    }

    /** Keeps the current user across configure, as the SDK's device cache does. */
    private val prefs = context.getSharedPreferences("com.revenuecat.purchases", Context.MODE_PRIVATE)

    /** The user purchases are made for: the one kept on the device, else an anonymous id until identify is called. */
    @get:Synchronized
    var appUserID: String = initialAppUserID ?: prefs.getString("appUserID", null) ?: anonymousId()
        private set(value) {
            field = value
            prefs.edit().putString("appUserID", value).apply()
        }

    private var cachedPurchaserInfo: PurchaserInfo? = null

    /** Told of every change of the current user's purchaser info, and at once when set. */
    var updatedPurchaserInfoListener: UpdatedPurchaserInfoListener? = null
        set(value) {
            field = value
            if (value != null) {
                val info = currentInfo()
                dispatch { value.onReceived(info) }
            }
        }

    private val storeListener: (String) -> Unit = { changedUser ->
        if (changedUser == appUserID) {
            invalidatePurchaserInfoCache()
            notifyUpdated()
        }
    }

    init {
        BillingStandIn.changeListeners.add(storeListener)
        prefs.edit().putString("appUserID", appUserID).apply()
    }

    fun invalidatePurchaserInfoCache() {
        synchronized(this) { cachedPurchaserInfo = null }
    }

    fun getPurchaserInfo(listener: ReceivePurchaserInfoListener) {
        val info = currentInfo()
        dispatch { listener.onReceived(info) }
    }

    /** Switches to appUserID; the listener gets that user's purchaser info. */
    fun identify(newAppUserID: String, listener: ReceivePurchaserInfoListener?) {
        val changed = synchronized(this) {
            (newAppUserID != appUserID).also {
                if (it) {
                    appUserID = newAppUserID
                    cachedPurchaserInfo = null
                }
            }
        }
        val info = currentInfo()
        dispatch { listener?.onReceived(info) }
        if (changed) {
            notifyUpdated()
        }
    }

    /** Forgets the user: purchases go to a new anonymous id from now on. */
    fun reset() {
        synchronized(this) {
            appUserID = anonymousId()
            cachedPurchaserInfo = null
        }
        notifyUpdated()
    }

    fun getOfferings(listener: ReceiveOfferingsListener) {
        val offerings = BillingStandIn.offerings()
        dispatch { listener.onReceived(offerings) }
    }

    fun purchasePackage(activity: Activity, packageToPurchase: Package, listener: MakePurchaseListener) {
        buy(packageToPurchase.product.sku, null, listener)
    }

    /** Buys skuDetails in place of upgradeInfo.oldSku, which ends now. */
    fun purchaseProduct(activity: Activity, skuDetails: SkuDetails, upgradeInfo: UpgradeInfo, listener: MakePurchaseListener) {
        buy(skuDetails.sku, upgradeInfo.oldSku, listener)
    }

    /** Gives the purchases made on this device to the current user. */
    fun restorePurchases(listener: ReceivePurchaserInfoListener) {
        BillingStandIn.restore(appUserID)
        invalidatePurchaserInfoCache()
        val info = currentInfo()
        dispatch { listener.onReceived(info) }
        notifyUpdated()
    }

    private fun buy(productId: String, replacing: String?, listener: MakePurchaseListener) {
        val outcome = BillingStandIn.buy(appUserID, productId, replacing, context.packageName)
        val purchase = outcome.purchase
        if (purchase == null) {
            val error = outcome.error ?: PurchasesError(PurchasesErrorCode.UnknownError)
            dispatch { listener.onError(error, error.code == PurchasesErrorCode.PurchaseCancelledError) }
        } else {
            invalidatePurchaserInfoCache()
            val info = currentInfo()
            dispatch { listener.onCompleted(purchase, info) }
            notifyUpdated()
        }
    }

    private var cachedGeneration = -1

    private fun currentInfo(): PurchaserInfo = synchronized(this) {
        if (cachedGeneration != BillingStandIn.generation) cachedPurchaserInfo = null
        cachedGeneration = BillingStandIn.generation
        cachedPurchaserInfo ?: BillingStandIn.purchaserInfo(appUserID).also { cachedPurchaserInfo = it }
    }

    private fun notifyUpdated() {
        val listener = updatedPurchaserInfoListener ?: return
        val info = currentInfo()
        dispatch { listener.onReceived(info) }
    }

    private fun dispatch(action: () -> Unit) {
        val main = Looper.getMainLooper()
        Handler(main).post(action)
    }

    companion object {
        private var backingFieldSharedInstance: Purchases? = null
        private val attributionData = ArrayList<Pair<AttributionNetwork, JSONObject>>()

        /** The instance configure made; throws before configure is called. */
        @JvmStatic
        val sharedInstance: Purchases
            @Synchronized get() = backingFieldSharedInstance
                ?: throw UninitializedPropertyAccessException("Purchases.configure must be called first")

        @JvmStatic
        @JvmOverloads
        @Synchronized
        fun configure(context: Context, apiKey: String, appUserID: String? = null): Purchases {
            backingFieldSharedInstance?.let { BillingStandIn.changeListeners.remove(it.storeListener) }
            return Purchases(context.applicationContext ?: context, apiKey, appUserID)
                .also { backingFieldSharedInstance = it }
        }

        /** Kept for the user; may be called before configure. */
        @JvmStatic
        @JvmOverloads
        @Synchronized
        fun addAttributionData(data: JSONObject, network: AttributionNetwork, networkUserId: String? = null) {
            val copy = JSONObject(data.toString())
            networkUserId?.let { copy.put("rc_attribution_network_id", it) }
            attributionData.add(network to copy)
        }

        @JvmStatic
        @JvmOverloads
        fun addAttributionData(data: Map<String, Any?>, network: AttributionNetwork, networkUserId: String? = null) {
            addAttributionData(JSONObject(data), network, networkUserId)
        }

        /** The attribution data added so far, oldest first. */
        @JvmStatic
        @Synchronized
        fun attributionData(): List<Pair<AttributionNetwork, JSONObject>> = ArrayList(attributionData)

        private fun anonymousId() = "\$RCAnonymousID:" + UUID.randomUUID().toString().replace("-", "")
    }
}
