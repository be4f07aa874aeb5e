package com.jetbrains.rdserver.unattendedHost

import com.intellij.openapi.application.PathManager
import com.intellij.openapi.diagnostic.Logger
import java.nio.file.Files
import java.nio.file.Path

/** Checks the directory the host runs from when it was installed to a custom path. */
internal object CustomInstallPathHelper {
  private val LOG = Logger.getInstance(CustomInstallPathHelper::class.java)

  fun checkPath() {
    val home = Path.of(PathManager.getHomePath())
    if (!Files.isDirectory(home)) {
      LOG.warn("the host's install path $home is not a directory")
    }
  }
}
