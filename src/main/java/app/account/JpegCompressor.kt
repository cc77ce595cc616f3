/*
 * Supplies the configuration block for an image compression run. Implementing
 * Function1<Compression, Unit> lets an instance be passed where the Compressor library expects a
 * Compression.() -> Unit block, and invoke applies the format and both constraints to the
 * Compression it receives.
 */
package app.account

import android.graphics.Bitmap
import id.zelory.compressor.constraint.Compression
import id.zelory.compressor.constraint.DestinationConstraint
import id.zelory.compressor.constraint.QualityConstraint
import id.zelory.compressor.constraint.format
import java.io.File

/**
 * Sets up JPEG compression at quality 30 into the given destination.
 */
class JpegCompressor(private val destination: File) : Function1<Compression, Unit> {

    override fun invoke(compress: Compression) {
        with(compress) {
            format(Bitmap.CompressFormat.JPEG)
            constraint(QualityConstraint(30))
            constraint(DestinationConstraint(destination))
        }
    }

}
