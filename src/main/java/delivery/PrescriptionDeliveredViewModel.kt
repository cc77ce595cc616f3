package delivery

import androidx.lifecycle.ViewModel
import ba.bilo.mc.service.beans.Prescription

/**
 * Holds the delivered prescription shown by PrescriptionDeliveredFragment.
 */
class PrescriptionDeliveredViewModel : ViewModel() {
    lateinit var currentPrescription: Prescription
}
