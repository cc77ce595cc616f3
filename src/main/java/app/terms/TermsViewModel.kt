package app.terms

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import app.account.TermsUpdateGateway
import app.context.AppComponent
import events.EventLiveData
import ba.bilo.mc.BilobaMCApp
import ba.bilo.mc.service.beans.TermsLinks
import ba.bilo.mc.service.beans.TermsUpdateResponse

class TermsViewModel(
    val updateInfos: TermsUpdateResponse,
    app: Application
) : AndroidViewModel(app) {

    val events = EventLiveData<TermsEvent>()

    /**
     * Both casts throw unless the application is BilobaMCApp and its injector is an AppComponent.
     */
    var repository: TermsUpdateGateway = (getApplication<BilobaMCApp>().injector as AppComponent).termsUpdateGatewayProvider.get()

    /**
     * Read with !! when OPEN_LINK is handled, so set it before posting that event.
     */
    var selectedLink: TermsLinks? = null

}
