/*
 * Opens one molecule's details in a sheet. The layout is inflated with data binding, and the
 * PrescriptionItem passed as "MOLECULE" is bound to it.
 */
package prescriptionhome

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import ba.bilo.mc.R
import ba.bilo.mc.service.beans.PrescriptionItem
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import databinding.PrescriptionItemBinding2

/**
 * Sheet with the title and details of one molecule, given as the "MOLECULE" argument.
 */
class PrescriptionMoleculeDetailBottomSheet : BottomSheetDialogFragment() {

    /**
     * Assigned in onCreateView; reading it before then throws.
     */
    lateinit var binding: PrescriptionItemBinding2

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.molecule_details_view, container, false)
        // requireArguments throws when the sheet has no arguments. A missing "MOLECULE" entry
        // passes null to the binding.
        binding.setPrescription(requireArguments().getParcelable<PrescriptionItem>("MOLECULE"))
        return binding.root
    }
}
