package app.sharing

import android.app.Activity
import android.content.res.ColorStateList
import android.content.res.Resources
import androidx.coordinatorlayout.widget.CoordinatorLayout
import ba.bilo.mc.R
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.snackbar.SnackbarContentLayout

/**
 * Sets the snackbar message's text colour and returns the background tint of the given colour.
 */
fun snackbarTint(content: SnackbarContentLayout, textColor: Int, res: Resources, backgroundColorRes: Int): ColorStateList {
    content.messageView.setTextColor(textColor)
    return ColorStateList.valueOf(res.getColor(backgroundColorRes))
}

/**
 * Shows message for 4 s in the activity's snackbar container, on the given background colour.
 */
fun showSharingSnackbar(activity: Activity, message: String, backgroundColorRes: Int) {
    val resources = activity.resources
    val layout = activity.findViewById<CoordinatorLayout>(R.id.snackbar_container)!!
    val snackbar = Snackbar.make(layout, message, 4000)
    val color = resources.getColor(R.color.snackbar_text_color)
    snackbar.view.backgroundTintList = snackbarTint(
        (snackbar.view as android.view.ViewGroup).getChildAt(0) as SnackbarContentLayout, color,
        resources, backgroundColorRes
    )
    snackbar.show()
}
