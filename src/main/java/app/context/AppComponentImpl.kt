/*
 * Firebase auth, Firestore, storage and one Retrofit are each built once and shared, and every API
 * below takes Retrofit through a lazy provider. Nothing is built until some service is first
 * requested. The composite services receive other providers, not instances, so a chain such as
 * chatService to userRepository to Retrofit is built in the order get() calls reach it. Every
 * alias getter returns the same provider field, so all names of a type share one instance.
 */
package app.context

import app.account.ApiHolder
import app.account.BackendApi
import app.account.FirebasePhoneAuthGateway
import app.account.FirestoreConfigStore
import app.account.GiftCardApi
import app.account.HandlerScheduler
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
import app.util.SharedPreferenceStore
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.storage.FirebaseStorage
import javax.inject.Provider
import landing.DelayedCallbackScheduler
import landing.MainThreadScheduler
import modules.ServiceModule
import retrofit2.Retrofit

/**
 * Builds each service once, on first use, through ServiceProviderGroup and ServiceProviderSwitch.
 * The third argument stands for a module the app does not use and may be null.
 */
class AppComponentImpl(
    private val appModule: AppModule,
    private val serviceModule: ServiceModule,
    @Suppress("UNUSED_PARAMETER") unusedModule: Any?
) : AppComponent {

    /** Builds on the first get() and hands out that same instance afterwards. */
    private class Single<T>(private val factory: () -> Any?) : Provider<T> {
        /**
         * Kotlin's lazy is synchronized by default, so two threads calling get() together still
         * run the factory once; a null result is kept and returned as well.
         */
        private val instance by lazy { factory() }

        /**
         * T is erased, so nothing is checked here; a factory of the wrong type fails with
         * ClassCastException where the caller uses the value.
         */
        @Suppress("UNCHECKED_CAST")
        override fun get(): T = instance as T
    }

    private fun <T> single(factory: () -> Any?): Provider<T> = Single(factory)
    /**
     * Whatever the wrapped provider's get() does, it runs at most once here, on the first get().
     */
    private fun <T> single(provider: Provider<*>): Provider<T> = Single { provider.get() }

    private val auth: Provider<FirebaseAuth> = single { FirebaseAuth.getInstance() }
    private val firestore: Provider<FirebaseFirestore> = single { FirebaseFirestore.getInstance() }
    private val storage: Provider<FirebaseStorage> = single { FirebaseStorage.getInstance() }
    /**
     * One Retrofit serves all the API factories below, each of which calls retrofit.get() only
     * when its own service is first built.
     */
    private val retrofit: Provider<Retrofit> = single { serviceModule.retrofit(appModule.context) }

    private val preferenceStore: Provider<PreferenceStore> = single { SharedPreferenceStore(appModule.context) }
    /**
     * paywallManager, chatService and medicalRecordApi receive this provider object, and it is
     * read when their properties are initialized. It must therefore stay declared above them.
     */
    private val userRepository: Provider<BackendApi> = single(
        ServiceProviderGroup(appModule, single<Any> { serviceModule.userApi(retrofit.get()) }, auth, firestore, 3))
    /**
     * The purchase API is created inside a lazy provider, so Retrofit is not touched until the
     * paywall manager is built.
     */
    private val paywallManager: Provider<PaywallManager> = single(
        ServiceProviderSwitch(appModule, single<Any> { ApiHolder(serviceModule.purchaseApi(retrofit.get())) }, userRepository, 1))
    /**
     * Its first get() can also trigger building userRepository and paywallManager, each still only
     * once.
     */
    private val chatService: Provider<ChatService> = single(
        ServiceProviderGroup(appModule, userRepository, paywallManager, preferenceStore, 0))
    private val medicalRecordApi: Provider<MedicalRecordApi> = single(
        ServiceProviderGroup(appModule, firestore, storage, userRepository, 1))
    private val offersApi: Provider<OffersApi> = single(
        ServiceProviderGroup(appModule, single<Any> { serviceModule.paywallApi(retrofit.get()) }, auth, preferenceStore, 2))
    private val giftCardApi: Provider<GiftCardApi> = single(
        ServiceProviderSwitch(appModule, auth, single<Any> { serviceModule.giftCardApi(retrofit.get()) }, 0))
    private val medicalReportService: Provider<MedicalReportService> = single(
        ServiceProviderSwitch(appModule, auth, single<Any> { serviceModule.medicalReportApi(retrofit.get()) }, 2))
    private val planView: Provider<PlanView> = single(
        ServiceProviderSwitch(appModule, single<Any> { serviceModule.prescriptionApi(retrofit.get()) }, auth, 3))
    private val sharingKidGateway: Provider<SharingKidGateway> = single(
        ServiceProviderSwitch(appModule, auth, single<Any> { serviceModule.kidInvitationApi(retrofit.get()) }, 4))
    private val termsUpdateGateway: Provider<TermsUpdateGateway> = single(
        ServiceProviderSwitch(appModule, auth, single<Any> { serviceModule.termsApi(retrofit.get()) }, 5))
    /**
     * These take their Firebase instance or nothing, with no group or switch around them.
     */
    private val phoneAuthGateway: Provider<PhoneAuthGateway> = single { FirebasePhoneAuthGateway(auth.get()) }
    private val remoteConfigSource: Provider<RemoteConfigSource> = single { FirestoreConfigStore(firestore.get()) }
    private val scheduler: Provider<Scheduler> = single { HandlerScheduler() }
    private val delayedCallbackScheduler: Provider<DelayedCallbackScheduler> = single { MainThreadScheduler() }

    /**
     * Each alias returns the same provider object, never a new one, so the lazily built instance
     * is shared.
     */
    override val userServiceProvider get() = userRepository
    override val backendApiProvider get() = userRepository

    override val messagingServiceProvider get() = medicalRecordApi
    override val sessionServiceProvider get() = medicalRecordApi
    override val medicalRecordApiProvider get() = medicalRecordApi

    override val roomServiceProvider get() = phoneAuthGateway
    override val dataServiceProvider get() = phoneAuthGateway

    override val configServiceProvider get() = remoteConfigSource
    override val remoteConfigServiceProvider get() = remoteConfigSource
    override val remoteConfigSourceProvider get() = remoteConfigSource

    override val paywallServiceProvider get() = offersApi
    override val notificationServiceProvider get() = offersApi
    override val upsellServiceProvider get() = offersApi

    override val inAppServiceProvider get() = paywallManager
    override val inappServiceProvider get() = paywallManager
    override val paywallManagerProvider get() = paywallManager
    override val upsellSourceProvider get() = paywallManager

    override val sharedPrefsProvider get() = preferenceStore
    override val preferenceStoreProvider get() = preferenceStore
    /**
     * The auth name here gives the preference store, as its declared type requires.
     */
    override val authServiceProvider get() = preferenceStore

    override val termsUpdateServiceProvider get() = termsUpdateGateway
    override val termsUpdateGatewayProvider get() = termsUpdateGateway

    override val intercomServiceProvider get() = chatService
    override val chatServiceProvider get() = chatService

    override val analyticsServiceProvider get() = giftCardApi
    override val storageServiceProvider get() = giftCardApi
    override val giftCardApiProvider get() = giftCardApi

    override val sharingServiceProvider get() = sharingKidGateway
    override val sharingKidGatewayProvider get() = sharingKidGateway

    override val prescriptionServiceProvider get() = planView
    override val medicalReportServiceProvider get() = medicalReportService
    override val handlerServiceProvider get() = scheduler
    override val autoIncrementPresentationHandlerProvider get() = delayedCallbackScheduler

    /**
     * These four are the same providers as their Provider-suffixed counterparts; authService is
     * the phone auth gateway, not the preference store.
     */
    override val authService get() = phoneAuthGateway
    override val giftCardService get() = giftCardApi
    override val inAppService get() = paywallManager
    override val lormeLorService get() = sharingKidGateway
}
