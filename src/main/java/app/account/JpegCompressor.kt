package app.account

import android.graphics.Bitmap
import java.io.File

/**
 * Sets up JPEG compression at quality 30 into the given destination.
 */
class JpegCompressor(private val destination: File) : Function1<cg.a_2, Unit> {

    override fun invoke(compress: cg.a_2) {
        with(compress) {
            // Quality 30 of 100 favours small files over detail.
            a(cg.e_2(30))
            a(cg.d_2(destination))
        }
        // Output format is forced to JPEG.
        lf.j_2.d(compress, 0, 0, Bitmap.CompressFormat.JPEG, 0, 11)
    }

}
