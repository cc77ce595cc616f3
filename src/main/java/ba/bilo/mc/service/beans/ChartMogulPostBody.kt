/*
 * A Gson request body that pairs purchase data and a customer under the keys purchase_data and
 * customer.
 */
package ba.bilo.mc.service.beans

import com.google.gson.annotations.SerializedName

data class ChartMogulPostBody(
    @SerializedName("purchase_data")
    val purchaseData: ChartMogulPurchaseData,
    @SerializedName("customer")
    val customer: ChartMogulCustomer
)
