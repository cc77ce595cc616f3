/*
 * Names the steps of the e-mail flow that drive navigation and button animation.
 */
package ba.bilo.mc.ui.prescription.email

enum class EmailAction {
    REUSE_EMAILS,
    VALIDATE_EMAIL,
    TRANSMISSION_IN_PROGRESS,
    TRANSMISSION_DONE,
    TRANSMISSION_ERROR
}
