/*
 * Shows the family tab: a vertical kid list bound to a KidsViewModel that is shared across the
 * activity. onCreate gets the view model and onCreateView inflates the binding. onViewCreated
 * observes navigation events, kids and presentation index, and registers vm.showLoading as an
 * unread listener. onResume asks the user service to reload kids each time the fragment comes
 * back. FamilyActionHandler turns each FamilyAction from the view model into a navigation target
 * or an error snackbar.
 */
package ba.bilo.mc.ui.family

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import ba.bilo.mc.MainActivity
import ba.bilo.mc.R
import databinding.FamilyBindingBase
import events.EventObserver
import app.family.kids.ActionFamilyToKidGender
import app.family.kids.ActionFamilyToCymeVio
import app.family.kids.KidsViewModel
import app.family.kids.KidsLoadCallback
import app.family.kids.UiStateObserver
import navigation.navigateTo
import app.capture.FragmentObserver
import app.account.AnalyticsTracker
import navigation.NavigationHelper

class FamilyFragment : Fragment() {

    /**
     * Set in onCreate; reading vm or viewModel before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var vm: KidsViewModel
    val viewModel: KidsViewModel get() = vm
    lateinit var binding: FamilyBindingBase

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Scoped to the activity, so this KidsViewModel is shared with that activity's other
        // fragments and outlives this fragment.
        vm = ViewModelProvider(requireActivity()).get(KidsViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding =
            DataBindingUtil.inflate(
                inflater,
                R.layout.family_fragment,
                container,
                false
            )
        // Uses the view's lifecycle so LiveData bindings stop updating once the view is destroyed,
        // even while the fragment itself lives on.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = vm
        val layoutManager = LinearLayoutManager(requireContext())
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        binding.kidsRecycler.layoutManager = layoutManager
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        vm.chatService.removeUnreadListener(vm.showLoading)
    }

    override fun onResume() {
        super.onResume()

        // Runs on every resume, so the kid list reloads after returning from the kid or add-kid
        // screens; KidsLoadCallback receives vm to deliver results into.
        vm.userService.loadKids(KidsLoadCallback(vm))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        AnalyticsTracker.logEvent(AnalyticsTracker.AnalyticsEvent.tabProfileShown)

        // Observers tied to viewLifecycleOwner are removed when the view is destroyed, so
        // re-creating the view does not leave old observers attached.
        vm.navigationEvents.observe(
            viewLifecycleOwner,
            EventObserver(FamilyActionHandler())
        )
        vm.kids.observe(viewLifecycleOwner, FragmentObserver(this))
        vm.presentationIndex.observe(viewLifecycleOwner, UiStateObserver(this))

        // Paired with removeUnreadListener in onDestroy, which passes the same vm.showLoading
        // instance.
        vm.chatService.addUnreadListener(vm.showLoading)
    }

    private inner class FamilyActionHandler : (FamilyAction) -> Unit {
        override fun invoke(action: FamilyAction) {
            when (action) {
                FamilyAction.SHOW_KID -> {
                    val controller = NavigationHelper.findNavController(this@FamilyFragment)
                    // selectedKid must be set before SHOW_KID is emitted; a null value throws
                    // NullPointerException here.
                    val screen = ActionFamilyToCymeVio(vm.selectedKid!!)
                    controller.navigateTo(screen)
                }
                FamilyAction.ADD_KID -> {
                    val controller = NavigationHelper.findNavController((this@FamilyFragment))
                    // A null kids value counts as empty, so the gender screen gets true when no
                    // list has loaded yet.
                    val emptyList = vm.kids.value?.isEmpty() ?: true
                    controller.navigateTo(ActionFamilyToKidGender(emptyList))
                }
                FamilyAction.SHOW_SETTINGS -> {
                    NavigationHelper.findNavController((this@FamilyFragment))
                        .navigate(R.id.action_familyFragment_to_profileFragment)
                }
                FamilyAction.SHOW_ERROR -> {
                    (requireActivity() as MainActivity).showErrorSnackbar()
                }
            }
        }
    }

    companion object {
        const val ZERO_INDEX = 0
    }
}
