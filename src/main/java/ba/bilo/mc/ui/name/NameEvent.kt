/*
 * Events the name-entry view model sends for the onboarding screens to act on.
 */
package ba.bilo.mc.ui.name

enum class NameEvent { SHOW_LASTNAME_SCREEN, SHOW_EMAIL_SCREEN, REGISTRATION_COMPLETE, REGISTRATION_FAIL, CLOSE }
