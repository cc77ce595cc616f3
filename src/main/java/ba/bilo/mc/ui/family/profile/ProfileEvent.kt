/*
 * Lists the actions the profile fragment's event observer carries out.
 */
package ba.bilo.mc.ui.family.profile

enum class ProfileEvent {
    OPEN_ADD_EMAIL,
    OPEN_SETTINGS,
    OPEN_PLAY_STORE_SUB,
    OPEN_UPSELL,
    OPEN_PAYWALL,
    OPEN_INTERCOM_CHAT,
    GIFT_BILOBA,
    SHOW_ERROR
}
