/*
 * Shows one prescription: a title with its send date, the child's name and weight, the list of
 * prescription items, and a button chosen by status. onCreate must run first because it copies the
 * "prescription", "roomId" and "agent" arguments into the activity-scoped CardModel, and both
 * onCreateView and onViewCreated read viewModel.prescription. onViewCreated fills the texts and
 * routes each model action to analytics, a navigation, or a bottom sheet. Analytics events are
 * logged when the view is built, when actions fire, and in onStop.
 */
package ba.bilo.mc.ui.prescription.home

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DividerItemDecoration

import app.account.AnalyticsTracker

import ba.bilo.mc.R
import ba.bilo.mc.service.beans.Agent
import ba.bilo.mc.service.beans.Prescription
import ba.bilo.mc.service.beans.RoomPrescription
import ba.bilo.mc.ui.widget.CustomFadeRecyclerView

import databinding.ContactsListBinding

import app.util.isToday
import app.util.isYesterday
import app.util.isSameYear

import events.EventObserver

import java.text.DateFormat
import java.text.SimpleDateFormat

import app.prescription.PrescriptionInstructionsBottomSheet
import prescriptionhome.CardModel
import prescriptionhome.PrescriptionItemAdapter
import prescriptionhome.PrescriptionMoleculeDetailBottomSheet

import app.family.kids.UiStateObserver

class PrescriptionHomeFragment : Fragment() {

    lateinit var binding: ContactsListBinding
    lateinit var viewModel: CardModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Shared through the activity, so anything else in that activity getting CardModel from
        // the same provider sees the prescription set below.
        viewModel = ViewModelProvider(requireActivity()).get(CardModel::class.java)
        // Prescription and roomId are required, and a missing argument makes the !! throw; agent
        // is optional and may stay null.
        viewModel.prescription = arguments?.getParcelable<Prescription>("prescription"
        )!!
        viewModel.roomId = arguments?.getString("roomId"
        )!!

        viewModel.agent = arguments?.getParcelable<Agent>("agent"
        )

        with(viewModel.context.resources) {
            // Only an agent whose isAMD is true gets the MD wording; a null agent or false gets
            // the generic labels, for both labels.
            val instructions = if (viewModel.agent?.isAMD == true) {
                R.string.see_md_instructions
            } else {
                R.string.see_instructions
            }
            // The labels are stored as values on the model so that views bound to the model in
            // onCreateView can show them.
            viewModel.seeInstructionsLabel.value = getString(instructions)

            val mdInstructions = if (viewModel.agent?.isAMD == true) {
                R.string.md_instructions
            } else {
                R.string.instructions
            }

            viewModel.instructionsLabel.value = getString(mdInstructions)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = ContactsListBinding.inflate(inflater, container, false)

        binding.viewModel = viewModel

        // Hide the soft keyboard
        val activity: Activity = requireActivity()
        val currentFocus = activity.currentFocus
        if (currentFocus != null) {
            val manager = activity.getSystemService("input_method") as? InputMethodManager
            manager?.hideSoftInputFromWindow(currentFocus.windowToken, 0)
        }

        AnalyticsTracker.logEvent(AnalyticsTracker.AnalyticsEvent.screenPrescriptionShown)
        with(binding.contactsList) {
            fadeEdgeList = listOf(CustomFadeRecyclerView.FadeEdge.BOTTOM)
            // The adapter gets the item list of the prescription present at this moment; assigning
            // a new prescription later does not change this adapter's list.
            adapter = PrescriptionItemAdapter(requireContext(), viewModel, viewModel.prescription.prescriptionItems)

            // Dynamically add divider
            val decoration = DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL)
            decoration.setDrawable(context.getDrawable(R.drawable.divider_vertical_trans_8dp)!!)
            addItemDecoration(decoration)
        }
        // The footer is hidden when instructions are null or empty; otherwise it keeps the
        // layout's visibility.
        if(viewModel.prescription.instructions.isNullOrEmpty()) binding.footerText.visibility = View.GONE
        return binding.root
    }

    override fun onStop() {
        super.onStop()
        AnalyticsTracker.logEvent(AnalyticsTracker.AnalyticsEvent.screenPrescriptionClosed)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val prescription = viewModel.prescription

        with(resources) {
            val currentDate = prescription.createdAt

            // Relative label for today and yesterday, otherwise a formatted date
            val bottomSheet = SimpleDateFormat("d MMM")
            // The year is shown only for a date outside the current year, for example "d MMM yy"
            // gives a two-digit year.
            val bottomSheetWithYear = SimpleDateFormat("d MMM yy")
            val timeFormat = DateFormat.getTimeInstance(DateFormat.SHORT)
            // Checks run in order, so today wins over yesterday and both win over the same-year
            // check; only the first two give relative text containing the short time of day.
            val (date, isRelative) = if (currentDate.isToday()) {
                // The placeholder of these chat strings takes the time of day.
                getString(R.string.chat_timestamp_today, timeFormat.format(currentDate)) to true
            } else if (currentDate.isYesterday()) {
                getString(R.string.chat_timestamp_yesterday, timeFormat.format(currentDate)) to true
            } else if (currentDate.isSameYear()) {
                bottomSheet.format(currentDate) to false
            } else {
                bottomSheetWithYear.format(currentDate) to false
            }

            // The flag picks a title string whose wording suits either a relative phrase or a
            // plain date.
            val titleRes =
                if (isRelative) R.string.prescription_sent_relative_date
                else R.string.prescription_sent_date

            binding.titleText.text = getString(titleRes, date)
        }
        binding.subtitleText.text = prescription.kidName
        binding.emptyText.text = with(resources) {
            getString(
                if (prescription.kidWeightInKg % 1.0f == 0f) R.string.kid_weight_round
                else R.string.kid_weight, prescription.kidWeightInKg
            )
        }

        // Only CREATED and DELIVERED change the buttons; any other status leaves both as the
        // layout sets them.
        if (prescription.status == RoomPrescription.STATUS.CREATED) {
            binding.signupButton.visibility = View.VISIBLE
            binding.loginButton.visibility = View.GONE

        } else if (prescription.status == RoomPrescription.STATUS.DELIVERED) {
            if (prescription.deliveredAt != null) {
                // The date pattern comes from a string resource, so each translation can format
                // the delivery date its own way.
                val deliveredAt =
                    SimpleDateFormat(getString(R.string.prescription_delivered_date)).format(
                        prescription.deliveredAt
                    )
                binding.loginButton.text = deliveredAt

            } else {
                binding.loginButton.text = getString(R.string.prescription_delivered_date_no_date)
            }
            binding.signupButton.visibility = View.GONE
            binding.loginButton.visibility = View.VISIBLE

        }

        viewModel.seeInstructionsLabel.observe(viewLifecycleOwner, UiStateObserver(this))

        // Every branch logs its analytics event before it navigates or opens a sheet.
        viewModel.actions.observe(viewLifecycleOwner, EventObserver { action ->
            when (action) {
                PrescriptionHomeAction.PRESCRIPTION_DELIVERED -> {
                    AnalyticsTracker.logEvent(AnalyticsTracker.AnalyticsEvent.buttonDeliveredPrescriptionTapped)
                    // Both navigations pass the current prescription under "prescription" to the
                    // target screen.
                    findNavController().navigate(
                        R.id.action_prescriptionHomeFragment_to_prescriptionDeliveredFragment,
                        Bundle().apply { putParcelable("prescription", viewModel.prescription) })
                }

                PrescriptionHomeAction.TRANSMIT_PRESCRIPTION -> {
                    AnalyticsTracker.logEvent(AnalyticsTracker.AnalyticsEvent.buttonTransferPrescriptionTapped)
                    findNavController().navigate(
                        R.id.action_prescriptionHomeFragment_to_prescriptionTransmissionFragment,
                        Bundle().apply { putParcelable("prescription", viewModel.prescription) })
                }
                PrescriptionHomeAction.OPEN_MD_INSTRUCTIONS -> {
                    AnalyticsTracker.logEvent(AnalyticsTracker.AnalyticsEvent.buttonPrescriptionInstructionsTapped)
                    // Shown through childFragmentManager with no arguments, so the sheet belongs
                    // to this fragment.
                    with(PrescriptionInstructionsBottomSheet()) {
                        show(
                            this@PrescriptionHomeFragment.childFragmentManager,
                            "PrescriptionInstructionsBottomSheetDialog"
                        )
                    }
                }
                PrescriptionHomeAction.OPEN_MOLECULE_DETAILS -> {
                    AnalyticsTracker.logEvent(AnalyticsTracker.AnalyticsEvent.buttonPrescriptionDetailsTapped)
                    with(viewModel) {
                        // With no selected item, this action only logs the tap and shows nothing.
                        selectedItem?.let {
                            PrescriptionMoleculeDetailBottomSheet().run {
                                arguments = Bundle().apply { putParcelable("MOLECULE", it) }
                                show(
                                    this@PrescriptionHomeFragment.childFragmentManager,
                                    "PrescriptionMoleculeDetailBottomSheetDialog"
                                )
                            }
                        }
                    }
                }
            }
        })
    }
}
