// Stand-in for the IDE's Restarter: keeps the arguments the IDE is started again with on restart.
package com.intellij.util

object Restarter {
  @Volatile
  var mainAppArgs: List<String> = emptyList()
    private set

  @JvmStatic
  fun setMainAppArgs(args: List<String>) {
    mainAppArgs = args.toList()
  }
}
