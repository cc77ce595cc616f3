package app.io

import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import okio.Sink
import okio.Source
import okio.appendingSink
import okio.sink
import okio.source

/**
 * FileStore.DEFAULT: the plain java.io file operations, with okio streams.
 */
class FileStoreImpl : FileStore {
  @Throws(FileNotFoundException::class)
  override fun openInput(file: File): Source = file.source()

  /** A missing parent folder is created, then the open is tried again. */
  @Throws(FileNotFoundException::class)
  override fun openOutput(file: File): Sink = try {
    file.sink()
  } catch (e: FileNotFoundException) {
    file.parentFile?.mkdirs()
    file.sink()
  }

  @Throws(FileNotFoundException::class)
  override fun openAppend(file: File): Sink = try {
    file.appendingSink()
  } catch (e: FileNotFoundException) {
    file.parentFile?.mkdirs()
    file.appendingSink()
  }

  /** An existing target is replaced. */
  @Throws(IOException::class)
  override fun move(source: File, target: File) {
    delete(target)
    if (!source.renameTo(target)) {
      throw IOException("failed to rename $source to $target")
    }
  }

  override fun exists(file: File): Boolean = file.exists()

  /** A file that is already gone is no error. */
  @Throws(IOException::class)
  override fun delete(file: File) {
    if (!file.delete() && file.exists()) {
      throw IOException("failed to delete $file")
    }
  }

  override fun length(file: File): Long = file.length()

  @Throws(IOException::class)
  override fun mkdirs(file: File) {
    if (!file.mkdirs() && !file.isDirectory) {
      throw IOException("failed to create $file")
    }
  }
}
