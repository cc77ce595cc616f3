package ba.bilo.mc.ui.messaging.chat.media

/**
 * Actions that MediaValidationActivity handles from its view model's events.
 */
enum class MediaAction {
    LOAD_PIC,
    MEDIA_VALIDATION,
    SAVE_CROPPED_IMAGE,
    PLAY_VIDEO,
    UNKNOWN_FORMAT_ERROR,
    CLOSE  // close activity
}
