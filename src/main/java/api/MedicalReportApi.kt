/*
 * Retrofit endpoint that posts a letter body with the caller's Authorization header and returns a
 * token response for a medical report.
 */
package api

import ba.bilo.mc.service.beans.MDLetterPostBody
import ba.bilo.mc.service.beans.MedicalReportTokenResponse
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

interface MedicalReportApi {
    @POST("doctors/mobile/create-auth-token")
    fun createMedicalReportToken(
        @Header("Authorization") authorization: String,
        @Body body: MDLetterPostBody
    ): Call<MedicalReportTokenResponse>
}
