/*
 * One helper for the colored snackbars shown by this package's callbacks and controllers.
 */
package app.giftcards

import android.app.Activity
import android.content.res.ColorStateList
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import ba.bilo.mc.R
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.snackbar.SnackbarContentLayout

/**
 * Shows the given message in the activity's snackbar container with the given background color.
 */
internal fun showSnackbar(activity: Activity, messageRes: Int, backgroundColorRes: Int) {
    val res = activity.resources
    val message = res.getString(messageRes)
    // The activity must contain a CoordinatorLayout with id snackbar_container, or the !! throws a
    // NullPointerException.
    val layout = activity.findViewById<CoordinatorLayout>(R.id.snackbar_container)!!
    // The duration is a custom 4000 ms.
    val snackbar = Snackbar.make(layout, message, 4000)
    val textColor = res.getColor(R.color.snackbar_text_color)
    // Assumes the snackbar view's first child is a SnackbarContentLayout so it can recolor the
    // message text; if it is not, the cast throws.
    val contentLayout = (snackbar.view as ViewGroup).getChildAt(0) as SnackbarContentLayout
    contentLayout.messageView.setTextColor(textColor)
    snackbar.view.backgroundTintList = ColorStateList.valueOf(res.getColor(backgroundColorRes))
    snackbar.show()
}
