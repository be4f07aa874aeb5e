/*
 * Picks the folder with ssh-agent: the first PATH entry holding an executable ssh-agent
 * (ssh-agent.exe on Windows), then Git's usr/bin under ProgramFiles when that variable is set, and
 * otherwise /usr/bin without checking it.
 */
package com.jetbrains.thinclient.sshAgentProxy

import java.nio.file.Files
import java.nio.file.Path

/** Finds the folder holding ssh-agent and ssh-add (on Windows, those of Git's MSYS). */
internal object MsysSshAgentBinariesLocator {
  fun getMsysSshAgentDirectory(): Path {
    val exe = if (System.getProperty("os.name").startsWith("Windows")) "ssh-agent.exe" else "ssh-agent"
    val path = System.getenv("PATH").orEmpty().split(java.io.File.pathSeparator).filter { it.isNotBlank() }.map { Path.of(it) }
    val gitUsrBin = System.getenv("ProgramFiles")?.let { listOf(Path.of(it, "Git", "usr", "bin")) }.orEmpty()
    return (path + gitUsrBin).firstOrNull { Files.isExecutable(it.resolve(exe)) } ?: Path.of("/usr/bin")
  }
}
