package app.account

import android.content.Context
import android.util.Log
import ba.bilo.mc.R
import com.google.gson.Gson
import java.io.File
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

internal class AppEnvironment(private val context: Context) {

    /**
     * Builds a new client and Gson on every call. Retrofit rejects a base URL that does not end in
     * a slash.
     * The system property biloba.api.host, when set, replaces R.string.biloba_api_host (runs and
     * tests point it at a local server).
     */
    fun createApiClient(): Retrofit {
        val client = OkHttpClient.Builder()
        client.addInterceptor(AppVersionInterceptor())

        val gson = Gson()
        val converterFactory = GsonConverterFactory.create(gson)

        val builder = Retrofit.Builder()
        builder.baseUrl(System.getProperty(API_HOST_PROPERTY) ?: context.getString(R.string.biloba_api_host))
        builder.addConverterFactory(converterFactory)
        builder.client(client.build())
        return builder.build()
    }

    /**
     * Each access re-checks the directory and yields null when it is missing and cannot be
     * created.
     */
    val crashlyticsDir: File?
        get() {
            val cacheRoot = File(context.filesDir, ".com.google.firebase.crashlytics")
            return when {
                !cacheRoot.exists() && !cacheRoot.mkdirs() -> {
                    Log.w(TAG, "Couldn't create file", null)
                    null
                }
                else -> cacheRoot
            }
        }



    private class AppVersionInterceptor : Interceptor {

        @Throws(IOException::class)
        override fun intercept(chain: Interceptor.Chain): Response {
            // The header value is a literal and changes only when edited here.
            val request = chain.request()
                    .newBuilder()
                    .addHeader("X-Biloba-android", "1.31.3")
                    .build()
            return chain.proceed(request)
        }
    }

    private companion object {
        val TAG = "FirebaseCrashlytics"
        const val API_HOST_PROPERTY = "biloba.api.host"
    }

}
