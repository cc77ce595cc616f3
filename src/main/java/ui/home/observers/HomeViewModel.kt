/*
 * Holds the home screen state. Its constructor pulls each service from the app's injected
 * component, then starts the paywall message, terms update, push token, kids and current-user
 * loads, and each callback writes into LiveData on this model. The MediatorLiveData here
 * (guestStatus, waitingTimeText, subscriptionButtonText, subscriptionCardVisible) recompute
 * whenever any source changes. Each of them returns without a value until every input it needs is
 * set. RemoteConfigListener and RoomsListener write the plain fields and then call isReady and
 * updateHomeState, so the home status is first computed only once both rooms and opening hours
 * have arrived.
 */
package ui.home.observers

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import ba.bilo.mc.BilobaMCApp
import ba.bilo.mc.R
import ba.bilo.mc.service.beans.DynamicRemoteConfig
import ba.bilo.mc.service.beans.Kid
import ba.bilo.mc.service.beans.OpeningHours
import ba.bilo.mc.service.beans.Room
import ba.bilo.mc.service.beans.TermsUpdateResponse
import ba.bilo.mc.service.beans.User
import ba.bilo.mc.service.beans.WaitingTime
import ba.bilo.mc.service.beans.ext.USER_GUEST_STATUS
import ba.bilo.mc.service.beans.ext.areEquals
import ba.bilo.mc.service.beans.ext.UserExt
import ba.bilo.mc.ui.home.HomeAction
import ba.bilo.mc.ui.home.ServiceStatus
import com.google.firebase.crashlytics.FirebaseCrashlytics
import app.account.AnalyticsTracker
import app.account.BackendApi
import app.account.GiftCardApi
import app.account.MedicalRecordApi
import app.account.OffersApi
import app.account.PaywallManager
import app.account.RemoteConfigSource
import app.account.TermsUpdateGateway
import app.chat2.ChatService
import app.context.AppComponent
import app.util.PreferenceStore
import events.Event
import events.EventLiveData
import kotlin.math.roundToInt

class HomeViewModel(app: Application) : AndroidViewModel(app) {
    /**
     * All nine services are assigned by init from the app component before any other code in this
     * class runs.
     */
    lateinit var userService: BackendApi
    lateinit var remoteConfigService: RemoteConfigSource
    lateinit var messagingService: MedicalRecordApi
    lateinit var paywallService: OffersApi
    lateinit var inAppService: PaywallManager
    lateinit var sharedPrefs: PreferenceStore
    lateinit var termsUpdateService: TermsUpdateGateway
    lateinit var intercomService: ChatService
    lateinit var analyticsService: GiftCardApi

    /**
     * RemoteConfigListener mirrors drowning and closedToday into drowningLive and closedTodayLive.
     * updateHomeState reads these plain fields, while updateSubscriptionCard reads the LiveData;
     * open counts as true until a config arrives.
     */
    var drowning = false
    var open = true
    var closedToday = false
    /**
     * Set by the tap that asks for a new room and cleared when the loading animation ends, so the
     * room is created only once both the kids and the animation are done.
     */
    @JvmField var roomRequested = false
    /**
     * Only KidsListener sets this list, and it gates createRoomOrSelectKid. It is separate from
     * kidsLive, which feeds guestStatus.
     */
    @JvmField var kids: List<Kid>? = null
    /**
     * Null until RoomsListener delivers the list. getActiveRooms dereferences it with !!, so
     * updateHomeState must not run before isReady has returned true.
     */
    var rooms: List<Room>? = null
    /**
     * Stored so the screen can read the response after SHOW_TERMS_UPDATE_DIALOG is sent.
     */
    var termsUpdate: TermsUpdateResponse? = null
    /**
     * Remembers the real and fake ranges behind the last waiting-time text, so a non-forced
     * updateWaitingTime can skip redrawing when neither range changed.
     */
    private var waitingTimes: WaitingTimePair? = null
    /**
     * Holds either the newest active room, set by RoomsListener, or a bare Room carrying only the
     * id returned by addKid.
     */
    @JvmField var newRoom: Room? = null
    /**
     * Set when a room without a kid is requested; RoomsListener then delays its home state update
     * by one second and clears the flag.
     */
    var creatingRoom = false

    /**
     * Starts true, and only isReady switches it off.
     */
    val isLoading = MutableLiveData(true)
    val user = MutableLiveData<User>()
    /**
     * Stays unset until both user and kidsLive hold a value, because updateGuestStatus returns
     * early otherwise.
     */
    @JvmField val guestStatus = MediatorLiveData<USER_GUEST_STATUS>()
    val openingHoursLive = MutableLiveData<OpeningHours>()
    val remoteConfig = MutableLiveData<DynamicRemoteConfig>()
    /**
     * Seeded from the field defaults, so drowningLive and closedTodayLive start as false;
     * updateSubscriptionCard relies on that when it reads them with !!.
     */
    val drowningLive = MutableLiveData(drowning)
    val subscriptionStatus = MutableLiveData<PaywallManager.SubscriptionStatus>()
    val closedTodayLive = MutableLiveData(closedToday)
    /**
     * True only for SUBSCRIBED: a lapsed (WAS_SUBSCRIBED) user gets the fake waiting time.
     */
    val isSubscribed = Transformations.map(subscriptionStatus) {
        it == PaywallManager.SubscriptionStatus.SUBSCRIBED
    }
    /**
     * Computes the same value as isSubscribed, as a separate LiveData for its own observers.
     */
    val isSubscribedLive = Transformations.map(subscriptionStatus) { it == PaywallManager.SubscriptionStatus.SUBSCRIBED }

    /**
     * Both sources pass force as true, so each change of subscription state or config draws a
     * fresh random time instead of reusing the cached ranges.
     */
    @JvmField val waitingTimeText = MediatorLiveData<String>().apply {
        this.addSource(isSubscribed) { updateWaitingTime(true) }
        this.addSource(remoteConfig) { updateWaitingTime(true) }
    }

    /**
     * Any status other than the two guest kinds, NORMAL included, gets the subscribe title.
     */
    @JvmField val guestLabel = Transformations.map(guestStatus) {
        when {
            it == USER_GUEST_STATUS.GUEST_SUBSCRIBED -> app.getString(R.string.home_subscription_card_title_guest)
            it == USER_GUEST_STATUS.GUEST_UNSUBSCRIBED -> app.getString(R.string.home_subscription_card_title_unsubscribed)
            else -> app.getString(R.string.home_subscription_card_title_subscribe)
        }
    }

    @JvmField val subscriptionButtonText = MediatorLiveData<String>().apply {
        this.addSource(subscriptionStatus) { updateSubscriptionButton(this) }
        this.addSource(guestStatus) { updateSubscriptionButton(this) }
    }

    @JvmField val subscriptionCardVisible = MediatorLiveData<Boolean>().apply {
        this.addSource(guestStatus) { updateSubscriptionCard() }
        this.addSource(subscriptionStatus) { updateSubscriptionCard() }
        this.addSource(closedTodayLive) { updateSubscriptionCard() }
        this.addSource(drowningLive) { updateSubscriptionCard() }
    }

    /**
     * Only updateFlags sets these three flags, from the stored welcome-video state. Until it runs,
     * the new-room button shows and onboarding and the banner stay hidden.
     */
    var showNewRoomButton = MutableLiveData(true)

    var showOnboarding = MutableLiveData(false)

    var showBanner = MutableLiveData(false)

    val kidsLive = MutableLiveData<List<Kid>>()

    /**
     * Carries one-off commands to the screen, such as showing an error, the terms dialog or a
     * room-creation result, each as a new Event.
     */
    @JvmField val actions = EventLiveData<HomeAction>()
    @JvmField val homeState = MutableLiveData<ServiceStatus>()
    /**
     * Empty when purchaseOffer fails or has nothing to show, otherwise the offer text.
     */
    val paywallMessage = MutableLiveData<String>()

    init {
        // The app's injector must be an AppComponent, or this cast throws ClassCastException and
        // the view model cannot be built.
        val component = getApplication<BilobaMCApp>().injector as AppComponent
        userService = component.userServiceProvider.get()
        remoteConfigService = component.remoteConfigServiceProvider.get()
        messagingService = component.messagingServiceProvider.get()
        paywallService = component.paywallServiceProvider.get()
        inAppService = component.inAppServiceProvider.get()
        sharedPrefs = component.sharedPrefsProvider.get()
        termsUpdateService = component.termsUpdateServiceProvider.get()
        intercomService = component.intercomServiceProvider.get()
        analyticsService = component.analyticsServiceProvider.get()

        // Both sources run the same update, so the first guest status appears only after the later
        // of the user and kids loads.
        guestStatus.addSource(user) { updateGuestStatus() }
        guestStatus.addSource(kidsLive) { updateGuestStatus() }

        // An error and an empty result both set an empty message, so observers see the same value
        // for either case.
        paywallService.purchaseOffer(object : OffersApi.PurchaseCallback {
            override fun onError(error: Throwable) {
                paywallMessage.value = ""
            }

            override fun onEmpty() {
                paywallMessage.value = ""
            }

            override fun onMessage(message: String) {
                paywallMessage.value = message
            }
        })

        termsUpdateService.loadTermsUpdate(object : TermsUpdateGateway.TermsUpdateCallback {
            // When terms are current or the load fails, nothing is stored and no dialog is
            // requested.
            override fun onTermsUpToDate() {}

            override fun onTermsUpdate(response: TermsUpdateResponse) {
                // The response is stored before the action is sent, so whoever handles the dialog
                // can already read termsUpdate.
                termsUpdate = response;
                actions.value = Event(HomeAction.SHOW_TERMS_UPDATE_DIALOG)
            }

            override fun onError(error: Throwable) {}
        })

        userService.registerPushToken()
        // Fills kidsLive, one of the two inputs that guestStatus waits for.
        reloadKids()
        userService.fetchCurrentUser(object : BackendApi.CurrentUserCallback {
            override fun onUser(user: User) {
                // The chat session is reset before the new user is published.
                intercomService.reset()
                // Assigning value makes the user visible at once. The postValue just before it
                // hands the same user over again on a later main-thread pass.
                this@HomeViewModel.user.postValue(user)
                this@HomeViewModel.user.value = user
                // A user without an id throws here, before any analytics identification runs.
                inAppService.setUserId(user.id!!)
                val userId = user.id!!
                // Identify the user with every analytics backend
                if (AnalyticsTracker.enabled) {
                    AnalyticsTracker.amplitudeClient.setUserId(userId)
                    AnalyticsTracker.firebaseAnalytics.setUserId(userId)
                    FirebaseCrashlytics.getInstance().setUserId(userId)
                }
            }

            override fun onError(error: Throwable) {}
        })
    }

    /**
     * Refreshes kidsLive, which re-runs updateGuestStatus. On failure the screen is asked to show
     * an error and the previous list stays in place.
     */
    fun reloadKids() {
        userService.loadKids(object : BackendApi.KidsCallback {
            override fun onKids(kids: List<Kid>) {
                kidsLive.value = kids
            }

            override fun onError(error: Throwable) {
                actions.value = Event(HomeAction.SHOW_ERROR)
            }
        })
    }

    private fun updateGuestStatus() {
        val currentUser = user.value ?: return
        val currentKids = kidsLive.value ?: return
        guestStatus.value = UserExt.getUserGuestType(currentUser, currentKids)
    }

    /**
     * Both RemoteConfigListener and RoomsListener call this, so whichever of the two arrives
     * second triggers the first home state. The first true result also clears isLoading, and a
     * false result leaves isLoading unchanged.
     */
    fun isReady(): Boolean {
        return (rooms != null && openingHoursLive.value != null).also {
            if (it) {
                isLoading.value = false
            }
        }
    }

    /**
     * The checks run in priority order: an active conversation beats every service state, then
     * closed all day, then flooded (only while open), then open, else closed. For example, with no
     * active rooms and open, drowning and closedToday all true, the result is CLOSED_ENTIRE_DAY.
     */
    fun updateHomeState() {
        val homeState = when {
            getActiveRooms().isNotEmpty() && getActiveRooms().isNotEmpty() -> ServiceStatus.ACTIVE_CONVERSATION
            closedToday -> ServiceStatus.CLOSED_ENTIRE_DAY
            open && drowning -> ServiceStatus.FLOODED
            open -> ServiceStatus.OPENED
            else -> ServiceStatus.CLOSED
        }

        this.homeState.value = homeState
    }

    /**
     * Unsubscribed guests get an empty label. For others, WAS_SUBSCRIBED gets the resubscribe text
     * and every other status gets the subscribe text.
     */
    fun updateSubscriptionButton(data: MediatorLiveData<String>) {
        val subscriptionStatus = subscriptionStatus.value
        val guestStatus = guestStatus.value
        val resources = getApplication<BilobaMCApp>().resources

        if (subscriptionStatus == null || guestStatus == null) return

        // For example, a GUEST_SUBSCRIBED user whose status is SUBSCRIBED falls to the else branch
        // and gets the subscribe text.
        val subscriptionTextResource = if (guestStatus == USER_GUEST_STATUS.GUEST_UNSUBSCRIBED) ""
        else when (subscriptionStatus) {
            PaywallManager.SubscriptionStatus.WAS_SUBSCRIBED -> resources.getString(R.string.home_subscription_card_action_resubscribe)
            else -> resources.getString(R.string.home_subscription_card_action_subscribe)
        }

        data.value = subscriptionTextResource
    }

    /**
     * Picks a random number of seconds in [min, max) and truncates it to whole minutes. Under 60
     * minutes it shows minutes, otherwise whole hours. With min 420 and max 840 the text reads 7
     * to 13 minutes, and 4000 seconds is 66 minutes, shown as 1 hour. Both min and max must be
     * set, or the !! throws.
     */
    private fun updateWaitingTime(waitingTime: WaitingTime): String {
        val resources = getApplication<BilobaMCApp>().resources
        val rand = Math.random() * (waitingTime.max!! - waitingTime.min!!) + waitingTime.min!!
        val minutes = (rand / 60).toInt()

        return if (minutes < 60) {
            resources.getString(R.string.waiting_time)
                    .format(minutes, resources.getString(R.string.waiting_time_minute))
        } else {
            // roundToInt rounds halves up, so 90 minutes becomes 2 hours.
            val hours = (minutes / 60f).roundToInt()
            resources.getString(R.string.waiting_time)
                    .format(hours, resources.getQuantityString(R.plurals.hour, hours))
        }
    }

    /**
     * Needs both subscription state and config. With force false it returns early when the cached
     * real and fake ranges both match the config by areEquals. Subscribers get a time from the
     * real range; everyone else gets the fake range or the fallback.
     */
    fun updateWaitingTime(force: Boolean) {
        val isSubscribed = this.isSubscribed.value
        val config = remoteConfig.value

        if (isSubscribed == null || config == null) return

        if (!force) {
            val realWT = waitingTimes?.realWaitingTime
            if (realWT != null && realWT.areEquals(config.waitingTime)) {
                val fakeWT = waitingTimes?.fakeWaitingTime
                if (fakeWT != null && fakeWT.areEquals(config.fakeWaitingTime)) return
            }
        }

        // Fallback range in seconds when no fake waiting time is configured
        val fakeTime = config.fakeWaitingTime ?: WaitingTime().apply {
            min = 420
            max = 840
        }

        // The config must hold a real waiting time for every user, since the cache below
        // dereferences it with !! even when the fake range is shown.
        val wantedWT = if (isSubscribed) config.waitingTime!! else fakeTime
        val text = updateWaitingTime(wantedWT)

        // The fallback, when used, is cached as the fake range, so the next non-forced call
        // compares against it.
        waitingTimes = WaitingTimePair(config.waitingTime!!, fakeTime)
        waitingTimeText.value = text
    }

    /**
     * Does nothing until kids are loaded, nor while roomRequested is set. With no kids, a room is
     * created without a kid, and the user must already be loaded.
     */
    fun createRoomOrSelectKid() {
        if (kids == null || roomRequested) return
        if (kids!!.isEmpty()) {
            // Set before the request, so the next RoomsListener update waits a second before
            // showing the home state.
            creatingRoom = true;
            // With no kids the user must already be loaded, or the !! throws.
            messagingService.addKid(user.value!!, null, object : MedicalRecordApi.KidCallback {
                override fun onFailure() {
                    actions.value = Event(HomeAction.SHOW_ERROR)
                }

                // Only the id is known here, so newRoom stays a bare Room until the rooms are
                // loaded again.
                override fun onSuccess(roomId: String) {
                    val room = Room()
                    room.id = roomId
                    newRoom = room
                    actions.value = Event(HomeAction.ROOM_CREATED_NO_KID)
                }
            })
        } else {
            // With at least one kid, the screen is asked to let the user pick one.
            actions.value = Event(HomeAction.START_NEW_ROOM_KID_SELECTION)
        }
    }

    /**
     * UserLoadListener passes this name to searchRooms.
     */
    fun getClassName(): String {
        return HomeViewModel::class.java.name
    }

    /**
     * Keeps rooms whose status type is exactly "open" or "opening"; a null status or type fails
     * both checks. The rest are ordered by newest last message first. Rooms must be loaded, or the
     * !! throws.
     */
    fun getActiveRooms(): List<Room> {
        return rooms!!
                .filter {
                    it.status?.type.equals("open")
                            || it.status?.type.equals("opening")
                }
                .sortedWith(LastMessageComparator())
    }

    /**
     * Holds the two ranges last turned into text. Equality and hash combine both ranges using
     * WaitingTime's own equals, not areEquals.
     */
    private class WaitingTimePair(val realWaitingTime: WaitingTime, val fakeWaitingTime: WaitingTime) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is WaitingTimePair) return false

            if (realWaitingTime != other.realWaitingTime) return false
            if (fakeWaitingTime != other.fakeWaitingTime) return false

            return true
        }

        override fun hashCode() = 31 * realWaitingTime.hashCode() + fakeWaitingTime.hashCode()
        override fun toString() = "WaitingTimes(real=$realWaitingTime, fake=$fakeWaitingTime)"
    }

    /**
     * Sorts by last message time, newest first. compareValues ranks null below any value, so rooms
     * with no last message or no timestamp sort last.
     */
    private class LastMessageComparator : Comparator<Room> {
        override fun compare(o1: Room, o2: Room): Int {
            return compareValues(o2.lastMessage?.createdAt, o1.lastMessage?.createdAt)
        }
    }

    /**
     * Onboarding shows until the welcome video is watched. The banner shows only for subscribers
     * who have watched it and is left unchanged while the subscription state is unknown. The
     * new-room button hides once the video has been dismissed.
     */
    fun updateFlags() {
        showOnboarding.value = !sharedPrefs.isWelcomeVideoWatched()
        isSubscribed.value?.let { showBanner.value = it && sharedPrefs.isWelcomeVideoWatched() }
        showNewRoomButton.value = !sharedPrefs.isWelcomeVideoDismissed()
    }

    /**
     * Shows only when the service is neither flooded nor closed all day. It also needs a normal
     * user who is not SUBSCRIBED (WAS_SUBSCRIBED still shows it) or an unsubscribed guest.
     */
    fun updateSubscriptionCard() {
        val guest = guestStatus.value
        val sub = subscriptionStatus.value
        val closed = closedTodayLive.value!!
        val drown = drowningLive.value!!

        if (guest == null || sub == null) return

        // For example, GUEST_UNSUBSCRIBED shows the card whatever its subscription status,
        // GUEST_SUBSCRIBED never does, and flooding hides it for every user.
        val visible = (!drown && !closed) &&
                (guest == USER_GUEST_STATUS.NORMAL && sub != PaywallManager.SubscriptionStatus.SUBSCRIBED
                        || guest == USER_GUEST_STATUS.GUEST_UNSUBSCRIBED)

        subscriptionCardVisible.value = visible
    }
}
