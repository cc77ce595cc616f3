/*
 * Shows the account profile screen: it binds the layout to the activity-scoped ProfileViewModel
 * and turns the view model's events into navigation, external links, the chat messenger or an
 * error snackbar. Registrations follow the lifecycle. User and dynamic config listeners are added
 * in onStart and removed in onStop, both under the view model's class name. The unread-count
 * listener is added in onViewCreated and removed in onDestroy. Data comes from those services into
 * the view model, whose LiveData the binding and observers read while the view exists.
 */
package ba.bilo.mc.ui.family.profile

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.app.ActivityOptionsCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import ba.bilo.mc.BilobaMCApp
import ba.bilo.mc.MainActivity
import ba.bilo.mc.R
import databinding.ProfileBinding
import app.context.AppComponentImpl
import events.EventObserver
import io.intercom.android.sdk.Intercom
import app.profile.listeners.ProfileConfigListener
import listeners.ProfileNavigationListener
import app.profile.listeners.ProfileUserListener
import navigation.NavigationHelper
import app.capture.FragmentObserver
import app.account.AnalyticsTracker
import upsell.UpsellFragment

class ProfileFragment : Fragment() {

    /**
     * Obtained from the activity's ViewModelProvider, so it outlives this fragment and is the same
     * instance any other fragment of that activity gets for ProfileViewModel.
     */
    lateinit var viewModel: ProfileViewModel
    /**
     * Assigned in onCreateView; reading it earlier throws because it is lateinit.
     */
    lateinit var binding: ProfileBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProvider(requireActivity()).get(ProfileViewModel::class.java)
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        binding = ProfileBinding.inflate(inflater, container, false)
        // Ties the binding's LiveData observation to the view's lifecycle, so layout expressions
        // update while the view exists and stop when it is destroyed.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.setViewModel(viewModel)

        binding.toolbar.setNavigationOnClickListener(ProfileNavigationListener(this))

        val lm = LinearLayoutManager(requireContext())
        lm.orientation = LinearLayoutManager.VERTICAL

        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes the same function instance added in onViewCreated; it matches because
        // onKidCountChanged is one stored lambda on the view model.
        viewModel.intercomService.removeUnreadListener(viewModel.onKidCountChanged)
    }

    override fun onStart() {
        super.onStart()
        // The class name is the key: removeUserListener and removeDynamicConfig in onStop use the
        // same string to drop these registrations.
        viewModel.userService.addUserListener(ProfileViewModel::class.java.name, ProfileUserListener(viewModel))
        viewModel.configService.fetchDynamicConfig(
                ProfileViewModel::class.java.name,
                ProfileConfigListener(viewModel)
        )
    }

    override fun onStop() {
        super.onStop()
        viewModel.userService.removeUserListener(ProfileViewModel::class.java.name)
        viewModel.configService.removeDynamicConfig(ProfileViewModel::class.java.name)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Logged each time the view is created, including when it is rebuilt on return from the
        // back stack.
        AnalyticsTracker.logEvent(AnalyticsTracker.AnalyticsEvent.screenAccountShown)

        viewModel.userData.observe(viewLifecycleOwner, FragmentObserver(this))
        // Observed with viewLifecycleOwner so the handler runs only while the view exists; each
        // ProfileEvent maps to exactly one action.
        viewModel.events.observe(viewLifecycleOwner, EventObserver {
            when (it) {
                ProfileEvent.OPEN_ADD_EMAIL -> NavigationHelper.findNavController(this).navigate(R.id.action_profileFragment_to_emailFragment)
                ProfileEvent.OPEN_SETTINGS -> NavigationHelper.findNavController(this).navigate(R.id.action_profileFragment_to_settingsFragment)
                ProfileEvent.OPEN_PLAY_STORE_SUB -> openPlayStore()
                ProfileEvent.OPEN_UPSELL -> {
                    // These casts assume the host activity is MainActivity and the application is
                    // BilobaMCApp with an AppComponentImpl injector; any other host throws
                    // ClassCastException.
                    val activity = requireActivity() as MainActivity
                    val component = (activity.application as BilobaMCApp).injector as AppComponentImpl
                    component.upsellServiceProvider.get()
                    component.upsellSourceProvider.get()
                    val upsellFragment = UpsellFragment()
                    // add rather than replace keeps the profile fragment beneath the upsell one in
                    // R.id.container, and the class-name tag lets it be found with
                    // findFragmentByTag.
                    activity.supportFragmentManager.beginTransaction()
                            .setCustomAnimations(R.anim.slide_in_bottom, R.anim.pop_slide_out_bottom)
                            .add(R.id.container, upsellFragment, UpsellFragment::class.java.name)
                            .commit()
                }
                ProfileEvent.OPEN_PAYWALL -> openPayWall()
                ProfileEvent.OPEN_INTERCOM_CHAT -> openIntercomChat()
                ProfileEvent.GIFT_BILOBA -> giftBiloba()
                // showErrorSnackbar lives on MainActivity, so this event also needs that host.
                ProfileEvent.SHOW_ERROR -> (requireActivity() as MainActivity).showErrorSnackbar()
            }
        })

        viewModel.intercomService.addUnreadListener(viewModel.onKidCountChanged)
    }

    private fun openPayWall() {
        // navigate to pay wall
        NavigationHelper.findNavController(this).navigate(R.id.action_profileFragment_to_paywallFragment)
    }

    private fun openPlayStore() {
        // Opens the subscriptions page in whatever app handles the link; when no activity can
        // handle it, ActivityNotFoundException is caught and nothing happens.
        try {
            val uri = Uri.parse(
                    "https://play.google.com/store/account/subscriptions?sku=null&package=ba.bilo.mc"
            )
            startActivity(Intent(Intent.ACTION_VIEW, uri))
        } catch (e: ActivityNotFoundException) {
        }
    }

    private fun giftBiloba() {
        val activity = requireActivity()
        val uri = Uri.parse(getString(R.string.gift_biloba_link))
        val intent = Intent(Intent.ACTION_VIEW, uri)

        // startActivity is called on the activity so the scene-transition options built from that
        // same activity apply to the launch.
        activity.startActivity(intent, ActivityOptionsCompat.makeSceneTransitionAnimation(activity).toBundle())
    }

    private fun openIntercomChat() {
        Intercom.client().displayMessenger()
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
