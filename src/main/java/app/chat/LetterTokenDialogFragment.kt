/*
 * Bottom sheet that shows a temporary code for a medical letter and keeps it current. The caller
 * must set initialToken and room before the fragment attaches; onAttach copies them into a
 * LetterTokenViewModel and builds the title from the room's agent and kid. While the sheet is
 * started, the view model's timer fetches a new token shortly before expiry and posts its code;
 * onStop cancels the pending refresh. Title and code LiveData are observed with the view
 * lifecycle.
 */
package app.chat

import android.app.Activity
import android.app.Application
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import app.account.AnalyticsTracker
import app.family.kids.UiStateObserver
import ba.bilo.mc.R
import ba.bilo.mc.service.beans.MedicalReportTokenResponse
import ba.bilo.mc.service.beans.Room
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import databinding.LetterTokenBindingBase
import observers.UiObserver

class LetterTokenDialogFragment : BottomSheetDialogFragment() {
  lateinit var binding: LetterTokenBindingBase

  lateinit var vm: LetterTokenViewModel

  lateinit var initialToken: MedicalReportTokenResponse

  lateinit var room: Room

  /**
   * Reading initialToken or room here throws UninitializedPropertyAccessException if the caller
   * has not set them.
   */
  override fun onAttach(activity: Activity) {
    super.onAttach(activity)
    // ViewModelProvider(this) scopes the model to this fragment.
    val model = ViewModelProvider(this).get(
        LetterTokenViewModel::class.java)
    vm = model
    val token = this.initialToken
    vm.currentToken = token
    vm.temporaryCode.postValue(token.temporaryCode)
    vm.roomWithLetter = this.room
    val title = vm.title
    val resources = vm.getApplication<Application>().resources
    val room = vm.getRoom()
    // Prefers the room's own agent and falls back to the status agent; the !! throws when
    // room.agent is null and the status or its agent is missing.
    val agent = if (room.agent != null) room.agent else room.status?.agent!!
    // MD agents get their own title string; both strings are formatted with the agent's full name,
    // then the kid's first name, which can be null.
    val resource = if (agent!!.isAMD) {
      R.string.letter_token_title_md_version
    } else {
        R.string.letter_token_title
    }
    val fullName = agent.getFullName(resources)
    val firstName = vm.getRoom().kid?.firstName
    val string = resources.getString(resource, fullName, firstName)
    title.postValue(string)
  }

  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
    val dialog = super.onCreateDialog(savedInstanceState)
    dialog.setOnShowListener(
      BottomSheetTransparentListener(dialog, BottomSheetTransparentListener.LETTER))
    return dialog
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    val binding = DataBindingUtil.inflate<LetterTokenBindingBase>(inflater,
            R.layout.md_letter_token_view,
            container,
            false
        )
    this.binding = binding
    AnalyticsTracker.logEvent(
      AnalyticsTracker.AnalyticsEvent.screenLetterShown
    )
    return binding.root
  }

  override fun onStart() {
    super.onStart()
    // Arming the refresh on each start means a sheet that comes back from the background schedules
    // against the current token's expiry.
    vm.scheduleRefresh()
  }

  override fun onStop() {
    super.onStop()
    val tokenTimer = vm.tokenTimer
    // Removing the runnable stops a refresh from firing while the sheet is stopped; onStart arms
    // it again.
    tokenTimer.handler.removeCallbacks(tokenTimer.timeoutRunnable)
    AnalyticsTracker.logEvent(
      AnalyticsTracker.AnalyticsEvent.screenLetterClosed
    )
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    val viewModel = this.vm
    viewModel.title.observe(
      this.viewLifecycleOwner, UiStateObserver(
        this
      )
    )
    viewModel.temporaryCode.observe(
      this.viewLifecycleOwner, UiObserver(
        this
      )
    )
  }
}
