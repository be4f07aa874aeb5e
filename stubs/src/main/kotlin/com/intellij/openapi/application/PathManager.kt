// Stand-in for the IDE's PathManager: the host's directories, taken from system properties.
package com.intellij.openapi.application

import java.nio.file.Path

object PathManager {
  @JvmStatic
  fun getLogDir(): Path = Path.of(System.getProperty("idea.log.path") ?: (System.getProperty("java.io.tmpdir") + "/log"))
}
