/*
 * Loads and accepts terms updates for the signed-in user through TermsApi, with each request
 * wrapped in runAuthenticated and the caller's callback.
 */
package app.account

import api.TermsApi
import com.google.firebase.auth.FirebaseAuth
import java.util.Locale

class TermsRepository(val api: TermsApi, auth: FirebaseAuth): AuthenticatedAction(auth), TermsUpdateGateway {

    override fun loadTermsUpdate(callback: TermsUpdateGateway.TermsUpdateCallback) {
        runAuthenticated({
            // Fully qualified to pick the Retrofit adapter class, not the nested
            // TermsUpdateGateway interface of the same name.
            api.getUpdatedTerms(userId!!, Locale.getDefault().language).enqueue(app.account.TermsUpdateCallback(callback))
        }, callback)
    }

    override fun dismissTermsUpdate(callback: TermsUpdateGateway.Callback) {
        runAuthenticated({
            api.acceptTerms(userId!!).enqueue(EmptyResponseCallback(callback))
        }, callback)
    }
}
