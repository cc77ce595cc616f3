package transform

/**
 * The size a transformation is asked for: a pixel size, or the input's own size.
 */
sealed class Size

/** A requested width and height in pixels. */
data class PixelSize(val width: Int, val height: Int) : Size()

/** Keep the input's own size. */
object OriginalSize : Size()
