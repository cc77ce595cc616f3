/*
 * Names the actions HomeFragment reacts to from viewModel.actions, each with its own when branch.
 */
package ba.bilo.mc.ui.home

enum class HomeAction { ROOM_LOADING, SHOW_PAYWALL, SHOW_WELCOME_VIDEO, RESUME_CHAT, CALL_EMERGENCY,
    LEARN_MORE_DROWNING, LEARN_MORE_CLOSED_TODAY, START_NEW_ROOM_KID_SELECTION,
    ROOM_CREATED_NO_KID, SHOW_TERMS_UPDATE_DIALOG, SHOW_ERROR }
