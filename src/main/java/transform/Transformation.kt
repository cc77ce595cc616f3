/*
 * Contract for a bitmap transform: an identifying key plus a suspending transform backed by a
 * pool.
 */
package transform

import android.graphics.Bitmap
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool

interface Transformation {
  val key: String

  suspend fun transform(pool: BitmapPool, input: Bitmap, size: Size): Bitmap
}
