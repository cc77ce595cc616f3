/*
 * Opens the kid sharing screens over MainActivity and holds the auth and sharing services that the
 * app injector supplies at construction, so the application must be a BilobaMCApp.
 * KidInvitationListener reads authService to choose between showKidAddRequest and
 * showKidInvitation. Both methods add a fragment to R.id.container with the invitation under
 * "INVITATION_PARAM".
 */
package app.giftcards

import android.os.Bundle
import androidx.fragment.app.commit
import app.account.PhoneAuthGateway
import app.account.SharingKidGateway
import app.capture.TypedCallback
import app.sharing.ReceiveShareNavigator
import app.sharing.invite.ReceiveKidShareFragment
import app.sharing.receive.ReceiveShareUnauthFragment
import ba.bilo.mc.BilobaMCApp
import ba.bilo.mc.MainActivity
import ba.bilo.mc.R
import ba.bilo.mc.service.beans.SharingKidInvitation

class KidSharingController(val activity: MainActivity) : ReceiveShareNavigator {

    lateinit var lormeLorService: SharingKidGateway
    lateinit var authService: PhoneAuthGateway

    init {

        val app = activity.application as BilobaMCApp
        val service = app.injector

        authService = service.authService.get()
        lormeLorService = service.lormeLorService.get()
    }

    fun getKidService(): SharingKidGateway = lormeLorService

    /**
     * Registers the result listener before adding the fragment. With the activity as lifecycle
     * owner, results for "kid_add_request" reach TypedCallback only while the activity is at least
     * started, and calling this again replaces the earlier listener for that key.
     */
    fun showKidAddRequest(invitation: SharingKidInvitation) {

        val kidShareFrag = ReceiveKidShareFragment()
        val params = Bundle()
        params.putParcelable("INVITATION_PARAM", invitation)
        kidShareFrag.arguments = params

        // add listener for results
        activity.supportFragmentManager.setFragmentResultListener("kid_add_request", activity, TypedCallback(this))

        // show frag
        val fm = activity.supportFragmentManager
        fm.commit {
            setCustomAnimations(R.anim.slide_in_bottom, R.anim.pop_slide_out_bottom)
            add(R.id.container, kidShareFrag, ReceiveKidShareFragment::class.java.name)
        }
    }

    /**
     * Unlike showKidAddRequest, this registers no result listener.
     */
    fun showKidInvitation(invitation: SharingKidInvitation) {

        val invitationFragment = ReceiveShareUnauthFragment()
        val params = Bundle()
        params.putParcelable("INVITATION_PARAM", invitation)
        invitationFragment.arguments = params

        // show frag
        val fm = activity.supportFragmentManager
        fm.commit {
            setCustomAnimations(R.anim.slide_in_bottom, R.anim.pop_slide_out_bottom)
            add(R.id.container, invitationFragment, ReceiveShareUnauthFragment::class.java.name)
        }
    }
}
