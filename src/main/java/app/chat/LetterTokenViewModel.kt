/*
 * Holds the letter sheet's token, room, title and code, and refreshes the token on a timer.
 * scheduleRefresh posts the timer's runnable; when it fires, onTimeout fetches a new token, and
 * TokenRefreshCallback stores it, posts its code and schedules again, so refreshes keep chaining
 * until the runnable is removed.
 */
package app.chat

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import app.account.AnalyticsTracker
import app.account.MedicalReportService
import ba.bilo.mc.BilobaMCApp
import ba.bilo.mc.service.beans.MedicalReportTokenResponse
import ba.bilo.mc.service.beans.Room
import app.context.AppComponent

class LetterTokenViewModel(app: Application) : AndroidViewModel(app), IdleTimer.TimeoutCallback {
  lateinit var currentToken: MedicalReportTokenResponse
  /**
   * The cast throws if the application is not a BilobaMCApp.
   */
  var letterService: MedicalReportService =
    ((app as BilobaMCApp).injector).medicalReportServiceProvider.get()
  val temporaryCode = MutableLiveData<String>("")
  val title = MutableLiveData<String>("")
  val tokenTimer =
    IdleTimer(this)
  lateinit var roomWithLetter: Room

  override fun onTimeout() {
    AnalyticsTracker.logEvent(
      AnalyticsTracker.AnalyticsEvent.letterTemporaryCodeRefreshed
    )
    letterService.fetchToken(
        getRoom().id!!,
      TokenRefreshCallback(this)
    )
  }

  fun getRoom(): Room = roomWithLetter

  // Fires the refresh timeoutMillis before the current token expires.
  fun scheduleRefresh() {
    // Example: a token expiring in 600000 ms with timeoutMillis 60000 gives a delay of 540000 ms;
    // if expiry is nearer than timeoutMillis the delay is negative and the handler runs the
    // refresh at once.
    this.tokenTimer.handler.postDelayed(
        this.tokenTimer.timeoutRunnable,
      this.currentToken.expiredAt.time - System.currentTimeMillis() - tokenTimer.timeoutMillis
    )
  }
}
