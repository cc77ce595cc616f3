/*
 * Shows a paywall preview: a horizontally snapping list of agents with a page indicator, plus a
 * submit button that loads offers. The fragment turns each WelcomeAction from PaywallViewModel
 * into a UI step: open the bio sheet for the agent at the view model's current index, animate the
 * button while offers load, navigate with the loaded offers, or revert the button and show a
 * snackbar on error. The view model is created in onCreate before onCreateView binds it, and the
 * submit button is disposed when the view goes.
 */
package ba.bilo.mc.ui.paywall.welcome

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.PagerSnapHelper
import ba.bilo.mc.MainActivity
import databinding.OnboardingBinding
import events.EventObserver
import navigation.NavigationHelper
import observers.UiObserver
import paywall.OffersDirections
import paywall.PaywallAgentAdapter
import paywall.PaywallAgentBioBottomSheetDialog
import paywall.PaywallViewModel
import app.account.AnalyticsTracker
import app.family.kids.UiStateObserver

class PaywallFragment : Fragment() {

    /**
     * Scoped to this fragment, not the activity, so it is not shared with other screens.
     */
    lateinit var vm: PaywallViewModel
    /**
     * Read-only alias of vm.
     */
    val viewModel: PaywallViewModel get() = vm
    lateinit var binding: OnboardingBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AnalyticsTracker.logEvent(AnalyticsTracker.AnalyticsEvent.screenPaywallPreviewShown)
        vm = ViewModelProvider(this).get(PaywallViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = OnboardingBinding.inflate(inflater, container, false)
        // Binding expressions observe LiveData only while the view's lifecycle is active.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = vm

        // Enabled from the start, so it replaces the default back action: it logs the close event,
        // then pops this screen. Tied to viewLifecycleOwner, so it is removed with the view.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                AnalyticsTracker.logEvent(AnalyticsTracker.AnalyticsEvent.screenPaywallPreviewClosed)
                NavigationHelper.findNavController(this@PaywallFragment).popBackStack()
            }
        })
        vm.events.observe(viewLifecycleOwner, EventObserver { welcomeAction ->
            when (welcomeAction) {
                WelcomeAction.SHOW_AGENT_BIO -> {
                    val agents = vm.agents.value
                    // Precondition: agents already holds a list and agentIndex is inside it.
                    val agent = agents!![vm.agentIndex]

                    val fragment = PaywallAgentBioBottomSheetDialog()
                    val args = Bundle()
                    // The selected agent goes to the dialog as a Parcelable argument under the key
                    // "AGENT".
                    args.putParcelable("AGENT", agent)
                    fragment.arguments = args

                    // Shown through childFragmentManager, so the sheet belongs to this fragment.
                    fragment.show(
                            childFragmentManager,
                            "PaywallAgentBioBottomSheetDialog"
                    )
                }
                WelcomeAction.SEE_OFFERS_LOADING -> {
                    // The spinner keeps running until SEE_OFFERS_ERROR reverts it or navigation
                    // leaves the screen.
                    with(binding.submitButton) {
                        startAnimation()
                    }
                }
                WelcomeAction.SEE_OFFERS -> {
                    // Precondition: offers is non-null by the time SEE_OFFERS arrives.
                    val offers = vm.offers
                    NavigationHelper.findNavController(this@PaywallFragment)
                            .navigate(OffersDirections(offers!!))
                }
                WelcomeAction.SEE_OFFERS_ERROR -> {
                    binding.submitButton.revertAnimation()
                    (requireActivity() as MainActivity).showErrorSnackbar()
                }
            }
        })
        vm.uiState.observe(viewLifecycleOwner, UiStateObserver(this))
        vm.agents.observe(viewLifecycleOwner, UiObserver(this))

        val pagerList = binding.pagerList
        pagerList.adapter = PaywallAgentAdapter(requireContext())

        // Makes each fling settle on exactly one agent. The same helper is given to the indicator
        // so that it follows the snapped position.
        val snapHelper = PagerSnapHelper()
        snapHelper.attachToRecyclerView(pagerList)

        val indicator = binding.pageIndicator
        indicator.attachToRecyclerView(pagerList, snapHelper)

        // Lets the indicator redraw its dots when the adapter's item count changes.
        pagerList.adapter?.registerAdapterDataObserver(binding.pageIndicator.adapterDataObserver)

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Runs on every view teardown, because a new binding and button are created with each
        // view.
        binding.submitButton.dispose()
    }

    companion object {
        const val INITIAL_INDEX = 0
    }
}
