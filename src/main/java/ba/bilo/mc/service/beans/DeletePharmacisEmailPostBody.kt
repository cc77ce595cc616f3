/*
 * A request body that holds the single email value to send.
 */
package ba.bilo.mc.service.beans

data class DeletePharmacisEmailPostBody(
    val email: String,
)
