// Stand-in for the IDE's PathManager: the host's directories, taken from system properties.
package com.intellij.openapi.application

import java.nio.file.Path

object PathManager {
  @JvmStatic
  fun getLogDir(): Path = Path.of(System.getProperty("idea.log.path") ?: (System.getProperty("java.io.tmpdir") + "/log"))

  @JvmStatic
  fun getLogPath(): String = getLogDir().toString()

  @JvmStatic
  fun getConfigDir(): Path = Path.of(System.getProperty("idea.config.path") ?: (System.getProperty("java.io.tmpdir") + "/config"))

  @JvmStatic
  fun getHomePath(): String = System.getProperty("idea.home.path") ?: System.getProperty("user.dir")
}
