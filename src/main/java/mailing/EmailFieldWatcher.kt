package mailing

import android.text.Editable
import android.text.TextWatcher
import ba.bilo.mc.ui.prescription.email.PharmacistEmailFragment

/**
 * Keeps the view model's address equal to the field's text.
 */
class EmailFieldWatcher(private val fragment: PharmacistEmailFragment) : TextWatcher {

    override fun afterTextChanged(s: Editable?) {
        val text = s?.toString() ?: ""
        // The two-way binding usually has set it already; only a differing value is written.
        if (fragment.viewModel.email.value != text) fragment.viewModel.email.value = text
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
}
