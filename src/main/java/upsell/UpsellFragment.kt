/*
 * Shows the yearly-plan upgrade over the current screen and turns UpsellViewModel's data and
 * one-shot UpsellState events into loading-button animations, snackbars and, at the end, its own
 * removal. onCreate gets the view model, onCreateView inflates and binds the layout, and
 * onViewCreated attaches the observers, in that order. Every way out, whether back press, success
 * or a CLOSE from the purchase callback, goes through a CLOSE state and so through closeFragment.
 */
package upsell

import android.graphics.Bitmap
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.account.AnalyticsTracker
import app.capture.FragmentObserver
import app.giftcards.showSnackbar
import ba.bilo.mc.MainActivity
import ba.bilo.mc.R
import databinding.LoginBinding
import events.Event
import events.EventObserver
import navigation.NavigationHelper
import observers.UiObserver

/**
 * Upgrade to the yearly plan, added over R.id.container by the profile screen or an upsell link.
 */
class UpsellFragment : Fragment() {

    /**
     * Scoped to this fragment through ViewModelProvider(this), so it is created once and kept
     * while the view is destroyed and inflated again.
     */
    lateinit var viewModel: UpsellViewModel
    /**
     * Set in onCreateView; UpsellAnimationListener and the state observer reach the views through
     * it, so neither may run before the view exists.
     */
    lateinit var binding: LoginBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProvider(this).get(UpsellViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Logged on each view creation, so a recreated view counts as another showing.
        AnalyticsTracker.logEvent(AnalyticsTracker.AnalyticsEvent.screenUpsellShown)
        binding = DataBindingUtil.inflate(inflater, R.layout.upsell_fragment, container, false)
        // Lets LiveData used in the layout's expressions update the views only while the view
        // lifecycle is active.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = viewModel
        binding.activity = requireActivity()
        // The plan card stays hidden until an offer arrives and its enter animation starts.
        binding.upsellPlanLayout.root.visibility = View.INVISIBLE
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observers are tied to viewLifecycleOwner, so they are dropped with the view and a
        // recreated view adds fresh ones instead of duplicates.
        viewModel.offer.observe(viewLifecycleOwner, FragmentObserver(this))
        viewModel.loading.observe(viewLifecycleOwner, UiObserver(this))
        viewModel.stateEvents.observe(viewLifecycleOwner, EventObserver { state ->
            when (state) {
                UpsellState.LOADING -> binding.loadingButton.startAnimation()
                UpsellState.SUCCESS -> {
                    val tickDrawable = resources.getDrawable(R.drawable.ic_check_round_padding, null)
                    val buttonHeight = binding.loadingButton.height
                    // The tick is drawn square at the button's current height, e.g. a 48 px tall
                    // button gives a 48×48 bitmap.
                    val successBitmap = NavigationHelper.drawableToBitmap(tickDrawable, buttonHeight, buttonHeight, Bitmap.Config.ARGB_8888)
                    binding.loadingButton.doneLoadingAnimation(resources.getColor(android.R.color.white, null), successBitmap)
                    // The tick stays visible for a second before the screen closes.
                    Handler(Looper.getMainLooper()).postDelayed({ viewModel.stateEvents.value = Event(UpsellState.CLOSE) }, 1000)
                }
                // The button goes back to its idle form and no message is shown.
                UpsellState.CANCELLED -> binding.loadingButton.revertAnimation()
                UpsellState.IN_PROGRESS -> {
                    binding.loadingButton.revertAnimation()
                    showSnackbar(requireActivity(), R.string.purchase_in_progress, R.color.snackbar_warning_bg_color)
                }
                UpsellState.ERROR -> {
                    binding.loadingButton.revertAnimation()
                    (requireActivity() as MainActivity).showErrorSnackbar()
                }
                UpsellState.CLOSE -> closeFragment()
            }
        })
    }

    /**
     * Back press while the upsell is shown (MainActivity forwards it): the same as the cancel
     * button.
     */
    fun handleBackPressed() {
        AnalyticsTracker.logEvent(AnalyticsTracker.AnalyticsEvent.buttonUpsellCancelTapped)
        viewModel.stateEvents.value = Event(UpsellState.CLOSE)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Done with each view, because every onCreateView inflates a new button.
        binding.loadingButton.dispose()
    }

    // Removes this screen with the bottom slide animation
    private fun closeFragment() {
        // A CLOSE can arrive when the fragment is already detached, and parentFragmentManager
        // throws in that case.
        if (!isAdded) return
        val transaction = parentFragmentManager.beginTransaction()
        // For a remove only the exit animation, the downward slide, plays.
        transaction.setCustomAnimations(R.anim.slide_in_bottom, R.anim.pop_slide_out_bottom)
        transaction.remove(this)
        transaction.commit()
    }
}
