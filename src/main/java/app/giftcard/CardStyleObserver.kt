package app.giftcard

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import ba.bilo.mc.R

/**
 * Applies a card style to the giftcard_view inside [view]: title, picture, card background and
 * title colour. A field left at 0 keeps the layout's own value.
 */
class CardStyleObserver(private val view: View, private val fragment: Fragment) : Observer<GiftCardViewModel.CardStyle> {

    override fun onChanged(value: GiftCardViewModel.CardStyle) {
        val label = view.findViewById<TextView>(R.id.main_label_textview) ?: return
        val picture = view.findViewById<ImageView>(R.id.main_pic_imageview)
        if (value.titleRes != 0) label.setText(value.titleRes)
        if (value.colorRes != 0) label.setTextColor(ContextCompat.getColor(fragment.requireContext(), value.colorRes))
        if (value.iconRes != 0) picture?.setImageResource(value.iconRes)
        // The label's parent is the card itself.
        if (value.backgroundRes != 0) (label.parent as? View)?.setBackgroundResource(value.backgroundRes)
    }
}
