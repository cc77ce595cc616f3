// Stand-in for the RevenueCat billing SDK (com.revenuecat.purchases), which this build cannot get:
// own code, written from the app's calls. This object plays the store and the billing service: it
// holds the product catalog (read from store.json beside this file), the purchases made on this
// device and who owns them, and computes every user's PurchaserInfo from them.
// It answers unpaid: a purchase fails unless a test has called setPurchasesApproved(true), and a
// user owns nothing until a purchase went through, a test called setPaid or the backend stand-in
// recorded a promotional grant (a redeemed gift card).
package com.revenuecat.purchases

import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.File
import java.io.InputStreamReader
import java.text.NumberFormat
import java.util.Calendar
import java.util.Currency
import java.util.Date
import java.util.Locale
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList
import org.json.JSONObject

object BillingStandIn {

    /** System property naming another catalog file. */
    const val STORE_FILE_PROPERTY = "revenuecat.standin.store"
    private const val STORE_FILE = "stubs/com/revenuecat/purchases/store.json"

    class Product(
        val id: String,
        /** ISO-8601 period, e.g. P1M, P3M, P6M, P1Y. */
        val period: String,
        val priceMicros: Long,
        val currency: String,
        val title: String,
        val entitlement: String?,
        /** ISO-8601 free-trial period given to a user's first purchase, or null. */
        val freeTrialPeriod: String?
    )

    private class Owned(
        var appUserID: String,
        val productId: String,
        val orderId: String,
        val token: String,
        val purchaseTime: Long,
        var expiresAt: Long,
        val periodType: PeriodType,
        /** Bought through the store on this device, so restoring gives it to the current user. */
        val onDevice: Boolean,
        /** A promotional grant's entitlement (a product's comes from the catalog). */
        val entitlement: String? = null
    )

    private class Catalog(
        val products: Map<String, Product>,
        val offerings: Map<String, List<Pair<String, String>>>,
        val descriptions: Map<String, String>,
        val current: String?
    )

    private var catalog: Catalog? = null
    private val owned = ArrayList<Owned>()
    private var purchasesApproved = false
    internal val changeListeners = CopyOnWriteArrayList<(String) -> Unit>()
    /** Counts the resets, so a client's cached purchaser info from before a reset is not served after it. */
    @Volatile
    internal var generation = 0

    // ---- calls for tests ----

    /**
     * Test-only: lets purchases go through (true) or makes every purchase fail with
     * StoreProblemError (false, the default).
     */
    @JvmStatic
    @Synchronized
    fun setPurchasesApproved(approved: Boolean) {
        purchasesApproved = approved
    }

    /**
     * Test-only: gives appUserID a subscription to productId that starts now and runs for the
     * product's period. Returns the order id.
     */
    @JvmStatic
    @JvmOverloads
    fun setPaid(appUserID: String, productId: String, periodType: PeriodType = PeriodType.NORMAL): String {
        val record = synchronized(this) {
            val product = catalog().products[productId]
                ?: throw IllegalArgumentException("No product $productId in the store catalog")
            val now = System.currentTimeMillis()
            Owned(appUserID, product.id, newOrderId(), UUID.randomUUID().toString(), now,
                addPeriod(now, product.period), periodType, false).also { owned.add(it) }
        }
        changed(appUserID)
        return record.orderId
    }

    /** The server's promotional grant (e.g. for a gift card): entitlement for period, starting at from. */
    @JvmStatic
    fun grantPromotional(appUserID: String, entitlement: String, period: String, from: Long) {
        synchronized(this) {
            owned.add(Owned(appUserID, "rc_promo_${entitlement}_$period", newOrderId(), UUID.randomUUID().toString(),
                System.currentTimeMillis(), addPeriod(from, period), PeriodType.NORMAL, false, entitlement))
        }
        changed(appUserID)
    }

    /** Test-only: forgets every purchase and the approval, and reads the catalog again. */
    @JvmStatic
    @Synchronized
    fun reset() {
        owned.clear()
        purchasesApproved = false
        catalog = null
        generation++
    }

    // ---- what the billing service knows ----

    @JvmStatic
    @Synchronized
    fun products(): Map<String, Product> = catalog().products

    @JvmStatic
    @Synchronized
    fun offerings(): Offerings {
        val catalog = catalog()
        val all = catalog.offerings.mapValues { (offeringId, packages) ->
            Offering(offeringId, catalog.descriptions[offeringId] ?: offeringId, packages.mapNotNull { (packageId, productId) ->
                catalog.products[productId]?.let { Package(packageId, PackageType.of(packageId), skuDetails(it), offeringId) }
            })
        }
        return Offerings(catalog.current?.let { all[it] }, all)
    }

    /** What appUserID owns now, as the billing service's subscriber record tells it. */
    @JvmStatic
    @Synchronized
    fun purchaserInfo(appUserID: String): PurchaserInfo {
        val now = System.currentTimeMillis()
        val mine = owned.filter { it.appUserID == appUserID }
        val entitlements = HashMap<String, EntitlementInfo>()
        // For each entitlement the purchase that lasts longest wins.
        for (record in mine.sortedBy { it.expiresAt }) {
            val entitlement = record.entitlement ?: catalog().products[record.productId]?.entitlement ?: continue
            entitlements[entitlement] = EntitlementInfo(entitlement, record.expiresAt > now, record.periodType,
                record.productId, Date(record.purchaseTime), Date(record.expiresAt))
        }
        return PurchaserInfo(
            appUserID,
            EntitlementInfos(entitlements),
            mine.filter { it.expiresAt > now }.map { it.productId }.toSet(),
            mine.map { it.productId }.toSet(),
            Date(now)
        )
    }

    // ---- what the store does for Purchases ----

    internal class Outcome(val purchase: Purchase?, val error: PurchasesError?)

    /**
     * Buys productId for appUserID; replacing names the subscription an upgrade ends now.
     */
    internal fun buy(appUserID: String, productId: String, replacing: String?, packageName: String): Outcome {
        return synchronized(this) {
            val product = catalog().products[productId]
            val now = System.currentTimeMillis()
            val mine = owned.filter { it.appUserID == appUserID }
            when {
                product == null -> Outcome(null, PurchasesError(PurchasesErrorCode.ProductNotAvailableForPurchaseError, productId))
                mine.any { it.productId == productId && it.expiresAt > now } ->
                    Outcome(null, PurchasesError(PurchasesErrorCode.ProductAlreadyPurchasedError, productId))
                !purchasesApproved -> Outcome(null, PurchasesError(PurchasesErrorCode.StoreProblemError, "No store in this build"))
                else -> {
                    if (replacing != null) {
                        mine.filter { it.productId == replacing && it.expiresAt > now }.forEach { it.expiresAt = now }
                    }
                    // A user's first purchase of a product with a free trial starts with the trial.
                    val trial = product.freeTrialPeriod != null && mine.isEmpty()
                    val record = Owned(appUserID, product.id, newOrderId(), UUID.randomUUID().toString(), now,
                        addPeriod(now, if (trial) product.freeTrialPeriod!! else product.period),
                        if (trial) PeriodType.TRIAL else PeriodType.NORMAL, true)
                    owned.add(record)
                    Outcome(purchase(record, packageName), null)
                }
            }
        }
    }

    /** Gives the purchases made through the store on this device to appUserID, as restoring does. */
    @Synchronized
    internal fun restore(appUserID: String) {
        owned.filter { it.onDevice }.forEach { it.appUserID = appUserID }
    }

    private fun changed(appUserID: String) {
        changeListeners.forEach { it(appUserID) }
    }

    private fun purchase(record: Owned, packageName: String): Purchase {
        val json = JSONObject()
            .put("orderId", record.orderId)
            .put("packageName", packageName)
            .put("productId", record.productId)
            .put("purchaseTime", record.purchaseTime)
            .put("purchaseState", 0)
            .put("purchaseToken", record.token)
            .put("autoRenewing", true)
            .put("acknowledged", true)
        return Purchase(json.toString(), "")
    }

    private fun skuDetails(product: Product): SkuDetails {
        val format = NumberFormat.getCurrencyInstance(Locale.getDefault())
        format.currency = Currency.getInstance(product.currency)
        val json = JSONObject()
            .put("productId", product.id)
            .put("type", "subs")
            .put("title", product.title)
            .put("description", product.title)
            .put("price", format.format(product.priceMicros / 1_000_000.0))
            .put("price_amount_micros", product.priceMicros)
            .put("price_currency_code", product.currency)
            .put("subscriptionPeriod", product.period)
        product.freeTrialPeriod?.let { json.put("freeTrialPeriod", it) }
        return SkuDetails(json.toString())
    }

    private fun newOrderId() = "GPA.STANDIN-" + UUID.randomUUID().toString().substring(0, 13)

    /** Adds an ISO-8601 period of one unit (PnD, PnW, PnM or PnY) to a time in milliseconds. */
    @JvmStatic
    fun addPeriod(from: Long, period: String): Long {
        val match = Regex("P(\\d+)([DWMY])").matchEntire(period)
            ?: throw IllegalArgumentException("Unsupported period $period")
        val amount = match.groupValues[1].toInt()
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = from
        when (match.groupValues[2]) {
            "D" -> calendar.add(Calendar.DAY_OF_MONTH, amount)
            "W" -> calendar.add(Calendar.DAY_OF_MONTH, 7 * amount)
            "M" -> calendar.add(Calendar.MONTH, amount)
            else -> calendar.add(Calendar.YEAR, amount)
        }
        return calendar.timeInMillis
    }

    private fun catalog(): Catalog {
        catalog?.let { return it }
        val root = readStoreFile()
        val products = LinkedHashMap<String, Product>()
        root?.getAsJsonArray("products")?.forEach {
            val p = it.asJsonObject
            val id = p.get("id").asString
            products[id] = Product(id, p.get("period").asString, p.get("priceMicros").asLong,
                p.get("currency").asString, p.get("title")?.asString ?: id,
                p.get("entitlement")?.takeIf { e -> !e.isJsonNull }?.asString,
                p.get("freeTrialPeriod")?.takeIf { e -> !e.isJsonNull }?.asString)
        }
        val offerings = LinkedHashMap<String, List<Pair<String, String>>>()
        val descriptions = HashMap<String, String>()
        root?.getAsJsonArray("offerings")?.forEach {
            val o = it.asJsonObject
            val id = o.get("id").asString
            descriptions[id] = o.get("description")?.asString ?: id
            offerings[id] = o.getAsJsonArray("packages").map { p ->
                p.asJsonObject.get("id").asString to p.asJsonObject.get("product").asString
            }
        }
        return Catalog(products, offerings, descriptions, root?.get("currentOffering")?.asString).also { catalog = it }
    }

    private fun readStoreFile(): JsonObject? {
        val file = File(System.getProperty(STORE_FILE_PROPERTY) ?: STORE_FILE)
        if (file.isFile) {
            return file.reader(Charsets.UTF_8).use { JsonParser.parseReader(it).asJsonObject }
        }
        // Also found on the class path when the file is packed with the classes.
        val stream = BillingStandIn::class.java.getResourceAsStream("store.json") ?: return null
        return InputStreamReader(stream, Charsets.UTF_8).use { JsonParser.parseReader(it).asJsonObject }
    }
}
