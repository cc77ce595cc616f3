/*
 * Draws the input into a pooled bitmap clipped to a rounded rectangle, with a separate radius for
 * each corner. The output size comes from the requested size, and the input is centred in it
 * through a shader matrix. The rounded path is then filled with that shader, so only its interior
 * receives pixels.
 */
package transform

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.RectF
import android.graphics.Shader
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import kotlin.math.roundToInt

class RoundedCornersTransformation(
  private val topLeft: Float = 0f,
  private val topRight: Float = 0f,
  private val bottomLeft: Float = 0f,
  private val bottomRight: Float = 0f
) : Transformation {

  /**
   * Negative radii are rejected at construction with IllegalArgumentException.
   */
  init {
    require(topLeft >= 0 && topRight >= 0 && bottomLeft >= 0 && bottomRight >= 0) {
      "All radii must be >= 0."
    }
  }

  /**
   * The key includes all four radii, so transformations with different corners never share a cache
   * entry.
   */
  override val key: String get() = "${javaClass.name}-$topLeft,$topRight,$bottomLeft,$bottomRight"

  override suspend fun transform(pool: BitmapPool, input: Bitmap, size: Size): Bitmap {
    val paint =
        Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)

    // For a PixelSize the output is its width and height divided by the multiplier, then rounded.
    // For OriginalSize the input size is kept.
    val (outWidth, outHeight) = when (size) {
      is PixelSize -> {
        // The scale that makes the input fill the requested size.
        val multiplier = maxOf(size.width.toDouble() / input.width, size.height.toDouble() / input.height)
        (size.width / multiplier).roundToInt() to (size.height / multiplier).roundToInt()
      }
      is OriginalSize -> {
        input.width to input.height
      }
    }

    val output = pool.get(outWidth, outHeight, input.config ?: Bitmap.Config.ARGB_8888)
    // The CLEAR fill makes everything outside the rounded path transparent, whatever the pooled
    // bitmap held.
    val canvas = Canvas(output).apply { drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR) }

    // Negative offsets crop evenly: a 400x400 input in a 400x200 output is shifted by (0, -100),
    // which drops 100 rows at the top and 100 at the bottom.
    val matrix = Matrix().apply {
      setTranslate(
        (outWidth - input.width) / 2f,
        (outHeight - input.height) / 2f
      )
    }
    // CLAMP repeats the edge pixels wherever the input does not cover the output.
    paint.shader = BitmapShader(input, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP).apply {
      setLocalMatrix(matrix)
    }

    // addRoundRect reads x,y radius pairs clockwise from the top-left corner: top-left, top-right,
    // bottom-right, bottom-left.
    val radiusArray = FloatArray(8).also { array ->
      array[0] = topLeft
      array[1] = topLeft
      array[2] = topRight
      array[3] = topRight
      array[4] = bottomRight
      array[5] = bottomRight
      array[6] = bottomLeft
      array[7] = bottomLeft
    }
    val rect = RectF(0f, 0f, canvas.width.toFloat(), canvas.height.toFloat())
    val path = Path().apply { addRoundRect(rect, radiusArray, Path.Direction.CW) }
    canvas.drawPath(path, paint)

    return output
  }

  override fun equals(other: Any?) = when {
    this === other -> true
    other is RoundedCornersTransformation -> {
      topLeft == other.topLeft && topRight == other.topRight && bottomLeft == other.bottomLeft &&
              bottomRight == other.bottomRight
    }
    else -> false
  }

  /**
   * Combines the bit patterns of the four radii with factor 31, in the same order that equals
   * compares them.
   */
  override fun hashCode() = run {
    var result = java.lang.Float.floatToIntBits(topLeft)
    result = 31 * result + java.lang.Float.floatToIntBits(topRight)
    result = 31 * result + java.lang.Float.floatToIntBits(bottomLeft)
    31 * result + java.lang.Float.floatToIntBits(bottomRight)
  }

  override fun toString() =
    "RoundedCornersTransformation(" +
            "topLeft=$topLeft, " +
            "topRight=$topRight, " +
            "bottomLeft=$bottomLeft, " +
            "bottomRight=$bottomRight)"
}
