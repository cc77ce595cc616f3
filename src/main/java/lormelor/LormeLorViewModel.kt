package lormelor

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import app.account.SharingKidGateway
import app.context.AppComponent
import events.EventLiveData
import app.cymevio.KidNameMapper
import mappers.KidAgeMapper
import mappers.KidNicknameMapper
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
    @JvmField
    val kidLiveData = MutableLiveData<Kid>()
    /**
     * Name of the kid
     */
    @JvmField
    val firstName: LiveData<String> = Transformations.map(kidLiveData, KidNameMapper())
    /**
     * Header subtitle: the kid's birth date, as on the receiving screens
     */
    @JvmField
    val kidPronoun: LiveData<String> = Transformations.map(kidLiveData, KidNicknameMapper())
    /**
     * Header icon: the kid's avatar drawable, as on the receiving screens
     */
    @JvmField
    val genderTextRes: LiveData<Int> = Transformations.map(kidLiveData, KidAgeMapper())
    /**
     * Subtitle giving additional context on the invitation
     */
    @JvmField
    val subtitle: LiveData<String> = Transformations.map(kidLiveData) { kid: Kid? ->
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
