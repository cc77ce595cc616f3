package ba.bilo.mc.ui.widget

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Horizontal (set in init), non-reversed list whose items all get the fixed width itemWidth.
 */
class MemoryLinearLayoutManager(context: Context,
    val itemWidth: Int
): LinearLayoutManager(context, VERTICAL, false) {
    init {
        orientation = HORIZONTAL
    }

    override fun checkLayoutParams(params: RecyclerView.LayoutParams?): Boolean {
        // Overrides any width the adapter's item layout sets.
        params?.width = itemWidth
        return true
    }
}
