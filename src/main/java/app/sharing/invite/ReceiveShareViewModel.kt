package app.sharing.invite

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import app.account.SharingKidGateway
import app.context.AppComponent
import events.EventLiveData
import mappers.KidAgeMapper
import mappers.KidNicknameMapper
import app.cymevio.KidNameMapper
import app.sharing.KidTextMapper
import ba.bilo.mc.R
import ba.bilo.mc.BilobaMCApp
import ba.bilo.mc.service.beans.Kid
import ba.bilo.mc.service.beans.SharingKidInvitation

/**
 * State for ReceiveKidShareFragment. Reading receivedInvitation before the fragment sets it
 * throws, since it is lateinit.
 */
class ReceiveShareViewModel constructor(app: Application) :
    AndroidViewModel(app) {
    lateinit var receivedInvitation: SharingKidInvitation
    /** Error code of the last add; the layout binding clears it (as lastResult) before each add. */
    @JvmField
    var lastResult: String? = null
    var errorCode: String?
        get() = lastResult
        set(value) {
            lastResult = value
        }
    /**
     * Set from receivedInvitation.kid in the fragment's onCreate; each live value below is built
     * from kid.
     */
    @JvmField
    val kid = MutableLiveData<Kid>()
    /** Header icon: the kid's avatar drawable. */
    @JvmField
    val genderLive: LiveData<Int> = Transformations.map(kid, KidAgeMapper())
    @JvmField
    val firstNameLive: LiveData<String> = Transformations.map(kid, KidNameMapper())
    @JvmField
    val birthDateLive: LiveData<String> = Transformations.map(kid, KidNicknameMapper())
    @JvmField
    val shareTextLive: LiveData<String> = Transformations.map(kid, KidTextMapper(app, R.string.receive_kid_share_text))
    /** Text of the add button. */
    @JvmField
    val titleLive: LiveData<String> = Transformations.map(kid, KidTextMapper(app, R.string.receive_kid_share_add_button))
    @JvmField
    val actions = EventLiveData<AddKidAction>()
    /** The same events, under the name the layout binding posts to. */
    @JvmField
    val action = actions
    lateinit var sharingService: SharingKidGateway

    init {
        // Throws ClassCastException if the application is not BilobaMCApp or its injector is not
        // AppComponent.
        sharingService = ((app as BilobaMCApp).injector as AppComponent).sharingServiceProvider.get()
    }

    /** The same gateway, under the name the layout binding calls. */
    @JvmField
    val lormeLorService: SharingKidGateway = sharingService

    /** The kid of the received invitation. */
    fun getSharedKid(): Kid = receivedInvitation.kid
}
