/*
 * Keeps the bottom navigation's checked item in step with the NavController's current destination.
 * The view is held weakly, so this listener does not keep it alive.
 */
package bottomnav

import android.os.Bundle
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import com.google.android.material.bottomnavigation.BottomNavigationView
import java.lang.ref.WeakReference

/**
 * Checks the bottom-nav item of the destination shown (or of one of its parent graphs). Removes itself once the
 * view is gone.
 */
class NavDestinationSync(
    private val bottomNavRef: WeakReference<BottomNavigationView>,
    private val navController: NavController
) : NavController.OnDestinationChangedListener {

    override fun onDestinationChanged(controller: NavController, destination: NavDestination, arguments: Bundle?) {
        val bottomNav = bottomNavRef.get()
        // Once the view is collected, the listener unregisters itself.
        if (bottomNav == null) {
            navController.removeOnDestinationChangedListener(this)
            return
        }
        val menu = bottomNav.menu
        for (i in 0 until menu.size()) {
            val item = menu.getItem(i)
            var node: NavDestination? = destination
            // Walking up the parents lets a screen nested in a tab's graph check that tab's item;
            // the first match ends the search.
            while (node != null) {
                if (node.id == item.itemId) {
                    item.isChecked = true
                    return
                }
                node = node.parent
            }
        }
    }
}
