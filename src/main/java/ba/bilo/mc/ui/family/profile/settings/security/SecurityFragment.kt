/*
 * Runs the security settings screen bound to an activity-scoped SecuritySettingsViewModel. When
 * the view model emits PROMPT_BIOMETRIC_CHECK, BiometricHelper is started with a
 * SecurityPromptCallback: success saves biometricEnabled as true, while error or failure sets both
 * the LiveData and the saved setting back to false. The toolbar's navigation button uses
 * DismissClickListener, and each new view logs a screen-shown analytics event.
 */
package ba.bilo.mc.ui.family.profile.settings.security

import app.account.AnalyticsTracker
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import ba.bilo.mc.R
import app.chat2.BiometricHelper
import databinding.SecurityFragmentBinding
import events.EventObserver
import observers.DismissClickListener
import app.security.viewmodel.SecuritySettingsViewModel

class SecurityFragment : Fragment() {

    lateinit var binding: SecurityFragmentBinding
    lateinit var vm: SecuritySettingsViewModel

    companion object {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        vm = ViewModelProvider(requireActivity()).get(SecuritySettingsViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = SecurityFragmentBinding.inflate(inflater, container, false).apply {
            lifecycleOwner = viewLifecycleOwner
            viewModel = this@SecurityFragment.vm
        }
        binding.toolbar.setNavigationOnClickListener(DismissClickListener(this))
        // Registered in onCreateView against viewLifecycleOwner, so a recreated view gets a fresh
        // observer and the old one is dropped with its view.
        vm.events.observe(viewLifecycleOwner,  EventObserver{
            when (it) {
                SecurityAction.PROMPT_BIOMETRIC_CHECK -> {
                    // On success, only the saved setting is written; the biometricEnabled LiveData
                    // keeps whatever value it already had.
                    BiometricHelper.authenticate(requireContext(), this, SecurityPromptCallback(this))
                }
            }
        })
        return binding.root
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        AnalyticsTracker.logEvent(AnalyticsTracker.AnalyticsEvent.screenAccountSecurityShown)
    }
}
