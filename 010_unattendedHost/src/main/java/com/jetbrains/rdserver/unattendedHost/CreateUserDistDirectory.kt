/*
 * Creates userProvidedDist and missing parents; an existing directory there is not an error.
 */
package com.jetbrains.rdserver.unattendedHost

import java.nio.file.Files
import java.nio.file.Path

private suspend fun createUserDistDirectory(userProvidedDist: Path): Path {

  return Files.createDirectories(userProvidedDist)
}
