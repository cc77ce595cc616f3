/*
 * Shows one kid's profile, using the kid passed under the "kid" argument and a CymeVioViewModel
 * shared across the activity. onCreate stores that kid in the view model and fetches the current
 * user through KidCreatorObserver. onCreateView binds the layout and logs a screen event with the
 * kid's id. onViewCreated sends view-model events to KidActionHandler, and OPEN_SHARE forwards the
 * same kid to the share-invitation screen in a Bundle.
 */
package ba.bilo.mc.ui.family.cymevio

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import ba.bilo.mc.R
import ba.bilo.mc.service.beans.Kid
import databinding.CymeVioShareBinding
import events.EventObserver
import app.cymevio.KidCreatorObserver
import app.cymevio.CymeVioViewModel
import app.account.AnalyticsTracker
import navigation.NavigationHelper
import java.io.Serializable

class CymeVioFragment : Fragment() {

    lateinit var vm: CymeVioViewModel
    private lateinit var binding: CymeVioShareBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        vm = ViewModelProvider(requireActivity()).get(CymeVioViewModel::class.java)
        // requireArguments throws when there are no arguments, and the cast fails if "kid" is
        // missing or holds another type. Because vm is shared across the activity, this replaces
        // any kid left from an earlier visit.
        vm.selectedKid.value = requireArguments().getSerializable("kid") as Kid
        vm.repository.fetchCurrentUser(KidCreatorObserver(vm))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding =
            DataBindingUtil.inflate(
                inflater,
                R.layout.kid_profile_fragment,
                container,
                false
            )
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = vm
        AnalyticsTracker.logKidEvent(
            AnalyticsTracker.AnalyticsEvent.screenKidShown,
            vm.selectedKid.value?.id!!
        )
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        vm.events.observe(viewLifecycleOwner, EventObserver(KidActionHandler()))
    }

    private inner class KidActionHandler : (CymeVioAction) -> Unit {
        override fun invoke(action: CymeVioAction) {
            when (action) {
                CymeVioAction.OPEN_SHARE -> {
                    val controller = NavigationHelper.findNavController(this@CymeVioFragment)
                    val kid = vm.selectedKid.value!!
                    // Pass the kid as a navigation argument under the "kid" key
                    val bundle = Bundle()
                    // Checks the Kid class, not the instance, so every kid takes the same branch;
                    // a Kid with neither interface throws UnsupportedOperationException.
                    if (Parcelable::class.java.isAssignableFrom(Kid::class.java)) {
                        bundle.putParcelable("kid", kid as Parcelable)
                    } else {
                        if (!Serializable::class.java.isAssignableFrom(Kid::class.java)) {
                            throw UnsupportedOperationException(
                                Kid::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                            )
                        }
                        bundle.putSerializable("kid", kid)
                    }
                    // Passes null NavOptions, so the options defined on the navigation action
                    // apply.
                    controller.navigate(
                        R.id.action_cymeVioFragment_to_sendShareInvitationFragment,
                        bundle,
                        null
                    )
                }
            }
        }
    }
}
