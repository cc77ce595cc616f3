/*
 * Records only error-priority Timber logs in Crashlytics, wrapping the message in a new Throwable
 * when none is given.
 */
package app.util

import android.util.Log
import com.google.firebase.crashlytics.FirebaseCrashlytics
import timber.log.Timber

class ErrorLogTree : Timber.Tree() {
  override fun log(priority: Int, tag: String?, message: String, throwable: Throwable?) {
    if (priority == Log.ERROR) {
      val t = throwable ?: Throwable(message)
      FirebaseCrashlytics.getInstance().recordException(t)
    }
  }
}
