/*
 * Inflates every layout that the generated data-binding mapper lists, except activity_main, inside
 * a themed activity. It collects one message for each layout that throws or gives no binding, so a
 * mismatch between a layout and its binding class fails here, by name, rather than on a screen.
 */
package ba.bilo.mc

import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentActivity
import androidx.databinding.ViewDataBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BindingLayoutsTest {
    @Test
    fun `each mapped layout inflates to its binding class`() {
        // activity_main holds the nav host; MainActivity binds it, which StartTest goes through.
        val context = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // The theme is set before inflating so that theme attributes in the layouts resolve.
        context.setTheme(R.style.AppTheme)
        val inflater = LayoutInflater.from(context)
        val layouts = DataBinderMapperImpl.INTERNAL_LAYOUT_ID_LOOKUP
        // The count is fixed, so adding or removing a binding layout fails the test until the
        // number is changed.
        assertEquals(65, layouts.size())
        val failures = (0 until layouts.size()).map { layouts.keyAt(it) }.filter { it != R.layout.activity_main }.mapNotNull { layout ->
            val name = context.resources.getResourceEntryName(layout)
            try {
                // A FrameLayout parent with attachToRoot false gives the root its layout params
                // without attaching it.
                val binding = DataBindingUtil.inflate<ViewDataBinding>(inflater, layout, FrameLayout(context), false)
                if (binding == null) "$name: no binding" else null
            } catch (e: Exception) {
                "$name: $e"
            }
        }
        assertTrue(failures.joinToString("\n"), failures.isEmpty())
    }
}
