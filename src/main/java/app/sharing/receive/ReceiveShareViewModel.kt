/*
 * Carries a received sharing invitation and its kid for the receive-share screens. Display text is
 * derived from selectedKid with Transformations.map, so each field follows the kid once it is set.
 */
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
import app.cymevio.KidNameMapper
import app.sharing.KidTextMapper
import ba.bilo.mc.R

class ReceiveShareViewModel constructor(
    application: Application
) : AndroidViewModel(application) {
    /**
     * Reading it before it is assigned throws UninitializedPropertyAccessException.
     * ReceiveShareUnauthFragment assigns it in onCreate.
     */
    lateinit var receivedInvitation: SharingKidInvitation
    @JvmField
    val selectedKid = MutableLiveData<Kid>()
    @JvmField
    val kidAge = Transformations.map(selectedKid, KidAgeMapper())
    @JvmField
    val kidName = Transformations.map(selectedKid, KidNameMapper())
    @JvmField
    val kidNickname = Transformations.map(selectedKid, KidNicknameMapper())
    @JvmField
    val kidSubtitle = Transformations.map(selectedKid, KidTextMapper(application, R.string.receive_kid_share_unauth_text))
    @JvmField
    val events = EventLiveData<ShareScreenAction>()
    /** The same events, under the name the layout binding posts to. */
    @JvmField
    val screenAction = events
}
