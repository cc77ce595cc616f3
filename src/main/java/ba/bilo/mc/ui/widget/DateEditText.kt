/*
 * Date entry field that masks typed digits as day, month and year separated by slashes. Each text
 * change goes through the watcher into formatInput, which rebuilds the entered text. It also
 * rebuilds a back text that shows the rest of the locale's mask. formattedText remembers the last
 * value written, so the watcher can tell its own edits from the user's.
 */
package ba.bilo.mc.ui.widget

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.widget.EditText
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import ba.bilo.mc.R
import java.util.Locale

class DateEditText @JvmOverloads constructor(ctx: Context, attrs: AttributeSet) : ConstraintLayout(ctx, attrs) {
    private lateinit var editText: EditText
    private lateinit var backText: TextView
    private var formattedText: String = ""
    private val birthdayFormat: String

    init {
        val countriesUsingUsFormat = arrayOf("us", "ph", "ca", "pw", "fm")
        // Country codes listed here get the US mask string; all others get the FR one.
        birthdayFormat = if (countriesUsingUsFormat.contains(Locale.getDefault().country.lowercase()))
            resources.getString(R.string.birthday_formatUS)
        else
            resources.getString(R.string.birthday_formatFR)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        backText = findViewById<TextView>(R.id.back_textview)!!
        editText = findViewById<EditText>(R.id.edittext)!!
        // Runs after both views are found, since formatInput writes to both lateinit views.
        formatInput("")
        editText.addTextChangedListener(object: TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(editable: Editable?) {
                val str = editable.toString()
                when {
                    str.length > 10 -> {
                        editText.setText(str.substring(0, 10))
                        editText.setSelection(10)
                    }
                    // formatInput sets formattedText before it calls setText, so the watcher call
                    // that setText triggers sees equal text and stops instead of looping.
                    formattedText != str -> formatInput(str)
                }
            }
        })
    }





    /**
     * Applies the date mask to the typed digits and shows the rest of the mask in the back text.
     */
    fun formatInput(text: String) {
        // At most the 8 digits of the mask are kept, so pasted longer digit runs cannot overflow it.
        var str = text.replace("/","").take(8)
        val sep0 = text.length >= 3
        val sep1 = text.length >= 6 || str.length >= 5
        // Deleting a slash also drops the digit before it: from "12/" a backspace gives text "12",
        // str becomes "1" and the field shows "1".
        if ((text.length == 5 || text.length == 2) && formattedText.length > text.length)
            str = str.substring(0, str.length - 1)
        val preFilledWithMask = birthdayFormat.substring(str.length).let{ str + it}
        val day = preFilledWithMask.substring(0, 2)
        val month = preFilledWithMask.substring(2, 4)
        val year = preFilledWithMask.substring(4, 8)
        val temporaryFormat = String.format("%s/%s/%s", day, month, year)
        // Typing "3" after "12" gives text "123", str "123", sep0 true and a length of 4, so the
        // field shows "12/3" with the slash inserted.
        val temporaryText = temporaryFormat.substring(0, str.length + (if (sep0) 1 else 0) + (if (sep1) 1 else 0))
        backText.text = temporaryFormat
        formattedText = temporaryText
        editText.setText(temporaryText)
        editText.setSelection(temporaryText.length)
    }
}
