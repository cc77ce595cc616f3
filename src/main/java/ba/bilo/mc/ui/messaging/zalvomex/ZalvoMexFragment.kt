/*
 * Shows kids from a fragment-scoped ZalvoMexViewModel in a vertical RecyclerView. Its
 * ZalvoMexAdapter reads the same view model, and the fragment toggles the adapter's isFirstKid
 * flag in response to events. Kids reload on resume only while vm.isLoading is true, through
 * KidsFetchCallback, and vm.kids is rendered through FragmentObserver. Events and kids are
 * observed against the view lifecycle, so a recreated view registers fresh observers instead of
 * stacking them.
 */
package ba.bilo.mc.ui.messaging.zalvomex

import app.account.AnalyticsTracker
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import ba.bilo.mc.MainActivity
import ba.bilo.mc.R
import app.capture.FragmentObserver
import databinding.ZalvoMexFragmentBinding
import events.EventObserver
import navigation.NavigationHelper
import zalvomex.ActionZalvoMexToKidGender
import zalvomex.ZalvoMexAdapter
import zalvomex.ZalvoMexViewModel
import zalvomex.KidsFetchCallback
import roomlist.ActionToOpenRoom

/**
 * Lists the user's kids and routes each ZalvoMexEvent from the view model to navigation or UI
 * feedback.
 */
class ZalvoMexFragment : Fragment() {
    companion object {
        const val DEFAULT_VALUE = 0
    }

    lateinit var vm: ZalvoMexViewModel
    lateinit var binding: ZalvoMexFragmentBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoped to the fragment, so isLoading and roomId keep their values across view recreation
        // while this fragment instance lives.
        vm = ViewModelProvider(this).get(ZalvoMexViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = ZalvoMexFragmentBinding.inflate(inflater, container, false)
        binding.lifecycleOwner = viewLifecycleOwner
        binding.setViewModel(vm)

        val layoutManager = LinearLayoutManager(requireContext())
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.adapter = ZalvoMexAdapter(vm)

        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Reload kids data on resume when a reload is pending.
        val isLoading = vm.isLoading.value!!
        // The !! on isLoading.value above throws if the LiveData has no value yet; when it is
        // true, the reload runs on every resume, including the first one after creation.
        if (isLoading) {
            vm.userService.loadKids(KidsFetchCallback(vm))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        AnalyticsTracker.logEvent(AnalyticsTracker.AnalyticsEvent.screenKidListShown)
        vm.events.observe(
            viewLifecycleOwner,
            EventObserver {
                when (it) {
                    // The three navigations run in this order because each action is resolved from
                    // the destination the previous one reached: zalvoMex to home, home to room
                    // list, then the room list opens vm.roomId, which must be non-null or the !!
                    // throws.
                    ZalvoMexEvent.ROOM_CREATED -> {
                        NavigationHelper.findNavController(this).navigate(
                            R.id.action_zalvoMexFragment_to_homeFragment
                        )
                        NavigationHelper.findNavController(this).navigate(
                            R.id.action_homeFragment_to_roomListFragment
                        )

                        NavigationHelper.navigateSafely(
                            NavigationHelper.findNavController(this),
                            ActionToOpenRoom(vm.roomId!!, true)
                        )
                    }
                    ZalvoMexEvent.ADD_KID -> {
                        NavigationHelper.navigateSafely(
                            NavigationHelper.findNavController(this),
                            ActionZalvoMexToKidGender(false)
                        )
                    }
                    // DISABLE_CLICKS and SHOW_ERROR set opposite values of isFirstKid, so an
                    // error undoes the false set here.
                    ZalvoMexEvent.DISABLE_CLICKS -> {
                        (binding.recyclerView.adapter as ZalvoMexAdapter).isFirstKid = false
                    }
                    // Requires MainActivity as the host; the cast throws otherwise.
                    ZalvoMexEvent.CALL_EMERGENCY -> {
                        (requireActivity() as MainActivity).showActionBottomDialog()
                    }
                    // The adapter cast relies on onCreateView having installed a ZalvoMexAdapter
                    // on this same recyclerView.
                    ZalvoMexEvent.SHOW_ERROR -> {
                        (requireActivity() as MainActivity).showErrorSnackbar()
                        (binding.recyclerView.adapter as ZalvoMexAdapter).isFirstKid = true
                    }
                }
            },
        )

        vm.kids.observe(viewLifecycleOwner, FragmentObserver(this))
    }
}
