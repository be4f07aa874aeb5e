// Stand-in for the IDE's CliResult: the exit code and message of a command line the IDE processed.
package com.intellij.ide

data class CliResult(val returnCode: Int, val message: String?) {
  companion object {
    @JvmField
    val OK: CliResult = CliResult(0, null)
  }
}
