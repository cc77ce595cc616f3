/*
 * Holds the prescription being transmitted and a LiveData of Event-wrapped navigation actions for
 * the transmission screen.
 */
package transmission

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import ba.bilo.mc.service.beans.Prescription
import ba.bilo.mc.ui.prescription.transmission.PrescriptionTransmissionAction
import events.Event

class PrescriptionTransmissionViewModel(app: Application) : AndroidViewModel(app) {
    /**
     * Must be assigned before its first read, or Kotlin throws
     * UninitializedPropertyAccessException.
     */
    lateinit var prescription: Prescription
    @JvmField
    val navigationEvents = MutableLiveData<Event<PrescriptionTransmissionAction>>()
}
