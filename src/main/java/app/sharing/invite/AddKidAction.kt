/*
 * Events posted to ReceiveShareViewModel.actions and handled by ReceiveKidShareFragment.
 */
package app.sharing.invite

enum class AddKidAction {
    ADD_KID_LOADING, STOP_ADD_KID_LOADING, KID_ADDED, ERROR, CLOSE
}
