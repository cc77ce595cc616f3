/*
 * Retrofit GET endpoints for paywall, discount, upsell and agent screen data, each authorized by a
 * header the caller supplies. Every call takes an optional language, and three of them also send
 * the last offer and an A/B flag string.
 */
package api

import ba.bilo.mc.service.beans.DiscountResponse
import ba.bilo.mc.service.beans.PaywallAgent
import ba.bilo.mc.service.beans.PaywallResponse
import ba.bilo.mc.service.beans.UpsellResponse
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Query

interface PaywallApi {
    /**
     * Retrofit drops a query parameter whose value is null, so a null lang sends the request with
     * no lang key at all.
     */
    @GET("ui-discount/launcher")
    fun getDiscountLauncher(
        @Header("Authorization") authorization: String,
        @Query("lang") lang: String?,
        @Query("lastOffer") lastOffer: String,
        @Query("androidServerSideABDynamicPaywall") abDynamicPaywall: String
    ): Call<DiscountResponse>

    @GET("ui-paywall")
    fun getPaywall(
        @Header("Authorization") authorization: String,
        @Query("lang") lang: String?,
        @Query("lastOffer") lastOffer: String,
        @Query("androidServerSideABDynamicPaywall") abDynamicPaywall: String
    ): Call<PaywallResponse>

    @GET("ui-paywall/upsell")
    fun getUpsell(
        @Header("Authorization") authorization: String,
        @Query("lang") lang: String?
    ): Call<UpsellResponse>
    
    /**
     * Takes the same query set and returns the same DiscountResponse type as the launcher call,
     * but from the preview path.
     */
    @GET("ui-discount/paywall-preview")
    fun getPaywallPreview(
        @Header("Authorization") authorization: String,
        @Query("lang") lang: String?,
        @Query("lastOffer") lastOffer: String,
        @Query("androidServerSideABDynamicPaywall") abDynamicPaywall: String
    ): Call<DiscountResponse>

    @GET("ui-agents")
    fun getPaywallAgents(
        @Header("Authorization") authorization: String,
        @Query("lang") lang: String?
    ): Call<List<PaywallAgent>>
}
