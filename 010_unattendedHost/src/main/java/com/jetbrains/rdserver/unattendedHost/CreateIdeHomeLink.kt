/*
 * Creates a symbolic link at linkPath targeting ideHome; fails if linkPath already exists.
 */
package com.jetbrains.rdserver.unattendedHost

import java.nio.file.Files
import java.nio.file.Path

private suspend fun createIdeHomeLink(linkPath: Path, ideHome: Path): Path {

  return Files.createSymbolicLink(linkPath, ideHome)
}
