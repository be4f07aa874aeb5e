package com.intellij.remoteDev.util

import com.intellij.util.io.Compressor
import java.nio.file.Path
import java.util.zip.ZipInputStream

/** Copies every file entry of the zip at [zip] into this archive, each name under [prefix]/. */
fun Compressor.Zip.addAllFromZip(zip: Path, prefix: String) {
  ZipInputStream(zip.toFile().inputStream()).use { input ->
    while (true) {
      val entry = input.nextEntry ?: break
      if (!entry.isDirectory) addFile("$prefix/${entry.name}", input.readBytes())
    }
  }
}
