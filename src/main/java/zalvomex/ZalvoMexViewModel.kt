/*
 * Screen state for choosing a kid. On creation it takes the backend and messaging services from
 * the app injector and starts loading the kids and the current user, and the callbacks for those
 * loads fill the kids and user LiveData. canProceed is a mediator that is recomputed whenever
 * either source changes. One-shot outcomes such as errors and room creation are posted through
 * events.
 */
package zalvomex

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import app.account.BackendApi
import app.account.MedicalRecordApi
import app.context.AppComponent
import events.Event
import events.EventLiveData
import ba.bilo.mc.BilobaMCApp
import ba.bilo.mc.service.beans.Kid
import ba.bilo.mc.service.beans.User
import ba.bilo.mc.service.beans.ext.USER_GUEST_STATUS
import ba.bilo.mc.service.beans.ext.UserExt
import ba.bilo.mc.ui.messaging.zalvomex.ZalvoMexEvent

class ZalvoMexViewModel(app: Application) : AndroidViewModel(app) {
    /**
     * Set by ChatStartCallback just before the ROOM_CREATED event is posted.
     */
    internal var roomId: String? = null
    @JvmField
    val events = EventLiveData<ZalvoMexEvent>()
    val kids = MutableLiveData<List<Kid>>()
    val user = MutableLiveData<User>()
    @JvmField
    val isLoading = MutableLiveData(false)
    @JvmField
    val canProceed = MediatorLiveData<Boolean>().apply { postValue(false) }

    lateinit var userService: BackendApi
    lateinit var messagingService: MedicalRecordApi

    init {
        val ctx = getApplication<BilobaMCApp>().injector as AppComponent
        userService = ctx.backendApiProvider.get()
        messagingService = ctx.medicalRecordApiProvider.get()

        canProceed.addSource(kids) { updateNavigationState() }
        canProceed.addSource(user) { updateNavigationState() }

        // Load kids
        userService.loadKids(KidsFetchCallback(viewModel = this))
        userService.fetchCurrentUser(UserFetchCallback(viewModel = this))
    }

    fun updateNavigationState() {
        // Both values are needed. Until both fetches have returned, canProceed stays false, and it
        // becomes true only when the guest type is NORMAL.
        if (user.value != null && kids.value != null) {
            val userGuestType = UserExt.getUserGuestType(user.value, kids.value)
            canProceed.value = userGuestType == USER_GUEST_STATUS.NORMAL
        } else {
            canProceed.value = false
        }
    }

    companion object {
        @JvmStatic
        fun showError(viewModel: ZalvoMexViewModel, string: String?) {
            viewModel.events.value = Event(ZalvoMexEvent.SHOW_ERROR)
        }
    }
}
