/*
 * Exercises the subscription screens through the real UI under Robolectric. Each test signs in
 * with AppRun, starts MainActivity, waits for a fragment with waitFor and taps its views. It then
 * checks both what is rendered and the purchase state that BillingStandIn keeps for the Firebase
 * user id. openPreview and openPlans are chained, because the plans screen is reached only through
 * the preview's submit button. To make a purchase or restore succeed, a test first calls
 * setPurchasesApproved(true) or setPaid.
 */
package ba.bilo.mc

import android.view.View
import androidx.fragment.app.DialogFragment
import ba.bilo.mc.AppRun.waitFor
import ba.bilo.mc.GiftCardTest.Companion.linkIntent
import ba.bilo.mc.GiftCardTest.Companion.snackbars
import com.google.firebase.auth.FirebaseAuth
import com.revenuecat.purchases.BillingStandIn
import com.revenuecat.purchases.Purchases
import upsell.UpsellFragment
import ba.bilo.mc.ui.home.HomeFragment
import ba.bilo.mc.ui.paywall.plans.PaywallPlansFragment
import ba.bilo.mc.ui.paywall.welcome.PaywallFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PaywallTest {

    /**
     * Starts snackbar recording before every test; the purchase-error test later compares
     * GiftCardTest.snackbars against the one message it expects.
     */
    @Before
    fun setUp() = GiftCardTest.recordSnackbars()

    /** Signed in, unpaid, at home: the subscription card opens the preview. */
    private fun openPreview(): Pair<MainActivity, PaywallFragment> {
        // No setPaid call comes before this, so the user is unpaid and home should show the
        // subscription card that this helper taps.
        AppRun.signIn()
        val activity = AppRun.start()
        val home = activity.waitFor<HomeFragment>()
        // settle is given a limit and the condition the card must meet. The assert after it turns
        // a timeout into a failure here rather than a tap on a hidden view.
        AppRun.settle(3000) { home.binding.mIncludedBinding!!.root.isShown }
        assertTrue(home.binding.mIncludedBinding!!.root.isShown)
        AppRun.tap(home.binding.mIncludedBinding!!.root)
        return activity to activity.waitFor<PaywallFragment>()
    }

    @Test
    fun `the home card opens the preview with its doctors, and see offers shows the plans`() {
        val (activity, preview) = openPreview()
        // The doctors arrive asynchronously, so the test waits for the expected name first. The
        // assert message is the whole text list, so a failure shows what was rendered instead.
        AppRun.settle(5000) { AppRun.texts(preview.binding.root).contains("Dr. Claire Martin") }
        assertTrue(AppRun.texts(preview.binding.root).toString(), AppRun.texts(preview.binding.root).contains("Dr. Claire Martin"))
        // The first doctor row opens a bottom sheet in the preview's child fragment manager. It is
        // found by tag only after its view is shown, because a dialog fragment has no view until
        // it is added.
        AppRun.tap(preview.binding.itemList.findViewHolderForAdapterPosition(0)!!.itemView)
        AppRun.settle(2000) { preview.childFragmentManager.findFragmentByTag("PaywallAgentBioBottomSheetDialog")?.view?.isShown == true }
        val bio = preview.childFragmentManager.findFragmentByTag("PaywallAgentBioBottomSheetDialog") as DialogFragment
        assertTrue(AppRun.texts(bio.requireView()).contains("Pediatrician for fifteen years, mother of three."))
        // Closed before tapping submit, so the preview is not left under an open sheet.
        bio.dismiss()

        AppRun.tap(preview.binding.submitButton)
        val plans = activity.waitFor<PaywallPlansFragment>()
        // The elvis operator binds tighter than the comparison, so this reads (itemCount ?: 0) > 0
        // and treats a missing adapter as empty.
        AppRun.settle(3000) { plans.binding.recyclerList.adapter?.itemCount ?: 0 > 0 }
        val texts = AppRun.texts(plans.binding.root)
        assertTrue(texts.toString(), texts.contains("Restore my purchases"))
        // Three plans are listed; the next test relies on the annual one being at index 2.
        assertEquals(3, plans.binding.recyclerList.adapter!!.itemCount)
    }

    /** From the preview, see offers: the plans screen with its rows laid out. */
    private fun openPlans(activity: MainActivity, preview: PaywallFragment): PaywallPlansFragment {
        AppRun.tap(preview.binding.submitButton)
        val plans = activity.waitFor<PaywallPlansFragment>()
        // A view holder at position 0 means rows are laid out and tappable, not only counted by
        // the adapter.
        AppRun.settle(3000) { plans.binding.recyclerList.findViewHolderForAdapterPosition(0) != null }
        return plans
    }

    @Test
    fun `a plan bought unpaid shows the error, and one the store approves subscribes and returns home`() {
        val (activity, preview) = openPreview()
        val plans = openPlans(activity, preview)
        // Row 2 selects the annual package, as the view model's selected offer id confirms. The
        // dollar sign is escaped so Kotlin does not read it as a template.
        AppRun.tap(plans.binding.recyclerList.findViewHolderForAdapterPosition(2)!!.itemView)
        assertEquals("\$rc_annual", plans.viewModel.selectedOffer!!.rcPackageId)

        // Before approval, buying fails: one generic snackbar appears, the action button is
        // visible again for a retry, and the user has no active entitlement.
        AppRun.tap(plans.binding.actionButton)
        AppRun.settle(3000) { snackbars.isNotEmpty() }
        assertEquals(listOf("Oops, something went wrong. Please try again."), snackbars)
        assertEquals(View.VISIBLE, plans.binding.actionButton.visibility)
        val uid = FirebaseAuth.getInstance().currentUser!!.uid
        assertTrue(BillingStandIn.purchaserInfo(uid).entitlements.active.isEmpty())

        // After approval, the same tap completes the purchase and returns home. The annual package
        // is recorded as the yearly product id.
        BillingStandIn.setPurchasesApproved(true)
        AppRun.tap(plans.binding.actionButton)
        activity.waitFor<HomeFragment>()
        assertEquals(setOf("mc_sub_yearly"), BillingStandIn.purchaserInfo(uid).activeSubscriptions)
    }

    @Test
    fun `restore closes the plans only for a subscriber, and back leaves the paywall`() {
        val (activity, preview) = openPreview()
        var plans = openPlans(activity, preview)
        // With nothing to restore, restore only ends its loading, and the plans screen stays on
        // top.
        AppRun.tap(plans.binding.restoreText)
        AppRun.settle(2000) { plans.viewModel.loading.value == false }
        assertTrue(AppRun.screen(activity) is PaywallPlansFragment)

        // Back from the plans leads to the preview. The plans are opened again from there, so the
        // second restore acts on a fresh plans fragment.
        activity.onBackPressedDispatcher.onBackPressed()
        val back = activity.waitFor<PaywallFragment>()
        plans = openPlans(activity, back)
        // Marking the user paid before restore is what lets this restore leave the paywall for
        // home.
        BillingStandIn.setPaid(FirebaseAuth.getInstance().currentUser!!.uid, "mc_sub_monthly")
        AppRun.tap(plans.binding.restoreText)
        activity.waitFor<HomeFragment>()
    }

    @Test
    fun `an offers link stores the coupon, which the preview and the plans are asked with, and one with no code keeps it`() {
        AppRun.signIn()
        // The offers link carries a code at the first start. Two things show the coupon was stored
        // and used: the teaser on the preview and the offer id "discount" on the plans.
        val activity = AppRun.start(linkIntent("https://example.org/offers/WELCOME30"))
        val home = activity.waitFor<HomeFragment>()
        AppRun.tap(home.binding.mIncludedBinding!!.root)
        val preview = activity.waitFor<PaywallFragment>()
        val teaser = "Your coupon gives -30% on the first year"
        AppRun.settle(5000) { AppRun.texts(preview.binding.root).contains(teaser) }
        assertTrue(AppRun.texts(preview.binding.root).toString(), AppRun.texts(preview.binding.root).contains(teaser))
        val plans = openPlans(activity, preview)
        assertEquals("discount", plans.viewModel.offers.value!!.rcOfferId)

        // A link to the offers with no code keeps the stored coupon.
        val again = AppRun.start(linkIntent("https://example.org/offers"))
        // The card is tapped straight away, as in the first start; the same teaser string is then
        // awaited on this second preview.
        AppRun.tap(again.waitFor<HomeFragment>().binding.mIncludedBinding!!.root)
        val preview2 = again.waitFor<PaywallFragment>()
        AppRun.settle(5000) { AppRun.texts(preview2.binding.root).contains(teaser) }
        assertTrue(AppRun.texts(preview2.binding.root).contains(teaser))
    }

    @Test
    fun `an upsell link offers the yearly plan to a subscriber only, and upgrading replaces the plan`() {
        var uid = AppRun.signIn()
        // A user with no subscription follows the upsell link and reaches home without any
        // UpsellFragment, which is looked up by its class name as tag.
        var activity = AppRun.start(linkIntent("https://example.org/upsell"))
        activity.waitFor<HomeFragment>()
        AppRun.settle(1000)
        assertNull(activity.supportFragmentManager.findFragmentByTag(UpsellFragment::class.java.name))

        // A quarterly subscriber signed in earlier; the link cold-starts the app (a new process's start).
        uid = AppRun.signIn()
        // The user is paid quarterly and purchases are approved before the restart, so the upgrade
        // tap below can complete.
        BillingStandIn.setPaid(uid, "mc_sub_quarterly")
        BillingStandIn.setPurchasesApproved(true)
        activity.finish()
        // application.onCreate is called directly, which reruns the app's start-up code inside the
        // same test process before the new start.
        activity.application.onCreate()
        activity = AppRun.start(linkIntent("https://example.org/upsell"))
        AppRun.settle(5000) { activity.supportFragmentManager.findFragmentByTag(UpsellFragment::class.java.name)?.view?.isShown == true }
        val upsell = activity.supportFragmentManager.findFragmentByTag(UpsellFragment::class.java.name) as UpsellFragment
        // The buy button is tapped only after the view model holds an offer, so the tap has
        // something to buy.
        AppRun.settle(3000) { upsell.viewModel.offer.value != null }
        AppRun.tap(upsell.binding.loadingButton)
        // The sheet goes away once the purchase completes. The active set then holds only the
        // yearly product, so the quarterly one was replaced rather than kept beside it.
        AppRun.settle(5000) { !upsell.isAdded }
        assertFalse(upsell.isAdded)
        assertEquals(setOf("mc_sub_yearly"), BillingStandIn.purchaserInfo(uid).activeSubscriptions)
    }

    @Test
    fun `home identifies the purchaser, and a subscriber gets no subscription card`() {
        val uid = AppRun.signIn()
        BillingStandIn.setPaid(uid, "mc_sub_monthly")
        val activity = AppRun.start()
        val home = activity.waitFor<HomeFragment>()
        // Waits until Purchases is identified with the Firebase uid and the card visibility is
        // set. While that value is null nothing has been decided, so asserting false afterwards
        // checks a real decision.
        AppRun.settle(3000) { Purchases.sharedInstance.appUserID == uid && home.viewModel.subscriptionCardVisible.value != null }
        assertEquals(uid, Purchases.sharedInstance.appUserID)
        assertEquals(false, home.viewModel.subscriptionCardVisible.value)
        assertFalse(home.binding.mIncludedBinding!!.root.isShown)
    }
}
