package ba.bilo.mc.ui.family.cymevio

/**
 * Events from CymeVioViewModel; OPEN_SHARE opens the share-invitation screen.
 */
enum class CymeVioAction {
    OPEN_SHARE
}
