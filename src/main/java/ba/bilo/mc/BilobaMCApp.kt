/*
 * Sets up process-wide services once, when the application process starts, before any activity
 * runs. It runs the startup helpers, builds the dependency component that activities read from the
 * injector field, and stores the bold font on SpanFormatter. It then starts Intercom, Crashlytics,
 * the analytics clients when a resource flag allows them, RevenueCat purchases and the error log
 * tree.
 */
package ba.bilo.mc

import android.app.Application
import androidx.core.content.res.ResourcesCompat
import app.account.AnalyticsTracker
import app.chat2.SpanFormatter
import app.context.AppComponent
import app.context.AppComponentImpl
import app.context.AppModule
import app.util.ErrorLogTree
import attribution.FacebookAttribution
import com.amplitude.api.Amplitude
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.revenuecat.purchases.Purchases
import events.FacebookEventLogger
import io.intercom.android.sdk.Intercom
import logging.Logger
import modules.ServiceModule
import setup.ContextInitializer
import startup.AppInitializer
import theme.DarkModeHelper

class BilobaMCApp : Application() {
    lateinit var injector: AppComponent

    override fun onCreate() {
        super.onCreate()

        AppInitializer(this)
        ContextInitializer.init(this)

        // The injector must be assigned here because activities cast the application and read this
        // lateinit field in their own onCreate, and reading it unassigned throws.
        injector = AppComponentImpl(AppModule(applicationContext), ServiceModule(2), null)

        // The !! makes startup fail at once if the font resource cannot be loaded.
        val customFont = ResourcesCompat.getFont(this, R.font.sfpro_bold)!!
        SpanFormatter.boldFont = customFont

        var token = getString(R.string.intercom_api_key)
        var id = getString(R.string.intercom_app_id)

        Intercom.initialize(this, token, id)

        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true)
        // The token variable is reused: from here on it holds the Amplitude key that the analytics
        // block passes to initialize.
        token = getString(R.string.amplitude_key)

        // Analytics
        AnalyticsTracker.enabled = resources.getBoolean(R.bool.analytics_enabled)
        // When the flag is false, none of the four tracker clients is assigned.
        if (AnalyticsTracker.enabled) {
            AnalyticsTracker.firebaseAnalytics = FirebaseAnalytics.getInstance(this)
            AnalyticsTracker.amplitudeClient = Amplitude.getInstance().initialize(this, token)
            AnalyticsTracker.facebookLogger = FacebookEventLogger.newLogger(this)
            AnalyticsTracker.darkModeHelper = DarkModeHelper(this)
        }

        // Facebook attribution
        Purchases.addAttributionData(FacebookAttribution.data, Purchases.AttributionNetwork.FACEBOOK)

        // RevenueCat config for in-app purchases
        val apiKey = getString(R.string.revenuecat_public_key)
        Purchases.configure(this, apiKey)

        Logger.plant(ErrorLogTree())
    }
}
