package ba.bilo.mc.ui.landing

/**
 * Actions the landing fragment's observer handles; each value leads to one navigation or UI
 * change.
 */
enum class LandingEvent {
    SHOW_BIOMETRIC_PROMPT,
    HIDE_LOADER,
    OPEN_TOS,
    OPEN_CONFIDENTIALITY,
    PHONE_SIGNUP,
    USER_IS_LOGGED,
    USER_IS_LOGGED_INCOMPLETE,
    ERROR
}
