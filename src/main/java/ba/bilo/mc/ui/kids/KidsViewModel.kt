package ba.bilo.mc.ui.kids

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import app.account.BackendApi
import app.account.MedicalRecordApi
import app.context.AppComponent
import ba.bilo.mc.BilobaMCApp
import ba.bilo.mc.service.beans.Kid
import events.Event
import events.EventLiveData

/**
 * Holds state for the step-by-step kid creation flow. currentStep decides which inputs are
 * accepted and which field enables Continue.
 */
class KidsViewModel(app: Application) : AndroidViewModel(app) {

    var userService: BackendApi
    var kidService: MedicalRecordApi

    var currentStep = Step.GENDER_SELECTION
    val eventLiveData = EventLiveData<KidsEvent>()
    val canContinue = MutableLiveData(false)
    val canSubmit = MutableLiveData(false)
    val firstName = MutableLiveData("")
    val lastName = MutableLiveData("")
    val birthDate: MutableLiveData<String> = MutableLiveData("")
    val displayName = MutableLiveData("")
    var isActive = true
    val ageLabel = MutableLiveData("19 mois et 1 semaine")
    val errorMessage = MutableLiveData("")
    var kid: Kid? = null
    // 1 for a girl, 2 for a boy
    var genderCode = 0

    init {
        val appComponent = getApplication<BilobaMCApp>().injector as AppComponent
        userService = appComponent.backendApi.get()
        kidService = appComponent.medicalRecordApi.get()
    }

    fun selectBoy() {
        // Gender can only change while on the gender step; calls made on any other step do
        // nothing.
        if (currentStep == Step.GENDER_SELECTION) {
            genderCode = 2
            eventLiveData.setValue(Event(KidsEvent.BOY_SELECTED))
            canContinue.value = true
        }
    }

    fun selectGirl() {
        if (currentStep == Step.GENDER_SELECTION) {
            genderCode = 1
            eventLiveData.setValue(Event(KidsEvent.GIRL_SELECTED))
            canContinue.value = true
        }
    }

    fun updateContinueState() {
        if (currentStep == Step.FIRSTNAME_FILLING) {
            // Continue is enabled once the field holds at least one character, and whitespace
            // counts. The !! throws if the LiveData value is ever set to null.
            canContinue.value = firstName.value?.length!! >= 1
        } else if (currentStep == Step.LASTNAME_FILLING) {
            canContinue.value = lastName.value?.length!! >= 1
        }
    }

    /**
     * Steps in flow order, starting at GENDER_SELECTION.
     */
    enum class Step {
        GENDER_SELECTION, FIRSTNAME_FILLING, LASTNAME_FILLING, BIRTHDAY_FILLING, SUMMARY
    }
}
