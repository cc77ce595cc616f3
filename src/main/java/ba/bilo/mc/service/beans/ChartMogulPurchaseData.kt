/*
 * A Gson payload that carries the product id and purchase token as product_id and purchase_token.
 */
package ba.bilo.mc.service.beans

import com.google.gson.annotations.SerializedName

data class ChartMogulPurchaseData(
    @SerializedName("product_id")
    val productId: String,
    @SerializedName("purchase_token")
    val purchaseToken: String
)
