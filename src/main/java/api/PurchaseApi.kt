/*
 * Retrofit endpoint that posts a purchase body to a fixed data-source path and returns the raw
 * response as a string.
 */
package api

import ba.bilo.mc.service.beans.ChartMogulPostBody
import retrofit2.Call
import retrofit2.http.POST
import retrofit2.http.Body

interface PurchaseApi {
    @POST("data_sources/ds_00000000-0000-0000-0000-000000000000/purchases")
    fun postPurchase(
        @Body body: ChartMogulPostBody
    ): Call<String>
}
