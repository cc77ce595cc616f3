/*
 * Crops a bitmap to a circle whose diameter is the input's shorter side, centred on the input. A
 * filled circle is drawn first, then the input is drawn with SRC_IN, so only pixels inside the
 * circle survive.
 */
package transform

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool

class CircleCropTransformation : Transformation {

  override val key: String get() = javaClass.name

  override suspend fun transform(pool: BitmapPool, input: Bitmap, size: Size): Bitmap {
    val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
    val minSize = minOf(input.width, input.height)
    val radius = minSize / 2f
    val output = pool.get(minSize, minSize, input.config ?: Bitmap.Config.ARGB_8888)
    val canvas = Canvas(output)
    canvas.drawCircle(radius, radius, radius, paint)
    paint.xfermode = SRC_IN_XFERMODE
    // These offsets centre the input on the square: a 300x200 input gives radius 100 and is drawn
    // at (-50, 0), which trims 50 columns from each side.
    canvas.drawBitmap(input, radius - input.width / 2f, radius - input.height / 2f, paint)
    return output
  }

  override fun equals(other: Any?) = other is CircleCropTransformation

  override fun hashCode() = javaClass.hashCode()

  override fun toString() = "CircleCropTransformation()"

  private companion object {

    val SRC_IN_XFERMODE = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
  }
}
