/*
 * Holds the state of one chat room screen as LiveData fields that a view binds to, and turns
 * service callbacks into that state. Construction takes the services from the application's
 * injector, starts fetching the current user, and makes canRate recompute whenever user or
 * roomStatusType changes. Server message lists arrive through newMessagesListener and are merged
 * with locally sent messages, which sendMessage keeps in pendingMessages until the server returns
 * them. One-off UI actions go out through events, and the companion object holds the rating and
 * banner rules, taking the view model as an argument.
 */
package chat

import android.app.Application
import android.content.Context
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import ba.bilo.mc.BilobaMCApp
import ba.bilo.mc.R
import ba.bilo.mc.service.beans.Agent
import ba.bilo.mc.service.beans.DynamicRemoteConfig
import ba.bilo.mc.service.beans.Kid
import ba.bilo.mc.service.beans.MESSAGE_TYPE
import ba.bilo.mc.service.beans.MedicalReportTokenResponse
import ba.bilo.mc.service.beans.Message
import ba.bilo.mc.service.beans.MessageSender
import ba.bilo.mc.service.beans.Prescription
import ba.bilo.mc.service.beans.Room
import ba.bilo.mc.service.beans.User
import ba.bilo.mc.service.beans.ext.USER_GUEST_STATUS
import ba.bilo.mc.service.beans.ext.UserExt
import ba.bilo.mc.ui.messaging.chat.ChatAction
import app.context.AppComponent
import app.account.AnalyticsTracker
import app.account.BackendApi
import app.chat.AttachmentItem
import app.chat.KidsCallback
import app.chat.LetterTokenRequest
import app.chat.PrescriptionRequest
import app.account.MedicalRecordApi
import app.account.MedicalReportService
import app.account.PaywallManager
import app.account.PlanView
import app.account.RemoteConfigSource
import app.account.Scheduler
import events.Event
import events.EventLiveData

class ChatViewModel(app: Application) : AndroidViewModel(app) {
    val app: Application = app
    /**
     * Published through buttonRatio by addActionButtons: the single ratio only when exactly one
     * attachment card exists, the multi ratio for two cards and also for none.
     */
    private val multiButtonRatio = 0.78f
    private val singleButtonRatio = 0.88f

    /**
     * Filled in the init block from the injector; the listeners below only touch them when called
     * back, which is after init has run.
     */
    lateinit var messagingService: MedicalRecordApi
    lateinit var userService: BackendApi
    lateinit var configService: RemoteConfigSource
    lateinit var prescriptionService: PlanView
    lateinit var inAppService: PaywallManager
    lateinit var medicalReportService: MedicalReportService
    lateinit var handlerService: Scheduler

    @JvmField
    val events = EventLiveData<ChatAction>()
    // Read as actions by the rate-room row binding.
    @JvmField
    val actions = events
    @JvmField
    val loading = MutableLiveData<Boolean>(true)
    val user = MutableLiveData<User>()

    /**
     * Locally sent messages the server list has not yet included; newMessagesListener appends them
     * after each server list and drops each one as soon as its id appears there.
     */
    var pendingMessages = ArrayList<Message>()
    /**
     * sendMessage mutates this ArrayList in place and then sets it again so observers are
     * notified.
     */
    val messages = MutableLiveData<ArrayList<Message>>(ArrayList())
    @JvmField
    var chatTitle = MutableLiveData<String>(app.resources.getString(R.string.chat_biloba))
    var subtitle = MutableLiveData<String>()
    var roomStatusType = MutableLiveData<String>()
    var connected = MutableLiveData<Boolean>()
    // Whether the action cards (prescription, letter) are shown.
    val attachmentsVisible = MutableLiveData<Boolean>()

    @JvmField
    var guestStatus = USER_GUEST_STATUS.UNKNOWN
    var normalUser = true

    var roomId: String? = null
    @JvmField
    var room: Room? = null
    @JvmField
    var agent: Agent? = null
    var remoteConfig: DynamicRemoteConfig? = null
    var prescription: Prescription? = null
    var medicalReportToken: MedicalReportTokenResponse? = null
    /**
     * Read by updateGuestStatus; observeInAppSubscription hands this view model to the
     * KidsCallback used for loading them.
     */
    var kids: List<Kid>? = null
    var lastMessageContent: String? = null

    var isSubscribed: Boolean = false
    // A normal user without full access is offered the paywall; guests get their own dialog.
    @JvmField
    var paywallRequired: Boolean = false

    val attachmentList = ArrayList<AttachmentItem>()
    var buttonRatio = MutableLiveData<Float>()

    val sending = MutableLiveData<Boolean>()
    @JvmField
    val draftMessage = MutableLiveData<String>("")
    @JvmField
    val showOpeningBanner = MutableLiveData<Boolean>(false)
    @JvmField
    val almostDrowningVisible = MutableLiveData<Boolean>(false)
    @JvmField
    val closingLabel = MutableLiveData<String>("")
    @JvmField
    val closingVisible = MutableLiveData<Boolean>(false)
    @JvmField
    val closedVisible = MutableLiveData<Boolean>(false)
    @JvmField
    val closedLabel = MutableLiveData<String>("")

    @JvmField
    val canCancel = MutableLiveData<Boolean>(false)

    val errorText = MutableLiveData<Boolean>()

    /**
     * True only when a user is loaded, roomStatusType is set and not "closed", and that user
     * created the room; see updateOwnRoomFlag.
     */
    @JvmField
    val canRate = MediatorLiveData<Boolean>()

    val uploadProgress = MutableLiveData<UploadProgress>()

    @JvmField
    var typingNotifier: TypingNotifier? = null

    /**
     * Last delayed connection update posted by messagesListener, kept so the next result can
     * cancel it; starts as a no-op.
     */
    var pendingTypingTask: Runnable = Runnable { }

    // region INIT
    init {
        val component = getApplication<BilobaMCApp>().injector
        messagingService = component.messagingServiceProvider.get()
        userService = component.userServiceProvider.get()
        configService = component.configServiceProvider.get()
        prescriptionService = component.prescriptionServiceProvider.get()
        inAppService = component.inAppServiceProvider.get()
        medicalReportService = component.medicalReportServiceProvider.get()
        handlerService = component.handlerServiceProvider.get()

        // Either source changing re-runs the same check, so canRate follows whichever of user and
        // roomStatusType arrives last.
        canRate.addSource(user) { updateOwnRoomFlag() }
        canRate.addSource(roomStatusType) { updateOwnRoomFlag() }

        // On success updateGuestStatus runs with whatever kids holds at that moment; on failure
        // the screen is asked to show an error and close.
        userService.fetchCurrentUser(object : BackendApi.CurrentUserCallback {
            override fun onUser(user: User) {
                this@ChatViewModel.user.value = user

                updateGuestStatus()
            }

            override fun onError(e: Throwable) {
                events.setValue(Event(ChatAction.SHOW_ERROR_AND_CLOSE))
            }
        })
    }
    // endregion

    // region LISTENERS

    val newMessagesListener = object : MedicalRecordApi.MessagesCallback {
        override fun onMessages(newMessages: List<Message>) {
            // Analytics need a previous list to compare with, so the first load of a room logs
            // nothing.
            if (!messages.value.isNullOrEmpty()) {
                val currentMessages = messages.value!!
                // The current list includes pending messages, so a longer server list whose last
                // message is not from the user counts as a received message.
                if (currentMessages.size < newMessages.size) {
                    if (newMessages.last().sender?.type != MessageSender.SENDER_TYPE.user) {
                        AnalyticsTracker.logRoomEvent(AnalyticsTracker.AnalyticsEvent.chatNewMessageReceived, roomId!!)
                    }
                }
                // Logged whenever the last message is an agent card, so a repeated delivery of the
                // same list logs it again.
                if (newMessages.isNotEmpty() && newMessages.last().type == MESSAGE_TYPE.agentCard) {
                    AnalyticsTracker.logRoomEvent(AnalyticsTracker.AnalyticsEvent.chatNewAssignmentDone, roomId!!)
                    // First agent card of the conversation
                    if (currentMessages.none { it.type == MESSAGE_TYPE.agentCard }) {
                        AnalyticsTracker.logRoomEvent(AnalyticsTracker.AnalyticsEvent.chatFirstAssignmentDone, roomId!!)
                    }
                }
            }

            // An empty list leaves the current messages unchanged; the room has loaded all the same.
            if (newMessages.isEmpty()) {
                loading.setValue(false)
            } else {
                // Drop pending messages that have now been received
                val receivedIds = newMessages.map { it.id }
                // Example: pending ids A and B, server list contains A; pending keeps B and the
                // shown list becomes the server list followed by B.
                pendingMessages = ArrayList(pendingMessages.filter { !receivedIds.contains(it.id) })
                val allMessages = ArrayList<Message>(newMessages)
                allMessages.addAll(pendingMessages)
                messages.setValue(allMessages)
                loading.setValue(false)
            }
        }
    }

    val messagesListener = object : MedicalRecordApi.BooleanCallback {
        override fun onResult(result: Boolean) {
            // Debounces the connection flag: each result cancels the previous pending update and
            // schedules a new one after a delay of 2000, so false followed by true inside that
            // delay publishes only true.
            handlerService.remove(pendingTypingTask)

            pendingTypingTask = Runnable { connected.value = result }

            handlerService.postDelayed(pendingTypingTask, 2000)
        }
    }
    // endregion

    // region GETTERS
    fun getRoomAgent(): Agent {
        // Prefers the room's own agent and falls back to the status agent; throws a
        // NullPointerException when room is null or neither agent is set.
        return room?.agent ?: room?.status?.agent!!
    }

    fun isRoomOfOtherUser(): Boolean {
        // Also true while user has not loaded yet, since a null id differs from any non-null
        // creator.
        return (room?.createdBy != null) && (room?.createdBy != user.value?.id)
    }

    fun hasFullAccess(): Boolean {
        // Any one of the three grants access: an active purchase, a room created by someone else,
        // or a subscribed guest.
        return isSubscribed || isRoomOfOtherUser() || guestStatus == USER_GUEST_STATUS.GUEST_SUBSCRIBED
    }


    fun handleMessageContent(message: Message) {
        // Stored before the checks so observers of SHOW_IMAGE or SHOW_VIDEO can read it; a null
        // content throws here.
        lastMessageContent = message.content

        if (lastMessageContent!!.contains("http")) {
            if (message.type == MESSAGE_TYPE.image) {
                events.setValue(Event(ChatAction.SHOW_IMAGE))
            } else if (message.type == MESSAGE_TYPE.video) {
                events.setValue(Event(ChatAction.SHOW_VIDEO))
            }
        }
    }

    fun showAgentBio() {
        // Overwritten even when the room has no agent, which clears any earlier agent without
        // emitting an event.
        agent = room?.agent
        if (agent != null) {
            events.setValue(Event(ChatAction.SHOW_CARD_AGENT_BIO))
        }
    }


    fun isRoomOpen(): Boolean {
        val room = room ?: return false
        // The nullable equals returns false for a missing status or type, so only "open" and
        // "opening" count.
        return (room.status?.type.equals("open")) || (room.status?.type.equals("opening"))
    }

    // endregion

    // region FUNCTIONS
    fun updateGuestStatus() {
        guestStatus = UserExt.getUserGuestType(user.value, kids)

        // Only NORMAL is a normal user; both guest states and UNKNOWN are not, and paywallRequired
        // follows this value.
        normalUser = when (guestStatus) {
            USER_GUEST_STATUS.NORMAL -> true
            USER_GUEST_STATUS.GUEST_SUBSCRIBED, USER_GUEST_STATUS.GUEST_UNSUBSCRIBED, USER_GUEST_STATUS.UNKNOWN -> false
        }
        paywallRequired = normalUser
        refresh()
    }

    /**
     * Access may have changed: the send button follows it with the current draft.
     */
    fun refresh() {
        showOpeningBanner.value = hasFullAccess() && !draftMessage.value.isNullOrBlank()
    }

    fun needsRating(room: Room): Boolean = Companion.needsRating(this, room)

    fun updateBanners() = Companion.updateBanners(this)

    fun addActionButtons(room: Room, showPrescription: Boolean = false, showLetter: Boolean = false) {
        val res = app.resources

        // The list is rebuilt from scratch on each call, so cards for a room that lost its
        // prescription or letter disappear.
        attachmentList.clear()

        if (room.hasAPrescription()) {
            // This lookup tolerates a missing agent and passes null name arguments into the
            // string, whereas the letter card goes through getRoomAgent, which throws without an
            // agent.
            val prescrAgent = room.agent ?: room.status?.agent
            val prescrText = res.getString(if(prescrAgent?.isAMD == true) R.string.chat_prescription_button_title_md_version else R.string.chat_prescription_button_title, prescrAgent?.getFullName(res), room.kid?.firstName)
            val prescrLabel = res.getString(R.string.chat_prescription_button_label)

            attachmentList.add(AttachmentItem(prescrText, R.drawable.ic_ordo, prescrLabel, PrescriptionRequest(this), showPrescription))
        }

        if (room.hasLetter == true) {
            val letterText = res.getString(if(getRoomAgent().isAMD) R.string.chat_letter_button_title_md_version else R.string.chat_letter_button_title, getRoomAgent().getFullName(res), room.kid?.firstName)
            val letterLabel = res.getString(R.string.chat_letter_button_label)

            attachmentList.add(AttachmentItem(letterText, R.drawable.ic_letter, letterLabel, LetterTokenRequest(this), showLetter))
        }

        // Example: prescription only gives 0.88; prescription and letter, or neither, give 0.78.
        buttonRatio.value = when(attachmentList.size) {
            1 -> singleButtonRatio
            else -> multiButtonRatio
        }
    }

    fun observeInAppSubscription() {
        inAppService.queryPurchases(object : PaywallManager.PurchaseCallback {
            override fun onStatus(status: PaywallManager.SubscriptionStatus) {
                // Only an unsubscribed result loads the kids, which feed guest status; an error
                // leaves isSubscribed as it was.
                isSubscribed = status == PaywallManager.SubscriptionStatus.SUBSCRIBED

                if (!isSubscribed) {
                    userService.loadKids(KidsCallback(this@ChatViewModel))
                }
            }

            override fun onError(t: Throwable) {
                // Do nothing
            }


        })
    }

    fun sendMessage() {

        // Requires draftMessage, user and roomId to be set; any of them being null throws.
        val message = messagingService.createMessage(draftMessage.value!!, user.value!!, MESSAGE_TYPE.text)

        // Marks the local copy, which is shown immediately, before the server has it.
        message.tag = "tmp"

        // The message is added to messages and to pendingMessages, so it stays until the server
        // list contains it.
        message.id = messagingService.createToken(roomId!!, draftMessage.value!!, user.value!!)

        messages.value!!.add(message)
        pendingMessages.add(message)
        messages.setValue(messages.value)
        draftMessage.postValue("")
        draftMessage.setValue("")


        // Creates a vibration effect
        val vibe = app.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        // VibrationEffect exists from API 26; older devices use the millisecond overload.
        if (Build.VERSION.SDK_INT >= 26) {
            vibe.vibrate(VibrationEffect.createOneShot(10, VibrationEffect.DEFAULT_AMPLITUDE))
        } else {
            vibe.vibrate(80)
        }

        AnalyticsTracker.logRoomEvent(AnalyticsTracker.AnalyticsEvent.chatNewMessageSent, roomId!!)
        // The list already includes the message just appended, so the first one leaves one.
        val userMessages = messages.value?.filter { it.sender?.type == MessageSender.SENDER_TYPE.user }
        if (userMessages!!.size == 1) {
            AnalyticsTracker.logRoomEvent(AnalyticsTracker.AnalyticsEvent.chatFirstMessageSent, roomId!!)
        }
    }

    fun updateOwnRoomFlag() {
        // Both inputs are LiveData values that may not have arrived yet; either being null yields
        // false.
        val user = user.value
        val currentType = roomStatusType.value
        val ownerRoom =
                if (user == null || currentType == null) {
                    false
                } else {
                    val isClosed = currentType == "closed"
                    if (isClosed) {
                        false
                    } else {
                        // Reached only with a non-closed status; room must be set by then, or this
                        // throws.
                        user.id == room!!.createdBy
                    }
                }
        canRate.value = ownerRoom
    }
    // endregion

    // region INNER-CLASSES
    class TypingNotifier(private val messagingService: MedicalRecordApi,
                         private val handlerService: Scheduler,
                         private val roomId: String) {
        /**
         * Shared by the three tasks: showTypingTask sends a typing signal only while both flags
         * are set, otherwise it just clears scheduled.
         */
        @JvmField
        var scheduled: Boolean = false
        @JvmField
        var typing: Boolean = false
        @JvmField
        val scheduler = TypingScheduler(handlerService)
        // Run 2 s after the last draft change: the user stopped typing.
        @JvmField
        val stopTask = Runnable { typing = false }
        /**
         * Sends the end of typing and resets both flags, so the next keystroke can schedule a new
         * signal.
         */
        val hideTypingTask = Runnable {
            messagingService.setTypingEvent(roomId, false)
            typing = false
            scheduled = false
        }

        val showTypingTask = Runnable {
            if (typing && scheduled) {
                messagingService.setTypingEvent(roomId, true)
                // The typing signal is followed by hideTypingTask after 1500, so a single signal
                // never stays on.
                handlerService.postDelayed(hideTypingTask, 1500)
            } else {
                scheduled = false
            }
        }
    }

    /**
     * Thin wrapper that lets typing tasks be scheduled and cancelled through the same Scheduler as
     * the rest of the view model.
     */
    class TypingScheduler(private val handlerService: Scheduler) {
        fun cancel(runnable: Runnable) = handlerService.remove(runnable)

        fun schedule(runnable: Runnable, delay: Long) = handlerService.postDelayed(runnable, delay)
    }

    /**
     * Two values are equal when both messageId and uploadPercent match, and hashCode combines the
     * same two fields, so it agrees with equals.
     */
    class UploadProgress(
        val messageId: String?,
        val uploadPercent: Int) {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is UploadProgress) return false

            if (messageId != other.messageId) return false
            if (uploadPercent != other.uploadPercent) return false

            return true
        }

        override fun hashCode(): Int {
            var result = messageId?.hashCode() ?: 0
            result = 31 * result + uploadPercent
            return result
        }

        override fun toString(): String {
            return "MediaUploadProgress(messageId=$messageId, uploadPercent=$uploadPercent)"
        }
    }
    // endregion

    companion object {
        /**
         * All conditions must hold: the room asks for a rating, has none yet, is closed, has an
         * agent, carries neither a prescription nor an MD letter, and was created by the current
         * user.
         */
        fun needsRating(vm: ChatViewModel, it: Room) = it.shouldBeRated &&
                it.rating == null &&
                it.status?.type == "closed" &&
                it.agent != null &&
                !it.hasAPrescription() &&
                !it.hasAMDLetter() &&
                it.createdBy == vm.user.value?.id

        fun updateBanners(vm: ChatViewModel) {
            val roomOpen = vm.isRoomOpen()
            // A null remoteConfig makes this and showClosingBtm false, so with no config only the
            // hidden-all branch can run.
            val orBefore = vm.remoteConfig?.open == false && roomOpen
            val showClosingBtm = vm.remoteConfig?.closing == true && roomOpen
            // The elvis binds tighter than the conjunctions: drowning or almost drowning without
            // closing, and only for a loaded, open room.
            val showDrowningBtm = vm.remoteConfig?.let {
                (it.drowning || it.almostDrowning) && !it.closing
            } ?: false && vm.room != null && roomOpen
            val open = vm.remoteConfig?.openingHours?.openAt

            // Checked in priority order, so at most one banner is visible: closed over closing
            // over drowning.
            when {
                orBefore -> {
                    // Falls back to 8 when openingHours or openAt is missing; the closing label
                    // uses the same value.
                    vm.closedLabel.value = vm.app.resources.getString(R.string.closed_label, open ?: 8)
                    vm.closedVisible.value = true
                    vm.closingVisible.value = false
                    vm.almostDrowningVisible.value = false
                }
                showClosingBtm -> {
                    vm.closingLabel.value = vm.app.resources.getString(R.string.closing_label, open ?: 8)
                    vm.closingVisible.value = true
                    vm.closedVisible.value = false
                    vm.almostDrowningVisible.value = false
                }
                showDrowningBtm -> {
                    vm.almostDrowningVisible.value = true
                    vm.closingVisible.value = false
                    vm.closedVisible.value = false
                }
                else -> {
                    vm.almostDrowningVisible.value = false
                    vm.closingVisible.value = false
                    vm.closedVisible.value = false
                }
            }
        }
    }
}
