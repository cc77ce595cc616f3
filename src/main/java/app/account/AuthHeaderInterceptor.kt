/*
 * OkHttp interceptor that rebuilds each outgoing request with two added headers, a fixed client
 * identifier and a JSON Content-Type, and then passes it down the chain.
 */
package app.account

import okhttp3.Interceptor
import okhttp3.Response

class AuthHeaderInterceptor: Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()
        val headers = request.headers.newBuilder()
            .add("X-Biloba-android", "1.31.3")
            .add("Content-Type", "application/json")
            .build()
        request = request.newBuilder().headers(headers).build()
        return chain.proceed(request)
    }
}
