/*
 * Wraps a previous extension comparator and breaks its ties by implementation count, with the
 * largest count first.
 */
package com.jetbrains.thinclient.lang

import com.jetbrains.rd.platform.codeWithMe.lang.RdLanguageSplitHelper.Companion.ExtensionInfo

private class ThenByImplementationCount(private val previous: Comparator<ExtensionInfo>) : Comparator<ExtensionInfo> {
  override fun compare(first: ExtensionInfo, second: ExtensionInfo): Int {
    val compare = previous.compare(first, second)
    if (compare != 0) {
      return compare
    }
    // Negating the sizes reverses the order: sizes 5 and 2 compare as -5 < -2, so the extension
    // with 5 comes first.
    return compareValues(-first.implementationList.size, -second.implementationList.size)
  }
}
