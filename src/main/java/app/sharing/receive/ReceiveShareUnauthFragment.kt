/*
 * Shows the kid from a received sharing invitation, bound to a ReceiveShareViewModel scoped to the
 * activity. onCreate copies the invitation from the arguments into the view model before
 * onCreateView binds it, so the layout has the kid on its first draw. The back button and a CLOSE
 * event both remove the fragment with the same slide-out animation.
 */
package app.sharing.receive

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.fragment.app.commit
import androidx.lifecycle.ViewModelProvider
import ba.bilo.mc.R
import ba.bilo.mc.service.beans.SharingKidInvitation
import databinding.ReceiveShareUnauthFragmentBinding
import events.EventObserver
import app.account.AnalyticsTracker

class ReceiveShareUnauthFragment : Fragment() {

    /**
     * Activity-scoped, so it is shared with other fragments of the same activity and outlives this
     * fragment.
     */
    lateinit var vm: ReceiveShareViewModel
    private lateinit var binding: ReceiveShareUnauthFragmentBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        vm = ViewModelProvider(requireActivity())[ReceiveShareViewModel::class.java]

        val bundle = arguments
        // Throws NullPointerException if the arguments or the INVITATION_PARAM entry are missing.
        val invitation: SharingKidInvitation = bundle?.getParcelable("INVITATION_PARAM")!!
        vm.receivedInvitation = invitation
        // Setting selectedKid fills every kid field the layout binds to.
        vm.selectedKid.value = invitation.kid

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ReceiveShareUnauthFragmentBinding.inflate(inflater, container, false)
        // Lets the bound LiveData fields update the views while this view exists.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = vm

        // Runs each time the view is created and logs the invitation id.
        AnalyticsTracker.logInvitationEvent(
            AnalyticsTracker.AnalyticsEvent.screenSharedKidPreviewShown,
            vm.receivedInvitation.id
        )

        // Enabled from the start. It is registered with viewLifecycleOwner, so it is dropped when
        // the view is destroyed.
        val backPressCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                parentFragmentManager.commit {
                    setCustomAnimations(
                        R.anim.slide_in_bottom,
                        R.anim.pop_slide_out_bottom
                    )
                    remove(this@ReceiveShareUnauthFragment)
                }
            }
        }

        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, backPressCallback)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // CLOSE reaches this observer through the view model's events, which the layout posts to
        // as screenAction.
        vm.events.observe(
            viewLifecycleOwner,
            EventObserver { action ->
                when (action) {
                    ShareScreenAction.CLOSE -> {
                        parentFragmentManager.commit {
                            setCustomAnimations(
                                R.anim.slide_in_bottom,
                                R.anim.pop_slide_out_bottom
                            )
                            remove(this@ReceiveShareUnauthFragment)
                        }
                    }
                }
            }
        )
    }

    companion object {
        const val NO_FLAGS = 0
    }
}
