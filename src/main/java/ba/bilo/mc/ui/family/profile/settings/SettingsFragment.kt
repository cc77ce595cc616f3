/*
 * Runs the settings screen: it binds a SettingsViewModel to the layout and turns each
 * SettingsAction from the view model's events into a navigation, a browser page, a logout bottom
 * sheet or a return to the landing screen. onCreate must create vm before onCreateView, because
 * the binding and the toolbar listener read it there. onViewCreated then observes biometric
 * availability, subscription state and events against the view's lifecycle. Last, it asks the
 * in-app service for purchases and gets the reply through a callback built on the view model.
 */
package ba.bilo.mc.ui.family.profile.settings

import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import ba.bilo.mc.MainActivity
import ba.bilo.mc.R
import ba.bilo.mc.helper.BrowserActivity
import com.google.android.material.bottomsheet.BottomSheetDialog
import databinding.SettingsFragmentBinding
import app.deeplink.ActionClickListener
import app.deeplink.MultiClickListener
import events.EventObserver
import app.family.kids.UiStateObserver
import observers.DismissClickListener
import observers.SettingsViewModel
import observers.SubscriptionStateCallback
import observers.UiObserver

class SettingsFragment : Fragment() {

    lateinit var binding: SettingsFragmentBinding

    companion object {
    }

    lateinit var vm: SettingsViewModel
    /**
     * Read-only alias of vm; like vm, reading it throws until onCreate has run.
     */
    val viewModel: SettingsViewModel get() = vm

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoped to this fragment, so the view model outlives configuration changes but is not
        // shared with other fragments of the activity, unlike the email and security screens,
        // which use activity scope.
        vm = ViewModelProvider(this).get(SettingsViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = SettingsFragmentBinding.inflate(inflater, container, false).apply {
            // Tying the binding to the view lifecycle stops LiveData updates once the view is
            // destroyed, even while the fragment itself stays on the back stack.
            lifecycleOwner = viewLifecycleOwner
            viewModel = this@SettingsFragment.vm
        }
        binding.toolbar.setNavigationOnClickListener(ActionClickListener(this))
        val layoutManager = LinearLayoutManager(requireContext()) .apply {
            orientation =  LinearLayoutManager.VERTICAL
        }
        return binding.root
    }


    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Observers are tied to viewLifecycleOwner, so they are removed with the view and
        // registered afresh when onViewCreated runs for a new one, which avoids duplicate
        // observers.
        vm.biometricAvailable.observe(viewLifecycleOwner, UiStateObserver(this))
        vm.neverSubscribed.observe(viewLifecycleOwner, UiObserver(this))
        vm.events.observe(viewLifecycleOwner,  EventObserver{
            when (it) {
                SettingsAction.OPEN_SECURITY -> {
                    findNavController().navigate(R.id.action_settingsFragment_to_securityFragment, null)
                }
                SettingsAction.OPEN_CGU -> {
                    // The link and the second argument both come from string resources.
                    BrowserActivity.launcher.launch(requireActivity(), getString(R.string.cgu_link), getString(R.string.tos))
                }
                SettingsAction.CONFIDENTIALITY_CLICKED -> {
                    BrowserActivity.launcher.launch(requireActivity(), getString(R.string.confidentiality_link), getString(R.string.confidentiality))
                }
                SettingsAction.LOGOUT -> {
                    BottomSheetDialog(requireContext()).also { dialog ->
                        val root = LayoutInflater.from(requireContext()).inflate(R.layout.widget_logout_dialog, null, false) as ViewGroup
                        dialog.setContentView(root)
                        root.apply {
                            // Listeners are matched by child index: the first child of
                            // widget_logout_dialog gets a MultiClickListener built from the
                            // fragment and the dialog, and the second dismisses the dialog, so
                            // reordering that layout swaps them.
                            getChildAt(0).setOnClickListener(MultiClickListener(this@SettingsFragment, dialog))
                            getChildAt(1).setOnClickListener(DismissClickListener(dialog))
                        }
                        dialog.show()
                    }
                }
                // The landing screen is shown first. The posted runnable waits animation_duration
                // milliseconds, so it runs after the transition.
                // It puts the bottom bar back on the home tab for the next session (the fragment
                // may be detached by then).
                SettingsAction.BACK_TO_LANDING -> {
                    (requireActivity() as MainActivity).showLanding()
                    Handler().postDelayed({ (activity as? MainActivity)?.selectBottomNavItem(0) }, resources.getInteger(R.integer.animation_duration).toLong())
                }
            }
        })
        vm.apply {
            // Inside vm.apply, this is the view model, so the callback receives the view model
            // rather than the fragment; the query runs again each time a new view is created.
            inAppService.queryPurchases(SubscriptionStateCallback(this))
        }
    }
}
