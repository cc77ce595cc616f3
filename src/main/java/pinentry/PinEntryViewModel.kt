package pinentry

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

/**
 * View model type of the e-mail entry layout (email_fragment), which the settings and onboarding
 * e-mail screens share: the layout's binding enables its submit button from submitEnabled and
 * calls onBackClick and onSubmitClick.
 */
abstract class PinEntryViewModel(app: Application) : AndroidViewModel(app) {
    @JvmField
    val submitEnabled = MutableLiveData(false)

    abstract fun onBackClick()

    abstract fun onSubmitClick()
}
