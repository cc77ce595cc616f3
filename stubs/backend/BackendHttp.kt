// Stand-in for the app's own REST server, which can't be had: the HTTP plumbing of BackendStandIn
// (requests in, JSON replies out) on the JDK's com.sun.net.httpserver. Own code, from the app's calls.
package backend

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializer
import com.google.gson.JsonSyntaxException
import com.sun.net.httpserver.HttpExchange
import java.net.URLDecoder
import java.text.SimpleDateFormat
import java.time.Instant
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/** One request: method, decoded path segments, query parameters, Authorization header and body. */
class BackendRequest(
    val method: String,
    val segments: List<String>,
    val query: Map<String, String>,
    val authorization: String?,
    val bodyText: String
) {
    /** The body as a JSON object; a missing or malformed body is a 400. */
    fun body(): JsonObject = try {
        JsonParser.parseString(bodyText).takeIf { it.isJsonObject }?.asJsonObject
    } catch (e: JsonSyntaxException) {
        null
    } ?: throw BackendError(400, "The body must be a JSON object")

    companion object {
        fun of(exchange: HttpExchange): BackendRequest {
            val uri = exchange.requestURI
            val segments = uri.rawPath.split('/').filter { it.isNotEmpty() }.map(::decode)
            val query = LinkedHashMap<String, String>()
            uri.rawQuery?.split('&')?.filter { it.isNotEmpty() }?.forEach {
                val pair = it.split('=', limit = 2)
                query[decodeQuery(pair[0])] = if (pair.size > 1) decodeQuery(pair[1]) else ""
            }
            val body = exchange.requestBody.use { it.readBytes().toString(Charsets.UTF_8) }
            return BackendRequest(exchange.requestMethod.uppercase(Locale.ROOT), segments, query,
                exchange.requestHeaders.getFirst("Authorization"), body)
        }

        // A path segment keeps '+' as is; only %XX escapes are decoded.
        private fun decode(segment: String) = URLDecoder.decode(segment.replace("+", "%2B"), "UTF-8")

        private fun decodeQuery(part: String) = URLDecoder.decode(part, "UTF-8")
    }
}

/** A reply: status and a body that is written as JSON (none when null). */
class BackendReply(val status: Int, val body: Any? = null)

/** Thrown by a route to answer with a status and {"error": message}. */
class BackendError(val status: Int, message: String, val errorCode: String? = null) : RuntimeException(message)

internal object BackendJson {
    private val iso = ThreadLocal.withInitial {
        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ROOT).apply { timeZone = TimeZone.getTimeZone("UTC") }
    }

    /** Dates go out as ISO-8601 UTC, which the app's plain Gson reads. Nulls are left out. */
    val gson: Gson = GsonBuilder()
        .registerTypeAdapter(Date::class.java, JsonSerializer<Date> { date, _, _ -> JsonPrimitive(iso.get().format(date)) })
        .disableHtmlEscaping()
        .create()

    fun parseDate(text: String): Date = Date.from(Instant.parse(text))

    fun format(date: Date): String = iso.get().format(date)

    fun string(obj: JsonObject, name: String): String? =
        obj.get(name)?.takeIf { it !is JsonNull && it.isJsonPrimitive }?.asString

    fun element(value: Any?): JsonElement = gson.toJsonTree(value)
}
