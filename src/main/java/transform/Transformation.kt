package transform

import android.graphics.Bitmap
import q4.h_2

interface Transformation {
  /**
   * The implementations here build key from the class name, and add the radii where those change
   * the output.
   */
  val key: String

  suspend fun transform(pool: g4.a_2, input: Bitmap, size: h_2): Bitmap
}
