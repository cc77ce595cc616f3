/*
 * Screen where the user picks how to send a prescription: by email to a pharmacist or through a
 * message to the team. onCreate stores the required prescription argument in a view model scoped
 * to this fragment alone. onViewCreated reacts to that view model's navigationEvents in one of two
 * ways. It either navigates to the email screen with the prescription or opens the Intercom
 * message composer.
 */
package ba.bilo.mc.ui.prescription.transmission

import app.account.AnalyticsTracker
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import ba.bilo.mc.service.beans.Prescription
import databinding.TransmissionBindingBase
import events.EventObserver
import navigation.NavigationHelper
import io.intercom.android.sdk.Intercom
import transmission.PrescriptionTransmissionToPharmacistEmailDirections
import transmission.PrescriptionTransmissionViewModel

class PrescriptionTransmissionFragment: Fragment() {

    companion object {
        const val DEFAULT_INDEX = 0
    }

    lateinit var vm: PrescriptionTransmissionViewModel
    private lateinit var binding: TransmissionBindingBase


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        vm = ViewModelProvider(this).get(PrescriptionTransmissionViewModel::class.java)
        val prescription: Prescription? = arguments?.getParcelable("prescription")
        // The prescription argument is required; without it the !! throws before the view is
        // built.
        vm.prescription = prescription!!
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = TransmissionBindingBase.inflate(inflater, container, false)
        binding.viewModel = vm
        // Logged on each onCreateView, so coming back to this screen from the back stack logs it
        // again.
        AnalyticsTracker.logEvent(AnalyticsTracker.AnalyticsEvent.screenPrescriptionHowToSendShown)
        return binding.root
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        vm.navigationEvents.observe(viewLifecycleOwner, EventObserver { action: PrescriptionTransmissionAction ->
            when (action) {
                PrescriptionTransmissionAction.SHOW_EMAIL -> {
                    AnalyticsTracker.logEvent(AnalyticsTracker.AnalyticsEvent.buttonPrescriptionHowToEmailTapped)
                    // Passes the prescription stored in onCreate on to the email screen.
                    NavigationHelper.navigateSafely(NavigationHelper.findNavController(this),
                            PrescriptionTransmissionToPharmacistEmailDirections.actionPrescriptionTransmissionToPharmacistEmail(vm.prescription))
                }

                PrescriptionTransmissionAction.CONTACT_TEAM -> Intercom.client().displayMessageComposer()
            }
        })
    }
}
