package lormelor

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.b0_2
import androidx.lifecycle.t_2
import app.account.SharingKidGateway
import app.context.AppComponent
import events.EventLiveData
import app.mappers.KidAgeMapper
import app.mappers.KidNicknameMapper
import ba.bilo.mc.BilobaMCApp
import ba.bilo.mc.R
import ba.bilo.mc.service.beans.Kid
import ba.bilo.mc.ui.lormelor.send.ShareInvitationAction

/**
 * Every derived LiveData below recomputes from kidLiveData, so posting a kid refreshes all of
 * them.
 */
class LormeLorViewModel(val app: Application) : AndroidViewModel(app) {
    @JvmField
    val events = EventLiveData<ShareInvitationAction>()
    /**
     * Which kid is being shared
     */
    val kidLiveData = t_2<Kid>()
    /**
     * Name of the kid
     */
    val firstName: LiveData<String> = b0_2.a(kidLiveData, KidNicknameMapper())
    val kidPronoun: LiveData<String> = b0_2.a(kidLiveData, KidAgeMapper())
    /**
     * Pronoun string resource matching the kid's gender
     */
    val genderTextRes: LiveData<Int> = b0_2.a(kidLiveData) { kid: Kid? -> if (kid!!.gender == 0) R.string.her else R.string.his }
    /**
     * Subtitle giving additional context on the invitation
     */
    @JvmField
    val subtitle: LiveData<String> = b0_2.a(kidLiveData) { kid: Kid? ->
        app.resources.getString(R.string.please_note_that_this_link_can_be_used_by_more_that_one_person) + " " +
            kid!!.firstName + " " + app.resources.getString(R.string.careteam_is_given_access) + " " +
            app.resources.getString(R.string.you_dont_have_to_invite_other_parent)
    }

    lateinit var invitationService: SharingKidGateway
    /**
     * Stays null until onInvitationCreated succeeds.
     */
    var shareMessage: String? = null

    init {
        // Resolved once at construction, and the cast fails if the injector is not an
        // AppComponent.
        invitationService = (getApplication<BilobaMCApp>().injector as AppComponent).sharingKidGatewayProvider.get()
    }
}
