/*
 * Names the two results a user can trigger on the email history screen.
 */
package ba.bilo.mc.ui.prescription.email.history

enum class PharmacistEmailAction {
    EMAIL_SELECTED,
    GO_BACK
}
