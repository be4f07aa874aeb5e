/*
 * Wraps a previous module comparator and breaks its ties by module name in natural ascending
 * order.
 */
package com.jetbrains.thinclient.lang

import com.jetbrains.rd.platform.codeWithMe.lang.RdLanguageSplitHelper.Companion.ModuleInfo

private class ThenByModuleName(private val previous: Comparator<ModuleInfo>) : Comparator<ModuleInfo> {
  override fun compare(first: ModuleInfo, second: ModuleInfo): Int {
    // The name decides only when the previous comparator reports equality.
    val compare = previous.compare(first, second)
    if (compare != 0) {
      return compare
    }
    return compareValues(first.moduleName, second.moduleName)
  }
}
