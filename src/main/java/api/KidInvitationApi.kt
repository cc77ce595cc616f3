/*
 * Retrofit endpoints for kid-sharing invitations: create one from a post body, read it by id, and
 * accept it by id.
 */
package api

import ba.bilo.mc.service.beans.LormeLorInvitationCreationPostBody
import ba.bilo.mc.service.beans.SharingKidInvitation
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Path
import retrofit2.http.POST

interface KidInvitationApi {
    /**
     * Returns the created invitation parsed from the response body, and needs the caller's
     * Authorization value.
     */
    @POST("share-kids/invitations")
    fun createKidInvitation(
        @Header("Authorization") authorization: String,
        @Body body: LormeLorInvitationCreationPostBody
    ): Call<SharingKidInvitation>

    @POST("share-kids/invitations/{invitationId}/accept")
    fun acceptKidInvitation(
        @Header("Authorization") authorization: String,
        @Path("invitationId") invitationId: String
    ): Call<Void>

    /**
     * Sends no Authorization header, unlike the create and accept calls.
     */
    @GET("share-kids/invitations/{invitationId}")
    fun getKidInvitation(
        @Path("invitationId") invitationId: String
    ): Call<SharingKidInvitation>
}
