// Stand-in for Firebase Crashlytics: every served version needs Firebase Sessions, which can't start with the
// served Firebase libraries. It keeps the members the app calls; reports go to the log, and only while collection
// is enabled.
package com.google.firebase.crashlytics

import android.util.Log

class FirebaseCrashlytics private constructor() {
    private var enabled = false
    private var userId = ""

    fun setCrashlyticsCollectionEnabled(enabled: Boolean) {
        this.enabled = enabled
    }

    fun setUserId(identifier: String) {
        userId = identifier
    }

    fun recordException(throwable: Throwable) {
        if (enabled) Log.e("Crashlytics", "non-fatal for user '$userId'", throwable)
    }

    companion object {
        private val instance = FirebaseCrashlytics()

        @JvmStatic
        fun getInstance(): FirebaseCrashlytics = instance
    }
}
