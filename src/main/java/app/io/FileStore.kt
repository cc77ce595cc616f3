/*
 * Declares the file operations callers go through, returning okio sources and sinks, with DEFAULT
 * as one shared FileStoreImpl instance.
 */
package app.io

import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import okio.Sink
import okio.Source

interface FileStore {
  @Throws(FileNotFoundException::class)
  fun openInput(file: File): Source
  @Throws(FileNotFoundException::class)
  fun openOutput(file: File): Sink
  @Throws(FileNotFoundException::class)
  fun openAppend(file: File): Sink
  @Throws(IOException::class)
  fun move(source: File, target: File)
  fun exists(file: File): Boolean
  @Throws(IOException::class)
  fun delete(file: File)
  fun length(file: File): Long
  @Throws(IOException::class)
  fun mkdirs(file: File)

  companion object {
    // @JvmField makes DEFAULT a plain static field that Java callers read directly.
    @JvmField
    val DEFAULT: FileStore = FileStoreImpl()
  }
}
