/*
 * Screen that shares an invitation for one kid through the system share sheet. onCreate must run
 * first: it puts the kid argument into an activity-scoped LormeLorViewModel that the binding and
 * every later step read. The view model drives the screen by emitting ShareInvitationAction
 * values, which onViewCreated turns into the loading button, the chooser, an error snackbar or
 * closing the screen. The chooser is started with request code 662, and onActivityResult pops the
 * screen half a second after that request returns RESULT_OK.
 */
package ba.bilo.mc.ui.lormelor.send

import app.account.AnalyticsTracker
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import ba.bilo.mc.MainActivity
import ba.bilo.mc.R
import ba.bilo.mc.service.beans.Kid
import databinding.LormeLorSendBinding
import events.EventObserver
import lormelor.LormeLorViewModel

class SendShareInvitationFragment: Fragment() {


    companion object {
        const val NO_INDEX = 0
    }


    /**
     *  **vm**  :  ViewModel shared with the hosting activity. It holds the kid being shared
     *             and the message sent with the invitation.
     *
     *  **binding** : Simply the Fragment's binding instance
     */
    lateinit var vm: LormeLorViewModel
    private lateinit var binding: LormeLorSendBinding


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 662 && resultCode == Activity.RESULT_OK) {
            // The pop is delayed 500 ms and checks isAdded again, because the fragment may have
            // left its activity by the time the callback runs.
            Handler(Looper.getMainLooper()).postDelayed({
                // Leave the screen once the invitation has been shared.
                if (isAdded) NavHostFragment.findNavController(this).popBackStack()
            }, 500L)

        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoped to the activity, so the same instance, with its kid and message, outlives this
        // fragment.
        vm = ViewModelProvider(requireActivity()).get(LormeLorViewModel::class.java)
        // The kid argument is required; without it the cast throws.
        vm.kidLiveData.value = requireArguments().getSerializable("kid") as Kid
    }


    override fun onCreateView (inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = LormeLorSendBinding.inflate(inflater, container, false)
        binding.lifecycleOwner = this
        binding.viewModel = vm
        // Needs the kid set in onCreate; a null id throws here.
        AnalyticsTracker.logKidEvent(AnalyticsTracker.AnalyticsEvent.screenLormeLorShown, vm.kidLiveData.value?.id!!)
        return binding.root
    }


    override fun onDestroyView() {
        super.onDestroyView()
        binding.sendLoading.dispose()
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Observed with viewLifecycleOwner, so events stop reaching this handler once the view is
        // destroyed.
        vm.events.observe(viewLifecycleOwner, EventObserver { action: ShareInvitationAction ->
            when (action) {
                ShareInvitationAction.INVITATION_CREATION_LOADING -> binding.sendLoading.startAnimation()

                ShareInvitationAction.SEND_INVITE -> {
                    AnalyticsTracker.logEvent(AnalyticsTracker.AnalyticsEvent.buttonLormeLorShareTapped)
                    val whatsappIntent = Intent(Intent.ACTION_SEND)
                        .apply {
                            // shareMessage must already be set by the view model when SEND_INVITE
                            // arrives, or this throws.
                            putExtra(Intent.EXTRA_TEXT, vm.shareMessage!!)
                            type = "text/plain"
                        }
                    startActivityForResult(
                        Intent.createChooser(
                            whatsappIntent,
                            getString(R.string.kid_sharing_module_title, vm.kidLiveData.value!!.firstName)
                        ),
                        662
                    )
                    // The loading animation is reverted as soon as the chooser is launched, not
                    // when it returns.
                    binding.sendLoading.revertAnimation()
                }

                ShareInvitationAction.ERROR -> {
                    binding.sendLoading.revertAnimation()
                    (requireActivity() as MainActivity).showErrorSnackbar()
                }

                ShareInvitationAction.CLOSE -> {
                    AnalyticsTracker.logEvent(AnalyticsTracker.AnalyticsEvent.buttonLormeLorCancelTapped)
                    NavHostFragment.findNavController(this).popBackStack()
                }
            }
        })

    }
}
