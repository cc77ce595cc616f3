/*
 * Lets the user type a pharmacist e-mail address or pick a stored one, then moves on to the
 * sending screen. It gets the same EmailViewModel from the activity as the sending screen does, so
 * the fields set here are what that screen reads. Validity is recomputed on each edit, and actions
 * emitted on emailAction drive navigation to either the address history screen or the sending
 * screen.
 */
package ba.bilo.mc.ui.prescription.email

import android.os.Bundle
import android.os.Parcelable
import android.text.Editable
import android.text.TextWatcher
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import app.account.AnalyticsTracker
import ba.bilo.mc.R
import ba.bilo.mc.service.beans.Prescription
import databinding.EmailInputBinding
import di.KeyboardUtils
import events.EventObserver
import navigation.NavigationHelper
import java.io.Serializable
import mailing.EmailFieldWatcher
import mailing.EmailLoadCallback
import mailing.EmailViewModel
import app.family.kids.UiStateObserver

class PharmacistEmailFragment : Fragment() {

    lateinit var binding: EmailInputBinding
    lateinit var viewModel: EmailViewModel

    /**
     * Resets the shared view model on each creation so that an earlier run's address, pending
     * action and validity do not carry over into this one; a missing prescription argument throws.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProvider(requireActivity()).get(EmailViewModel::class.java)
        viewModel.prescription = arguments?.getParcelable<Prescription>("prescription")!!
        viewModel.emailAction = MutableLiveData()
        viewModel.email = MutableLiveData("")
        viewModel.emailValid.value = false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.prescription_pharmacist_email_fragment, container, false)

        binding.setViewModel(viewModel)
        binding.lifecycleOwner = viewLifecycleOwner

        AnalyticsTracker.logEvent(AnalyticsTracker.AnalyticsEvent.screenPrescriptionEmailShown)

        binding.valueField.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                viewModel.emailValid.value = Patterns.EMAIL_ADDRESS.matcher(s.toString()).matches()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the return from another screen, so the address list and
        // flags start out empty and false before loadCategories is called with a callback bound to
        // this view model.
        viewModel.emailList = EmailList()
        viewModel.reuseEnabled = false
        viewModel.resultFlag.value = false
        viewModel.prescriptionService.loadCategories(EmailLoadCallback(viewModel))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel.resultFlag.observe(viewLifecycleOwner, UiStateObserver(this))

        // Only REUSE_EMAILS and VALIDATE_EMAIL are acted on here; the transmission actions are
        // left to the sending screen, which observes the same LiveData.
        viewModel.emailAction.observe(viewLifecycleOwner, EventObserver { emailAction->
            when (emailAction) {
                EmailAction.REUSE_EMAILS -> {
                    // Registered before navigating, so that when a result arrives under
                    // "EMAIL_REQUEST", the chosen address replaces the typed one and the flow goes
                    // straight on to the sending screen.
                    NavigationHelper.setResultListener(this, "EMAIL_REQUEST") { _, bundle ->
                        viewModel.email.value = bundle.getString("SELECTED_EMAIL")
                        NavigationHelper.findNavController(this).navigate(R.id.action_pharmacistEmailFragment_to_pharmacistEmailSendingFragment, Bundle(), null)
                    }
                    val navController = NavigationHelper.findNavController(this)
                    val emailList = viewModel.emailList
                    // Arguments for the history screen with the known addresses
                    val args = Bundle()
                    // EmailList implements Parcelable, so this check is always true and the list
                    // goes in as a Parcelable; the Serializable branch and the exception apply
                    // only to a type that is neither.
                    if (Parcelable::class.java.isAssignableFrom(EmailList::class.java)) {
                        args.putParcelable("EMAIL_LIST", emailList)
                    } else {
                        if (!Serializable::class.java.isAssignableFrom(EmailList::class.java)) {
                            throw UnsupportedOperationException(EmailList::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                        }
                        args.putSerializable("EMAIL_LIST", emailList)
                    }
                    navController.navigate(R.id.action_pharmacistEmailFragment_to_prescriptionPharmacistEmailHistoryFragment, args, null)
                }
                EmailAction.VALIDATE_EMAIL -> {
                    AnalyticsTracker.logEvent(AnalyticsTracker.AnalyticsEvent.buttonPrescriptionEmailSubmitTapped)
                    NavigationHelper.findNavController(this).navigate(R.id.action_pharmacistEmailFragment_to_pharmacistEmailSendingFragment, Bundle(), null)
                }
                else -> {}
            }
        })

        KeyboardUtils.showKeyboard(requireContext(), binding.valueField)
        binding.valueField.addTextChangedListener(EmailFieldWatcher(this))
    }
}
