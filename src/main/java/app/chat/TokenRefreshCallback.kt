/*
 * Receives refreshed letter tokens: it stores the token, posts its code and schedules the next
 * refresh, which keeps the chain going; on error nothing is scheduled, so refreshing stops until
 * the sheet starts again.
 */
package app.chat

import app.account.MedicalReportService
import ba.bilo.mc.service.beans.MedicalReportTokenResponse

internal class TokenRefreshCallback(
  val viewModel: LetterTokenViewModel
) : MedicalReportService.Callback {

  override fun onTokenReceived(token: MedicalReportTokenResponse) {
    this.viewModel.currentToken = token
    this.viewModel.temporaryCode.postValue(token.temporaryCode)
    this.viewModel.scheduleRefresh()
  }

  override fun onError(error: Throwable) {
    // Failures are ignored.
  }
}
