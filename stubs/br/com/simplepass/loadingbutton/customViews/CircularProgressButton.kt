// Stand-in for the loading button of br.com.simplepass:loading-button-android, which the registry does not serve:
// a plain button with the members the app calls. Loading hides the label and disables the button; done shows the
// given picture on the given colour (a colour value, as the library takes it); revert brings the label back.
package br.com.simplepass.loadingbutton.customViews

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatButton

class CircularProgressButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatButton(context, attrs) {

    private var label: CharSequence? = null

    fun startAnimation() {
        if (label == null) label = text
        text = ""
        isEnabled = false
    }

    fun revertAnimation() {
        setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
        label?.let { text = it }
        label = null
        isEnabled = true
    }

    fun doneLoadingAnimation(fillColor: Int, bitmap: Bitmap) {
        if (label == null) label = text
        text = ""
        backgroundTintList = ColorStateList.valueOf(fillColor)
        setCompoundDrawablesWithIntrinsicBounds(BitmapDrawable(resources, bitmap), null, null, null)
    }

    fun dispose() {
        label = null
    }
}
