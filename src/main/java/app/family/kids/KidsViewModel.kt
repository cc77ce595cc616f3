/*
 * Holds the state of the family screen's kids list. On creation it takes four services from the
 * application's injector and starts loading kids, and the results go to a KidsLoadCallback built
 * on this view model. navigationEvents, action and items are one EventLiveData under three names.
 */
package app.family.kids

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import app.account.BackendApi
import app.account.MedicalRecordApi
import app.account.PaywallManager
import app.chat2.ChatService
import app.context.AppComponent
import events.EventLiveData
import ba.bilo.mc.BilobaMCApp
import ba.bilo.mc.service.beans.Kid
import ba.bilo.mc.ui.family.FamilyAction

class KidsViewModel(app: Application) : AndroidViewModel(app) {
    /**
     * Starts as an empty list rather than null, so observers receive a list before loading
     * finishes.
     */
    val kids = MutableLiveData<List<Kid>>(mutableListOf())
    @JvmField
    val navigationEvents = EventLiveData<FamilyAction>()
    /** The same events, under the names the family screen's and kid row's bindings post to. */
    @JvmField val action = navigationEvents
    @JvmField val items = navigationEvents
    val presentationIndex = MutableLiveData<Int>(0)
    @JvmField
    val canAddKid = MutableLiveData<Boolean>(false)
    lateinit var userService: BackendApi
    lateinit var paywallManager: PaywallManager
    lateinit var medicalRecordApi: MedicalRecordApi
    lateinit var chatService: ChatService
    @JvmField
    var selectedKid: Kid? = null

    /**
     * Loading callback that writes its argument straight into presentationIndex, so it must be
     * called on the main thread.
     */
    val showLoading: (Int) -> Unit = { presentationIndex.value = it }

    init {
        // Throws ClassCastException if the app component is not an AppComponent.
        val component = getApplication<BilobaMCApp>().injector as AppComponent
        userService = component.userServiceProvider.get()
        paywallManager = component.paywallManagerProvider.get()
        medicalRecordApi = component.medicalRecordApiProvider.get()
        chatService = component.chatServiceProvider.get()
        // Loading starts only after all four lateinit fields are assigned, so the callback never
        // sees them unset.
        userService.loadKids(KidsLoadCallback(this))
    }
}
