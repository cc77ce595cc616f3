/*
 * Lists the settings actions that SettingsFragment handles from its view model's events.
 */
package ba.bilo.mc.ui.family.profile.settings

enum class SettingsAction {
    OPEN_SECURITY, OPEN_CGU, CONFIDENTIALITY_CLICKED, LOGOUT, BACK_TO_LANDING
}
