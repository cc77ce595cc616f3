package menu

import android.app.Activity
import android.view.MenuItem
import androidx.navigation.NavOptions
import androidx.navigation.Navigation
import ba.bilo.mc.R
import com.google.android.material.bottomnavigation.BottomNavigationView

/**
 * Bottom-nav item listener of MainActivity: navigates to the item's destination with the activity's open/close
 * animations (single top, so a tab is not stacked on itself).
 */
class BottomNavSelectionHandler(
    private val activity: Activity,
    private val navOptions: NavOptions
) : BottomNavigationView.OnNavigationItemSelectedListener {

    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        val navController = Navigation.findNavController(activity, R.id.nav_host_fragment)
        return try {
            navController.navigate(item.itemId, null, navOptions)
            true
        } catch (e: IllegalArgumentException) {
            // The item's destination is not in the graph
            false
        }
    }
}
