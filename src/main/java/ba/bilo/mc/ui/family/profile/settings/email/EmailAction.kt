/*
 * Events EmailFragment reacts to: close the screen or show an error.
 */
package ba.bilo.mc.ui.family.profile.settings.email

enum class EmailAction {
    CLOSE, ERROR
}
