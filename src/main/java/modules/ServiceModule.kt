/*
 * Creates the app's REST interfaces. retrofit() builds a client from AppEnvironment, and each api
 * method turns a Retrofit instance passed in by the caller into an implementation of one
 * interface. The module holds no client of its own, so callers must pass the same instance to
 * every method if they want one shared client.
 */
package modules

import android.content.Context
import api.GiftCardApi
import api.KidInvitationApi
import api.MedicalReportApi
import api.PaywallApi
import api.PrescriptionApi
import api.PurchaseApi
import api.TermsApi
import api.UserApi
import app.account.AppEnvironment
import retrofit2.Retrofit

/**
 * Builds the REST APIs on one Retrofit client (AppEnvironment: base URL and version header).
 * BilobaMCApp passes 2 as id; nothing reads it.
 */
class ServiceModule(val id: Int) {

    /**
     * Each call builds a new AppEnvironment and a new client, so callers must keep the result if
     * they want to reuse it.
     */
    fun retrofit(context: Context): Retrofit = AppEnvironment(context).createApiClient()

    /**
     * Each creator returns the proxy that Retrofit.create builds for its interface on the given
     * client.
     */
    fun userApi(retrofit: Retrofit): UserApi = retrofit.create(UserApi::class.java)
    fun paywallApi(retrofit: Retrofit): PaywallApi = retrofit.create(PaywallApi::class.java)
    fun giftCardApi(retrofit: Retrofit): GiftCardApi = retrofit.create(GiftCardApi::class.java)
    fun kidInvitationApi(retrofit: Retrofit): KidInvitationApi = retrofit.create(KidInvitationApi::class.java)
    fun medicalReportApi(retrofit: Retrofit): MedicalReportApi = retrofit.create(MedicalReportApi::class.java)
    fun prescriptionApi(retrofit: Retrofit): PrescriptionApi = retrofit.create(PrescriptionApi::class.java)
    fun termsApi(retrofit: Retrofit): TermsApi = retrofit.create(TermsApi::class.java)
    fun purchaseApi(retrofit: Retrofit): PurchaseApi = retrofit.create(PurchaseApi::class.java)
}
