/*
 * Shows a delivered prescription on a two-line screen: the top line holds the permanent access
 * code, and the bottom line holds the delivery time when one is set. onCreate stores the
 * prescription from the fragment arguments in an activity-scoped view model, and onCreateView
 * reads it back from there, so onCreate must run first.
 */
package ba.bilo.mc.ui.prescription.delivered

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.account.AnalyticsTracker
import ba.bilo.mc.R
import ba.bilo.mc.service.beans.Prescription
import databinding.TwoTextBinding
import delivery.PrescriptionDeliveredViewModel
import java.text.SimpleDateFormat

class PrescriptionDeliveredFragment : Fragment() {

    private lateinit var binding: TwoTextBinding
    lateinit var viewModel: PrescriptionDeliveredViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProvider(requireActivity()).get(PrescriptionDeliveredViewModel::class.java)
        // Throws if the arguments lack a "prescription" entry, so callers must always pass one.
        viewModel.currentPrescription = arguments?.getParcelable<Prescription>("prescription")!!
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.prescription_delivered_fragment, container, false)
        AnalyticsTracker.logEvent(AnalyticsTracker.AnalyticsEvent.screenPrescriptionDeliveredShown)

        if (viewModel.currentPrescription.deliveredAt != null) {
            val dateFormatter = SimpleDateFormat(getString(R.string.prescription_delivered_date_format))
            // The pattern comes from a string resource, and any AM or PM marker it produces is
            // lowercased, e.g. "10:05 PM" becomes "10:05 pm".
            binding.secondaryText.text = dateFormatter.format(viewModel.currentPrescription.deliveredAt).replace("AM", "am").replace("PM", "pm")
        }

        binding.primaryText.text = viewModel.currentPrescription.ordoclic.permanentAccessCode

        return binding.root
    }
}
