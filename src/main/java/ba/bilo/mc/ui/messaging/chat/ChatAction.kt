package ba.bilo.mc.ui.messaging.chat

/**
 * Actions posted on the chat view model's events, each wrapped in an Event.
 */
enum class ChatAction {
    CLOSE,
    SHOW_CARD_AGENT_BIO,
    SHOW_CAMERA_SELECTION_DIALOG,
    SHOW_PAYWALL,
    SHOW_GUEST_CANNOT_SUB_DIALOG,
    SHOW_MD_LETTER,
    SHOW_PRESCRIPTION,
    SHOW_IMAGE,
    SHOW_VIDEO,
    SHOW_RATING,
    SHOW_KID_CREATION,
    SHOW_ERROR,
    SHOW_ERROR_AND_CLOSE
}
