/*
 * Shows the paywall plan list from an OfferList passed in the "offers" argument, using a
 * PaywallViewModel scoped to this fragment. onCreate loads the offers into the view model and
 * preselects the first one. onCreateView binds the layout, sets up the toolbar, back and action
 * buttons, and observes three view-model streams. planEvents switches between the action button
 * and the progress bar, shows warning or error snackbars, and on CLOSE returns either to the chat
 * screen with a subscribe result or to home.
 */
package ba.bilo.mc.ui.paywall.plans

import android.app.Activity
import android.content.res.ColorStateList
import android.content.res.Resources
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.account.AnalyticsTracker
import app.family.kids.UiStateObserver
import app.offers.PaywallViewModel
import ba.bilo.mc.MainActivity
import ba.bilo.mc.R
import ba.bilo.mc.service.beans.OfferList
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.snackbar.SnackbarContentLayout
import databinding.KidsListBinding
import events.EventObserver
import observers.UiObserver

class PaywallPlansFragment : Fragment() {

    lateinit var viewModel: PaywallViewModel

    lateinit var binding: KidsListBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoped to this fragment rather than the activity, so each paywall instance starts with
        // its own view model and selection.
        viewModel = ViewModelProvider(this).get(PaywallViewModel::class.java)
        // The !! operator throws a NullPointerException when the arguments or the "offers"
        // parcelable are missing.
        val offerList: OfferList = arguments?.getParcelable<OfferList>("offers")!!
        viewModel.selectedOffer = offerList.getOffer(0)
        // postValue delivers the value later on the main thread. Observers added in onCreateView
        // still receive it, because LiveData gives the latest value to new active observers.
        viewModel.offers.postValue(offerList)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Logged on every view creation, so returning to this screen from the back stack logs it
        // again.
        AnalyticsTracker.logEvent(AnalyticsTracker.AnalyticsEvent.screenPaywallShown)

        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.paywall_plans_fragment,
            container,
            false
        )

        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = viewModel

        binding.toolbar.setNavigationOnClickListener(
            listeners.BackClickListener(this)
        )

        // Tied to viewLifecycleOwner, so the callback is removed with the view and stops
        // intercepting back presses after that.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    AnalyticsTracker.logEvent(AnalyticsTracker.AnalyticsEvent.screenPaywallClosed)
                    navigation.NavigationHelper.findNavController(this@PaywallPlansFragment)
                        .popBackStack()
                }
            }
        )

        binding.actionButton.setOnClickListener(
            app.deeplink.ActionClickListener(this)
        )

        // Events
        viewModel.planEvents.observe(
            viewLifecycleOwner,
            EventObserver {
                when (it) {
                    PaywallPlansEvent.SHOW_LOADER -> {
                        // INVISIBLE keeps the button's space in the layout while the progress bar
                        // shows. HIDE_LOADER and SHOW_ERROR undo both changes.
                        binding.actionButton.visibility = View.INVISIBLE
                        binding.progressBar.visibility = View.VISIBLE
                    }
                    PaywallPlansEvent.HIDE_LOADER -> {
                        binding.actionButton.visibility = View.VISIBLE
                        binding.progressBar.visibility = View.GONE
                    }
                    PaywallPlansEvent.CLOSE -> {
                        // chat screen on the back stack: report the subscription to it and return there
                        try {
                            // Any exception from looking up the chat entry is taken to mean the
                            // chat screen is not on the back stack. The resulting Boolean becomes
                            // the receiver inside run, which is why the fragment has to be named
                            // as this@PaywallPlansFragment.
                            navigation.NavigationHelper.findNavController(
                                this
                            )
                                .getBackStackEntry(R.id.chatFragment)
                            true
                        } catch (e: Exception) {
                            false
                        }.run {
                            if (this) {
                                // The result is set before the pop. Passing false to popBackStack
                                // keeps the chat screen itself on the stack.
                                navigation.NavigationHelper.setFragmentResult(
                                    this@PaywallPlansFragment,
                                    "SUBSCRIBE_REQUEST_KEY",
                                    navigation.NavigationHelper.bundleOf(
                                        "userSubscribed" to true
                                    )
                                )
                                navigation.NavigationHelper.findNavController(
                                    this@PaywallPlansFragment
                                )
                                    .popBackStack(R.id.chatFragment, false)
                            } else {
                                // Without a chat entry, every screen above home is popped and home
                                // stays.
                                navigation.NavigationHelper.findNavController(
                                    this@PaywallPlansFragment
                                )
                                    .popBackStack(
                                        R.id.homeFragment,
                                        false
                                    )
                            }
                        }
                    }
                    PaywallPlansEvent.SHOW_ALREADY_IN_PROGRESS -> {
                        // warning-styled snackbar
                        val activity: Activity = requireActivity()
                        val text = activity.resources.getString(R.string.purchase_in_progress)
                        // The !! operator throws if the activity has no snackbar_container view.
                        val snackbarContainer = activity.findViewById<CoordinatorLayout>(R.id.snackbar_container)!!
                        val res: Resources = activity.resources
                        // 4000 is a custom duration in milliseconds, not one of the LENGTH_
                        // constants.
                        val snackbar = Snackbar.make(snackbarContainer, text, 4000)
                        val textColor = res.getColor(R.color.snackbar_text_color)
                        // Casts the snackbar view's first child to SnackbarContentLayout to reach
                        // its message view. Any other child type throws a ClassCastException.
                        val contentLayout = (snackbar.view as ViewGroup).getChildAt(0) as SnackbarContentLayout
                        contentLayout.messageView.setTextColor(textColor)
                        val backgroundTint: ColorStateList =
                            ColorStateList.valueOf(res.getColor(R.color.snackbar_warning_bg_color))
                        // The warning tint replaces the default snackbar background.
                        snackbar.view.backgroundTintList = backgroundTint
                        snackbar.show()
                    }
                    PaywallPlansEvent.SHOW_ERROR -> {
                        // Resets the button and loader the same way HIDE_LOADER does, then the
                        // activity shows its error snackbar.
                        binding.actionButton.visibility = View.VISIBLE
                        binding.progressBar.visibility = View.GONE
                        (requireActivity() as MainActivity).showErrorSnackbar()
                    }
                }
            }
        )

        viewModel.offers.observe(
            viewLifecycleOwner,
            UiStateObserver(this)
        )

        viewModel.loading.observe(
            viewLifecycleOwner,
            UiObserver(this)
        )
        return binding.root
    }

    companion object {
        const val initialValue = 0
    }
}
