/*
 * Declares service providers by interface type only, and AppComponentImpl backs all names of one
 * type with a single provider. A service fetched through any of those names is therefore the same
 * instance. Types, not names, decide what a property gives, since some names sit on
 * unrelated-looking types.
 */
package app.context

import app.account.BackendApi
import app.account.GiftCardApi
import app.account.MedicalRecordApi
import app.account.MedicalReportService
import app.account.OffersApi
import app.account.PaywallManager
import app.account.PhoneAuthGateway
import app.account.PlanView
import app.account.RemoteConfigSource
import app.account.Scheduler
import app.account.SharingKidGateway
import app.account.TermsUpdateGateway
import app.chat2.ChatService
import app.util.PreferenceStore
import javax.inject.Provider
import landing.DelayedCallbackScheduler

/**
 * The app's services, each behind a provider. Several names give the same service: each screen
 * reads the name it was written with.
 */
interface AppComponent {
    val userServiceProvider: Provider<BackendApi>
    val backendApiProvider: Provider<BackendApi>

    val messagingServiceProvider: Provider<MedicalRecordApi>
    val sessionServiceProvider: Provider<MedicalRecordApi>
    val medicalRecordApiProvider: Provider<MedicalRecordApi>

    /**
     * The PhoneAuthGateway, also reachable as authService below.
     */
    val roomServiceProvider: Provider<PhoneAuthGateway>
    val dataServiceProvider: Provider<PhoneAuthGateway>

    val configServiceProvider: Provider<RemoteConfigSource>
    val remoteConfigServiceProvider: Provider<RemoteConfigSource>
    val remoteConfigSourceProvider: Provider<RemoteConfigSource>

    val paywallServiceProvider: Provider<OffersApi>
    val notificationServiceProvider: Provider<OffersApi>
    val upsellServiceProvider: Provider<OffersApi>

    /**
     * Four names for the one PaywallManager; inAppService below is a fifth.
     */
    val inAppServiceProvider: Provider<PaywallManager>
    val inappServiceProvider: Provider<PaywallManager>
    val paywallManagerProvider: Provider<PaywallManager>
    val upsellSourceProvider: Provider<PaywallManager>

    val sharedPrefsProvider: Provider<PreferenceStore>
    val preferenceStoreProvider: Provider<PreferenceStore>
    /**
     * Gives the PreferenceStore, while authService below gives the PhoneAuthGateway: pick by the
     * type needed.
     */
    val authServiceProvider: Provider<PreferenceStore>

    val termsUpdateServiceProvider: Provider<TermsUpdateGateway>
    val termsUpdateGatewayProvider: Provider<TermsUpdateGateway>

    val intercomServiceProvider: Provider<ChatService>
    val chatServiceProvider: Provider<ChatService>

    /**
     * GiftCardApi under three names, and under giftCardService below as well.
     */
    val analyticsServiceProvider: Provider<GiftCardApi>
    val storageServiceProvider: Provider<GiftCardApi>
    val giftCardApiProvider: Provider<GiftCardApi>

    val sharingServiceProvider: Provider<SharingKidGateway>
    val sharingKidGatewayProvider: Provider<SharingKidGateway>

    /**
     * These four services have one name each.
     */
    val prescriptionServiceProvider: Provider<PlanView>
    val medicalReportServiceProvider: Provider<MedicalReportService>
    val handlerServiceProvider: Provider<Scheduler>
    val autoIncrementPresentationHandlerProvider: Provider<DelayedCallbackScheduler>

    // The gift card and kid sharing controllers read these without the Provider suffix.
    val authService: Provider<PhoneAuthGateway>
    /**
     * giftCardService and inAppService return the same providers as giftCardApiProvider and
     * paywallManagerProvider.
     */
    val giftCardService: Provider<GiftCardApi>
    val inAppService: Provider<PaywallManager>
    /**
     * The SharingKidGateway, the same provider as sharingKidGatewayProvider.
     */
    val lormeLorService: Provider<SharingKidGateway>
}
