/*
 * Shows the e-mail step of onboarding, sharing the activity-scoped NameViewModel with the name
 * screens and setting its step to 3. Text edits go to the view model's onValueChanged. Its uiState
 * and fragmentEvents streams are passed to UiObserver and FragmentObserver when the view is
 * created. The events stream drives the end of registration: success marks the activity busy and
 * opens home after a short delay, failure shows an error dialog, and CLOSE navigates up. The
 * delayed home call is posted on a handler owned by the fragment, and its pending callbacks are
 * cleared when the view is destroyed.
 */
package ba.bilo.mc.ui.onboardingemail

import android.app.AlertDialog
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.capture.FragmentObserver
import ba.bilo.mc.MainActivity
import ba.bilo.mc.R
import ba.bilo.mc.ui.name.NameEvent
import databinding.PinEntryBaseBinding
import di.KeyboardUtils
import nameflow.NameViewModel
import events.EventObserver
import observers.UiObserver
import app.account.AnalyticsTracker

class EmailFragment : Fragment() {

    private lateinit var viewModel: NameViewModel

    fun getViewModel(): NameViewModel = viewModel

    lateinit var binding: PinEntryBaseBinding

    /**
     * Created together with the fragment, on the looper of the thread that builds it. Every
     * delayed home call goes through this one instance so onDestroyView can cancel them all at
     * once.
     */
    private val handler = Handler()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This is the same instance the name screens use. Setting step here makes their
        // SHOW_EMAIL_SCREEN handler skip navigation until a name screen's onStart sets step again.
        viewModel = ViewModelProvider(requireActivity()).get(NameViewModel::class.java)
        // step 3 = e-mail
        getViewModel().step = 3
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.email_fragment, container, false)

        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = getViewModel()

        binding.valueField.addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun afterTextChanged(s: Editable?) {
                    getViewModel().onValueChanged(s.toString())
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }
            }
        )

        // Because these observers are tied to viewLifecycleOwner, they are removed with the view,
        // so a view recreated from the back stack registers new ones without duplicates.
        getViewModel().uiState.observe(
            viewLifecycleOwner,
            UiObserver(this)
        )

        getViewModel().fragmentEvents.observe(
            viewLifecycleOwner,
            FragmentObserver(this)
        )

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        KeyboardUtils.showKeyboard(requireContext(), binding.valueField)
        AnalyticsTracker.logEvent(AnalyticsTracker.AnalyticsEvent.screenAuthEmailShown)

        getViewModel().events.observe(
            viewLifecycleOwner,
            EventObserver {
                // Registration results and the back button are handled on this last step. Navigation
                // events fall into the empty else branch.
                when (it) {
                    NameEvent.REGISTRATION_COMPLETE -> {
                        (requireActivity() as MainActivity).setBusy()
                        // requireActivity throws if the fragment is detached. Clearing the handler
                        // in onDestroyView stops this from running after the view is gone.
                        handler.postDelayed({ (requireActivity() as MainActivity).openHome() }, 300)
                    }
                    NameEvent.REGISTRATION_FAIL -> {
                        AlertDialog.Builder(requireContext())
                            .setMessage(R.string.oops)
                            .setPositiveButton(
                                android.R.string.ok
                            ) { _, _ -> }
                            .show()
                    }
                    // The back button goes back to the last-name screen.
                    NameEvent.CLOSE -> androidx.navigation.fragment.NavHostFragment.findNavController(this).navigateUp()
                    else -> {
                    }
                }
            }
        )
    }

    override fun onDestroyView() {
        // Passing null removes every pending callback and message on this handler, including a
        // home opening that has not run yet.
        handler.removeCallbacksAndMessages(null)
        super.onDestroyView()
    }

    companion object {
        const val initialValue = 0
    }
}
