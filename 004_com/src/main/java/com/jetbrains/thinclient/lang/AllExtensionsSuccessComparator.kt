/*
 * Orders modules so that those with a failed extension sort before modules whose extensions all
 * succeeded.
 */
package com.jetbrains.thinclient.lang

import com.jetbrains.rd.platform.codeWithMe.lang.RdLanguageSplitHelper.Companion.ModuleInfo

private class AllExtensionsSuccessComparator : Comparator<ModuleInfo> {
  override fun compare(first: ModuleInfo, second: ModuleInfo): Int {
    // Since false sorts below true, a module with any unsuccessful extension comes first; an empty
    // extension list counts as all successful.
    return compareValues(first.extensions.all { it.isSuccess }, second.extensions.all { it.isSuccess })
  }
}
