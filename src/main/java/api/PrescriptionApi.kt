/*
 * Retrofit endpoints for one prescription, which can be fetched or emailed using a transmit body,
 * and for the user's stored pharmacist email list, which can be read or have entries deleted.
 */
package api

import ba.bilo.mc.service.beans.DeletePharmacisEmailPostBody
import ba.bilo.mc.service.beans.Prescription
import ba.bilo.mc.service.beans.TransmitPrescriptionPOSTBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.HTTP
import retrofit2.http.POST
import retrofit2.http.Path

interface PrescriptionApi {
    /**
     * Call<Void> discards any response body, so callers only see the HTTP status.
     */
    @POST("prescriptions/{prescriptionId}/send-email")
    fun sendPrescriptionEmail(
        @Header("Authorization") authorization: String,
        @Path("prescriptionId") prescriptionId: String,
        @Body body: TransmitPrescriptionPOSTBody
    ): Call<Void>

    @GET("ui-prescriptions/{prescriptionId}")
    fun getPrescription(
        @Header("Authorization") authorization: String,
        @Path("prescriptionId") prescriptionId: String
    ): Call<Prescription>

    @HTTP(method = "DELETE", path = "prescriptions/emails", hasBody = true)
    fun deletePharmacistEmails(
        @Header("Authorization") authorization: String,
        @Body body: DeletePharmacisEmailPostBody
    ): Call<List<String>>

    @GET("prescriptions/emails")
    fun getPharmacistEmails(
        @Header("Authorization") authorization: String
    ): Call<List<String>>
}
