/*
 * Lets a RecyclerView fade only chosen edges. Each fading-edge strength override returns the
 * standard strength when its edge is listed in fadeEdgeList and 0 otherwise, so the default empty
 * list shows no fade.
 */
package ba.bilo.mc.ui.widget

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView

class CustomFadeRecyclerView(
    context: Context, attrs: AttributeSet?
): RecyclerView(context, attrs) {


    enum class FadeEdge {
        TOP,
        BOTTOM
    }

    var fadeEdgeList: List<FadeEdge> = ArrayList()





    override fun getBottomFadingEdgeStrength(): Float {
        if (fadeEdgeList.contains(FadeEdge.BOTTOM))
            return super.getBottomFadingEdgeStrength()
        return 0F
    }


    override fun getTopFadingEdgeStrength(): Float {
        if (fadeEdgeList.contains(FadeEdge.TOP))
            return super.getTopFadingEdgeStrength()
        return 0F
    }



}
