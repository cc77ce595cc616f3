/*
 * OkHttp interceptor that adds the given token, unchanged, as an Authorization header on each
 * request before the chain proceeds.
 */
package app.account

import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response

internal class AuthorizationInterceptor(private val token: String) : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
                .newBuilder()
                .addHeader("Authorization", token)
                .build()
        return chain.proceed(request)
    }

}
