/*
 * Retrofit endpoints to look up a gift card by its code and to redeem it.
 */
package api

import ba.bilo.mc.service.beans.GiftCardResponse
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Path
import retrofit2.http.POST

interface GiftCardApi {
    /**
     * The leading slash makes Retrofit resolve this path from the host root, not from the base
     * URL's path. This is the only gift card call that sends Authorization.
     */
    @POST("/gift/mobile/card/{code}/redeem")
    fun redeemGiftCard(
        @Header("Authorization") authorization: String,
        @Path("code") code: String
    ): Call<Void>

    @GET("/gift/mobile/card/{code}")
    fun getGiftCard(
        @Path("code") code: String
    ): Call<GiftCardResponse>
}
