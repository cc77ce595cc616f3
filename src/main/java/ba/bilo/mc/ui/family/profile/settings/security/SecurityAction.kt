/*
 * Single event SecurityFragment handles: start the biometric check.
 */
package ba.bilo.mc.ui.family.profile.settings.security

enum class SecurityAction {
    PROMPT_BIOMETRIC_CHECK
}
