package app.sharing

import android.app.Activity
import ba.bilo.mc.R

/**
 * Messages for a kid invitation that can no longer be accepted.
 */
interface ReceiveShareNavigator {

    fun showExpiredInvitation(activity: Activity) {
        showSharingSnackbar(activity, activity.getString(R.string.retrieve_kid_invitation_expired_error), R.color.snackbar_error_bg_color)
    }

    fun showUsedInvitation(activity: Activity) {
        showSharingSnackbar(activity, activity.getString(R.string.retrieve_kid_invitation_used_error), R.color.snackbar_error_bg_color)
    }
}
