/*
 * Requests a medical report token for a room once the Firebase token fetch succeeds; the listener
 * also serves as the error callback for that fetch.
 */
package app.account

import api.MedicalReportApi
import ba.bilo.mc.service.beans.MDLetterPostBody
import com.google.firebase.auth.FirebaseAuth

internal class LetterRepository(
        firebaseAuth: FirebaseAuth,
        private val api: MedicalReportApi
) : AuthenticatedAction(firebaseAuth), MedicalReportService {

    /**
     * The action posts the room id under the current userId, which must be non-null by then, and
     * hands the reply to MedicalReportTokenCallback.
     */
    override fun fetchToken(roomId: String, listener: MedicalReportService.Callback) =
            runAuthenticated(
                    action = {
                        val body = MDLetterPostBody(roomId)

                        api.createMedicalReportToken(userId!!, body)
                                .enqueue(MedicalReportTokenCallback(listener))
                    },
                    listener = listener)

}
