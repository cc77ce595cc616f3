/*
 * Wraps a single email string in a plain data class.
 */
package ba.bilo.mc.service.beans

data class PATCHEmailBody(val email: String)
