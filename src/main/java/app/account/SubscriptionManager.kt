/*
 * Implements PaywallManager on top of the RevenueCat Purchases singleton, turning PurchaserInfo
 * into a three-state SubscriptionStatus and running purchase, restore and upgrade flows through
 * chains of nested SDK listeners. Two pieces of state are shared: the tag-keyed subListeners map
 * and the lastPurchaserInfo cache. queryPurchases fills the cache and notifies every listener, and
 * addListener replays the cache to a newly added listener. setUserId identifies the user, fetches
 * remote config and installs the SDK's update listener. Most failures are recorded to Crashlytics
 * and passed on as exceptions whose type depends on the failing step, while a completed purchase
 * is posted to chartMogulApi and checked for entitlements before success is reported.
 */
package app.account

import android.app.Activity
import android.os.Handler
import ba.bilo.mc.service.beans.ChartMogulCustomer
import ba.bilo.mc.service.beans.ChartMogulPostBody
import ba.bilo.mc.service.beans.ChartMogulPurchaseData
import ba.bilo.mc.service.beans.Offer
import com.android.billingclient.api.Purchase
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.revenuecat.purchases.Offerings
import com.revenuecat.purchases.PurchaserInfo
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.PurchasesError
import com.revenuecat.purchases.PurchasesErrorCode
import com.revenuecat.purchases.UpgradeInfo
import com.revenuecat.purchases.identifyWith
import com.revenuecat.purchases.interfaces.MakePurchaseListener
import com.revenuecat.purchases.interfaces.ReceiveOfferingsListener
import com.revenuecat.purchases.interfaces.ReceivePurchaserInfoListener
import java.security.InvalidKeyException
import java.util.HashMap
import java.util.NoSuchElementException

class SubscriptionManager
constructor(
    val chartMogulApi: ApiHolder,
    val statusListener: BackendApi
)  : PaywallManager {
    val remoteConfig = FirebaseRemoteConfig.getInstance()
    // Status listeners keyed by tag; adding under an existing tag replaces the earlier listener,
    // and removeListener removes entries only after a delay.
    @JvmField
    val subListeners =  HashMap<String, PaywallManager.StatusCallback>()
    // Stays null until the first successful queryPurchases. Until then addListener only
    // registers and does not report.
    @JvmField
    var lastPurchaserInfo: PurchaserInfo? = null


    override fun setUserId(userId: String) {
        // The empty lambda ignores the identify result, and the calls below start without waiting
        // for it.
        Purchases.sharedInstance.identifyWith(userId) {  }
        val builder = FirebaseRemoteConfigSettings.Builder()
        // A one-second minimum fetch interval means fetchAndActivate nearly always goes to the
        // server instead of reusing cached values.
        builder.setMinimumFetchIntervalInSeconds(1)
        val settings = builder.build()
        remoteConfig.setConfigSettingsAsync(settings)
        remoteConfig.fetchAndActivate().addOnCompleteListener { ReadStatusListener.NO_OP.onComplete(it) }
        // From here on, purchaser info updates pushed by the SDK reach a PurchaserInfoListener
        // constructed with this manager.
        Purchases.sharedInstance.updatedPurchaserInfoListener = PurchaserInfoListener(this)

    }

    override fun refresh() {
        // Only drops the SDK's cached purchaser info; nothing is fetched until the next
        // getPurchaserInfo call, such as the one in queryPurchases.
        Purchases.sharedInstance.invalidatePurchaserInfoCache()
    }

    override fun dismiss() {
        Purchases.sharedInstance.reset()
    }

    override fun purchase(activity:Activity, offerName: String, pack: Offer, callback: PaywallManager.PaywallCallback) {

        // Reports success only on SUBSCRIBED; other statuses are ignored and leave the listener
        // registered. Because addListener replays lastPurchaserInfo, a cached SUBSCRIBED status
        // fires this listener as soon as it is added below, before purchasePackage runs.
        val purhcaseStatusListener = object : PaywallManager.StatusCallback {
            override fun onStatus(status: PaywallManager.SubscriptionStatus) {
                if (status == PaywallManager.SubscriptionStatus.SUBSCRIBED) {
                    // EmptyResponseListener discards the result of deleteAccount, so a failure
                    // there does not reach the purchase callback.
                    statusListener.deleteAccount(EmptyResponseListener())
                    removeListener("purchaseListenerTag")
                    callback.onPurchaseSucceeded()
                }
            }
        }
        Purchases.sharedInstance.getOfferings(object : ReceiveOfferingsListener {
            override fun onReceived(offerings: Offerings) {
                // The result is null if either the offering or the package inside it is missing,
                // and both cases report the same error.
                val rcPackage = offerings.getOffering(offerName)?.get(pack.rcPackageId)
                if (rcPackage == null) {
                    callback.onPurchaseError(NoSuchElementException("package ${pack.rcPackageId} not found in $offerName offer"))
                } else {
                    // The fixed tag means a second concurrent purchase replaces the first one's
                    // status listener.
                    addListener("purchaseListenerTag", purhcaseStatusListener)
                    // PurchaseCompletionListener is a second route to onPurchaseSucceeded,
                    // independent of the status listener registered above.
                    Purchases.sharedInstance.purchasePackage(activity, rcPackage, PurchaseCompletionListener(callback, this@SubscriptionManager))

                }
            }

            override fun onError(error: PurchasesError) {
                // The SDK error is reported as a NoSuchElementException carrying its message, the
                // same type used for a missing package.
                callback.onPurchaseError(NoSuchElementException(error.message))
                val exception = Exception(error.message)
                FirebaseCrashlytics.getInstance().recordException(exception)
            }
        })

    }



    override fun restorePurchases(callback:PaywallManager.PurchaseCallback) {
        Purchases.sharedInstance.restorePurchases(RestorePurchasesListener(callback, this))

    }

    override fun queryPurchases(callback: PaywallManager.PurchaseCallback) {
        Purchases.sharedInstance.getPurchaserInfo(object: ReceivePurchaserInfoListener {
            override fun onError(error: PurchasesError) {
                callback.onError(InvalidKeyException(error.message))
                val exception = Exception(error.message)
                FirebaseCrashlytics.getInstance().recordException(exception)
            }

            // Caches first, so an addListener made from inside a callback already sees this
            // info. Registered listeners are told before the caller.
            override fun onReceived(purchaserInfo: PurchaserInfo) {
                lastPurchaserInfo = purchaserInfo
                // toStatus runs once per listener and once more for the caller. A listener that
                // calls removeListener here does not change the map during this forEach, because
                // the removal is posted for later.
                subListeners.values.forEach {it.onStatus(toStatus(purchaserInfo))}
                callback.onStatus(toStatus(purchaserInfo))
            }
        })
    }

    override fun upgrade(offeringName: String, activity: Activity, callback: PaywallManager.PaywallCallback){
        // Runs a chain: purchaser info, then offerings, then purchaseProduct with an UpgradeInfo.
        // If fetching purchaser info fails, UpgradeCheckListener.onError does nothing, so the
        // callback gets no answer.
        Purchases.sharedInstance.getPurchaserInfo(UpgradeCheckListener(offeringName, callback,activity))
    }

    // The checks run in order, so active subscriptions win. With activeSubscriptions empty and
    // allPurchasedSkus holding one SKU, the result is WAS_SUBSCRIBED; with both empty, it is
    // NEVER_SUBSCRIBED.
    fun toStatus(it: PurchaserInfo) = if (it.activeSubscriptions.isNotEmpty()){
        PaywallManager.SubscriptionStatus.SUBSCRIBED
    } else if (it.allPurchasedSkus.isNotEmpty()) {
        PaywallManager.SubscriptionStatus.WAS_SUBSCRIBED
    } else {
        PaywallManager.SubscriptionStatus.NEVER_SUBSCRIBED
    }

    override fun removeListener(tag: String) {
        // Handler() binds to the calling thread's Looper, so this must be called on a Looper
        // thread. The 100 ms delay keeps the removal out of any forEach over subListeners.values
        // that is running now, such as the one in queryPurchases, where removing an entry would
        // throw ConcurrentModificationException.
        val handler = Handler()
        handler.postDelayed({ subListeners.remove(tag) }, 100)
    }


    override fun addListener(tag: String, callback: PaywallManager.StatusCallback){
        subListeners[tag] = callback
        // The cached status is replayed synchronously, before addListener returns. With no cached
        // info, the listener waits for the next queryPurchases.
        lastPurchaserInfo?.let {
            callback.onStatus(toStatus(it))
        }
    }

    // First step of upgrade: passes the fetched purchaser info on to the offerings step.
    class UpgradeCheckListener(val offeringName: String, val callback:PaywallManager.PaywallCallback, val activity: Activity): ReceivePurchaserInfoListener{
        override fun onError(error: PurchasesError) {}

        override fun onReceived(purchaserInfo: PurchaserInfo) {
            Purchases.sharedInstance.getOfferings(UpgradeOfferingsListener(offeringName, callback, purchaserInfo, activity))

        }

        class UpgradeOfferingsListener(val offeringName: String,  val callback: PaywallManager.PaywallCallback, val info: PurchaserInfo, val activity: Activity): ReceiveOfferingsListener {
            override fun onError(error: PurchasesError) {
                val exception = Exception(error.message)
                FirebaseCrashlytics.getInstance().recordException(exception)
                callback.onPurchaseError(NoSuchElementException(error.message))
            }

            override fun onReceived(offerings: Offerings) {
                // Only the offering's annual package is considered; a missing offering and a
                // missing annual package both end in the error branch.
                val skuDetails = offerings.get(offeringName)?.annual?.product
                if (skuDetails == null) {
                    val exception = Exception("No annual plan found for offer $offeringName")
                    FirebaseCrashlytics.getInstance().recordException(exception)
                    callback.onPurchaseError(NoSuchElementException("No annual plan found for offer $offeringName"))
                } else {
                    // Expects at least one active subscription; the first one in iteration order
                    // is the SKU being replaced.
                    val oldSkus = info.activeSubscriptions
                    val upgradeInfo = UpgradeInfo(oldSkus.iterator().next(), Integer.valueOf(3))
                    Purchases.sharedInstance.purchaseProduct(activity, skuDetails, upgradeInfo, UpgradePurchaseListener(callback))

                }
            }

            /**
             * Reports success straight from onCompleted, without the entitlement check that
             * PurchaseCompletionListener does, and treats a user cancel like any other error.
             */
            class UpgradePurchaseListener(val callback : PaywallManager.PaywallCallback): MakePurchaseListener {
                override fun onCompleted(purchase: Purchase, purchaserInfo: PurchaserInfo) {
                    callback.onPurchaseSucceeded()
                }

                override fun onError(error: PurchasesError, userCancelled: Boolean) {
                    val exception = Exception(error.message)
                    FirebaseCrashlytics.getInstance().recordException(exception)
                    callback.onPurchaseError(java.lang.NullPointerException(error.message))
                }
            }
        }
    }

    // Restore ignores the info its own callback delivers and fetches purchaser info again before
    // mapping it to a status; neither step updates lastPurchaserInfo or notifies subListeners. The
    // exception type tells the steps apart: NoSuchElementException means the restore failed,
    // InvalidKeyException means the status fetch failed.
    class RestorePurchasesListener(val callback : PaywallManager.PurchaseCallback, val manager : SubscriptionManager): ReceivePurchaserInfoListener {
        class RestoreStatusListener(val callback: PaywallManager.PurchaseCallback, val manager: SubscriptionManager): ReceivePurchaserInfoListener {
            override fun onReceived(purchaserInfo: PurchaserInfo) {
                callback.onStatus(manager.toStatus(purchaserInfo))
            }

            override fun onError(error: PurchasesError) {
                callback.onError(InvalidKeyException(error.message))
                val exception = Exception(error.message)
                FirebaseCrashlytics.getInstance().recordException(exception)
            }
        }


        override fun onReceived(purchaserInfo: PurchaserInfo) {
            Purchases.sharedInstance.getPurchaserInfo(RestoreStatusListener(callback, manager))
        }

        override fun onError(error: PurchasesError) {
            callback.onError(NoSuchElementException(error.message))
            val exception = Exception(error.message)
            FirebaseCrashlytics.getInstance().recordException(exception)
        }
    }

    class PurchaseCompletionListener(val callback: PaywallManager.PaywallCallback, val manager : SubscriptionManager) :
        MakePurchaseListener {
        /**
         * On success, the order id is logged and the purchase is posted to chartMogulApi, then the
         * cache is invalidated and fresh purchaser info is handed to EntitlementCheckListener.
         */
        override fun onCompleted(purchase: Purchase, purchaserInfo: PurchaserInfo) {
            val orderId = purchase.orderId

            AnalyticsTracker.logEvent(AnalyticsTracker.AnalyticsEvent.playStoreOrderConfirmed, Pair("orderId", orderId))
            // Only the first SKU of the purchase is sent, and EmptyStringCallback drops the reply,
            // so posting neither delays nor blocks success reporting.
            val body = ChartMogulPostBody(
                ChartMogulPurchaseData(
                    purchase.skus[0],
                    purchase.purchaseToken
                ), ChartMogulCustomer(Purchases.sharedInstance.appUserID))
            manager.chartMogulApi.api.postPurchase(body).enqueue(EmptyStringCallback())
            // Must come before the getPurchaserInfo call below; otherwise the entitlement check
            // could read cached info from before this purchase.
            Purchases.sharedInstance.invalidatePurchaserInfoCache()

            Purchases.sharedInstance.getPurchaserInfo(EntitlementCheckListener(callback))

        }

        override fun onError(error: PurchasesError, userCancelled: Boolean) {
            // userCancelled is checked first, so a cancel is never routed by error code and is not
            // recorded to Crashlytics. ProductAlreadyPurchasedError asks the caller to restore,
            // OperationAlreadyInProgressError reports the purchase as still running, and any other
            // code becomes a NoSuchElementException.
            when {
                userCancelled -> callback.onPurchaseError(PaywallManager.SubscriptionException())
                error.code ==  PurchasesErrorCode.ProductAlreadyPurchasedError -> {
                    callback.onRestoreRequested()
                    val exception = Exception(error.message)
                    FirebaseCrashlytics.getInstance().recordException(exception)
                }
                error.code ==  PurchasesErrorCode.OperationAlreadyInProgressError -> {

                    callback.onPurchaseInProgress()
                    val exception = Exception(error.message)
                    FirebaseCrashlytics.getInstance().recordException(exception)
                }
                else -> {
                    callback.onPurchaseError(NoSuchElementException(error.message))
                    val exception = Exception(error.message)
                    FirebaseCrashlytics.getInstance().recordException(exception)
                }
            }
        }

        /**
         * onPurchaseSucceeded fires only when at least one entitlement is active. With none active, the
         * callback gets nothing at all.
         */
        class EntitlementCheckListener(val callback: PaywallManager.PaywallCallback) : ReceivePurchaserInfoListener {
            override fun onReceived(purchaserInfo: PurchaserInfo) {
                if (purchaserInfo.entitlements.active.keys.isNotEmpty()){
                    callback.onPurchaseSucceeded()
                }
            }

            /**
             * Unlike the other error paths, this failure is not recorded to Crashlytics.
             */
            override fun onError(error: PurchasesError) {
                callback.onPurchaseError(InvalidKeyException(error.message))
            }
        }
    }

}
