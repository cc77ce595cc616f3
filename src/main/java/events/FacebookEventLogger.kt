package events

import android.content.Context
import android.os.Bundle
import android.util.Log

/**
 * The Facebook app-events logger of AnalyticsTracker. The Facebook SDK is not part of the build, so this logger
 * keeps the SDK's call shape (newLogger(context), logEvent(name, params)) and writes each event to the debug log
 * only.
 */
class FacebookEventLogger private constructor(val context: Context) {

    fun logEvent(eventName: String, parameters: Bundle?) {
        Log.d("FacebookEventLogger", "$eventName $parameters")
    }

    companion object {
        @JvmStatic
        fun newLogger(context: Context): FacebookEventLogger = FacebookEventLogger(context.applicationContext)
    }
}
