/*
 * Links the pager's scroll state to the view model's auto-advance timer. A drag cancels the
 * pending advance. When scrolling settles, showPage records the current item and reschedules the
 * advance, and the fragment transitions to that item.
 */
package landing

import androidx.viewpager2.widget.ViewPager2
import ba.bilo.mc.ui.landing.LandingFragment

internal class PageChangeListener(private val fragment: LandingFragment, private val pager: ViewPager2) : ViewPager2.OnPageChangeCallback() {
    override fun onPageScrollStateChanged(state: Int) {
        when (state) {
            ViewPager2.SCROLL_STATE_IDLE -> {
                fragment.viewModel.showPage(pager.currentItem)
                fragment.transitionToPage(pager.currentItem)
            }
            ViewPager2.SCROLL_STATE_DRAGGING -> fragment.viewModel.autoIncrementPresentationHandler.cancel()
        }
    }
}
