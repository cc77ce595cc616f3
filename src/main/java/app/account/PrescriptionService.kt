/*
 * Exposes the prescription and pharmacist-email endpoints of PrescriptionApi behind the PlanView
 * interface. Each method wraps its request in runAuthenticated, handing it the same callback that
 * the Retrofit adapter later reports to. Each request is keyed by userId and enqueued, so results
 * arrive asynchronously and no method returns data.
 */
package app.account

import api.PrescriptionApi
import ba.bilo.mc.service.beans.DeletePharmacisEmailPostBody
import ba.bilo.mc.service.beans.TransmitPrescriptionPOSTBody
import com.google.firebase.auth.FirebaseAuth

class PrescriptionService(auth : FirebaseAuth, val prescriptionClient: PrescriptionApi): AuthenticatedAction(auth), PlanView {

    override fun loadPrescription(prescriptionId: String, callback: PlanView.PrescriptionCallback) {
        // The qualified name selects the Retrofit adapter class in app.account, not the
        // PlanView.PrescriptionCallback parameter type that shares its simple name.
        runAuthenticated({prescriptionClient.getPrescription(userId!!, prescriptionId).enqueue(app.account.PrescriptionCallback(callback))}, callback)
        return
    }

    override fun signUp(prescriptionId: String, body: String, callback: PlanView.VoidCallback) {
        runAuthenticated({prescriptionClient.sendPrescriptionEmail(userId!!, prescriptionId,TransmitPrescriptionPOSTBody(body)).enqueue(VoidStateCallback(callback))}, callback)

    }

    override fun loadCategories(callback: PlanView.ListCallback) {
        runAuthenticated({prescriptionClient.getPharmacistEmails(userId!!).enqueue(CategoriesCallback(callback))}, callback)
        return
    }

    /**
     * Sends the email in a delete request body and reports through CategoriesCallback.
     */
    override fun send(email: String, callback: PlanView.ListCallback) {
        runAuthenticated({prescriptionClient.deletePharmacistEmails(userId!!, DeletePharmacisEmailPostBody(email)).enqueue(CategoriesCallback(callback))}, callback)
        return
    }
}
