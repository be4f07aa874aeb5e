// Stand-in for the IDE's Compressor: writes entries into an archive; Zip writes a zip file.
package com.intellij.util.io

import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

abstract class Compressor : AutoCloseable {
    abstract fun addFile(entryName: String, content: ByteArray)
    abstract fun addFile(entryName: String, content: InputStream)

    class Zip(file: File) : Compressor() {
        private val out = ZipOutputStream(FileOutputStream(file))

        override fun addFile(entryName: String, content: ByteArray) {
            out.putNextEntry(ZipEntry(entryName)); out.write(content); out.closeEntry()
        }

        override fun addFile(entryName: String, content: InputStream) {
            out.putNextEntry(ZipEntry(entryName)); content.copyTo(out); out.closeEntry()
        }

        override fun close() = out.close()
    }
}
