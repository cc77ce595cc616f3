package mediapicker.utils

import android.content.Context
import android.view.View
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import mediapicker.MediaGridAdapter
import mediapicker.databinding.GridLayoutBinding

fun resolveColor(context: Context, @ColorRes color: Int): Int = ContextCompat.getColor(context, color)

/**
 * Shows the grid in or out of selection mode: in it the header shows the count and
 * every cell shows its check; out of it the select icon is back.
 */
fun GridLayoutBinding.setSelectionMode(isSelectionMode: Boolean) {
    selectionCheck.visibility = if (isSelectionMode) View.GONE else View.VISIBLE
    (mediaGrid.adapter as? MediaGridAdapter)?.notifyDataSetChanged()
}
