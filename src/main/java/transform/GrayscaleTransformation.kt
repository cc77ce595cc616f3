/*
 * Draws the input onto a same-sized pooled bitmap through a colour filter that removes all
 * saturation, giving a grey version. Instances hold no state, so all of them are equal and share
 * the class-name key.
 */
package transform

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool

class GrayscaleTransformation : Transformation {

  override val key: String get() = javaClass.name

  override suspend fun transform(pool: BitmapPool, input: Bitmap, size: Size): Bitmap {
    val output = pool.get(input.width, input.height, input.config ?: Bitmap.Config.ARGB_8888)
    val canvas = Canvas(output)

    val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
    paint.colorFilter = GRAYSCALE_FILTER
    canvas.drawBitmap(input, 0f, 0f, paint)

    return output
  }

  override fun equals(other: Any?) = other is GrayscaleTransformation

  override fun hashCode() = javaClass.hashCode()

  override fun toString() = "GrayscaleTransformation()"

  private companion object {
    /**
     * Built once in the companion and reused by every call. setSaturation(0f) maps each colour to
     * a luminance-weighted grey.
     */
    val GRAYSCALE_FILTER = ColorMatrixColorFilter(ColorMatrix().apply {
      setSaturation(0f)
    })
  }
}
