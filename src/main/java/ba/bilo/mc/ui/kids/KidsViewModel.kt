/*
 * Drives a five-step wizard that adds a child: gender, first name, last name, birthday, then a
 * summary that submits. currentStep holds the position. onNextClick and onBackClick move it one
 * step, send a KidsEvent for each transition and recompute canContinue. The first name is checked
 * against the backend before moving on. The summary posts the kid and keeps the result in kid. The
 * name fields are observed forever from init so that typing refreshes canContinue, and those
 * observers are removed in onCleared.
 */
package ba.bilo.mc.ui.kids

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import app.account.AnalyticsTracker
import app.util.AgeFormatter
import app.util.BirthdayHelper
import ba.bilo.mc.service.beans.APIKid
import java.text.ParseException
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar
import app.account.BackendApi
import app.account.MedicalRecordApi
import app.context.AppComponent
import ba.bilo.mc.BilobaMCApp
import ba.bilo.mc.service.beans.Kid
import events.Event
import events.EventLiveData

class KidsViewModel(app: Application) : AndroidViewModel(app) {

    var userService: BackendApi
    var kidService: MedicalRecordApi

    /**
     * Only onNextClick, onBackClick and the async callbacks change this value, always along the
     * order of Step.
     */
    @JvmField
    var currentStep = Step.GENDER_SELECTION
    val eventLiveData = EventLiveData<KidsEvent>()
    val navigationEvent: EventLiveData<KidsEvent> get() = eventLiveData
    @JvmField
    val canContinue = MutableLiveData(false)
    val nextEnabled: MutableLiveData<Boolean> get() = canContinue
    val backVisible = MutableLiveData(false)
    /**
     * Busy flag: it is true while addKid is in flight, so repeated summary clicks are ignored.
     */
    val canSubmit = MutableLiveData(false)
    val firstName = MutableLiveData("")
    val lastName = MutableLiveData("")
    @JvmField
    val birthDate: MutableLiveData<String> = MutableLiveData("")
    val displayName = MutableLiveData("")
    /**
     * Picks which analytics event is logged when creation succeeds.
     */
    var isActive = true
    /**
     * Overwritten by submitBirthday with the formatted age before the summary is shown.
     */
    val ageLabel = MutableLiveData("19 mois et 1 semaine")
    val errorMessage = MutableLiveData("")
    var kid: Kid? = null
    val kidCreated: Kid? get() = kid
    /** Context of the birthday field's resources (date format). */
    @JvmField
    val context: Context = app
    private var birthday: Date? = null
    private val nameObserver = Observer<String> { updateContinueState() }
    // 1 for a girl, 2 for a boy
    var genderCode = 0

    init {
        val appComponent = getApplication<BilobaMCApp>().injector as AppComponent
        userService = appComponent.backendApiProvider.get()
        kidService = appComponent.medicalRecordApiProvider.get()
        // observeForever is not tied to any lifecycle, so onCleared has to remove these observers
        // or they would outlive the view model.
        firstName.observeForever(nameObserver)
        lastName.observeForever(nameObserver)
    }

    override fun onCleared() {
        firstName.removeObserver(nameObserver)
        lastName.removeObserver(nameObserver)
    }

    fun selectBoy() {
        // Ignored outside the gender step, so a late tap cannot change the gender mid-wizard.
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

    /**
     * Acts only on the two name steps. On every other step canContinue keeps whatever value was
     * last set.
     */
    fun updateContinueState() {
        if (currentStep == Step.FIRSTNAME_FILLING) {
            // Continue is enabled once the field holds a character other than whitespace.
            canContinue.value = !firstName.value.isNullOrBlank()
        } else if (currentStep == Step.LASTNAME_FILLING) {
            canContinue.value = !lastName.value.isNullOrBlank()
        }
    }

    /** Next/continue button: finishes the current step. */
    fun onNextClick() {
        // SUMMARY bypasses the gate. createKid guards itself with canSubmit instead.
        if (canContinue.value != true && currentStep != Step.SUMMARY) {
            return
        }
        when (currentStep) {
            Step.GENDER_SELECTION -> {
                currentStep = Step.FIRSTNAME_FILLING
                backVisible.value = true
                eventLiveData.value = Event(KidsEvent.GENDER_SELECTION_FINISHED)
                // Re-evaluates a first name that may already be filled in from an earlier pass
                // through the wizard.
                updateContinueState()
            }
            Step.FIRSTNAME_FILLING -> checkFirstname()
            Step.LASTNAME_FILLING -> {
                currentStep = Step.BIRTHDAY_FILLING
                eventLiveData.value = Event(KidsEvent.LASTNAME_FILLING_FINISHED)
                // Inside this class, canContinue only becomes true again for the birthday step
                // through onBackClick from SUMMARY, when a birthday was already parsed.
                canContinue.value = false
            }
            Step.BIRTHDAY_FILLING -> submitBirthday()
            Step.SUMMARY -> createKid()
        }
    }

    /** Back button of the toolbar: one step back, or leaves the wizard from the first step. */
    fun onBackClick() {
        when (currentStep) {
            Step.GENDER_SELECTION -> eventLiveData.value = Event(KidsEvent.CLOSE)
            Step.FIRSTNAME_FILLING -> {
                currentStep = Step.GENDER_SELECTION
                backVisible.value = false
                eventLiveData.value = Event(KidsEvent.BACK_TO_GENDER_SELECTION)
                // Continue stays enabled here because a gender was already chosen before moving
                // forward.
                canContinue.value = genderCode != 0
            }
            Step.LASTNAME_FILLING -> {
                currentStep = Step.FIRSTNAME_FILLING
                eventLiveData.value = Event(KidsEvent.BACK_TO_FIRSTNAME_FILLING)
                updateContinueState()
            }
            Step.BIRTHDAY_FILLING -> {
                currentStep = Step.LASTNAME_FILLING
                eventLiveData.value = Event(KidsEvent.BACK_TO_LASTNAME_FILLING)
                updateContinueState()
            }
            Step.SUMMARY -> {
                currentStep = Step.BIRTHDAY_FILLING
                eventLiveData.value = Event(KidsEvent.BACK_TO_BIRTHDAY_FILLING)
                // A birthday that was accepted earlier lets the user go straight forward again.
                canContinue.value = birthday != null
            }
        }
    }

    fun onCancelClick() {
        eventLiveData.value = Event(KidsEvent.CLOSE)
    }

    /** The family must not already have a kid with this first name (POST kids/check, 409 when used). */
    private fun checkFirstname() {
        // Girl 1 becomes 0 and boy 2 becomes 1, the same mapping createKid uses. Success advances
        // the step, onFailed means the name is taken, and onError is any other failure.
        val candidate = Kid().apply {
            firstName = this@KidsViewModel.firstName.value?.trim()
            gender = genderCode - 1
        }
        // Disabled while the request runs, so a second tap cannot send another check. Every
        // callback restores the flag through updateContinueState, and on failure the step is still
        // FIRSTNAME_FILLING.
        canContinue.value = false
        userService.updateKid(candidate, object : BackendApi.CompletionCallback {
            override fun onSuccess() {
                currentStep = Step.LASTNAME_FILLING
                eventLiveData.value = Event(KidsEvent.FIRSTNAME_FILLING_FINISHED)
                updateContinueState()
            }

            override fun onFailed() {
                updateContinueState()
                eventLiveData.value = Event(KidsEvent.NAME_ALREADY_USED_ERROR)
            }

            override fun onError(exception: Throwable) {
                updateContinueState()
                eventLiveData.value = Event(KidsEvent.SHOW_ERROR)
            }
        })
    }

    private fun submitBirthday() {
        // An unparsable date disables continue and stays on the birthday step without sending any
        // event.
        val date = try {
            BirthdayHelper.parseBirthday(context.resources, birthDate.value ?: "")
        } catch (e: ParseException) {
            canContinue.value = false
            return
        }
        // Example: on the current date minus 18 years, date.after is false, so a child who is
        // exactly 18 is rejected, as is anyone older. Only strictly later birthdays pass.
        val adultAge = GregorianCalendar().apply { add(Calendar.YEAR, -ADULT_AGE_YEARS) }.time
        if (!date.after(adultAge)) {
            eventLiveData.value = Event(KidsEvent.BIRTHDAY_ERROR_TOO_OLD)
            return
        }
        birthday = date
        // genderCode 1 (girl) passes true to the age formatter.
        ageLabel.value = AgeFormatter.formatAge(context.resources, date, genderCode == 1)
        displayName.value = firstName.value?.trim()
        currentStep = Step.SUMMARY
        eventLiveData.value = Event(KidsEvent.BIRTHDAY_FINISHED)
    }

    /** POST kids; the created kid goes back to the caller of the wizard. */
    private fun createKid() {
        // Without a parsed birthday the click does nothing.
        val date = birthday ?: return
        if (canSubmit.value == true) {
            return
        }
        canSubmit.value = true
        val apiKid = APIKid().apply {
            firstName = this@KidsViewModel.firstName.value?.trim()
            lastName = this@KidsViewModel.lastName.value?.trim()
            // Epoch seconds. For example, 1600000000000 ms is sent as 1600000000.
            birthDate = date.time / 1000
            // Stored kids read gender 0 as a girl and 1 as a boy (the family and kid lists).
            gender = genderCode - 1
        }
        userService.addKid(apiKid, object : BackendApi.KidUpdateCallback {
            // Every callback clears canSubmit, so the summary can be submitted again after a
            // failure.
            override fun onKidUpdated(kid: Kid) {
                canSubmit.value = false
                // Kept so the wizard's caller can read it through kidCreated after
                // KID_CREATION_FINISHED.
                this@KidsViewModel.kid = kid
                AnalyticsTracker.logEvent(
                    if (isActive) AnalyticsTracker.AnalyticsEvent.firstKidCreationFinished
                    else AnalyticsTracker.AnalyticsEvent.newKidCreationFinished)
                eventLiveData.value = Event(KidsEvent.KID_CREATION_FINISHED)
            }

            override fun onKidUpdateFailed() {
                canSubmit.value = false
                eventLiveData.value = Event(KidsEvent.NAME_ALREADY_USED_ERROR)
            }

            override fun onError(exception: Throwable) {
                canSubmit.value = false
                eventLiveData.value = Event(KidsEvent.SHOW_ERROR)
            }
        })
    }

    /**
     * Declared in wizard order. onNextClick moves one entry right and onBackClick moves one entry
     * left.
     */
    enum class Step {
        GENDER_SELECTION, FIRSTNAME_FILLING, LASTNAME_FILLING, BIRTHDAY_FILLING, SUMMARY
    }

    companion object {
        /** From this age the child is too old for the service. */
        const val ADULT_AGE_YEARS = 18
    }
}
