/*
 * Hosts the app's navigation graph and bottom navigation, and moves the user between screens in
 * response to lifecycle events, deep links and the back button. onCreate takes its services from
 * the application's injector and wires the nav controller to the bottom bar. onStart and onStop,
 * and onResume and onStop, add and remove matching listeners, so each pair must stay balanced. A
 * splash overlay is added and removed through showSplashFragment and dismissSplashFragment, which
 * coordinate through splashPending and the static SplashFragment.dismissed flag. onBackPressed
 * routes back presses through the kids wizard, the chat's media picker and the upsell screen
 * before falling back to the default.
 */
package ba.bilo.mc

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.databinding.DataBindingUtil
import androidx.navigation.NavOptions
import androidx.navigation.fragment.NavHostFragment
import app.account.BackendApi
import app.account.MedicalRecordApi
import app.account.OffersApi
import app.account.PhoneAuthGateway
import app.account.RemoteConfigSource
import app.chat2.ChatService
import app.context.AppComponentImpl
import app.deeplink.ActionClickListener
import app.deeplink.ConfigLoadedCallback
import app.deeplink.DynamicLinkFailureListener
import app.deeplink.MultiClickListener
import app.deeplink.NavDestinationListener
import app.deeplink.ResultCallback
import app.deeplink.UserLoadedCallback
import ba.bilo.mc.service.beans.User
import ba.bilo.mc.ui.kids.KidGenderFragment
import ba.bilo.mc.ui.kids.KidsEvent
import ba.bilo.mc.ui.kids.KidsViewModel
import ba.bilo.mc.ui.messaging.chat.ChatFragment
import upsell.UpsellFragment
import base.HostActivity
import bottomnav.NavDestinationSync
import bottomnav.NavItemSelectedListener
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.snackbar.SnackbarContentLayout
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import databinding.BottomNavBinding
import io.intercom.android.sdk.Intercom
import java.lang.ref.WeakReference
import events.Event
import mediapicker.MediaPickerFragment
import menu.BottomNavSelectionHandler
import navigation.NavigationHelper
import splash.SplashFragment
import ui.home.observers.HomeViewModel

class MainActivity : HostActivity() {
    lateinit var binding: BottomNavBinding
    lateinit var userService: BackendApi
    lateinit var roomService: PhoneAuthGateway
    lateinit var messagingService: MedicalRecordApi
    lateinit var configService: RemoteConfigSource
    lateinit var notificationService: OffersApi
    lateinit var intercomService: ChatService
    lateinit var paywallService: OffersApi

    /**
     * Nothing in this class reads or assigns this field; it is left for other code to use.
     */
    var currentUser: User? = null
    @JvmField
    var authState: HomeViewModel? = null
    /**
     * Set by showSplashFragment and cleared by dismissSplashFragment, so a second show request is
     * ignored until a dismiss has run.
     */
    var splashPending = false
    private var destinationListener: NavDestinationListener? = null
    val roomIdExtra = "room_id"

    /**
     * Exposed as a field, not a method, so that the same lambda instance is passed to
     * addUnreadListener and removeUnreadListener. A count of 0 hides the badge on the family item
     * and a count of 3 shows it; this code only sets the badge's colour, never its number.
     */
    @JvmField
    val unreadListener: (Int) -> Unit = { count ->
        // SETUP THE FAMILY NAV ITEM
        val displayNotificationBadge = count > 0
        val familyItem = binding.bottomNav.getOrCreateBadge(R.id.familyFragment2)

        familyItem.setBackgroundColor(getColor(R.color.red))
        familyItem.isVisible = displayNotificationBadge
    }

    /**
     * Works only while a SplashFragment is attached under its class-name tag and the static flag
     * is still false; in every case it ends by clearing splashPending.
     */
    fun dismissSplashFragment() {
        val fragment = supportFragmentManager.findFragmentByTag(SplashFragment::class.java.name)
        if (fragment != null && !SplashFragment.dismissed && fragment.isAdded) {
            val splash = fragment as SplashFragment
            if (!SplashFragment.dismissed) {
                splash.animationView.visibility = View.VISIBLE
                // A repeat count of 0 stops the animation looping, so it ends after the current
                // pass.
                splash.animationView.repeatCount = 0
                // Let the running animation finish before removing the splash
                val remaining = ((1 - splash.animationView.progress) * 2024).toLong()
                val transaction = splash.parentFragmentManager.beginTransaction()
                transaction.setCustomAnimations(android.R.anim.fade_in, R.anim.fade_out)
                transaction.remove(splash)
                Handler().postDelayed({ transaction.commitAllowingStateLoss() }, maxOf(0L, remaining - 100L))
                // The flag is set at once, before the delayed commit runs, so a second call during
                // the wait does nothing.
                SplashFragment.dismissed = true
            }
        }

        splashPending = false
    }

    /**
     * position is an index into the menu; an index outside it throws from getItem.
     */
    fun selectBottomNavItem(position: Int) {
        binding.bottomNav.menu.getItem(position).run {
            isChecked = true
        }
    }

    fun findUpsellFragment(): UpsellFragment? {
        // The class must match exactly, so a subclass of UpsellFragment is not found; returns null
        // when none is attached.
        if (supportFragmentManager.fragments.indexOfFirst { it.javaClass == UpsellFragment::class.java } != -1) {
            val index = supportFragmentManager.fragments.indexOfFirst { it.javaClass == UpsellFragment::class.java }
            return supportFragmentManager.fragments[index] as UpsellFragment
        }
        return null
    }

    fun showBottomNavigation() {
        binding.bottomNav.visibility = View.VISIBLE
        binding.bottomNav.run {
            if (animation != null) {
                // The listener is detached first, so cancelling the animation does not notify it.
                animation.setAnimationListener(null)
                animation.cancel()
            }
        }
    }

    fun showActionBottomDialog() {
        val actionBottomDialog = BottomSheetDialog(this)
        val view = LayoutInflater.from(this).inflate(R.layout.widget_action_bottom_dialog, null, false)

        actionBottomDialog.setContentView(view as ViewGroup)
        (view.getChildAt(0)).setOnClickListener(MultiClickListener(this, actionBottomDialog))
        (view.getChildAt(1)).setOnClickListener(ActionClickListener(actionBottomDialog))

        actionBottomDialog.show()
    }

    fun showErrorSnackbar() {
        val message = resources.getString(R.string.oops)

        // 4000 is passed as a custom duration in milliseconds. The !! throws if the layout has no
        // view with the snackbar_container id.
        Snackbar
            .make(findViewById<CoordinatorLayout>(R.id.snackbar_container)!!, message, 4000)
            .apply {
                val contentLayout = (view as ViewGroup).getChildAt(0) as SnackbarContentLayout
                val textColor = resources.getColor(R.color.snackbar_text_color)
                val backgroundColor = resources.getColor(R.color.snackbar_error_bg_color)
                val backgroundTintList = ColorStateList.valueOf(backgroundColor)

                contentLayout.messageView.setTextColor(textColor)
                view.setBackgroundTintList(backgroundTintList)
            }.show()
    }

    fun showError() = showErrorSnackbar()

    fun showGenericError() = showErrorSnackbar()

    /** Shows the loader while the next screen is prepared. */
    fun setBusy() = showSplashFragment(false)

    /** Opens home with the navigation stack cleared (end of sign-in or registration). */
    fun openHome() {
        NavigationHelper.findNavController(this, R.id.nav_host_fragment).navigate(R.id.action_to_homeFragment)
    }

    /** Back to the landing screen with the navigation stack cleared (sign-out). */
    fun showLanding() {
        NavigationHelper.findNavController(this, R.id.nav_host_fragment).navigate(R.id.action_to_landingFragment)
    }

    /**
     * launchMode is passed to the fragment as its LAUNCH_MODE argument. splashPending is set even
     * when a splash with the tag already exists, so nothing more is added until
     * dismissSplashFragment runs.
     */
    fun showSplashFragment(launchMode: Boolean = false) {
        if (splashPending) {
            return
        }

        splashPending = true

        if (supportFragmentManager.findFragmentByTag(SplashFragment::class.java.name) == null) {
            SplashFragment()
                .apply {
                    arguments =
                        Bundle().apply {
                            putBoolean("LAUNCH_MODE", launchMode)
                        }
                }
                .also { fragment ->
                    supportFragmentManager
                        .beginTransaction()
                        .setCustomAnimations(
                            R.anim.fade_in, R.anim.fade_out
                        ).add(R.id.container, fragment, SplashFragment::class.java.name)
                        .commit()
                }
        }
    }

    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Passes each result on to every fragment in the primary navigation fragment's child
        // manager; if no primary navigation fragment is set, nothing is passed on.
        supportFragmentManager.primaryNavigationFragment?.childFragmentManager?.fragments?.forEach { f ->
            f.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onBackPressed() {
        // Assumes the first fragment is the nav host and that its first child is the screen now on
        // display.
        val navHostFragment = supportFragmentManager.fragments[0]
        val currentFragment = navHostFragment.childFragmentManager.fragments[0]

        when (currentFragment) {
            is KidGenderFragment -> {
                val viewModel = currentFragment.viewModel
                val currentStep = viewModel.currentStep
                var handled = false

                // Step the wizard back by one page
                if (currentStep != KidsViewModel.Step.GENDER_SELECTION) {
                    if (currentStep == KidsViewModel.Step.FIRSTNAME_FILLING) {
                        viewModel.currentStep = KidsViewModel.Step.GENDER_SELECTION
                        viewModel.navigationEvent.value = Event(KidsEvent.BACK_TO_GENDER_SELECTION)
                        // Gender selection is the first page, so the back control is hidden there.
                        viewModel.backVisible.value = false
                        viewModel.nextEnabled.value = true
                        handled = true
                    } else if (currentStep == KidsViewModel.Step.LASTNAME_FILLING) {
                        viewModel.currentStep = KidsViewModel.Step.FIRSTNAME_FILLING
                        viewModel.navigationEvent.value = Event(KidsEvent.BACK_TO_FIRSTNAME_FILLING)
                        viewModel.backVisible.value = true
                        viewModel.nextEnabled.value = true
                        handled = true
                    } else if (currentStep == KidsViewModel.Step.BIRTHDAY_FILLING) {
                        viewModel.currentStep = KidsViewModel.Step.LASTNAME_FILLING
                        viewModel.navigationEvent.value = Event(KidsEvent.BACK_TO_LASTNAME_FILLING)
                        viewModel.backVisible.value = true
                        // The last name was filled to reach the birth date, so it may go on again.
                        viewModel.nextEnabled.value = true
                        handled = true
                    } else if (currentStep == KidsViewModel.Step.SUMMARY) {
                        viewModel.currentStep = KidsViewModel.Step.BIRTHDAY_FILLING
                        viewModel.navigationEvent.value = Event(KidsEvent.BACK_TO_BIRTHDAY_FILLING)
                        viewModel.backVisible.value = true
                        // nextEnabled is left as it is when moving back to the birthday step.
                        handled = true
                    }
                }

                if (handled) {
                    return
                }
                super.onBackPressed()
            }
            is ChatFragment -> {
                // In the chat, the back press first closes an open media picker, otherwise it
                // closes the chat; the default back handling is never called here.
                val mediaPicker = currentFragment
                    .requireActivity()
                    .supportFragmentManager
                    .findFragmentByTag(MediaPickerFragment::class.java.name)

                if (mediaPicker != null) {
                    currentFragment
                        .requireActivity()
                        .supportFragmentManager
                        .beginTransaction()
                        .remove(mediaPicker)
                        .commitAllowingStateLoss()
                } else {
                    currentFragment.closeChat()
                }
            }
            else -> {
                // An attached upsell screen handles the press itself instead of the default back
                // handling.
                if (findUpsellFragment() != null) {
                    findUpsellFragment()!!.handleBackPressed()
                } else {
                    super.onBackPressed()
                }
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        // recreating is shared by all instances through the companion object. It stays true until
        // the recreated activity finishes onCreate, so configuration changes that arrive before
        // then do not start another recreate.
        if (!recreating) {
            recreating = true
            recreate()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The application's injector must already be assigned, and the cast throws if the
        // component is some other implementation.
        val injector = (application as BilobaMCApp).injector as AppComponentImpl
        userService = injector.userServiceProvider.get()
        roomService = injector.roomServiceProvider.get()
        messagingService = injector.messagingServiceProvider.get()
        configService = injector.configServiceProvider.get()
        notificationService = injector.notificationServiceProvider.get()
        intercomService = injector.intercomServiceProvider.get()
        paywallService = injector.paywallServiceProvider.get()
        binding = DataBindingUtil.setContentView(this, R.layout.activity_main)

        // Navigation & Bottom Navigation integration
        val bottomNavigationView = findViewById<BottomNavigationView>(R.id.bottom_nav)!!
        // This runs after setContentView, because the nav host fragment is only available once the
        // layout is set. fragments[0] is assumed to be that nav host.
        val navController = (supportFragmentManager.fragments[0] as NavHostFragment).navController

        bottomNavigationView.setOnNavigationItemSelectedListener(NavItemSelectedListener(navController))
        navController.addOnDestinationChangedListener(NavDestinationSync(WeakReference(bottomNavigationView), navController))

        setup.ContextInitializer.init(this)

        // Hide the Intercom launcher and in-app messages
        Intercom.client().setLauncherVisibility(Intercom.Visibility.GONE)
        Intercom.client().setInAppMessageVisibility(Intercom.Visibility.GONE)

        val navOptions =
            NavOptions
                .Builder()
                .setLaunchSingleTop(true)
                .setEnterAnim(R.anim.activity_open_enter)
                .setExitAnim(R.anim.activity_open_exit)
                .setPopEnterAnim(R.anim.activity_close_enter)
                .setPopExitAnim(R.anim.activity_close_exit)
                .setPopUpTo(-1, false)
                .build()

        // setup the bottom nav listener with the custom nav options
        binding.bottomNav.setOnNavigationItemSelectedListener(BottomNavSelectionHandler(this, navOptions))

        // Cleared at the very end, so any configuration change before this point still counts as
        // part of the current recreate.
        recreating = false
    }

    override fun onDestroy() {
        super.onDestroy()
        // The session is cleared on every destroy, including the recreate started by
        // onConfigurationChanged.
        messagingService.clearSession()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // onResume reads its extras from getIntent, so the new intent has to be stored for its
        // room id and dynamic link to be handled.
        setIntent(intent)
    }

    override fun onResume() {
        super.onResume()

        // Loading the user and listening for unread counts both depend on authState being set;
        // onStop removes the listener again.
        if (authState != null) {
            userService.fetchCurrentUser(
                UserLoadedCallback(this)
            )

            intercomService.addUnreadListener(unreadListener)
            intercomService.subscribe()
        }

        intent.getStringExtra(roomIdExtra)?.run {
            if (isNotBlank()) {
                // The back stack is rebuilt from scratch as home, then room list, then the chat
                // for that room, so pressing back from the chat returns through the room list. For
                // example, an extra of "abc" opens the chat with roomId "abc", while a blank value
                // is skipped.
                NavigationHelper.findNavController(this@MainActivity, R.id.nav_host_fragment).popBackStack(R.id.nav_graph, true)
                NavigationHelper.findNavController(this@MainActivity, R.id.nav_host_fragment).navigate(R.id.action_to_homeFragment, Bundle(), null)
                NavigationHelper.findNavController(this@MainActivity, R.id.nav_host_fragment).navigate(R.id.action_homeFragment_to_roomListFragment, Bundle(), null)
                val bundle = Bundle().also {
                    it.putString("roomId", this)
                    it.putBoolean("display_close_btn", true) // display close button on top toolbar
                }
                NavigationHelper.findNavController(this@MainActivity, R.id.nav_host_fragment).navigate(R.id.action_roomListFragment_to_chatFragment_opened_room, bundle, null)

                dismissSplashFragment()
            }
        }

        // Results of the dynamic-link lookup go to ResultCallback and failures go to the shared
        // failure listener; passing this activity ties the failure listener to its lifecycle.
        FirebaseDynamicLinks.getInstance()
            .getDynamicLink(intent)
            .addOnSuccessListener(ResultCallback(this))
            .addOnFailureListener(this, DynamicLinkFailureListener.instance)

        (getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).cancelAll()

        // clear the handled extras so they are not processed again on the next resume
        intent.run {
            extras?.keySet()?.forEach {
                removeExtra(it)
            }
        }
    }

    override fun onStart() {
        super.onStart()

        // The static config is requested again on every start, and ConfigLoadedCallback receives
        // this activity.
        configService.fetchStaticConfig(
            ConfigLoadedCallback(this)
        )

        // A new listener is created on each start and kept in the field so that onStop can remove
        // exactly that instance.
        destinationListener = NavDestinationListener(this).also {
            (supportFragmentManager.fragments[0] as NavHostFragment)
                .navController
                .addOnDestinationChangedListener(it)
        }
    }

    override fun onStop() {
        super.onStop()
        destinationListener?.let {
            (supportFragmentManager.fragments[0] as NavHostFragment).navController.removeOnDestinationChangedListener(it)
        }
        destinationListener = null
        // Cancels requests made under this class's name, removes the listener added in onResume,
        // and stops the unread subscription.
        messagingService.cancelRequest(MainActivity::class.java.name)
        intercomService.removeUnreadListener(unreadListener)
        intercomService.stop()
    }

    fun updateBottomNavTint(isEnabled: Boolean) {
        // true gives the forced dark colour and false gives white.
        binding.bottomNav.backgroundTintList = ColorStateList.valueOf(
            getColor(when {
                isEnabled -> R.color.black_forced_dark
                else -> R.color.white
            })
        )
    }

    fun setBottomNavTint(isEnabled: Boolean) = updateBottomNavTint(isEnabled)

    companion object {
        @JvmField
        var recreating = false

        /** showSplashFragment for Java callers; bit 1 of mask means launchMode is left to its default. */
        @JvmStatic
        fun showSplashFragmentDefault(activity: MainActivity, launchMode: Boolean, mask: Int) {
            // For example, mask 1 with launchMode true passes false, while mask 0 with launchMode
            // true passes true.
            activity.showSplashFragment(if (mask and 1 != 0) false else launchMode)
        }
    }
}
