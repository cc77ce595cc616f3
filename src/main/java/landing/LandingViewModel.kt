/*
 * Backs the landing carousel. It takes its services and a delayed-callback scheduler from the
 * application's injector, tracks the current page and auto-advances through a fixed cycle of
 * layouts. Each showPage call cancels any pending advance before scheduling a new one. A
 * successful login loads the user; an error logs out and dismisses the paywall, and results come
 * back as events.
 */
package landing

import android.app.Application
import android.util.Log
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import auth.AuthFlow
import ba.bilo.mc.BilobaMCApp
import ba.bilo.mc.R
import ba.bilo.mc.ui.landing.LandingEvent
import app.context.AppComponent
import events.EventLiveData
import app.account.AnalyticsTracker
import app.account.BackendApi
import app.account.PaywallManager
import app.account.PhoneAuthGateway
import app.util.PreferenceStore

class LandingViewModel(app: Application) : AndroidViewModel(app) {

    val titleLiveData = EventLiveData<String>()

    /**
     * The array size sets the page count that the advance wraps on, so adding a layout lengthens
     * the cycle.
     */
    internal val layouts = arrayOf(
            R.layout.landing_item_1,
            R.layout.landing_item_2,
            R.layout.landing_item_3,
            R.layout.landing_item_4,
            R.layout.landing_item_5
    )

    @JvmField
    internal val actionEvents = EventLiveData<LandingEvent>()

    private lateinit var dataService: PhoneAuthGateway
    lateinit var userService: BackendApi
    lateinit var inappService: PaywallManager
    private lateinit var configService: PreferenceStore
    val authService: PhoneAuthGateway get() = dataService
    val sharedPrefHelper: PreferenceStore get() = configService

    internal lateinit var autoIncrementPresentationHandler: DelayedCallbackScheduler

    /**
     * Starts at page zero. The advance depends on this because it reads the value with a non-null
     * assertion.
     */
    internal val currentPage = MutableLiveData<Int>(0)

    val advanceAction: () -> Unit

    init {
        Log.e("LandingViewModel", "LandingViewModel init")
        val appComponent = getApplication<BilobaMCApp>().injector

        dataService = appComponent.dataServiceProvider.get()
        userService = appComponent.userServiceProvider.get()
        inappService = appComponent.inappServiceProvider.get()
        configService = appComponent.preferenceStoreProvider.get()
        autoIncrementPresentationHandler = appComponent.autoIncrementPresentationHandlerProvider.get()

        advanceAction = AdvancePageAction()
    }

    val loginListener = object : AuthFlow.Listener {

        override fun onSuccess() {
            userService.loadUser(UserLoginListener(this@LandingViewModel))
        }

        override fun onFailed() {
            // nothing
        }

        override fun onError() {
            userService.logout(UserServiceErrorListener(this@LandingViewModel))
            inappService.dismiss()
        }

    }

    fun showPage(position: Int) {
        // Passing -1 leaves the page unchanged but still restarts the timer.
        if (position != -1) {
            currentPage.value = position
        }
        // Only one advance is pending at a time: a resume or a settled drag restarts the delay.
        autoIncrementPresentationHandler.cancel()
        autoIncrementPresentationHandler.schedule(advanceAction)
    }

    private inner class AdvancePageAction : () -> Unit {
        override fun invoke() {
            // With five layouts, page 4 gives (4 + 1) % 5 = 0, which is the first page again.
            // postValue may be called from any thread.
            val newIndex = (currentPage.value!! + 1) % layouts.size
            currentPage.postValue(newIndex)
            // The logged step is one-based, so index 0 is reported as step 1.
            AnalyticsTracker.logEvent(AnalyticsTracker.AnalyticsEvent.onboardingPageSwitched, Pair("step", (newIndex + 1).toString()))
        }
    }
}
