package app.sharing.invite

import android.app.Application
import androidx.camera.core.impl.g0_2
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.b0_2
import androidx.lifecycle.t_2
import app.account.SharingKidGateway
import app.context.AppComponent
import events.EventLiveData
import mappers.KidAgeMapper
import mappers.KidNicknameMapper
import app.cymevio.KidAvatarUrlMapper
import app.cymevio.KidSubtitleMapper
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
    var errorCode: String? = null
    /**
     * Set from receivedInvitation.kid in the fragment's onCreate; each live value below is built
     * from kid.
     */
    val kid = t_2<Kid>()
    val genderLive: LiveData<Int> = b0_2.a(kid, KidAgeMapper.INSTANCE)
    val firstNameLive: LiveData<String> = b0_2.a(kid, g0_2.l)
    val birthDateLive: LiveData<String> = b0_2.a(kid, KidNicknameMapper.INSTANCE)
    val shareTextLive: LiveData<String> = b0_2.a(kid, KidSubtitleMapper(app, 1))
    val titleLive: LiveData<String> = b0_2.a(kid, KidAvatarUrlMapper(app, 1))
    val actions = EventLiveData<AddKidAction>()
    lateinit var sharingService: SharingKidGateway

    init {
        // Throws ClassCastException if the application is not BilobaMCApp or its injector is not
        // AppComponent.
        sharingService = ((app as BilobaMCApp).injector as AppComponent).sharingServiceProvider.get()
    }
}
