package ba.bilo.mc.ui.messaging.zalvomex

/**
 * UI actions ZalvoMexFragment performs when ZalvoMexViewModel emits them.
 */
enum class ZalvoMexEvent {
    ROOM_CREATED,
    ADD_KID,
    DISABLE_CLICKS,
    CALL_EMERGENCY,
    SHOW_ERROR,
}
