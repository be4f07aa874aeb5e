// Stand-in for the rd platform's file transfer simulation helper: makes a temporary file of a given size.
package com.jetbrains.rd.platform.codeWithMe.demo

import java.io.File
import kotlin.random.Random

object FileTransferSimulation {
  fun generateTestFile(fileSize: Long): File {
    require(fileSize >= 0) { "file size must not be negative: $fileSize" }
    val file = File.createTempFile("transfer", ".bin")
    file.outputStream().buffered().use { out ->
      val chunk = ByteArray(8192)
      var left = fileSize
      while (left > 0) {
        Random.nextBytes(chunk)
        val n = minOf(left, chunk.size.toLong()).toInt()
        out.write(chunk, 0, n)
        left -= n
      }
    }
    return file
  }
}
