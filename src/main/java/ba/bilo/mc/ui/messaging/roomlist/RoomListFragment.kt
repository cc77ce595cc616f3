/*
 * Lists rooms from an activity-scoped RoomListViewModel in a vertical RecyclerView whose adapter
 * reads the same view model. Each time the fragment starts, it asks userService for the current
 * user through UserSelectListener. When it stops, it cancels messagingService requests tagged with
 * the view model's class name. Room selections arrive as RoomListEvent values and navigate using
 * vm.selectedRoomId, and sectionsLiveData is rendered through UiObserver.
 */
package ba.bilo.mc.ui.messaging.roomlist

import app.account.AnalyticsTracker
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import ba.bilo.mc.MainActivity
import databinding.RoomlistFragmentBinding
import events.EventObserver
import navigation.NavigationHelper
import observers.UiObserver
import roomlist.ActionToClosedRoom
import roomlist.ActionToOpenRoom
import roomlist.RoomListAdapter
import app.roomlist.RoomListViewModel
import app.roomlist.UserSelectListener

class RoomListFragment : Fragment() {
    companion object {
        const val DEFAULT_VALUE = 0
    }

    lateinit var vm: RoomListViewModel
    lateinit var binding: RoomlistFragmentBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoped to the activity, so the same instance outlives this fragment's views and is
        // shared with any other fragment that asks the activity for RoomListViewModel.
        vm = ViewModelProvider(requireActivity()).get(RoomListViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = RoomlistFragmentBinding.inflate(inflater, container, false)
        binding.lifecycleOwner = viewLifecycleOwner
        binding.setViewModel(vm)

        val layoutManager = LinearLayoutManager(requireContext())
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        binding.listView.layoutManager = layoutManager
        binding.listView.adapter = RoomListAdapter(vm)

        return binding.root
    }

    override fun onStart() {
        super.onStart()
        vm.userService.fetchCurrentUser(UserSelectListener(vm))
    }

    override fun onStop() {
        super.onStop()
        // The tag is the view model's fully qualified class name; only requests registered under
        // that exact string are cancelled.
        vm.messagingService
            .cancelRequest(RoomListViewModel::class.java.name)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Logged from onViewCreated, so the event fires each time the view is recreated, not once
        // per fragment instance.
        AnalyticsTracker.logEvent(AnalyticsTracker.AnalyticsEvent.tabConversationHistoryShown)

        vm.events.observe(
            viewLifecycleOwner,
            EventObserver {
                when (it) {
                    // Both selection branches read selectedRoomId when the event is handled, so
                    // the view model must set it before emitting; the closed-room and open-room
                    // actions also differ by their false and true flags.
                    RoomListEvent.CLOSED_ROOM_SELECTED -> {
                        NavigationHelper.navigateSafely(
                            NavigationHelper.findNavController(this),
                            ActionToClosedRoom(
                                vm
                                    .selectedRoomId,
                                false
                            )
                        )
                    }
                    RoomListEvent.OPENED_ROOM_SELECTED -> {
                        NavigationHelper.navigateSafely(
                            NavigationHelper.findNavController(this),
                            ActionToOpenRoom(
                                vm
                                    .selectedRoomId,
                                true
                            )
                        )
                    }
                    // Requires MainActivity as the host; the cast throws otherwise.
                    RoomListEvent.SHOW_ERROR -> {
                        (requireActivity() as MainActivity).showErrorSnackbar()
                    }
                }
            },
        )
        vm.sectionsLiveData.observe(viewLifecycleOwner, UiObserver(this))
    }
}
