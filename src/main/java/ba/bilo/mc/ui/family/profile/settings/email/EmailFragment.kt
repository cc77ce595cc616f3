/*
 * Runs the email entry screen: every edit of valueField stores the text in an activity-scoped
 * EmailViewModel and sets emailValid from Android's email address pattern. The view model answers
 * through events: CLOSE hides the keyboard and pops the back stack, and ERROR shows MainActivity's
 * error. The keyboard opens on the field once the view exists, and a screen-shown analytics event
 * is logged each time the view is created.
 */
package ba.bilo.mc.ui.family.profile.settings.email

import app.account.AnalyticsTracker
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import ba.bilo.mc.MainActivity
import ba.bilo.mc.R
import app.capture.FragmentObserver
import databinding.EmailFragmentBinding
import events.EventObserver
import di.KeyboardUtils

class EmailFragment : Fragment() {

    lateinit var binding: EmailFragmentBinding
    lateinit var vm: EmailViewModel

    companion object {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Activity scope shares this instance across visits to the screen, so values left by a
        // previous visit are still present here.
        vm = ViewModelProvider(requireActivity()).get(EmailViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = EmailFragmentBinding.inflate(inflater, container, false).apply {
            lifecycleOwner = viewLifecycleOwner
            viewModel = this@EmailFragment.vm
        }
        // Reset on each new view so validity starts false, even if an earlier visit left it true.
        vm.emailValid.value = false
        binding.submitButton.setImageResource(R.drawable.ic_simple_check)
        binding.valueField.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                vm.apply {
                    email = editable.toString()
                    emailValid.value = Patterns.EMAIL_ADDRESS.matcher(email).matches()
                }
            }
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
        })
        vm.state.observe(viewLifecycleOwner, FragmentObserver(this))
        return binding.root
    }


    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        KeyboardUtils.showKeyboard(requireContext(), binding.valueField)
        AnalyticsTracker.logEvent(AnalyticsTracker.AnalyticsEvent.screenAccountEmailShown)
        vm.events.observe(viewLifecycleOwner,  EventObserver{
            when (it) {
                EmailAction.CLOSE -> {
                    // The keyboard is hidden before the back stack is popped, while this fragment
                    // can still reach its activity through requireActivity.
                    KeyboardUtils.hideKeyboard(requireActivity())
                    findNavController().popBackStack()
                }
                EmailAction.ERROR -> {
                    (requireActivity() as MainActivity).showError()
                }
            }
        })
    }
}
