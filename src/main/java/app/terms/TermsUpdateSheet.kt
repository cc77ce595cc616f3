/*
 * Shows the updated-terms bottom sheet from a TermsUpdateResponse passed in the arguments. A
 * TermsViewModel is built from that response, and the title, link list, message and accept-button
 * text are filled from it. Events posted to vm.events either open the selected link in the
 * browser, dismiss the sheet or show an error snackbar. onCreate must run before onCreateView,
 * because vm is lateinit and is used there.
 */
package app.terms

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.account.AnalyticsTracker
import app.chat.BottomSheetShowListener
import events.EventObserver
import ba.bilo.mc.MainActivity
import databinding.TermsUpdateViewBinding
import ba.bilo.mc.helper.BrowserActivity
import ba.bilo.mc.service.beans.TermsUpdateResponse
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class TermsUpdateSheet : BottomSheetDialogFragment() {

    lateinit var vm: TermsViewModel

    companion object {
        const val DEFAULT_VALUE = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val application = requireActivity().application
        // The arguments must hold a TermsUpdateResponse under UPDATE_INFOS; if the bundle or the
        // key is missing, the cast throws, because null cannot be cast to the non-null type.
        val updateInfos = arguments?.get("UPDATE_INFOS") as TermsUpdateResponse

        this.vm = TermsViewModel(updateInfos, application)

        // Back presses and outside taps do not dismiss the sheet; the shown code dismisses it only
        // on a CLOSE event.
        isCancelable = false
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.setOnShowListener(BottomSheetShowListener(dialog, 2))
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val binding = TermsUpdateViewBinding.inflate(inflater, container, false)

        binding.viewModel = vm

        // Config data
        AnalyticsTracker.logEvent(AnalyticsTracker.AnalyticsEvent.screenUpdatedTerms)
        val infos = vm.updateInfos
        binding.termsTitle.text = infos.title
        binding.termsList.adapter = TermsLinksAdapter(infos.items, vm)
        binding.termsMessage.text = infos.info
        binding.acceptButton.text = infos.submit
        return binding.root
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        vm.events.observe(
            viewLifecycleOwner,
            EventObserver {
                when (it) {
                    TermsEvent.OPEN_LINK -> {
                        BrowserActivity.launcher.launch(
                            requireActivity(),
                            vm.selectedLink!!.url,
                            vm.selectedLink!!.title
                        )
                    }
                    TermsEvent.CLOSE -> dismiss()
                    // The host activity must be MainActivity, or this cast throws.
                    TermsEvent.ERROR -> (requireActivity() as MainActivity).showErrorSnackbar()
                }
            }
        )
    }


}
