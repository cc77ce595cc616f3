/*
 * Holds the kid shown on the CymeVio screen and derives display values from it for data binding.
 * Each derived field is a Transformations.map over selectedKid, so setting selectedKid recomputes
 * them while they are observed. isCreator is set separately by KidCreatorObserver.
 */
package app.cymevio

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import ba.bilo.mc.BilobaMCApp
import ba.bilo.mc.service.beans.Kid
import ba.bilo.mc.ui.family.cymevio.CymeVioAction
import app.account.BackendApi
import app.context.AppComponentImpl
import events.EventLiveData
import mappers.KidAgeMapper
import mappers.KidNicknameMapper

class CymeVioViewModel(
    application: Application
) : AndroidViewModel(application) {
    val selectedKid = MutableLiveData<Kid>()
    @JvmField val kidAge = Transformations.map(selectedKid, KidAgeMapper())
    @JvmField val kidName = Transformations.map(selectedKid, KidNameMapper())
    @JvmField val kidNickname = Transformations.map(selectedKid, KidNicknameMapper())
    @JvmField val kidSubtitle = Transformations.map(selectedKid, KidSubtitleMapper(application))
    @JvmField val kidAvatarUrl = Transformations.map(selectedKid, KidAvatarUrlMapper(application))
    @JvmField val kidDisplayName = Transformations.map(selectedKid, KidDisplayNameMapper(application))
    /**
     * Starts false until KidCreatorObserver compares the kid's creator with the current user.
     */
    @JvmField val isCreator = MutableLiveData(false)

    @JvmField val events = EventLiveData<CymeVioAction>()

    /**
     * The cast fails at construction unless the application is a BilobaMCApp whose injector is an
     * AppComponentImpl.
     */
    var repository: BackendApi =
        ((application as BilobaMCApp).injector as AppComponentImpl).backendApiProvider.get()
}
