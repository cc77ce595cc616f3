package app.account

import ba.bilo.mc.service.beans.Prescription

interface PlanView {
    /**
     * Sends the prescription to the given e-mail.
     */
    fun signUp(prescriptionId: String, body: String, callback: VoidCallback)
    /**
     * Loads the stored pharmacist e-mails.
     */
    fun loadCategories(callback: ListCallback)
    /**
     * Deletes a stored pharmacist e-mail; the callback gets the e-mails left.
     */
    fun send(email: String, callback: ListCallback)
    fun loadPrescription(prescriptionId: String, callback: PrescriptionCallback)

    /**
     * All three callbacks share AuthenticatedAction.ErrorCallback, so one error handler serves
     * every call.
     */
    interface VoidCallback : AuthenticatedAction.ErrorCallback {
        fun onDone()
    }

    interface ListCallback : AuthenticatedAction.ErrorCallback {
        fun onLoaded(items: List<String>)
    }

    interface PrescriptionCallback : AuthenticatedAction.ErrorCallback {
        fun onPrescriptionReceived(prescription: Prescription)
    }
}
