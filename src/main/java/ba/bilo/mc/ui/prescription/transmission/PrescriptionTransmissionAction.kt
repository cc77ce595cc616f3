/*
 * Choices observed from the transmission view model's navigationEvents by its fragment.
 */
package ba.bilo.mc.ui.prescription.transmission

enum class PrescriptionTransmissionAction {
    SHOW_EMAIL,
    CONTACT_TEAM
}
