/*
 * Open user record whose id, email, names and language all start as null.
 */
package ba.bilo.mc.service.beans

open class User {
    var id: String? = null
    var email: String? = null
    var firstName: String? = null
    var lastName: String? = null
    var language: String? = null
}
