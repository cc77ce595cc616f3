/*
 * Gathers the current user, their kids, their subscription and a dynamic remote config, and turns
 * them into the LiveData the profile screen binds to. The init block loads the first three through
 * asynchronous callbacks, each of which stores its result and calls updateState. updateState
 * returns early until all four inputs are present, so whichever arrives last fills the screen,
 * whatever the order. Subscription state picks the button, title, description and upgrade texts,
 * while guest type and state decide isAllowed. canGift combines isAllowed with the count given to
 * onKidCountChanged, so it is recomputed both in updateState and from that listener.
 */
package ba.bilo.mc.ui.family.profile

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import ba.bilo.mc.BilobaMCApp
import ba.bilo.mc.R
import ba.bilo.mc.service.beans.DynamicRemoteConfig
import ba.bilo.mc.service.beans.Kid
import ba.bilo.mc.service.beans.Subscription
import ba.bilo.mc.service.beans.SubscriptionInfoResponse
import ba.bilo.mc.service.beans.User
import ba.bilo.mc.service.beans.ext.USER_GUEST_STATUS
import ba.bilo.mc.service.beans.ext.UserExt
import app.chat2.ChatService
import app.context.AppComponentImpl
import events.EventLiveData
import app.account.BackendApi
import app.account.GiftCardApi
import app.account.MedicalRecordApi
import app.account.RemoteConfigSource
import app.util.PreferenceStore
import java.text.SimpleDateFormat
import java.util.TimeZone

class ProfileViewModel(val app: Application) : AndroidViewModel(app) {

    // 0 - PLAY_STORE_SUBSCRIBED
    // 1 - GIFT_SUBSCRIBED
    // 2 - WAS_SUBSCRIBED
    // 3 - NEVER_SUBSCRIBED
    @JvmField var subscriptionState: SubscriptionState? = null

    /**
     * These lateinit services are all assigned at the start of init, so they are ready before any
     * method or the fragment uses them.
     */
    lateinit var userService: BackendApi

    lateinit var sessionService: MedicalRecordApi
    lateinit var authService: PreferenceStore

    lateinit var configService: RemoteConfigSource
    /**
     * Not assigned anywhere in this class; until outside code sets it, updateState returns early
     * and none of the subscription LiveData change.
     */
    var remoteConfig: DynamicRemoteConfig? = null

    lateinit var storageService: GiftCardApi

    lateinit var intercomService: ChatService

    val userData = MutableLiveData<User>()
    val kidsData = MutableLiveData<List<Kid>>()

    /**
     * Kept so updateState can read the subscription or gift details; which nested fields are
     * non-null depends on the branch that chose subscriptionState.
     */
    var subscriptionInfo: SubscriptionInfoResponse? = null

    @JvmField val events = EventLiveData<ProfileEvent>()

    val subscriptionEnabled = MutableLiveData<Boolean>()
    val subscriptionTitle = MutableLiveData("")
    val subscribeButtonVisible = MutableLiveData(false)
    val subscriptionDescription = MutableLiveData("")
    val upgradeVisible: MutableLiveData<Boolean> = MutableLiveData(false)
    val upgradeText = MutableLiveData("")

    val subscriptionPeriod: MutableLiveData<String> = MutableLiveData("")

    val isAllowed: MutableLiveData<Boolean> = MutableLiveData()
    val canGift: MutableLiveData<Boolean> = MutableLiveData()
    val isLoading: MutableLiveData<Boolean> = MutableLiveData(false)

    // The same LiveData under the names the profile layout's binding reads.
    @JvmField val buttonText: LiveData<String> = subscriptionTitle
    @JvmField val subscribeVisible: LiveData<Boolean> = subscribeButtonVisible
    @JvmField val ageText: LiveData<String> = subscriptionDescription
    @JvmField val locationText: LiveData<String> = subscriptionPeriod
    @JvmField val messageVisible: LiveData<Boolean> = upgradeVisible
    @JvmField val statusText: LiveData<String> = upgradeText
    @JvmField val editVisible: LiveData<Boolean> = isAllowed
    @JvmField val badgeVisible: LiveData<Boolean> = canGift
    @JvmField val detailsVisible: LiveData<Boolean> = subscriptionEnabled
    @JvmField val backgroundVisible: LiveData<Boolean> = isLoading

    /**
     * Last count given to onKidCountChanged; zero until that listener first fires, which keeps
     * canGift false.
     */
    var kidCount: Int = 0

    /**
     * Stored as a single lambda value so the fragment can add and later remove the same instance
     * on the chat service. It reads isAllowed.value, which is null before the first complete
     * updateState, so canGift stays false until then.
     */
    val onKidCountChanged = { count: Int ->
        kidCount = count
        updateCanGift(isAllowed.value)
    }

    init {
        // The cast assumes the application's injector is an AppComponentImpl.
        val component = getApplication<BilobaMCApp>().injector as AppComponentImpl
        userService = component.userServiceProvider.get()
        sessionService = component.sessionServiceProvider.get()
        authService = component.authServiceProvider.get()
        intercomService = component.intercomServiceProvider.get()
        storageService = component.storageServiceProvider.get()
        configService = component.configServiceProvider.get()

        // An error in any of the three loads is dropped, leaving its field null, so updateState
        // keeps returning early.
        userService.fetchCurrentUser(object : BackendApi.CurrentUserCallback {
            override fun onUser(user: User) {
                // Setting value rather than postValue requires the callback to run on the main
                // thread, since LiveData.setValue throws elsewhere.
                userData.value = user
                updateState(this@ProfileViewModel)
            }

            override fun onError(throwable: Throwable) {}
        })

        userService.loadKids(object : BackendApi.KidsCallback {
            override fun onKids(kids: List<Kid>) {
                kidsData.value = kids
                updateState(this@ProfileViewModel)
            }

            override fun onError(throwable: Throwable) {}
        })

        userService.loadSubscription(object : BackendApi.SubscriptionCallback {

            override fun onSubscription(output: SubscriptionInfoResponse) {
                subscriptionInfo = output
                // Order sets precedence: a response with both a gift and a Play subscription
                // counts as GIFT_SUBSCRIBED, and previousSubscription only matters when neither
                // current one is present.
                subscriptionState = when {
                    output.gift != null -> SubscriptionState.GIFT_SUBSCRIBED
                    output.subscription != null -> SubscriptionState.PLAY_STORE_SUBSCRIBED
                    output.previousSubscription != null -> SubscriptionState.WAS_SUBSCRIBED
                    else -> SubscriptionState.NEVER_SUBSCRIBED
                }
                updateState(this@ProfileViewModel)
            }

            override fun onNoSubscription() {
                // Having no subscription still yields a state, so the screen fills in once the
                // other inputs arrive.
                subscriptionState = SubscriptionState.NEVER_SUBSCRIBED
                updateState(this@ProfileViewModel)
            }

            override fun onError(throwable: Throwable) {}
        })
    }

    /**
     * Example: kidCount 2 and isAllowed true gives true; kidCount 0, or isAllowed false or null,
     * gives false.
     */
    fun updateCanGift(isAllowed: Boolean?) {
        canGift.value = this.kidCount > 0 && isAllowed == true
    }

    /**
     * Reads its inputs from the viewModel argument, which every shown caller passes as this, and
     * writes the derived values back to it.
     */
    fun updateState(viewModel: ProfileViewModel) {
        val user = viewModel.userData.value
        val kids = viewModel.kidsData.value
        val subscriptionState = viewModel.subscriptionState
        val remoteConfig = viewModel.remoteConfig

        if (user == null || kids == null || subscriptionState == null || remoteConfig == null) {
            return
        }

        val userGuestType = UserExt.getUserGuestType(user, kids)

        viewModel.isLoading.value = true

        // && binds tighter than ||, so this means (a normal user with neither closedToday nor
        // drowning set) or any current subscription. Example: a guest with a gift gives true; a
        // normal user who never subscribed, on a day with closedToday set, gives false.
        val subscriptionEnabled = (userGuestType == USER_GUEST_STATUS.NORMAL
                && !remoteConfig.closedToday && !remoteConfig.drowning
                || subscriptionState == SubscriptionState.PLAY_STORE_SUBSCRIBED
                || subscriptionState == SubscriptionState.GIFT_SUBSCRIBED)

        viewModel.subscriptionEnabled.value = subscriptionEnabled

        val resources = viewModel.app.resources

        when (subscriptionState) {
            SubscriptionState.PLAY_STORE_SUBSCRIBED -> {
                var periodRes = 0
                var subPeriod = ""

                // The !! holds because PLAY_STORE_SUBSCRIBED is only chosen when subscription is
                // non-null and gift is null. Periods outside the four mapped ones leave periodRes
                // at 0 and the period text empty.
                when (subscriptionInfo!!.subscription!!.getSubPeriod()) {
                    Subscription.SubPeriod.MONTHLY -> periodRes = R.string.subscription_1_month
                    Subscription.SubPeriod.QUARTERLY -> periodRes = R.string.subscription_3_months
                    Subscription.SubPeriod.SEMI_YEARLY -> periodRes = R.string.subscription_6_months
                    Subscription.SubPeriod.YEARLY -> periodRes = R.string.subscription_12_months
                    else -> {}
                }

                if (periodRes != 0) {
                    subPeriod = viewModel.app.resources.getString(periodRes)
                }
                viewModel.subscriptionPeriod.value = subPeriod

                viewModel.subscriptionTitle.value = resources.getString(R.string.subscription_subcription)

                viewModel.subscribeButtonVisible.value = true

                // A renewal date wins. Without one, the expiry date is shown instead and must then
                // be non-null, or the !! throws.
                if (subscriptionInfo!!.subscription!!.renewsAt != null) {
                    // Formats day, short month name in the default locale and four-digit year in
                    // UTC, so an instant close to midnight shows the UTC calendar day, which can
                    // differ from the local one.
                    val sdf = SimpleDateFormat("dd MMM yyyy")
                    sdf.isLenient = false
                    sdf.timeZone = TimeZone.getTimeZone("UTC")

                    val date = sdf.format(subscriptionInfo!!.subscription!!.renewsAt!!)
                    viewModel.subscriptionDescription.value =
                            resources.getString(R.string.subscription_management_subscribed_renew_true, date)
                } else {
                    val sdf = SimpleDateFormat("dd MMM yyyy")
                    sdf.isLenient = false
                    sdf.timeZone = TimeZone.getTimeZone("UTC")

                    val date = sdf.format(subscriptionInfo!!.subscription!!.expiresAt!!)
                    viewModel.subscriptionDescription.value =
                            resources.getString(R.string.subscription_management_subscribed_renew_false, date)
                }

                // Compares the period property, not getSubPeriod(); any value other than YEARLY
                // shows the upgrade prompt.
                if (subscriptionInfo!!.subscription!!.period != Subscription.SubPeriod.YEARLY) {
                    viewModel.upgradeText.value = resources.getString(R.string.upgrade_to_yearly_subscription_subtitle)
                    viewModel.upgradeVisible.value = true
                } else {
                    viewModel.upgradeVisible.value = false
                }
            }
            SubscriptionState.GIFT_SUBSCRIBED -> {
                // Cleared explicitly, since the LiveData keeps whatever an earlier updateState
                // call wrote.
                viewModel.subscriptionPeriod.value = ""

                viewModel.subscriptionTitle.value = resources.getString(R.string.subscription_subcription)

                viewModel.subscribeButtonVisible.value = false

                viewModel.upgradeVisible.value = false

                val sdf = SimpleDateFormat("dd MMM yyyy")
                sdf.isLenient = false
                sdf.timeZone = TimeZone.getTimeZone("UTC")

                // gift is non-null in this state by construction, but its expiresAt must also be
                // set or the !! throws.
                val date = sdf.format(subscriptionInfo!!.gift!!.expiresAt!!)
                viewModel.subscriptionDescription.value =
                        resources.getString(R.string.subscription_management_subscribed_with_gift, date)
            }
            SubscriptionState.WAS_SUBSCRIBED -> {
                viewModel.subscriptionTitle.value = resources.getString(R.string.subscription_resubscribe)

                viewModel.subscribeButtonVisible.value = true

                viewModel.subscriptionDescription.value =
                        resources.getString(R.string.subscription_management_unsubscribed)

                viewModel.upgradeVisible.value = false
            }
            SubscriptionState.NEVER_SUBSCRIBED -> {
                viewModel.subscriptionTitle.value = resources.getString(R.string.subscription_subscribe)

                // For a user who never subscribed, the button and text appear only when
                // subscriptionEnabled is true. Here that reduces to a normal user with neither
                // closedToday nor drowning set.
                viewModel.subscribeButtonVisible.value = subscriptionEnabled

                viewModel.subscriptionDescription.value =
                        if (subscriptionEnabled) resources.getString(R.string.subscription_management_unsubscribed) else ""

                viewModel.upgradeVisible.value = false
            }
        }

        // Normal users are allowed once they have or had any subscription, GUEST_SUBSCRIBED guests
        // always, and every other guest type never. Example: a normal user in WAS_SUBSCRIBED gives
        // true.
        val isAllowed = when (userGuestType) {
            USER_GUEST_STATUS.NORMAL -> when (subscriptionState) {
                SubscriptionState.PLAY_STORE_SUBSCRIBED,
                SubscriptionState.GIFT_SUBSCRIBED,
                SubscriptionState.WAS_SUBSCRIBED -> true
                SubscriptionState.NEVER_SUBSCRIBED -> false
            }
            USER_GUEST_STATUS.GUEST_SUBSCRIBED -> true
            else -> false
        }

        viewModel.isAllowed.value = isAllowed
        // Passes the value just computed directly, combining it with the latest kidCount.
        updateCanGift(isAllowed)
    }

    /**
     * Declaration order matches the numbered list above subscriptionState, so each constant's
     * ordinal is its number there.
     */
    enum class SubscriptionState {
        PLAY_STORE_SUBSCRIBED,
        GIFT_SUBSCRIBED,
        WAS_SUBSCRIBED,
        NEVER_SUBSCRIBED
    }
}
