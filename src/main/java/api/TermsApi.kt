/*
 * Retrofit endpoints to fetch updated terms in an optional language and to record their
 * acceptance, both authorized by a header the caller supplies.
 */
package api

import ba.bilo.mc.service.beans.TermsUpdateResponse
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query

interface TermsApi {
    @GET("ui-updated-terms")
    fun getUpdatedTerms(
        @Header("Authorization") authorization: String,
        @Query("lang") lang: String?
    ): Call<TermsUpdateResponse>

    @POST("accept-terms")
    fun acceptTerms(
        @Header("Authorization") authorization: String
    ): Call<Void>
}
