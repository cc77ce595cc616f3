package app.terms

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import app.account.TermsUpdateGateway
import app.context.AppComponent
import events.EventLiveData
import ba.bilo.mc.BilobaMCApp
import ba.bilo.mc.service.beans.TermsLinks
import ba.bilo.mc.service.beans.TermsUpdateResponse
import events.Event

class TermsViewModel(
    val updateInfos: TermsUpdateResponse,
    app: Application
) : AndroidViewModel(app) {

    val events = EventLiveData<TermsEvent>()

    /**
     * Both casts throw unless the application is BilobaMCApp and its injector is an AppComponent.
     */
    var repository: TermsUpdateGateway = (getApplication<BilobaMCApp>().injector as AppComponent).termsUpdateGatewayProvider.get()

    /** The accept button's gateway (TermsAcceptBinding): POST accept-terms. */
    val termsUpdateService: TermsUpdateGateway get() = repository

    /**
     * Read with !! when OPEN_LINK is handled, so set it before posting that event.
     */
    var selectedLink: TermsLinks? = null

    /** A link row was tapped: the sheet opens it in the browser. */
    fun openLink(link: TermsLinks) {
        selectedLink = link
        events.value = Event(TermsEvent.OPEN_LINK)
    }

}
