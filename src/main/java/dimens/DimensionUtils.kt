package dimens

import android.content.Context

/**
 * Reads dimension resources.
 */
object DimensionUtils {
    /** The dimension in whole pixels (Resources.getDimensionPixelSize). */
    @JvmStatic
    fun pixelSize(context: Context, dimenRes: Int): Int = context.resources.getDimensionPixelSize(dimenRes)

    /** The dimension in pixels, unrounded (Resources.getDimension). */
    @JvmStatic
    fun dimension(context: Context, dimenRes: Int): Float = context.resources.getDimension(dimenRes)
}
