/*
 * Retrofit endpoints for the signed-in account: user profile, kids, push tokens, subscription
 * state and a user hash. Every call takes the caller's Authorization header, and each path has no
 * leading slash, so it resolves against the base URL.
 */
package api

import ba.bilo.mc.service.beans.APIKid
import ba.bilo.mc.service.beans.IntercomUserHashResponse
import ba.bilo.mc.service.beans.Kid
import ba.bilo.mc.service.beans.PATCHEmailBody
import ba.bilo.mc.service.beans.POSTTokenBody
import ba.bilo.mc.service.beans.SubscriptionInfoResponse
import ba.bilo.mc.service.beans.User
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.PATCH
import retrofit2.http.Path
import retrofit2.http.POST

interface UserApi {
    /**
     * Sends and receives the same APIKid type, so the reply carries the server's version of the
     * kid.
     */
    @POST("kids")
    fun createKid(
        @Header("Authorization") authorization: String,
        @Body body: APIKid
    ): Call<APIKid>

    @GET("intercom-user-hash")
    fun getIntercomUserHash(
        @Header("Authorization") authorization: String
    ): Call<IntercomUserHashResponse>

    @POST("user/pushToken")
    fun updatePushToken(
        @Header("Authorization") authorization: String,
        @Body body: POSTTokenBody
    ): Call<Void>

    @POST("subscription/paid")
    fun markSubscriptionPaid(
        @Header("Authorization") authorization: String
    ): Call<Void>

    /**
     * The user path serves three verbs here: GET reads the User, PATCH changes the email with a
     * small body, and POST sends a whole User.
     */
    @GET("user")
    fun getUser(
        @Header("Authorization") authorization: String
    ): Call<User>

    @POST("kids/check")
    fun checkKid(
        @Header("Authorization") authorization: String,
        @Body body: Kid
    ): Call<Void>

    @PATCH("user")
    fun patchUserEmail(
        @Header("Authorization") authorization: String,
        @Body body: PATCHEmailBody
    ): Call<Void>

    @POST("user")
    fun updateUser(
        @Header("Authorization") authorization: String,
        @Body body: User
    ): Call<Void>

    @GET("subscription")
    fun getSubscription(
        @Header("Authorization") authorization: String
    ): Call<SubscriptionInfoResponse>

    /**
     * The token goes in the URL path, and Retrofit URL-encodes path values by default.
     */
    @DELETE("user/pushToken/{token}")
    fun deletePushToken(
        @Header("Authorization") authorization: String,
        @Path("token") token: String
    ): Call<Void>
}
