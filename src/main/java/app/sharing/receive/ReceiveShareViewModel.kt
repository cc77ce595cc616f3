package app.sharing.receive

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import ba.bilo.mc.service.beans.Kid
import ba.bilo.mc.service.beans.SharingKidInvitation
import events.EventLiveData
import mappers.KidAgeMapper
import mappers.KidNicknameMapper
import app.cymevio.KidDisplayNameMapper
import app.cymevio.KidNameMapper

class ReceiveShareViewModel constructor(
    application: Application
) : AndroidViewModel(application) {
    /**
     * Reading this before the fragment assigns it in onCreate throws.
     */
    lateinit var receivedInvitation: SharingKidInvitation
    /**
     * kidAge, kidName, kidNickname and kidSubtitle all derive from this.
     */
    val selectedKid = MutableLiveData<Kid>()
    val kidAge = Transformations.map(selectedKid, KidAgeMapper())
    val kidName = Transformations.map(selectedKid, KidNameMapper())
    val kidNickname = Transformations.map(selectedKid, KidNicknameMapper())
    val kidSubtitle = Transformations.map(selectedKid, KidDisplayNameMapper(application))
    val events = EventLiveData<ShareScreenAction>()
}
