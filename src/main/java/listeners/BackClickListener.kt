package listeners

import android.view.View
import app.account.AnalyticsTracker
import ba.bilo.mc.ui.paywall.plans.PaywallPlansFragment
import navigation.NavigationHelper

/**
 * Toolbar navigation click on the plans screen: the same as a back press there (logs the close
 * event, then pops one entry).
 */
class BackClickListener(private val fragment: PaywallPlansFragment) : View.OnClickListener {

    override fun onClick(view: View?) {
        AnalyticsTracker.logEvent(AnalyticsTracker.AnalyticsEvent.screenPaywallClosed)
        NavigationHelper.findNavController(fragment).popBackStack()
    }
}
