/*
 * Shows a received kid-sharing invitation and reacts to the result of adding the kid. onCreate
 * takes the invitation from the arguments and puts its kid into the activity-scoped
 * ReceiveShareViewModel, whose mapped LiveData fill the data-bound layout. The layout's add flow
 * and SharedKidAddCallback post AddKidAction events; onViewCreated maps each one to a progress
 * animation, a fragment result, a snackbar or closing. onCreate must run before onCreateView,
 * which reads the lateinit invitation for analytics.
 */
package app.sharing.invite

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.account.AnalyticsTracker
import events.EventObserver
import navigation.NavigationHelper
import app.sharing.ReceiveShareNavigator
import app.sharing.snackbarTint
import ba.bilo.mc.MainActivity
import ba.bilo.mc.R
import ba.bilo.mc.service.beans.SharingKidInvitation
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.snackbar.SnackbarContentLayout
import databinding.ConversationButtonsBindingBase

class ReceiveKidShareFragment : Fragment(), ReceiveShareNavigator {
    lateinit var vm: ReceiveShareViewModel
    private lateinit var binding: ConversationButtonsBindingBase
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoped to the activity, so this instance outlives the fragment and is the one the
        // callbacks write into.
        vm = ViewModelProvider(requireActivity()).get(
            ReceiveShareViewModel::class.java
        )

        // The arguments must hold the invitation under "INVITATION_PARAM"; missing arguments or a
        // missing key throw here.
        vm.receivedInvitation = arguments?.getParcelable<SharingKidInvitation>("INVITATION_PARAM")!!
        // Setting kid drives every Transformations.map field of the view model, so the header
        // texts follow it.
        vm.kid.value = vm.receivedInvitation.kid
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(
            inflater, R.layout.receive_share_auth_fragment,
            container, false
        )
        // Without a lifecycle owner the layout's LiveData bindings would not update.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = vm
        // Logged each time the view is created, not once per invitation.
        AnalyticsTracker.logInvitationEvent(
            AnalyticsTracker.AnalyticsEvent.screenSharedKidAddableShown,
            vm.receivedInvitation.id
        )
        // Tied to the view lifecycle, so the callback is removed with the view. While it is
        // registered, back removes this fragment instead of taking the default back action.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    popBack(this@ReceiveKidShareFragment)
                }
            })
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The progress view is disposed of together with the view that hosts it.
        binding.progressView.dispose()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observed with the view lifecycle, so events that arrive while there is no view are
        // handled only once a view exists again.
        vm.actions.observe(viewLifecycleOwner, EventObserver { action: AddKidAction ->
            when (action) {
                AddKidAction.KID_ADDED -> {
                    // Sends true under RESULT for the "kid_add_request" key, so the opening screen
                    // can learn that a kid was added.
                    NavigationHelper.setFragmentResult(
                        this@ReceiveKidShareFragment,
                        "kid_add_request",
                        bundleOf(RESULT to true)
                    )
                    // Removal is only committed here, and the snackbar goes into the activity's
                    // container, so it stays visible after this fragment is gone.
                    popBack(this@ReceiveKidShareFragment)
                    val activity: Activity = requireActivity()
                    val string = getString(
                        R.string.kid_sharing_success,
                        vm.receivedInvitation.kid.firstName
                    )
                    // The activity layout must contain snackbar_container; otherwise this throws.
                    val layout = activity.findViewById<CoordinatorLayout>(R.id.snackbar_container)!!
                    val resources = activity.resources
                    // The duration is given in milliseconds, so the snackbar shows for four
                    // seconds.
                    val snackbar = Snackbar.make(layout, string, 4000)
                    val color = resources.getColor(R.color.snackbar_text_color)
                    val list = snackbarTint(
                        (snackbar.view as ViewGroup).getChildAt(0) as SnackbarContentLayout, color,
                        resources, R.color.snackbar_info_bg_color
                    )
                    // The tint built from the text color and the info background color is applied
                    // as the snackbar background.
                    snackbar.view.backgroundTintList = list
                    snackbar.show()
                }
                AddKidAction.ERROR -> {
                    popBack(this@ReceiveKidShareFragment)
                    // The host must be a MainActivity, or this cast throws.
                    val activity = requireActivity() as MainActivity
                    // SharedKidAddCallback sets the code before it posts ERROR. onDeleteNotFound
                    // stores "NOT_FOUND", which no branch matches, so it ends in the generic
                    // error. onError stores nothing, so a code cleared before the add (null) also
                    // reaches the generic error.
                    when (vm.errorCode) {
                        "SAME_USER" -> {
                            // Each code below repeats the same snackbar setup; only the message
                            // differs, and all use the error background color.
                            val string = activity.resources
                                .getString(R.string.retrieve_kid_invitation_to_yourself_error)
                            val layout = activity.findViewById<CoordinatorLayout>(R.id.snackbar_container)!!
                            val resources = activity.resources
                            val snackbar = Snackbar.make(layout, string, 4000)
                            val color = resources.getColor(R.color.snackbar_text_color)
                            val list = snackbarTint(
                                (snackbar.view as ViewGroup).getChildAt(0) as SnackbarContentLayout, color,
                                resources, R.color.snackbar_error_bg_color
                            )
                            snackbar.view.backgroundTintList = list
                            snackbar.show()
                        }
                        "EXPIRED" -> showExpiredInvitation(requireActivity())
                        "USER_SUBSCRIBED" -> {
                            val string = activity.resources
                                .getString(R.string.retrieve_kid_invitation_user_subscribed_error)
                            val layout = activity.findViewById<CoordinatorLayout>(R.id.snackbar_container)!!
                            val resources = activity.resources
                            val snackbar = Snackbar.make(layout, string, 4000)
                            val color = resources.getColor(R.color.snackbar_text_color)
                            val list = snackbarTint(
                                (snackbar.view as ViewGroup).getChildAt(0) as SnackbarContentLayout, color,
                                resources, R.color.snackbar_error_bg_color
                            )
                            snackbar.view.backgroundTintList = list
                            snackbar.show()
                        }
                        "USED" -> showUsedInvitation(requireActivity())
                        "NOT_SAME_FAMILY" -> {
                            val string = activity.resources
                                .getString(R.string.retrieve_kid_invitation_not_same_family_error)
                            val layout = activity.findViewById<CoordinatorLayout>(R.id.snackbar_container)!!
                            val resources = activity.resources
                            val snackbar = Snackbar.make(layout, string, 4000)
                            val color = resources.getColor(R.color.snackbar_text_color)
                            val list = snackbarTint(
                                (snackbar.view as ViewGroup).getChildAt(0) as SnackbarContentLayout, color,
                                resources, R.color.snackbar_error_bg_color
                            )
                            snackbar.view.backgroundTintList = list
                            snackbar.show()
                        }
                        "USER_ALREADY_PRESENT" -> {
                            val string = activity.resources
                                .getString(R.string.retrieve_kid_invitation_kid_already_linked_error)
                            val layout = activity.findViewById<CoordinatorLayout>(R.id.snackbar_container)!!
                            val resources = activity.resources
                            val snackbar = Snackbar.make(layout, string, 4000)
                            val color = resources.getColor(R.color.snackbar_text_color)
                            val list = snackbarTint(
                                (snackbar.view as ViewGroup).getChildAt(0) as SnackbarContentLayout, color,
                                resources, R.color.snackbar_error_bg_color
                            )
                            snackbar.view.backgroundTintList = list
                            snackbar.show()
                        }
                        else -> (requireActivity() as MainActivity).showGenericError()
                    }
                }
                // Closes without setting a fragment result.
                AddKidAction.CLOSE -> popBack(this@ReceiveKidShareFragment)
                // ADD_KID_LOADING and STOP_ADD_KID_LOADING come as a pair: the first starts the
                // progress animation, the second reverts it.
                AddKidAction.ADD_KID_LOADING ->
                    binding.progressView.startAnimation()
                AddKidAction.STOP_ADD_KID_LOADING -> binding.progressView.revertAnimation()
            }
        })
    }

    companion object {
        /**
         * Bundle key for the boolean sent with "kid_add_request".
         */
        const val RESULT = "result"

        // closes this fragment with a slide-out animation
        fun popBack(fragment: ReceiveKidShareFragment) {
            // The animations must be set before remove() so they apply to it. No back-stack entry
            // is added, and commit() runs asynchronously. It throws if called after the host has
            // saved its state.
            val transaction = fragment.parentFragmentManager.beginTransaction()
            transaction.setCustomAnimations(
                R.anim.slide_in_bottom,
                R.anim.pop_slide_out_bottom
            )
            transaction.remove(fragment)
            transaction.commit()
        }
    }
}
