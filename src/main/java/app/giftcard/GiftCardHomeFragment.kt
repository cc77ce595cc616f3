/*
 * Shows the gift card redeem screen for the GiftCard passed in the fragment arguments, driven by
 * its own GiftCardViewModel scoped to this fragment. onCreate must run before onCreateView,
 * because the binding and the analytics event both read viewModel.giftCard, which showGiftCard
 * sets. One-shot RedeemAction events from the view model drive the screen: success plays the
 * button's done animation and posts a fragment result, a later close shows a snackbar and removes
 * the fragment, and an error defers to the host activity. Card style, loading and subtitle
 * LiveData each go to their own observer, tied to the view lifecycle.
 */
package app.giftcard

import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.content.res.ColorStateList
import androidx.activity.OnBackPressedCallback
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import ba.bilo.mc.MainActivity
import ba.bilo.mc.R
import ba.bilo.mc.service.beans.GiftCard
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.snackbar.SnackbarContentLayout
import databinding.LoadingButtonBindingBase
import events.EventObserver
import observers.UiObserver
import app.account.AnalyticsTracker
import app.capture.FragmentObserver
import navigation.NavigationHelper

class GiftCardHomeFragment : Fragment() {


    lateinit var viewModel: GiftCardViewModel
    lateinit var binding: LoadingButtonBindingBase

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // ViewModelProvider(this) keeps the view model across configuration changes of this
        // fragment, separate from the one the landing screen creates.
        viewModel = ViewModelProvider(this).get(GiftCardViewModel::class.java)
        val giftCard = requireArguments().getParcelable<GiftCard>("GIFT_CARD_PARAM")
        // The GIFT_CARD_PARAM argument is required; if getParcelable returns null the !! throws
        // before any view exists.
        viewModel.showGiftCard(giftCard!!)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = LoadingButtonBindingBase.inflate(inflater, container, false)
        // Lets LiveData expressions in the layout update while the view is alive and stop when it
        // is destroyed.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = viewModel

        val giftCardType = viewModel.giftCard.type
        AnalyticsTracker.logEvent(AnalyticsTracker.AnalyticsEvent.screenGiftRedeemShown,
                "type" to AnalyticsTracker.giftCardTypeValue(giftCardType))

        // Back presses remove the fragment with the slide-out animation instead of the default
        // back handling; the callback is dropped with the view lifecycle.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                closeFragment()
            }
        })
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // A new binding is inflated on every onCreateView, so the old loading button is released
        // here with its view.
        binding.loadingButton.dispose()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel.actions.observe(viewLifecycleOwner, EventObserver { action ->
            when (action) {
                RedeemAction.CLOSE -> {
                    closeFragment()
                }
                RedeemAction.CLOSE_WITH_SUCCESS -> {
                    showSubscriptionAddedPopup()
                    closeFragment()
                }
                RedeemAction.REDEEM_SUCCEED -> redeemSuccess()
                // The cast requires the host activity to be MainActivity; the error snackbar
                // belongs to the activity, not this screen.
                RedeemAction.ERROR -> (requireActivity() as MainActivity).showErrorSnackbar()
            }
        })
        viewModel.cardState.observe(viewLifecycleOwner,   CardStyleObserver(view, this))
        viewModel.loading.observe(viewLifecycleOwner, UiObserver(this))
        viewModel.subtitle.observe(viewLifecycleOwner, FragmentObserver(this))

    }

    private fun redeemSuccess() {
        val tickDrawable = resources.getDrawable(R.drawable.ic_check_round_padding, null)
        // The tick bitmap is square and matches the button's current pixel height, for example a
        // 144 px button gives a 144 by 144 ARGB_8888 bitmap.
        val buttonHeight = binding.loadingButton.height
        val successDrawable = NavigationHelper.drawableToBitmap(tickDrawable, buttonHeight, buttonHeight, Bitmap.Config.ARGB_8888)
        binding.loadingButton.doneLoadingAnimation(resources.getColor(android.R.color.white, null), successDrawable)
        // Reports success under REDEEM_SCREEN_REQUEST without closing; the screen closes only when
        // CLOSE_WITH_SUCCESS arrives, which SubscribeResultCallback posts a second later.
        NavigationHelper.setFragmentResult(this, "REDEEM_SCREEN_REQUEST", NavigationHelper.bundleOf("REDEEM_SUCCESS" to true))
    }

    // Removes this screen with the bottom slide animation
    private fun closeFragment() {
        val transaction = parentFragmentManager.beginTransaction()
        transaction.setCustomAnimations(R.anim.slide_in_bottom, R.anim.pop_slide_out_bottom)
        // Only this fragment is removed, with no back stack pop, and commit schedules the change
        // rather than running it at once.
        transaction.remove(this)
        transaction.commit()
    }

    private fun showSubscriptionAddedPopup() = with (requireActivity()) {
        val successText = getString(R.string.gift_card_redeem_success)
        // The snackbar is attached to the activity's container, so it stays visible after this
        // fragment is removed.
        val rootView = findViewById<CoordinatorLayout>(R.id.snackbar_container)!!
        val globalResources = resources

        // A positive duration is read as milliseconds, so the popup shows for four seconds.
        val snackbar = Snackbar.make(rootView, successText, 4000)
        val textColor = globalResources.getColor(R.color.snackbar_text_color)
        // The message view is reached through the snackbar's first child, which this cast assumes
        // is its SnackbarContentLayout.
        val contentLayout = (snackbar.view as ViewGroup).getChildAt(0) as SnackbarContentLayout
        contentLayout.messageView.setTextColor(textColor)
        val textColorStateList = ColorStateList.valueOf(globalResources.getColor(R.color.snackbar_info_bg_color))

        // Tints the whole snackbar background with the info background colour.
        snackbar.view.backgroundTintList = textColorStateList
        snackbar.show()
    }
}
