// Stand-in for the app's own REST server, which can't be had: a small HTTP server on a loopback
// port with in-memory state, serving only the routes and fields the app calls (api/*.kt). Own code,
// worked out from the app's callers. Users are known from the Firebase ID token the app sends in
// Authorization (FirebaseAuth.uidForToken of the Auth stand-in). What only the doctors' side would
// create (prescriptions, letters, agents, paywall texts, coupons, gift cards, terms) comes from
// stubs/backend/seed.json and from the add calls below; prices and subscriptions come from the
// billing stand-in (com.revenuecat.purchases.BillingStandIn). Kids are also written to the
// Firestore stand-in's "kids" collection, and users to "users", where the app reads them.
// Its clock is System.currentTimeMillis(), as the app's; seed dates may be given relative to it
// (validDays).
package backend

import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.revenuecat.purchases.BillingStandIn
import com.revenuecat.purchases.Offering
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.security.SecureRandom
import java.text.NumberFormat
import java.util.Currency
import java.util.Date
import java.util.Locale
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import kotlin.math.roundToInt

object BackendStandIn {

    /** System property naming another seed file. */
    const val SEED_FILE_PROPERTY = "backend.standin.seed"
    /** System property that start() sets to the base URL, for the app's base-URL setting to read. */
    const val BASE_URL_PROPERTY = "biloba.api.host"
    private const val SEED_FILE = "stubs/backend/seed.json"
    private const val ID_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789"

    private class UserRecord(val id: String) {
        var firstName: String? = null
        var lastName: String? = null
        var email: String? = null
        var language: String? = null
        var acceptedTerms: String? = null
        var paidConfirmedAt: Date? = null
        var giftPeriod: String? = null
        var giftExpiresAt: Date? = null
        val pushTokens = LinkedHashSet<String>()
        val pharmacistEmails = ArrayList<String>()
    }

    private class KidRecord(val id: String, val creatorId: String) {
        var firstName = ""
        var lastName: String? = null
        var birthDateSeconds = 0L
        var gender = 0
        val userIds = ArrayList<String>()
    }

    private class GiftCardRecord(val code: String, val type: String, val validUntil: Date?) {
        var redeemedBy: String? = null
    }

    private class InvitationRecord(val id: String, val kidId: String, val creatorId: String, val expiresAt: Date) {
        val acceptedBy = ArrayList<String>()
    }

    private class Seed {
        var intercomSecret = "stand-in"
        var letterCodeMinutes = 10
        var invitationHours = 72
        var invitationMaxUses = 0
        var termsVersion: String? = null
        var termsTexts = JsonObject()
        var paywall = JsonObject()
        val coupons = LinkedHashMap<String, JsonObject>()
        val agents = ArrayList<JsonObject>()
        val prescriptions = LinkedHashMap<String, JsonObject>()
        /** medicalReportId to the owner's uid, or null when any user may read it. */
        val letters = LinkedHashMap<String, String?>()
    }

    private val lock = Any()
    private val random = SecureRandom()
    private var server: HttpServer? = null
    private var executor: ExecutorService? = null
    private var baseUrl: String? = null
    private var seed: Seed? = null
    private val users = LinkedHashMap<String, UserRecord>()
    private val kids = LinkedHashMap<String, KidRecord>()
    private val giftCards = LinkedHashMap<String, GiftCardRecord>()
    private val invitations = LinkedHashMap<String, InvitationRecord>()
    private val prescriptionEmails = ArrayList<Pair<String, String>>()
    private val purchaseReports = ArrayList<JsonObject>()

    // ---- lifecycle ----

    /** Starts on a free loopback port; returns the base URL, e.g. http://127.0.0.1:PORT/. */
    @JvmStatic
    fun start(): String = start(0)

    /** Starts on the given loopback port (0 picks a free one); a running server is kept. */
    @JvmStatic
    fun start(port: Int): String = synchronized(lock) {
        baseUrl?.let { System.setProperty(BASE_URL_PROPERTY, it); return it }
        seed()
        val http = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
        val pool = Executors.newSingleThreadExecutor { runnable ->
            Thread(runnable, "backend-stand-in").apply { isDaemon = true }
        }
        http.executor = pool
        http.createContext("/") { exchange -> serve(exchange) }
        http.start()
        server = http
        executor = pool
        val url = "http://" + InetAddress.getLoopbackAddress().hostAddress + ":" + http.address.port + "/"
        baseUrl = url
        System.setProperty(BASE_URL_PROPERTY, url)
        url
    }

    @JvmStatic
    fun stop() {
        synchronized(lock) {
            server?.stop(0)
            executor?.shutdownNow()
            server = null
            executor = null
            baseUrl = null
            System.clearProperty(BASE_URL_PROPERTY)
        }
    }

    /** The base URL while running, else null. */
    @JvmStatic
    fun baseUrl(): String? = synchronized(lock) { baseUrl }

    /** Forgets users, kids, invitations and redemptions, and reads the seed file again. */
    @JvmStatic
    fun reset() = synchronized(lock) {
        users.clear()
        kids.clear()
        giftCards.clear()
        invitations.clear()
        prescriptionEmails.clear()
        purchaseReports.clear()
        seed = null
        seed()
        Unit
    }

    // ---- seed and add calls for tests ----

    /**
     * Adds data shaped like seed.json: giftCards, coupons, agents, prescriptions and letters are
     * added (same id or code replaces), terms and paywall replace the seeded ones.
     */
    @JvmStatic
    fun addSeed(json: String) = synchronized(lock) {
        merge(seed(), JsonParser.parseString(json).asJsonObject)
    }

    /** A registered user (as POST user makes one), mirrored into Firestore's users collection. */
    @JvmStatic
    fun addUser(uid: String, firstName: String, lastName: String, email: String?) = synchronized(lock) {
        seed()
        val user = user(uid)
        user.firstName = firstName
        user.lastName = lastName
        user.email = email
        mirrorUser(user)
    }

    /** A kid of creatorId (as POST kids makes one; gender 0 girl, 1 boy), shared with sharedWith; gives its id. */
    @JvmStatic
    @JvmOverloads
    fun addKid(creatorId: String, firstName: String, gender: Int, birthDate: Date, sharedWith: String? = null): String = synchronized(lock) {
        val kid = KidRecord(newId(), creatorId)
        kid.firstName = firstName
        kid.lastName = "Martin"
        kid.gender = gender
        kid.birthDateSeconds = birthDate.time / 1000
        kid.userIds.add(creatorId)
        sharedWith?.let { kid.userIds.add(it) }
        kids[kid.id] = kid
        mirrorKid(kid)
        kid.id
    }

    /** A gift card of type 3months, 6months or 12months, valid until validUntil (null: no end). */
    @JvmStatic
    @JvmOverloads
    fun addGiftCard(code: String, type: String, validUntil: Date? = null) = synchronized(lock) {
        seed()
        giftCards[code.uppercase(Locale.ROOT)] = GiftCardRecord(code, type, validUntil)
    }

    /** A prescription as GET ui-prescriptions returns it; "userId" limits it to that user. */
    @JvmStatic
    fun addPrescription(json: String) = synchronized(lock) {
        val prescription = JsonParser.parseString(json).asJsonObject
        seed().prescriptions[prescription.get("id").asString] = prescription
    }

    /** A doctor's letter in the conversation medicalReportId (the room id), for userId or anyone. */
    @JvmStatic
    @JvmOverloads
    fun addLetter(medicalReportId: String, userId: String? = null) = synchronized(lock) {
        seed().letters[medicalReportId] = userId
    }

    /** Publishes a new terms version: every user gets it as an update until accepted. */
    @JvmStatic
    fun publishTerms(version: String) = synchronized(lock) {
        seed().termsVersion = version
    }

    /** The pharmacist e-mails prescriptions were sent to, as "prescriptionId email". */
    @JvmStatic
    fun sentPrescriptions(): List<String> = synchronized(lock) { prescriptionEmails.map { it.first + " " + it.second } }

    /** The push tokens a user registered. */
    @JvmStatic
    fun pushTokens(uid: String): Set<String> = synchronized(lock) { users[uid]?.pushTokens?.toSet() ?: emptySet() }

    // ---- HTTP ----

    private fun serve(exchange: HttpExchange) {
        val reply = try {
            val request = BackendRequest.of(exchange)
            synchronized(lock) { route(request) }
        } catch (e: BackendError) {
            val body = JsonObject()
            body.addProperty("error", e.message)
            e.errorCode?.let { body.addProperty("errorCode", it) }
            BackendReply(e.status, body)
        } catch (e: Exception) {
            e.printStackTrace()
            BackendReply(500, mapOf("error" to e.toString()))
        }
        exchange.use {
            if (reply.body == null) {
                it.sendResponseHeaders(if (reply.status == 200) 204 else reply.status, -1)
            } else {
                val bytes = BackendJson.gson.toJson(reply.body).toByteArray(Charsets.UTF_8)
                it.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
                it.sendResponseHeaders(reply.status, bytes.size.toLong())
                it.responseBody.write(bytes)
            }
        }
    }

    private fun route(r: BackendRequest): BackendReply {
        val s = r.segments
        val path = s.joinToString("/")
        return when {
            path == "user" -> when (r.method) {
                "GET" -> getUser(r)
                "POST" -> postUser(r)
                "PATCH" -> patchUser(r)
                else -> notAllowed()
            }
            path == "user/pushToken" && r.method == "POST" -> postPushToken(r)
            s.size == 3 && s[0] == "user" && s[1] == "pushToken" && r.method == "DELETE" -> deletePushToken(r, s[2])
            path == "intercom-user-hash" && r.method == "GET" -> intercomHash(r)
            path == "kids" && r.method == "POST" -> postKid(r)
            path == "kids/check" && r.method == "POST" -> checkKid(r)
            path == "subscription" && r.method == "GET" -> getSubscription(r)
            path == "subscription/paid" && r.method == "POST" -> subscriptionPaid(r)
            path == "ui-updated-terms" && r.method == "GET" -> updatedTerms(r)
            path == "accept-terms" && r.method == "POST" -> acceptTerms(r)
            path == "ui-discount/launcher" && r.method == "GET" -> discount(r, "launcherDiscount")
            path == "ui-discount/paywall-preview" && r.method == "GET" -> discount(r, "previewDiscount")
            path == "ui-paywall" && r.method == "GET" -> paywall(r)
            path == "ui-paywall/upsell" && r.method == "GET" -> upsell(r)
            path == "ui-agents" && r.method == "GET" -> agents(r)
            s.size == 4 && path.startsWith("gift/mobile/card/") && r.method == "GET" -> giftCard(s[3])
            s.size == 5 && path.startsWith("gift/mobile/card/") && s[4] == "redeem" && r.method == "POST" -> redeem(r, s[3])
            s.size == 2 && s[0] == "ui-prescriptions" && r.method == "GET" -> prescription(r, s[1])
            path == "prescriptions/emails" -> when (r.method) {
                "GET" -> pharmacistEmails(r)
                "DELETE" -> deletePharmacistEmail(r)
                else -> notAllowed()
            }
            s.size == 3 && s[0] == "prescriptions" && s[2] == "send-email" && r.method == "POST" -> sendPrescription(r, s[1])
            path == "doctors/mobile/create-auth-token" && r.method == "POST" -> letterToken(r)
            path == "share-kids/invitations" && r.method == "POST" -> createInvitation(r)
            s.size == 3 && path.startsWith("share-kids/invitations/") && r.method == "GET" -> getInvitation(s[2])
            s.size == 4 && path.startsWith("share-kids/invitations/") && s[3] == "accept" && r.method == "POST" -> acceptInvitation(r, s[2])
            s.size == 3 && s[0] == "data_sources" && s[2] == "purchases" && r.method == "POST" -> purchaseReport(r)
            else -> throw BackendError(404, "No route for ${r.method} /$path")
        }
    }

    private fun notAllowed(): BackendReply = throw BackendError(405, "Method not allowed")

    /** The caller's uid from the Firebase ID token in Authorization; 401 without a valid one. */
    private fun uid(r: BackendRequest): String {
        val token = r.authorization?.removePrefix("Bearer ")?.trim()
        if (token.isNullOrEmpty()) throw BackendError(401, "Missing Authorization")
        return FirebaseAuth.uidForToken(token) ?: throw BackendError(401, "Invalid or expired ID token")
    }

    private fun user(uid: String) = users.getOrPut(uid) { UserRecord(uid) }

    private fun registered(uid: String): UserRecord? = users[uid]?.takeIf { it.firstName != null }

    // ---- user ----

    private fun getUser(r: BackendRequest): BackendReply {
        val user = registered(uid(r)) ?: throw BackendError(404, "User not registered")
        return BackendReply(200, userJson(user))
    }

    private fun postUser(r: BackendRequest): BackendReply {
        val uid = uid(r)
        val body = r.body()
        val firstName = BackendJson.string(body, "firstName")?.trim()
        val lastName = BackendJson.string(body, "lastName")?.trim()
        if (firstName.isNullOrEmpty() || lastName.isNullOrEmpty()) throw BackendError(400, "firstName and lastName are required")
        val email = BackendJson.string(body, "email")?.trim()?.takeIf { it.isNotEmpty() }
        if (email != null) checkEmail(email)
        val user = user(uid)
        if (user.firstName == null) user.acceptedTerms = seed().termsVersion // signing up accepts the terms in force
        user.firstName = firstName
        user.lastName = lastName
        user.email = email ?: user.email
        BackendJson.string(body, "language")?.let { user.language = it }
        mirrorUser(user)
        return BackendReply(200)
    }

    private fun patchUser(r: BackendRequest): BackendReply {
        val user = registered(uid(r)) ?: throw BackendError(404, "User not registered")
        val email = BackendJson.string(r.body(), "email")?.trim() ?: throw BackendError(400, "email is required")
        checkEmail(email)
        user.email = email
        mirrorUser(user)
        return BackendReply(200)
    }

    private fun postPushToken(r: BackendRequest): BackendReply {
        val uid = uid(r)
        val token = BackendJson.string(r.body(), "token")?.trim()
        if (token.isNullOrEmpty()) throw BackendError(400, "token is required")
        // A device token belongs to one user at a time.
        users.values.forEach { it.pushTokens.remove(token) }
        user(uid).pushTokens.add(token)
        return BackendReply(200)
    }

    /** Deleting is idempotent: an unknown token is already gone. */
    private fun deletePushToken(r: BackendRequest, token: String): BackendReply {
        users[uid(r)]?.pushTokens?.remove(token)
        return BackendReply(200)
    }

    private fun intercomHash(r: BackendRequest): BackendReply {
        val uid = uid(r)
        val mac = Mac.getInstance("HmacSHA256")
        mac.init(SecretKeySpec(seed().intercomSecret.toByteArray(Charsets.UTF_8), "HmacSHA256"))
        val hash = mac.doFinal(uid.toByteArray(Charsets.UTF_8)).joinToString("") { "%02x".format(it) }
        return BackendReply(200, mapOf("userHash" to hash))
    }

    private fun userJson(user: UserRecord) = linkedMapOf(
        "id" to user.id, "email" to user.email, "firstName" to user.firstName,
        "lastName" to user.lastName, "language" to user.language
    )

    private fun mirrorUser(user: UserRecord) {
        FirebaseFirestore.getInstance().collection("users").document(user.id).set(userJson(user))
    }

    private fun checkEmail(email: String) {
        if (!Regex("^[^@\\s]+@[^@\\s]+\\.[^@\\s]+$").matches(email)) throw BackendError(400, "Invalid e-mail $email")
    }

    // ---- kids ----

    private fun postKid(r: BackendRequest): BackendReply {
        val uid = uid(r)
        val body = r.body()
        val firstName = kidFirstName(uid, body)
        val kid = KidRecord(newId(), uid)
        kid.firstName = firstName
        kid.lastName = BackendJson.string(body, "lastName")?.trim()
        kid.birthDateSeconds = body.get("birthDate")?.takeIf { it.isJsonPrimitive }?.asLong ?: 0L
        kid.gender = body.get("gender")?.takeIf { it.isJsonPrimitive }?.asInt ?: 0
        kid.userIds.add(uid)
        kids[kid.id] = kid
        mirrorKid(kid)
        return BackendReply(200, linkedMapOf(
            "uid" to kid.id, "firstName" to kid.firstName, "lastName" to kid.lastName,
            "birthDate" to kid.birthDateSeconds, "gender" to kid.gender
        ))
    }

    private fun checkKid(r: BackendRequest): BackendReply {
        kidFirstName(uid(r), r.body())
        return BackendReply(200)
    }

    /** The new kid's first name: 400 when blank, 409 when the user already has a kid of that name. */
    private fun kidFirstName(uid: String, body: JsonObject): String {
        val firstName = BackendJson.string(body, "firstName")?.trim()
        if (firstName.isNullOrEmpty()) throw BackendError(400, "firstName is required")
        if (kids.values.any { uid in it.userIds && it.firstName.equals(firstName, ignoreCase = true) }) {
            throw BackendError(409, "A kid named $firstName already exists")
        }
        return firstName
    }

    private fun kidJson(kid: KidRecord) = linkedMapOf(
        "id" to kid.id,
        "creator" to linkedMapOf("id" to kid.creatorId, "subscribed" to subscribed(kid.creatorId)),
        "gender" to kid.gender,
        "firstName" to kid.firstName,
        "lastName" to kid.lastName,
        "birthDate" to Date(kid.birthDateSeconds * 1000),
        "userIds" to ArrayList(kid.userIds)
    )

    /** The kid document of the Firestore "kids" collection, in the fields of the app's Kid reader. */
    private fun mirrorKid(kid: KidRecord) {
        val document = kidJson(kid)
        document.remove("id")
        FirebaseFirestore.getInstance().collection("kids").document(kid.id).set(document)
    }

    private fun mirrorKidsOf(creatorId: String) {
        kids.values.filter { it.creatorId == creatorId }.forEach { mirrorKid(it) }
    }

    // ---- subscription ----

    /** True while the user has a subscription (billing service) or a gift in force. */
    private fun subscribed(uid: String): Boolean {
        val gift = users[uid]?.giftExpiresAt
        return BillingStandIn.purchaserInfo(uid).entitlements.active.isNotEmpty() || (gift != null && gift.after(now()))
    }

    private fun getSubscription(r: BackendRequest): BackendReply {
        val uid = uid(r)
        val now = now()
        val entitlements = BillingStandIn.purchaserInfo(uid).entitlements
        val active = entitlements.active.values.maxByOrNull { it.expirationDate ?: now }
        val subscription = active?.let {
            val period = BillingStandIn.products()[it.productIdentifier]?.period
            linkedMapOf("period" to subPeriod(period), "expiresAt" to it.expirationDate, "renewsAt" to it.expirationDate)
        }
        val user = users[uid]
        val gift = user?.giftExpiresAt?.takeIf { it.after(now) }?.let {
            linkedMapOf("period" to user.giftPeriod, "expiresAt" to it)
        }
        // The last end of a subscription or gift that is over.
        val churnedAt = if (subscription != null || gift != null) null else
            (entitlements.all.values.mapNotNull { it.expirationDate } + listOfNotNull(user?.giftExpiresAt)).maxOrNull()
        if (subscription == null && gift == null && churnedAt == null) throw BackendError(404, "No subscription")
        return BackendReply(200, linkedMapOf(
            "subscription" to subscription,
            "gift" to gift,
            "previousSubscription" to churnedAt?.let { mapOf("churnedAt" to it) }
        ))
    }

    /** The app says the user paid: checked with the billing service, 402 when nothing is in force. */
    private fun subscriptionPaid(r: BackendRequest): BackendReply {
        val uid = uid(r)
        if (BillingStandIn.purchaserInfo(uid).entitlements.active.isEmpty()) {
            throw BackendError(402, "The billing service shows no subscription in force")
        }
        user(uid).paidConfirmedAt = now()
        mirrorKidsOf(uid)
        return BackendReply(200)
    }

    private fun subPeriod(period: String?) = when (period) {
        "P1M" -> "MONTHLY"
        "P3M" -> "QUARTERLY"
        "P6M" -> "SEMI_YEARLY"
        "P1Y", "P12M" -> "YEARLY"
        else -> "UNKNOWN"
    }

    // ---- terms ----

    private fun updatedTerms(r: BackendRequest): BackendReply {
        val uid = uid(r)
        val version = seed().termsVersion
        if (version == null || users[uid]?.acceptedTerms == version) return BackendReply(200)
        return BackendReply(200, localized(seed().termsTexts, r.query["lang"]))
    }

    private fun acceptTerms(r: BackendRequest): BackendReply {
        user(uid(r)).acceptedTerms = seed().termsVersion
        return BackendReply(200)
    }

    // ---- paywall ----

    private fun texts(lang: String?): JsonObject =
        localized(seed().paywall.getAsJsonObject("texts") ?: JsonObject(), lang)

    private fun defaultOffering(): String = BackendJson.string(seed().paywall, "defaultOffering") ?: "default"

    /** The coupon's offering when lastOffer names a coupon still valid, else null. */
    private fun couponOffering(code: String?): String? {
        if (code.isNullOrBlank()) return null
        val coupon = seed().coupons[code.trim().uppercase(Locale.ROOT)] ?: return null
        val validUntil = validUntil(coupon)
        if (validUntil != null && validUntil.before(now())) return null
        return BackendJson.string(coupon, "offering")
    }

    /** The largest cut, in percent, of an offering's prices against the default offering's. */
    private fun discountPercent(offeringId: String): Int {
        val offerings = BillingStandIn.offerings()
        val offering = offerings.all[offeringId] ?: return 0
        val standard = offerings.all[defaultOffering()] ?: return 0
        return offering.availablePackages.maxOfOrNull { pkg ->
            val full = standard[pkg.identifier]?.product?.priceAmountMicros ?: 0L
            if (full <= 0L) 0 else (100.0 * (full - pkg.product.priceAmountMicros) / full).roundToInt()
        } ?: 0
    }

    /** Launcher and preview: a title when the coupon gives a cut to a user who is not subscribed. */
    private fun discount(r: BackendRequest, textKey: String): BackendReply {
        val uid = uid(r)
        val offering = couponOffering(r.query["lastOffer"])
        val percent = offering?.let { discountPercent(it) } ?: 0
        val template = BackendJson.string(texts(r.query["lang"]), textKey)
        val title = if (percent > 0 && template != null && !subscribed(uid)) String.format(locale(r.query["lang"]), template, percent) else null
        return BackendReply(200, mapOf("titleMarkup" to title))
    }

    private fun paywall(r: BackendRequest): BackendReply {
        uid(r)
        val lang = r.query["lang"]
        val abOfferings = seed().paywall.getAsJsonObject("abOfferings")
        val abValue = r.query["androidServerSideABDynamicPaywall"].orEmpty()
        val offeringId = couponOffering(r.query["lastOffer"])
            ?: abOfferings?.let { BackendJson.string(it, abValue) }
            ?: defaultOffering()
        val offering = BillingStandIn.offerings().all[offeringId]
            ?: throw BackendError(500, "No offering $offeringId in the billing catalog")
        val texts = texts(lang)
        return BackendReply(200, linkedMapOf(
            "titleMarkup" to BackendJson.string(texts, "title").orEmpty(),
            "subtitleMarkup" to BackendJson.string(texts, "subtitle").orEmpty(),
            "caption" to BackendJson.string(texts, "caption").orEmpty(),
            "restore" to BackendJson.string(texts, "restore").orEmpty(),
            "submitMarkup" to BackendJson.string(texts, "submit").orEmpty(),
            "rcOfferingId" to offering.identifier,
            "plans" to offering.availablePackages.map { plan(it.identifier, offering, lang, null) }
        ))
    }

    /** Offers the upsell offering's yearly plan to a user whose subscription in force is shorter. */
    private fun upsell(r: BackendRequest): BackendReply {
        val uid = uid(r)
        val active = BillingStandIn.purchaserInfo(uid).entitlements.active.values.firstOrNull()
            ?: throw BackendError(404, "No subscription to upgrade")
        val current = BillingStandIn.products()[active.productIdentifier]
        val offeringId = BackendJson.string(seed().paywall, "upsellOffering") ?: "upsell"
        val offering = BillingStandIn.offerings().all[offeringId] ?: throw BackendError(404, "No upsell offering")
        val annual = offering.annual ?: throw BackendError(404, "No yearly plan to upgrade to")
        if (current == null || months(current.period) >= 12) throw BackendError(404, "Nothing longer to upgrade to")
        return BackendReply(200, mapOf("upsell" to linkedMapOf(
            "rcOfferingId" to offering.identifier,
            "plan" to plan(annual.identifier, offering, r.query["lang"], current)
        )))
    }

    /**
     * One plan of an offering, priced from the billing catalog: a discount against the default
     * offering's price of the same package, else the price with a monthly equivalent; the badge
     * tells the saving against the monthly plan (or against the given product).
     */
    private fun plan(packageId: String, offering: Offering, lang: String?, reference: BillingStandIn.Product?): Map<String, Any?> {
        val texts = texts(lang)
        val periods = texts.getAsJsonObject("periods") ?: JsonObject()
        val durations = texts.getAsJsonObject("durations") ?: JsonObject()
        val products = BillingStandIn.products()
        val product = products[offering[packageId]!!.product.sku]!!
        val standardOffering = BillingStandIn.offerings().all[defaultOffering()]
        val standard = standardOffering?.get(packageId)?.product?.sku?.let { products[it] }
        val monthly = reference ?: standardOffering?.monthly?.product?.sku?.let { products[it] }
        val months = months(product.period)
        val periodLabel = BackendJson.string(periods, product.period) ?: product.period
        val price = linkedMapOf("price" to money(product.priceMicros, product.currency, lang), "period" to periodLabel)
        val discounted = standard != null && standard.priceMicros > product.priceMicros
        val plan = linkedMapOf<String, Any?>(
            "type" to if (discounted) "DISCOUNT" else "FULL_PRICE",
            "rcPackageId" to packageId,
            "tag" to (BackendJson.string(durations, product.period) ?: product.period),
            "price" to price
        )
        if (discounted) {
            plan["discountPrice"] = price
            plan["fullPrice"] = linkedMapOf("price" to money(standard!!.priceMicros, standard.currency, lang), "period" to periodLabel)
        } else if (months > 1) {
            plan["marketingPrice"] = linkedMapOf(
                "price" to money(product.priceMicros / months, product.currency, lang),
                "period" to (BackendJson.string(periods, "P1M") ?: "P1M"))
        }
        val referenceMonths = monthly?.let { months(it.period) } ?: 0
        val saving = if (monthly == null || referenceMonths == 0 || months == 0) 0 else
            (100.0 * (1.0 - (product.priceMicros.toDouble() / months) / (monthly.priceMicros.toDouble() / referenceMonths))).roundToInt()
        val badge = BackendJson.string(texts, "badge")
        plan["badgeMarkup"] = if (saving >= 1 && badge != null) String.format(locale(lang), badge, saving) else ""
        return plan
    }

    private fun months(period: String): Int {
        val match = Regex("P(\\d+)([MY])").matchEntire(period) ?: return 0
        return match.groupValues[1].toInt() * if (match.groupValues[2] == "Y") 12 else 1
    }

    private fun money(micros: Long, currency: String, lang: String?): String {
        val format = NumberFormat.getCurrencyInstance(locale(lang))
        format.currency = Currency.getInstance(currency)
        return format.format(micros / 1_000_000.0)
    }

    private fun locale(lang: String?): Locale = Locale(lang?.takeIf { it.isNotBlank() } ?: "en")

    private fun agents(r: BackendRequest): BackendReply {
        uid(r)
        val lang = r.query["lang"]
        return BackendReply(200, seed().agents.map { agent ->
            linkedMapOf(
                "profilePicUrl" to BackendJson.string(agent, "profilePicUrl").orEmpty(),
                "name" to BackendJson.string(agent, "name").orEmpty(),
                "title" to localizedText(agent.get("title"), lang),
                "bio" to localizedText(agent.get("bio"), lang)
            )
        })
    }

    // ---- gift cards ----

    private fun giftStatus(card: GiftCardRecord) = when {
        card.redeemedBy != null -> "REDEEMED"
        card.validUntil != null && card.validUntil.before(now()) -> "EXPIRED"
        else -> "FREE"
    }

    private fun card(code: String): GiftCardRecord {
        seed()
        return giftCards[code.trim().uppercase(Locale.ROOT)] ?: throw BackendError(404, "Unknown gift card")
    }

    private fun giftCard(code: String): BackendReply {
        val card = card(code)
        return BackendReply(200, linkedMapOf("code" to card.code, "type" to card.type, "status" to giftStatus(card)))
    }

    /**
     * Redeeming adds the card's months to the user's gift, from its end if one is in force, and grants them in the
     * billing service as a promotional entitlement.
     */
    private fun redeem(r: BackendRequest, code: String): BackendReply {
        val uid = uid(r)
        val card = card(code)
        if (giftStatus(card) != "FREE") throw BackendError(400, "Gift card ${giftStatus(card).lowercase(Locale.ROOT)}")
        val months = Regex("(\\d+)months").matchEntire(card.type)?.groupValues?.get(1)?.toInt()
            ?: throw BackendError(500, "Unknown gift card type ${card.type}")
        val user = user(uid)
        val now = now()
        val from = user.giftExpiresAt?.takeIf { it.after(now) } ?: now
        user.giftExpiresAt = Date(BillingStandIn.addPeriod(from.time, "P${months}M"))
        user.giftPeriod = "${months}_MONTHS"
        BillingStandIn.grantPromotional(uid, "conversations", "P${months}M", from.time)
        card.redeemedBy = uid
        mirrorKidsOf(uid)
        return BackendReply(200)
    }

    // ---- prescriptions ----

    private fun prescriptionFor(uid: String, id: String): JsonObject {
        val prescription = seed().prescriptions[id] ?: throw BackendError(404, "Unknown prescription")
        val owner = BackendJson.string(prescription, "userId")
        if (owner != null && owner != uid) throw BackendError(403, "Not this user's prescription")
        return prescription
    }

    private fun prescription(r: BackendRequest, id: String): BackendReply {
        val copy = prescriptionFor(uid(r), id).deepCopy()
        copy.remove("userId")
        return BackendReply(200, copy)
    }

    /** Sends the prescription to a pharmacist: the address goes first in the user's list. */
    private fun sendPrescription(r: BackendRequest, id: String): BackendReply {
        val uid = uid(r)
        prescriptionFor(uid, id)
        val email = BackendJson.string(r.body(), "email")?.trim() ?: throw BackendError(400, "email is required")
        checkEmail(email)
        val emails = user(uid).pharmacistEmails
        emails.removeAll { it.equals(email, ignoreCase = true) }
        emails.add(0, email)
        prescriptionEmails.add(id to email)
        return BackendReply(200)
    }

    private fun pharmacistEmails(r: BackendRequest): BackendReply =
        BackendReply(200, ArrayList(users[uid(r)]?.pharmacistEmails ?: emptyList<String>()))

    private fun deletePharmacistEmail(r: BackendRequest): BackendReply {
        val uid = uid(r)
        val email = BackendJson.string(r.body(), "email")?.trim() ?: throw BackendError(400, "email is required")
        val emails = users[uid]?.pharmacistEmails ?: ArrayList()
        emails.removeAll { it.equals(email, ignoreCase = true) }
        return BackendReply(200, ArrayList(emails))
    }

    // ---- letters ----

    /** A temporary code for a doctor's letter, that a pharmacy or school types in to read it. */
    private fun letterToken(r: BackendRequest): BackendReply {
        val uid = uid(r)
        val id = BackendJson.string(r.body(), "medicalReportId") ?: throw BackendError(400, "medicalReportId is required")
        val letters = seed().letters
        if (!letters.containsKey(id) || (letters[id] != null && letters[id] != uid)) throw BackendError(404, "No letter for $id")
        val code = (0 until 6).joinToString("") { random.nextInt(10).toString() }
        val expiredAt = Date(System.currentTimeMillis() + seed().letterCodeMinutes * 60_000L)
        return BackendReply(200, linkedMapOf("temporaryCode" to code, "expiredAt" to expiredAt))
    }

    // ---- kid sharing ----

    private fun invitationJson(invitation: InvitationRecord) = linkedMapOf(
        "id" to invitation.id,
        "url" to (baseUrl ?: "/") + "shared-kid-invitation/" + invitation.id,
        "kid" to kidJson(kids[invitation.kidId]!!)
    )

    private fun createInvitation(r: BackendRequest): BackendReply {
        val uid = uid(r)
        val kidId = BackendJson.string(r.body(), "kidId") ?: throw BackendError(400, "kidId is required")
        val kid = kids[kidId] ?: throw BackendError(404, "Unknown kid")
        if (uid !in kid.userIds) throw BackendError(403, "Not this user's kid")
        val expiresAt = Date(System.currentTimeMillis() + seed().invitationHours * 3_600_000L)
        val invitation = InvitationRecord(newId(), kid.id, uid, expiresAt)
        invitations[invitation.id] = invitation
        return BackendReply(200, invitationJson(invitation))
    }

    /** 404 unknown; 400 with errorCode EXPIRED or USED when it can no longer be accepted. */
    private fun openInvitation(id: String): InvitationRecord {
        val invitation = invitations[id]?.takeIf { kids.containsKey(it.kidId) } ?: throw BackendError(404, "Unknown invitation")
        if (invitation.expiresAt.before(now())) throw BackendError(400, "Invitation expired", "EXPIRED")
        val maxUses = seed().invitationMaxUses
        if (maxUses > 0 && invitation.acceptedBy.size >= maxUses) throw BackendError(400, "Invitation used", "USED")
        return invitation
    }

    private fun getInvitation(id: String): BackendReply = BackendReply(200, invitationJson(openInvitation(id)))

    /**
     * Adds the caller to the kid's users. Refused (400 errorCode) to the inviting user (SAME_USER),
     * to a user who already has the kid (USER_ALREADY_PRESENT), to one with a subscription of their
     * own (USER_SUBSCRIBED), and to one who already shares kids of another family (NOT_SAME_FAMILY).
     */
    private fun acceptInvitation(r: BackendRequest, id: String): BackendReply {
        val uid = uid(r)
        val invitation = openInvitation(id)
        val kid = kids[invitation.kidId]!!
        when {
            uid == invitation.creatorId -> throw BackendError(400, "Own invitation", "SAME_USER")
            uid in kid.userIds -> throw BackendError(400, "Kid already linked", "USER_ALREADY_PRESENT")
            subscribed(uid) -> throw BackendError(400, "User has a subscription", "USER_SUBSCRIBED")
            kids.values.any { uid in it.userIds && it.creatorId != uid && it.creatorId != kid.creatorId } ->
                throw BackendError(400, "User shares another family's kids", "NOT_SAME_FAMILY")
        }
        invitation.acceptedBy.add(uid)
        kid.userIds.add(uid)
        mirrorKid(kid)
        return BackendReply(200)
    }

    // ---- purchase report (data_sources/.../purchases) ----

    private fun purchaseReport(r: BackendRequest): BackendReply {
        val body = r.body()
        val data = body.getAsJsonObject("purchase_data")
        val customer = body.getAsJsonObject("customer")
        if (data == null || customer == null || BackendJson.string(data, "purchase_token") == null ||
            BackendJson.string(customer, "external_id") == null) {
            throw BackendError(400, "purchase_data.purchase_token and customer.external_id are required")
        }
        purchaseReports.add(body)
        return BackendReply(200, "purchase-" + purchaseReports.size)
    }

    // ---- helpers ----

    private fun now() = Date(System.currentTimeMillis())

    /** validDays (from now, negative for the past) wins over an ISO-8601 validUntil. */
    private fun validUntil(entry: JsonObject): Date? =
        entry.get("validDays")?.let { Date(System.currentTimeMillis() + it.asLong * 86_400_000L) }
            ?: BackendJson.string(entry, "validUntil")?.let(BackendJson::parseDate)

    private fun newId() = (0 until 20).map { ID_CHARS[random.nextInt(ID_CHARS.length)] }.joinToString("")

    /** The entry for lang in a map of languages, else the English one, else the first. */
    private fun localized(byLang: JsonObject, lang: String?): JsonObject {
        val key = lang?.takeIf { byLang.has(it) } ?: "en".takeIf { byLang.has(it) } ?: byLang.keySet().firstOrNull()
        return key?.let { byLang.getAsJsonObject(it) } ?: JsonObject()
    }

    private fun localizedText(value: com.google.gson.JsonElement?, lang: String?): String = when {
        value == null || value.isJsonNull -> ""
        value.isJsonPrimitive -> value.asString
        else -> {
            val byLang = value.asJsonObject
            val key = lang?.takeIf { byLang.has(it) } ?: "en".takeIf { byLang.has(it) } ?: byLang.keySet().firstOrNull()
            key?.let { byLang.get(it).asString }.orEmpty()
        }
    }

    private fun seed(): Seed {
        seed?.let { return it }
        val loaded = Seed()
        seed = loaded
        val file = File(System.getProperty(SEED_FILE_PROPERTY) ?: SEED_FILE)
        val json = if (file.isFile) file.readText(Charsets.UTF_8)
            else BackendStandIn::class.java.getResourceAsStream("seed.json")?.use { it.readBytes().toString(Charsets.UTF_8) }
        if (json != null) merge(loaded, JsonParser.parseString(json).asJsonObject)
        return loaded
    }

    private fun merge(seed: Seed, json: JsonObject) {
        BackendJson.string(json, "intercomSecret")?.let { seed.intercomSecret = it }
        json.get("letterCodeMinutes")?.let { seed.letterCodeMinutes = it.asInt }
        json.getAsJsonObject("invitations")?.let { inv ->
            inv.get("validHours")?.let { seed.invitationHours = it.asInt }
            inv.get("maxUses")?.let { seed.invitationMaxUses = it.asInt }
        }
        json.getAsJsonObject("terms")?.let { terms ->
            BackendJson.string(terms, "version")?.let { seed.termsVersion = it }
            terms.getAsJsonObject("texts")?.let { seed.termsTexts = it }
        }
        json.getAsJsonObject("paywall")?.let { paywall -> paywall.entrySet().forEach { seed.paywall.add(it.key, it.value) } }
        json.array("coupons").forEach {
            // Relative dates are fixed when the seed is read.
            validUntil(it)?.let { date -> it.addProperty("validUntil", BackendJson.format(date)) }
            it.remove("validDays")
            seed.coupons[it.get("code").asString.uppercase(Locale.ROOT)] = it
        }
        json.array("agents").forEach { seed.agents.add(it) }
        json.array("prescriptions").forEach { seed.prescriptions[it.get("id").asString] = it }
        json.array("letters").forEach { seed.letters[it.get("medicalReportId").asString] = BackendJson.string(it, "userId") }
        json.array("giftCards").forEach {
            val code = it.get("code").asString
            giftCards[code.uppercase(Locale.ROOT)] = GiftCardRecord(code, it.get("type").asString, validUntil(it))
        }
    }

    private fun JsonObject.array(name: String): List<JsonObject> =
        (get(name) as? JsonArray)?.map { it.asJsonObject } ?: emptyList()
}
