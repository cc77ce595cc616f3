/*
 * Drives the home tab's status card from an activity-scoped HomeViewModel. LiveData observers set
 * up in onViewCreated restyle the card for each ServiceStatus, fill in the availability and
 * paywall texts, and route each HomeAction to navigation, the browser, a sheet or the loading
 * animation. The loading animation runs in both directions: ROOM_LOADING plays it, and when it
 * ends createRoomOrSelectKid is called. Service listeners are added in onStart and removed in
 * onStop under the same getClassName() key. For every status, updateChatButtons runs before
 * updateServiceStatus, which then overrides its tint and texts for the flooded and closed states.
 */
package ba.bilo.mc.ui.home

import android.animation.Animator
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.INVISIBLE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import app.account.AnalyticsTracker
import roomlist.RoomListDirection
import app.terms.TermsUpdateSheet
import app.chat2.SpanFormatter
import ba.bilo.mc.MainActivity
import ba.bilo.mc.R
import ba.bilo.mc.helper.BrowserActivity
import databinding.StatusLayoutBinding
import io.github.inflationx.calligraphy3.CalligraphyTypefaceSpan
import io.intercom.android.sdk.Intercom
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.GregorianCalendar
import java.util.Locale
import ui.home.observers.HomeFragmentObserver
import ui.home.observers.HomeStatusObserver
import ui.home.observers.HomeViewModel
import ui.home.observers.RemoteConfigListener
import ui.home.observers.SubscriptionStatusListener
import ui.home.observers.UserLoadListener
import ui.home.observers.UserUpdateListener
import events.EventObserver
import utils.CloseListener
import navigation.navigateTo

/**
 * Must be hosted by a MainActivity, because theming, night-mode recreation and the emergency and
 * error actions all cast requireActivity() to it.
 */
class HomeFragment : Fragment() {

    /**
     * Assigned in onCreate, so reading it earlier throws.
     */
    lateinit var viewModel: HomeViewModel
    /**
     * Assigned in onCreateView and never cleared here, so after the view is destroyed it still
     * points at the old view until the next onCreateView.
     */
    lateinit var binding: StatusLayoutBinding

    /**
     * Until opening hours arrive it falls back to 8 and 22; after that it uses openAt and closeAt.
     * For example, 9 and 21 become "9am" and "9pm" in English.
     */
    private fun getAvailabilityText() : String = if(viewModel.openingHoursLive.value == null) {
        getString(R.string.doctors_availables).format(formatHour(8), formatHour(22))
    } else {
        val openingHours = viewModel.openingHoursLive.value!!
        // the french_time suffix is only added outside the one-hour zone offset
        if(GregorianCalendar().get(Calendar.ZONE_OFFSET) == 3600000)
            "%s.".format(getString(R.string.doctors_availables).format(formatHour(openingHours.openAt), formatHour(openingHours.closeAt)))
        else
            "%s %s.".format(getString(R.string.doctors_availables).format(formatHour(openingHours.openAt), formatHour(openingHours.closeAt)), getString(R.string.french_time))
    }

    /**
     * Changes the footer animation's existing layout params to a 0.6 vertical bias, which places
     * it a little below the middle (0.5) of its constraints.
     */
    private fun adjustGuideline() {
        val params = binding.mFooterAnimation.layoutParams as ConstraintLayout.LayoutParams
        params.verticalBias = 0.6f
    }

    /**
     * A null hour gives a single space so the surrounding sentence keeps its shape. For example,
     * hour 20 gives "8pm" in English (the "ha" output lowercased) and "20h" where the full time
     * pattern has no am/pm marker.
     */
    private fun formatHour(hour: Int?): String {
        return when {
            hour == null -> " "
            // locales whose full time pattern has no am/pm marker use the "8h" form
            !DateFormat.getTimeInstance(DateFormat.FULL, Locale.getDefault()).let { it is SimpleDateFormat && it.toPattern().contains("a") } -> "%dh".format(hour)
            else -> SimpleDateFormat("ha").format(Calendar.getInstance().apply { set(Calendar.HOUR_OF_DAY, hour) }.time).lowercase(Locale.getDefault())
        }
    }



    /**
     * This class only ever asks for the light variant, from the openingHoursLive observer.
     * mIncludedBinding and mDivider are nullable, so their restyling is skipped when the layout
     * lacks them.
     */
    private fun applyTheme(isDarkTheme: Boolean) {
        val bg = if(isDarkTheme) resources.getColor(R.color.black_forced_dark) else resources.getColor(R.color.white)
        val color = if(isDarkTheme) resources.getColor(R.color.white_on_dark_bg) else resources.getColor(R.color.black)
        val dividerBg = if(isDarkTheme) R.drawable.home_info_black_bg else R.drawable.home_info_bg

        binding.root.setBackgroundColor(bg)
        binding.mHeaderText.setTextColor(color)
        binding.mFooterText.setTextColor(color)
        binding.mSecondaryText.setTextColor(color)
        binding.mTitleText.setTextColor(color)
        binding.mFooterSubtext.setTextColor(color)
        binding.mSubtitleText.setTextColor(color)
        binding.mIncludedBinding?.rootLayout?.setBackgroundResource(dividerBg)
        binding.mDivider?.setBackgroundResource(dividerBg)
        binding.mIncludedBinding?.secondaryText?.setTextColor(color)
        binding.mDivider?.findViewById<TextView>(R.id.textView12)?.setTextColor(color)
        (requireActivity() as MainActivity).setBottomNavTint(isDarkTheme)
    }

    /**
     * Puts the card into its chat-first state, and every status styling starts from here. Both
     * branches hide the subtitle and action button and clear the background tint so the drawable's
     * own colors show.
     */
    private fun updateChatButtons(hasChat: Boolean) {
        binding.mTitleText.typeface = Typeface.DEFAULT_BOLD
        if(hasChat) {
            binding.mSecondaryText.text = getString(R.string.resume_conversation)
            binding.mContainer.visibility = VISIBLE
            binding.mTitleText.text = getString(R.string.continue_chat)
            binding.mTitleText.setTextColor(resources.getColor(R.color.new_blue))
            // Swaps the content of mLoadingAnimation, the view whose animation end starts room
            // creation.
            binding.mLoadingAnimation.setAnimation(R.raw.bubble)
            binding.mContainer.apply {
                setBackgroundResource(R.drawable.resume_chat_background)
                backgroundTintList = null
            }
            binding.mFooterSubtext.visibility = INVISIBLE
            binding.mSubtitleText.visibility = INVISIBLE
            binding.mActionButton.visibility = INVISIBLE
        } else {
            binding.mSecondaryText.text = getString(R.string.start_conversation)
            binding.mContainer.visibility = VISIBLE
            binding.mTitleText.text = getString(R.string.ask_question)
            binding.mTitleText.setTextColor(resources.getColor(R.color.white_on_dark_bg))
            binding.mLoadingAnimation.setAnimation(R.raw.bubble_inverse)
            binding.mContainer.setBackgroundResource(R.drawable.start_chat_background)
            binding.mContainer.backgroundTintList = null
            binding.mFooterSubtext.visibility = VISIBLE
            binding.mSubtitleText.visibility = INVISIBLE
            binding.mActionButton.visibility = INVISIBLE
        }
    }

    /**
     * Runs after updateChatButtons, so the tint set here replaces the null tint set there. With
     * false, only the footer text, the blue tint and the visible loading animation change. With
     * true, the card becomes a "try later" message with the action button shown and no loading
     * animation.
     */
    private fun updateServiceStatus(isClosedDay: Boolean) {
        binding.mFooterText.text = getAvailabilityText()
        // The footer animation is cancelled as well as hidden in both states.
        binding.mFooterAnimation.visibility = GONE
        binding.mFooterAnimation.cancelAnimation()

        if(isClosedDay) {
            binding.mSecondaryText.text = getString(R.string.service_drowning)
            binding.mSubtitleText.visibility = INVISIBLE
            binding.mFooterSubtext.visibility = INVISIBLE
            binding.mActionButton.visibility = VISIBLE
            binding.mContainer.visibility = VISIBLE
            binding.mTitleText.apply {
                text = getString(R.string.please_try_later)
                if(isClosedDay) {
                    setTextColor(this@HomeFragment.resources.getColor(R.color.black))
                }
            }
        }
        binding.mTitleText.typeface = Typeface.DEFAULT_BOLD
        // A transparent tint with the default SRC_IN tint mode hides the background drawable,
        // leaving only the black title text on the closed card.
        binding.mContainer.backgroundTintList = ColorStateList.valueOf(resources.getColor(if(isClosedDay) android.R.color.transparent else R.color.new_blue))
        if(isClosedDay)
            binding.mLoadingAnimation.visibility = GONE
        else
            binding.mLoadingAnimation.visibility = VISIBLE
    }

    /**
     * Turns text marked as *bold* into bold spans and removes the markers. Example: in "Save *20%*
     * now" the markers sit at 5 and 9, so the span covers 5..9. Deleting index 9 and then index 5
     * leaves "Save 20% now", and the span shrinks to 5..8, covering "20%".
     */
    private fun boldMarkup(it: String): SpannableStringBuilder =
        SpannableStringBuilder(it).apply {
            var middleEnd = 0
            var firstEnd: Int

            // loop to update all the bold parts
            while (it.indexOf("*", middleEnd) != -1) {
                // Each pass starts from the first marker still in the builder, because the pairs
                // already handled have been deleted.
                firstEnd = indexOf("*")

                // check if it exist a "middle" tag `*` before making span
                middleEnd = indexOf("*", firstEnd+1)
                // A lone, unpaired "*" ends the loop and stays in the text.
                if (middleEnd == -1) {
                    break
                }

                // apply BOLD to the form first and middle tag
                setSpan(CalligraphyTypefaceSpan(SpanFormatter.boldFont), firstEnd, middleEnd, Spannable.SPAN_INCLUSIVE_INCLUSIVE)

                // delete last tag (`*`)
                replace(middleEnd, middleEnd+1, "")

                // delete first tag (it keeps the indexes)
                replace(firstEnd, firstEnd + 1, "")
            }
        }

    /**
     * Reads the mode from the context's current configuration rather than from newConfig. Only a
     * switch into night mode recreates the activity; a switch back to day does nothing here. The
     * !! throws if the fragment has no context.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        when(context?.resources?.configuration?.uiMode!!.and(Configuration.UI_MODE_NIGHT_MASK)) {
            Configuration.UI_MODE_NIGHT_YES -> {
                val activity = requireActivity() as MainActivity
                MainActivity.recreating = true
                activity.recreate()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoped to the activity, so every fragment of this activity that asks for HomeViewModel
        // gets the same instance, and it outlives this fragment being recreated.
        viewModel = ViewModelProvider(requireActivity())[HomeViewModel::class.java]
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The binding gets the view lifecycle owner and the view model so that layout expressions
        // can observe its LiveData.
        binding = StatusLayoutBinding.inflate(inflater, container, false)
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = viewModel
        // Room creation starts only when the loading animation ends. roomRequested is cleared
        // before createRoomOrSelectKid runs.
        binding.mLoadingAnimation.addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
            }
            override fun onAnimationEnd(animation: Animator) {
                viewModel.roomRequested = false
                viewModel.createRoomOrSelectKid()
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {

            }

        })

        // Nothing is wired when the layout has no mDivider or no closeButton inside it.
        binding.mDivider?.findViewById<View>(R.id.closeButton)?.setOnClickListener(
            CloseListener(this)
        )

        // Runs on every view creation and lets the Intercom SDK handle any push message it has
        // pending.
        Intercom.client().handlePushMessage()
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        viewModel.isReady()
    }

    /**
     * Each listener is keyed by getClassName(), and onStop removes the same keys. A listener added
     * here needs a matching removal there, or it stays registered after the fragment stops.
     */
    override fun onStart() {
        super.onStart()
        with(viewModel) {
            // fetchCurrentUser takes no key and has no counterpart in onStop.
            userService.fetchCurrentUser(UserLoadListener(this))
            userService.addUserListener(getClassName(), UserUpdateListener(this))
            remoteConfigService.fetchDynamicConfig(getClassName(), RemoteConfigListener(this))
            inAppService.addListener(getClassName(), SubscriptionStatusListener(this))
            // The welcome video may have been watched or dismissed since the last start.
            updateFlags()
        }
    }

    /**
     * Also cancels any messagingService request filed under this class's key.
     */
    override fun onStop() {
        super.onStop()
        with(viewModel) {
            userService.removeUserListener(getClassName())
            remoteConfigService.removeDynamicConfig(getClassName())
            messagingService.cancelRequest(getClassName())
            inAppService.removeListener(getClassName())
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Logged each time the view is created, including after a night-mode recreate.
        AnalyticsTracker.logEvent(AnalyticsTracker.AnalyticsEvent.tabHomeShown)

        // HomeFragmentObserver is reused with a different number for each LiveData: 0 for
        // isLoading and 1 for paywallMessage.
        viewModel.isLoading.observe(viewLifecycleOwner, HomeFragmentObserver(this, 0))
        // The empty observers change nothing here; they only keep their LiveData active while the
        // view exists.
        viewModel.user.observe(viewLifecycleOwner) {
        }
        viewModel.openingHoursLive.observe(viewLifecycleOwner) {
            // Every opening-hours update reapplies the light theme. The availability text is
            // refreshed only when updateServiceStatus runs.
            applyTheme(false)
        }
        viewModel.waitingTimeText.observe(viewLifecycleOwner) {
        }
        // Registered before the kind 1 observer, so for each message the spans are set before that
        // observer runs.
        viewModel.paywallMessage.observe(viewLifecycleOwner) {
            // Bold markup applied, kept hidden: HomeFragmentObserver kind 1 reveals it 2 s later.
            binding.root.findViewById<TextView>(R.id.discount_textview)?.apply {
                // A null message clears the text.
                setText(it?.let { message -> boldMarkup(message) }, TextView.BufferType.SPANNABLE)
                visibility = GONE
            }
        }
        viewModel.paywallMessage.observe(viewLifecycleOwner, HomeFragmentObserver(this, 1))
        // Each state starts from updateChatButtons; updateServiceStatus then overrides the tint
        // and texts for FLOODED, CLOSED and CLOSED_ENTIRE_DAY.
        viewModel.homeState.observe(viewLifecycleOwner) {
            when(it) {
                ServiceStatus.OPENED -> updateChatButtons(false)
                // Shows the chat card with a blue tint and a visible loading animation. The
                // subtitle keeps the text it already holds, now shown and underlined across its
                // full length.
                ServiceStatus.FLOODED -> {
                    updateChatButtons(false)
                    updateServiceStatus(false)
                    binding.mSubtitleText.visibility = VISIBLE
                    binding.mSubtitleText.text = SpannableStringBuilder(binding.mSubtitleText.text).apply {
                        setSpan(UnderlineSpan(), 0, binding.mSubtitleText.text.toString().length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    }
                }
                // Shows the closed card plus the wait_or_road_hazards subtitle.
                ServiceStatus.CLOSED -> {
                    updateChatButtons(false)
                    updateServiceStatus(true)
                    binding.mSubtitleText.visibility = VISIBLE
                    binding.mSubtitleText.text = getString(R.string.wait_or_road_hazards)
                }
                // Same card as CLOSED, but the subtitle stays hidden because both helpers leave it
                // INVISIBLE.
                ServiceStatus.CLOSED_ENTIRE_DAY -> {
                    updateChatButtons(false)
                    updateServiceStatus(true)
                }
                ServiceStatus.ACTIVE_CONVERSATION -> updateChatButtons(true)
                // With no state yet, the layout is left as it is.
                null -> Unit
            }
        }

        viewModel.actions.observe(viewLifecycleOwner, EventObserver {
            when(it) {
                HomeAction.ROOM_LOADING -> {
                    // When this animation ends, the listener from onCreateView clears
                    // roomRequested and calls createRoomOrSelectKid.
                    binding.mLoadingAnimation.playAnimation()
                }
                HomeAction.SHOW_PAYWALL -> {
                    findNavController().navigate(R.id.action_homeFragment_to_paywallFragment)
                }
                HomeAction.RESUME_CHAT -> {
                    findNavController().navigate(R.id.action_homeFragment_to_roomListFragment)
                    // The room list is pushed first, so going back from the room returns to it.
                    // Requires newRoom and its id to be set before this action, or the !!
                    // throws.
                    findNavController().navigateTo(RoomListDirection(roomId = viewModel.newRoom!!.id!!, true))
                }
                HomeAction.SHOW_WELCOME_VIDEO -> {
                    findNavController().navigate(R.id.action_homeFragment_to_welcomeVideoActivity)
                }
                HomeAction.LEARN_MORE_CLOSED_TODAY -> {
                    // Both learn-more actions open a fixed URL from resources in BrowserActivity.
                    BrowserActivity.launcher.launch(requireActivity(), getString(R.string.learn_more_closed_url), null)
                }
                HomeAction.LEARN_MORE_DROWNING -> {
                    BrowserActivity.launcher.launch(requireActivity(), getString(R.string.learn_more_drowning_url), null)
                }
                HomeAction.CALL_EMERGENCY -> {
                    (requireActivity() as MainActivity).showActionBottomDialog()
                }
                HomeAction.SHOW_TERMS_UPDATE_DIALOG -> {
                    val showTermSheet = TermsUpdateSheet()
                    val args = Bundle()
                    // The sheet receives termsUpdate as its argument under the key "UPDATE_INFOS".
                    args.putParcelable("UPDATE_INFOS", viewModel.termsUpdate)
                    showTermSheet.arguments = args
                    // Shown in the parent fragment manager and tagged with the sheet's class name.
                    showTermSheet.show(parentFragmentManager, TermsUpdateSheet::class.java.name)
                }
                HomeAction.START_NEW_ROOM_KID_SELECTION -> {
                    findNavController().navigate(R.id.action_homeFragment_to_zalvoMexFragment)
                }
                HomeAction.ROOM_CREATED_NO_KID -> {
                    findNavController().navigate(R.id.action_homeFragment_to_roomListFragment)
                    // Same order and precondition as RESUME_CHAT: room list first, then the room,
                    // and newRoom.id must be set.
                    findNavController().navigateTo(RoomListDirection(roomId = viewModel.newRoom!!.id!!, true))
                }
                HomeAction.SHOW_ERROR -> {
                    (requireActivity() as MainActivity).showErrorSnackbar()
                }
            }
        })

        viewModel.subscriptionStatus.observe(viewLifecycleOwner) {
        }

        // Handled by HomeStatusObserver with the view model and 3 rather than by this fragment.
        viewModel.isSubscribed.observe(viewLifecycleOwner, HomeStatusObserver(viewModel, 3))

        viewModel.showNewRoomButton.observe(viewLifecycleOwner) {
            // Once the welcome video is dismissed, its card is gone and the footer animation's
            // layout params are adjusted.
            binding.mDivider?.visibility = if(it == true) VISIBLE else GONE
            // A null value counts as false, so it hides the card and adjusts the footer animation
            // as well.
            if(it != true)
                adjustGuideline()
        }
    }

    companion object {
        @JvmField val  TAB_INDEX = 0
    }
}
