package navigation

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Bundle
import androidx.core.graphics.drawable.toBitmap
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.setFragmentResultListener
import androidx.navigation.NavController
import androidx.navigation.NavDirections
import androidx.navigation.Navigation
import androidx.navigation.fragment.NavHostFragment

/**
 * Navigation and fragment-result helpers shared by the screens.
 */
object NavigationHelper {
    @JvmStatic
    fun findNavController(fragment: Fragment): NavController = NavHostFragment.findNavController(fragment)

    @JvmStatic
    fun findNavController(activity: Activity, viewId: Int): NavController =
        Navigation.findNavController(activity, viewId)

    /**
     * Navigates along directions only when the current destination has that action, so a second tap
     * (or an event replayed on another screen) does not crash with an unknown action.
     */
    @JvmStatic
    fun navigateSafely(navController: NavController, directions: NavDirections) {
        if (navController.currentDestination?.getAction(directions.actionId) == null) return
        navController.navigate(directions)
    }

    /** Same as navigateSafely(navController, directions), by action id. */
    @JvmStatic
    fun navigateSafely(navController: NavController, actionId: Int) {
        if (navController.currentDestination?.getAction(actionId) == null) return
        navController.navigate(actionId)
    }

    @JvmStatic
    fun setFragmentResult(fragment: Fragment, requestKey: String, result: Bundle) {
        fragment.setFragmentResult(requestKey, result)
    }

    @JvmStatic
    fun setResultListener(fragment: Fragment, requestKey: String, listener: (String, Bundle) -> Unit) {
        fragment.setFragmentResultListener(requestKey, listener)
    }

    @JvmStatic
    fun bundleOf(vararg pairs: Pair<String, Any?>): Bundle = androidx.core.os.bundleOf(*pairs)

    @JvmStatic
    fun drawableToBitmap(drawable: Drawable, width: Int, height: Int, config: Bitmap.Config): Bitmap =
        drawable.toBitmap(width, height, config)
}

/** Extension form of NavigationHelper.navigateSafely. */
fun NavController.navigateTo(directions: NavDirections) = NavigationHelper.navigateSafely(this, directions)
