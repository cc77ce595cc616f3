package ba.bilo.mc.ui.widget

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Vertical, non-reversed list whose items all get the fixed width itemWidth.
 */
class MemoryLinearLayoutManager(context: Context,
    private val itemWidth: Int
): LinearLayoutManager(context, VERTICAL, false) {
    init {
        z1(0)
    }

    override fun r(params: RecyclerView.LayoutParams?): Boolean {
        // Overrides any width the adapter's item layout sets.
        params?.width = itemWidth
        return true
    }
}
