package nameflow

import android.text.Editable
import android.text.TextWatcher
import ba.bilo.mc.ui.name.NameFragment

/**
 * Keeps the shared view model on the value typed in the name field.
 */
class ValueFieldWatcher(private val fragment: NameFragment) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
        fragment.getViewModel().onValueChanged(s.toString())
    }
}
