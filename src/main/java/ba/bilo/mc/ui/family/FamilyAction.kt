/*
 * Requests that FamilyFragment's handler turns into navigation or an error snackbar.
 */
package ba.bilo.mc.ui.family

enum class FamilyAction {
    SHOW_KID, ADD_KID, SHOW_SETTINGS, SHOW_ERROR
}
