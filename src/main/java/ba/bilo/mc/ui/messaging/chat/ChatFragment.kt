/*
 * Runs one chat room's screen around a ChatViewModel scoped to this fragment, which holds the room
 * id, the services, the LiveData and the pending messages. onCreate fills the room id and typing
 * notifier before any view exists, which is why later code reads them with !!. onCreateView builds
 * the message feed and the paged action cards, onViewCreated attaches the observers, and onStart
 * and onStop join and leave the room for each visible period. Actions from the view model arrive
 * as ChatAction events in onAction, which opens dialogs or navigates. A picked file is copied to
 * the cache, checked by the validation activity, then shown as a local message while it uploads.
 */
package ba.bilo.mc.ui.messaging.chat

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.VibrationEffect
import android.os.Vibrator
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.MimeTypeMap
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import app.chat.ActionToImageViewer
import app.chat.ActionToKidGender
import app.chat.AgentBioFragment
import app.chat.AttachmentAdapter
import app.chat.AttachmentsVisibilityObserver
import app.chat.ChatEventCallback
import app.chat.ChatProgressObserver
import app.chat.ChatStateObserver
import app.chat.ChatToPrescriptionAction
import app.chat.ChatToRatingAction
import app.chat.LetterTokenDialogFragment
import app.chat.MessageAdapter
import app.chat.RatingSentListener
import app.chat.RemoteConfigCallback
import app.chat.RoomLoadCallback
import app.family.kids.UiStateObserver
import ba.bilo.mc.MainActivity
import ba.bilo.mc.R
import ba.bilo.mc.ui.messaging.chat.media.MediaValidationActivity
import ba.bilo.mc.ui.widget.MemoryLinearLayoutManager
import chat.ChatViewModel
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import databinding.ChatBinding
import events.EventObserver
import me.relex.circleindicator.CircleIndicator2
import mediapicker.MediaPickerFragment
import navigation.NavigationHelper
import java.io.File
import java.util.UUID

/**
 * The chat screen of one room (argument "roomId"): live messages, the action cards, banners, the
 * message input and media sending.
 */
class ChatFragment : Fragment() {

    /**
     * Keys of the fragment results this screen listens for on its parent fragment manager;
     * onCreate registers one listener per key.
     */
    companion object {
        const val KID_CREATION_REQUEST_KEY = "KID_CREATION_REQUEST_KEY"
        const val SUBSCRIBE_REQUEST_KEY = "SUBSCRIBE_REQUEST_KEY"
        const val RATING_REQUEST_KEY = "RATING_REQUEST_KEY"
    }

    /**
     * Set in onCreate (viewModel) and onCreateView (binding, indicator); reading one earlier
     * throws UninitializedPropertyAccessException.
     */
    lateinit var binding: ChatBinding
    lateinit var viewModel: ChatViewModel
    lateinit var indicator: CircleIndicator2

    /**
     * Whether the action cards were shown at the last change; null before the first one.
     */
    var keyboardVisible: Boolean? = null

    /**
     * Registered as a field initializer, so the launcher exists before the fragment is created, as
     * the result API requires; each result goes to onMediaValidated.
     */
    private val mediaValidation = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        onMediaValidated(it)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // ViewModelProvider(this) scopes the view model to this fragment, so it outlives
        // configuration changes while the fragment stays.
        viewModel = ViewModelProvider(this).get(ChatViewModel::class.java)
        // The roomId argument is required: without it this line throws, and every later
        // viewModel.roomId!! relies on it being set here.
        val roomId = requireArguments().getString("roomId")!!
        viewModel.roomId = roomId
        viewModel.typingNotifier = ChatViewModel.TypingNotifier(viewModel.messagingService, viewModel.handlerService, roomId)

        // With this fragment as lifecycle owner, results are delivered only while it is started
        // and the listeners are removed when it is destroyed.
        parentFragmentManager.setFragmentResultListener(KID_CREATION_REQUEST_KEY, this, KidSavedListener(this))
        parentFragmentManager.setFragmentResultListener(SUBSCRIBE_REQUEST_KEY, this, SubscriptionListener(this))
        parentFragmentManager.setFragmentResultListener(RATING_REQUEST_KEY, this, RatingSentListener(this))
        // The media picker sends one item (its default count), which goes to the validation screen.
        requireActivity().supportFragmentManager.setFragmentResultListener(MediaPickerFragment.REQUEST_KEY, this) { _, result ->
            result.getParcelableArrayList<Uri>(MediaPickerFragment.URIS)?.firstOrNull()?.let { validateMedia(it) }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The view is inflated unattached; the fragment framework adds it to the container.
        binding = DataBindingUtil.inflate<ChatBinding>(inflater, R.layout.chat_fragment, container, false)
        binding.lifecycleOwner = viewLifecycleOwner
        // In BR, presenter has the same variable id as viewModel, so this sets the layout's
        // view-model variable.
        binding.presenter = viewModel
        // The !! makes a layout without the pager indicator fail here, at inflation.
        indicator = binding.root.findViewById<CircleIndicator2>(R.id.attachments_pager_indicator)!!

        // The message feed, newest at the bottom.
        binding.attachmentList.layoutManager = LinearLayoutManager(requireContext()).apply { stackFromEnd = true }
        // MessageAdapter starts empty; scrollToBottom takes its item count to find the last row.
        binding.attachmentList.adapter = MessageAdapter(ArrayList(), viewModel)

        // The action cards, one page at a time.
        binding.messageList.layoutManager = MemoryLinearLayoutManager(requireContext(), resources.displayMetrics.widthPixels)
        binding.messageList.adapter = AttachmentAdapter(viewModel)
        // The snap helper stops each fling on a single card, and the indicator shares it so its
        // dots follow the snapped card.
        val snapHelper = PagerSnapHelper()
        snapHelper.attachToRecyclerView(binding.messageList)
        indicator.attachToRecyclerView(binding.messageList, snapHelper)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observers use the view's lifecycle, so they go away with the view and are not stacked
        // when the view is recreated.
        val owner = viewLifecycleOwner
        // One observer class serves several sources; the int passed with the fragment differs for
        // each LiveData it watches.
        viewModel.buttonRatio.observe(owner, ChatStateObserver(this, 0))
        viewModel.messages.observe(owner, ChatStateObserver(this, 1))
        viewModel.subtitle.observe(owner, ChatStateObserver(this, 2))
        viewModel.uploadProgress.observe(owner, ChatProgressObserver(this, 0))
        viewModel.sending.observe(owner, ChatProgressObserver(this, 1))
        viewModel.attachmentsVisible.observe(owner, AttachmentsVisibilityObserver(this, 0))
        viewModel.connected.observe(owner, AttachmentsVisibilityObserver(this, 1))
        viewModel.user.observe(owner, UiStateObserver(viewModel))
        viewModel.roomStatusType.observe(owner, UiStateObserver(viewModel))
        // Every change of the draft text runs notifyTyping.
        viewModel.draftMessage.observe(owner) { notifyTyping() }
        viewModel.events.observe(owner, EventObserver { onAction(it) })
    }

    /**
     * Joining on each start pairs with leaveRoom in onStop, so the room is joined only while the
     * screen is visible.
     */
    override fun onStart() {
        super.onStart()
        val roomId = viewModel.roomId!!
        viewModel.messagingService.joinRoom(roomId, RoomLoadCallback(viewModel), viewModel.messagesListener)
        viewModel.messagingService.refreshMessages(roomId, viewModel.newMessagesListener)
        // The config is fetched under the class name; leaveRoom removes it under the same key.
        viewModel.configService.fetchDynamicConfig(ChatFragment::class.java.name, RemoteConfigCallback(viewModel))
    }

    override fun onStop() {
        super.onStop()
        leaveRoom()
    }

    /**
     * Leaves the room, reconnects the messaging service, then drops this screen's dynamic config.
     */
    private fun leaveRoom() {
        viewModel.messagingService.leaveRoom(viewModel.roomId!!)
        viewModel.messagingService.reconnect()
        viewModel.configService.removeDynamicConfig(ChatFragment::class.java.name)
    }

    /**
     * Sends "start" once while the user types; the notifier sends "stop" 1.5 s later. Posted, so
     * the input's text watcher has marked the typing first.
     */
    private fun notifyTyping() {
        // Without a typing notifier there is nothing to send.
        val notifier = viewModel.typingNotifier ?: return
        // Only a non-blank draft starts the signal, and the scheduled flag blocks another schedule
        // while one is pending; typing "h" then "hi" schedules once.
        if (!viewModel.draftMessage.value.isNullOrBlank() && !notifier.scheduled) {
            notifier.scheduled = true
            // A delay of 0 runs the start task as soon as the scheduler allows.
            notifier.scheduler.schedule(notifier.showTypingTask, 0)
        }
    }

    private fun onAction(action: ChatAction) {
        // The nav controller is looked up for every action, including those that only show a
        // dialog.
        val navController = NavigationHelper.findNavController(this)
        when (action) {
            ChatAction.CLOSE -> closeChat()
            // The bio dialog gets the agent and the view model before it is shown, tagged with its
            // class name.
            ChatAction.SHOW_CARD_AGENT_BIO -> AgentBioFragment().also {
                it.agent = viewModel.agent
                it.viewModel = viewModel
            }.show(childFragmentManager, AgentBioFragment::class.java.name)
            ChatAction.SHOW_CAMERA_SELECTION_DIALOG -> MediaPickerFragment.show(requireActivity())
            ChatAction.SHOW_PAYWALL -> navController.navigate(R.id.action_chatFragment_to_paywallFragment)
            ChatAction.SHOW_GUEST_CANNOT_SUB_DIALOG -> MaterialAlertDialogBuilder(requireContext())
                .setMessage(R.string.chat_guest_cannot_subscribe)
                .setPositiveButton(android.R.string.ok, null)
                .show()
            // These !! assume the view model already holds the letter token and the room when the
            // event fires.
            ChatAction.SHOW_MD_LETTER -> LetterTokenDialogFragment().also {
                it.initialToken = viewModel.medicalReportToken!!
                it.room = viewModel.room!!
            }.show(childFragmentManager, LetterTokenDialogFragment::class.java.name)
            // The prescription and room id must be set; the agent may be null when no room is
            // loaded.
            ChatAction.SHOW_PRESCRIPTION -> NavigationHelper.navigateSafely(
                navController,
                ChatToPrescriptionAction(viewModel.prescription!!, viewModel.roomId!!, viewModel.room?.agent)
            )
            // The string "IMAGE" or "VIDEO" tells the viewer what the last message content holds.
            ChatAction.SHOW_IMAGE -> NavigationHelper.navigateSafely(
                navController, ActionToImageViewer(viewModel.lastMessageContent!!, "IMAGE")
            )
            ChatAction.SHOW_VIDEO -> NavigationHelper.navigateSafely(
                navController, ActionToImageViewer(viewModel.lastMessageContent!!, "VIDEO")
            )
            ChatAction.SHOW_RATING -> NavigationHelper.navigateSafely(navController, ChatToRatingAction(viewModel.roomId!!))
            ChatAction.SHOW_KID_CREATION -> NavigationHelper.navigateSafely(
                navController, ActionToKidGender(true, viewModel.kids.isNullOrEmpty())
            )
            ChatAction.SHOW_ERROR -> (requireActivity() as MainActivity).showErrorSnackbar()
            // The snackbar is shown on the activity first, so it stays visible after the chat is
            // popped.
            ChatAction.SHOW_ERROR_AND_CLOSE -> {
                (requireActivity() as MainActivity).showErrorSnackbar()
                closeChat()
            }
        }
    }

    /**
     * Copies the picked file into the cache, so it has a path, and asks for its validation.
     */
    private fun validateMedia(uri: Uri) {
        val context = requireContext()
        val mimeType = context.contentResolver.getType(uri)
        // When no extension is known for the type, the pick is dropped without any message.
        val extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType) ?: return
        // A random UUID keeps each copy apart from earlier ones; an image/jpeg pick becomes a file
        // such as "<uuid>.jpg".
        val file = File(context.cacheDir, "${UUID.randomUUID()}.$extension")
        // A null stream ends the method; use closes both streams even when the copy throws.
        context.contentResolver.openInputStream(uri)?.use { input ->
            file.outputStream().use { input.copyTo(it) }
        } ?: return
        // The path goes out under "MEDIA_PATH", the same key onMediaValidated reads back.
        val intent = Intent(context, MediaValidationActivity::class.java).putExtra("MEDIA_PATH", file.absolutePath)
        mediaValidation.launch(intent)
    }

    /**
     * Shows the validated photo or video at once and uploads it into the kid's folder (the room's
     * when the room has no kid).
     */
    private fun onMediaValidated(result: ActivityResult) {
        val path = result.data?.getStringExtra("MEDIA_PATH")
        val user = viewModel.user.value
        // A cancelled result, a missing path or no loaded user yet ends it without sending.
        if (result.resultCode != Activity.RESULT_OK || path == null || user == null) {
            return
        }
        val roomId = viewModel.roomId!!
        val message = viewModel.messagingService.getLastMessage(path, user)
        // The message is built locally from the path and tagged "tmp" before the send returns its
        // id.
        message.tag = "tmp"
        // A room with kid id k stores media under k; a room without a kid stores it under the room
        // id.
        val mediaRoot = viewModel.room?.kid?.id ?: roomId
        // sendMessage returns the id given to the local message, and ChatEventCallback gets the
        // upload's events.
        message.id = viewModel.messagingService.sendMessage(roomId, user, mediaRoot, path, ChatEventCallback(viewModel))
        viewModel.pendingMessages.add(message)
        // messages must already hold a list; setting the same list back as value notifies its
        // observers of the added message.
        val messages = viewModel.messages.value!!
        messages.add(message)
        viewModel.messages.value = messages
        vibrate()
    }

    /**
     * A 10 ms buzz: VibrationEffect from API 26, the plain duration call below it.
     */
    fun vibrate() {
        val vibrator = requireContext().getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        if (Build.VERSION.SDK_INT >= 26) {
            vibrator.vibrate(VibrationEffect.createOneShot(10, VibrationEffect.DEFAULT_AMPLITUDE))
        } else {
            vibrator.vibrate(10)
        }
    }

    fun scrollToBottom(smooth: Boolean) {
        val count = binding.attachmentList.adapter?.itemCount ?: 0
        // An empty list returns early, so the position never becomes -1.
        if (count == 0) return
        if (smooth) binding.attachmentList.smoothScrollToPosition(count - 1)
        else binding.attachmentList.scrollToPosition(count - 1)
    }

    /**
     * Leaves the room and goes back to the screen below.
     */
    fun closeChat() {
        // The room itself is left by leaveRoom when the popped screen stops.
        NavigationHelper.findNavController(this).popBackStack()
    }
}
