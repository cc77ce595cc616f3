/*
 * Lists the user actions handled by the prescription home screen.
 */
package ba.bilo.mc.ui.prescription.home

enum class PrescriptionHomeAction {
    PRESCRIPTION_DELIVERED,
    TRANSMIT_PRESCRIPTION,
    OPEN_MD_INSTRUCTIONS,
    OPEN_MOLECULE_DETAILS
}
