/*
 * A Gson customer reference whose externalId is written under the JSON key external_id.
 */
package ba.bilo.mc.service.beans

import com.google.gson.annotations.SerializedName

data class ChartMogulCustomer(
    @SerializedName("external_id")
    val externalId: String
)
