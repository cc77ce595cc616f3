/*
 * Shows one name-entry screen, first name or last name depending on the "field_type" argument,
 * backed by a NameViewModel shared through the activity with the other onboarding screens. Each
 * edit of the value field goes to the view model. The view model answers through its events
 * stream, which this screen turns into navigation to the last-name or e-mail screen, a move to
 * home, or an error dialog. The shared step records which screen is current: onStart sets it, and
 * the event handlers read it so they do not navigate to the screen already in front.
 */
package ba.bilo.mc.ui.name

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
import app.account.AnalyticsTracker
import app.capture.FragmentObserver
import navigation.NavigationHelper
import ba.bilo.mc.MainActivity
import ba.bilo.mc.R
import databinding.MessageInputBindingBase
import di.KeyboardUtils
import nameflow.NameFieldArgs
import nameflow.NameViewModel
import nameflow.ValueFieldWatcher
import events.EventObserver
import util.BubblePosition

class NameFragment : Fragment() {

    private lateinit var viewModel: NameViewModel

    /**
     * Throws if called before onCreate has set the lateinit view model, so the watchers and
     * observers must only use it after that point.
     */
    fun getViewModel(): NameViewModel = viewModel

    lateinit var binding: MessageInputBindingBase

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoped to the activity, so both name screens and EmailFragment get the same
        // NameViewModel and share its step.
        viewModel = ViewModelProvider(requireActivity()).get(NameViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.name_fragment, container, false)

        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = getViewModel()

        // This watcher runs before the ValueFieldWatcher added in onViewCreated, because
        // TextWatchers are called in the order they were added.
        binding.valueField.addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun afterTextChanged(s: Editable?) {
                    // Sends the whole field text after every change, not just the edited part.
                    getViewModel().onValueChanged(s.toString())
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }
            }
        )

        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // step: 1 = first name, 2 = last name, 3 = e-mail
        if (requireArguments().getString("field_type") == "LAST_NAME") {
            getViewModel().step = 2
        } else {
            getViewModel().step = 1
        }

        // Because this runs in onStart, the step is set again each time the screen comes back to
        // the front. For example, returning from the e-mail screen, which set step 3, puts step
        // back to 1 or 2. The hint is chosen from the index BubblePosition.positionIndex returns,
        // and an index other than 0 or 1 leaves the layout's hint unchanged.
        when (BubblePosition.positionIndex(getViewModel().step)) {
            0 -> {
                binding.valueField.hint = getString(R.string.your_firstname)
            }
            1 -> {
                binding.valueField.hint = getString(R.string.your_lastname)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // onViewCreated runs before onStart sets the step, so the screen is told from the arguments.
        when (if (requireArguments().getString("field_type") == "LAST_NAME") 1 else 0) {
            0 -> {
                AnalyticsTracker.logEvent(AnalyticsTracker.AnalyticsEvent.screenAuthFirstnameShown)
            }
            1 -> {
                AnalyticsTracker.logEvent(AnalyticsTracker.AnalyticsEvent.screenAuthLastnameShown)
            }
        }
        (requireActivity() as MainActivity).dismissSplashFragment()

        getViewModel().events.observe(
            viewLifecycleOwner,
            EventObserver {
                when (it) {
                    NameEvent.SHOW_LASTNAME_SCREEN -> {
                        // Navigates only when this is not already the last-name screen. Step 1
                        // opens the LAST_NAME screen, while step 2 ignores the event.
                        if (getViewModel().step != 2) {
                            NavigationHelper.navigateSafely(
                                navigation.NavigationHelper.findNavController(this),
                                NameFieldArgs(
                                    "LAST_NAME"
                                )
                            )
                        }
                    }
                    NameEvent.SHOW_EMAIL_SCREEN -> {
                        // Skipped when step is 3, which is the value EmailFragment sets in its
                        // onCreate.
                        if (getViewModel().step != 3) {
                            navigation.NavigationHelper.findNavController(this)
                                .navigate(R.id.action_nameFragment_to_onboardingEmailFragment)
                        }
                    }
                    NameEvent.REGISTRATION_COMPLETE -> {
                        (requireActivity() as MainActivity).setBusy()
                        // Home opens 300 ms later, on the looper of the thread that ran this. If
                        // the fragment is detached by then, the cast gives null and openHome is
                        // skipped.
                        Handler().postDelayed({ (activity as? MainActivity)?.openHome() }, 300)
                    }
                    NameEvent.REGISTRATION_FAIL -> {
                        // Shows a generic error dialog whose OK button only dismisses it.
                        AlertDialog.Builder(requireContext())
                            .setMessage(R.string.oops)
                            .setPositiveButton(
                                android.R.string.ok
                            ) { _, _ -> }
                            .show()
                    }
                    // This screen takes no action on CLOSE.
                    NameEvent.CLOSE -> {
                    }
                }
            }
        )

        getViewModel().fragmentEvents.observe(
            viewLifecycleOwner,
            FragmentObserver(this)
        )

        KeyboardUtils.showKeyboard(requireContext(), binding.valueField)

        binding.valueField.addTextChangedListener(ValueFieldWatcher(this))
    }

    companion object {
        const val initialValue = 0
    }
}
