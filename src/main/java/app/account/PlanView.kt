package app.account

import ba.bilo.mc.service.beans.Prescription

interface PlanView {
    /**
     * code and password may be null.
     */
    fun signUp(code: String?, password: String?, callback: VoidCallback)
    fun loadCategories(callback: ListCallback)
    fun loadCategory(id: String?, callback: ListCallback)
    fun loadPrescription(id: String?, callback: PrescriptionCallback)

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
        fun onLoaded(prescription: Prescription)
    }
}
