/*
 * Tests comparators in the lang package that are reached by reflection: each class is loaded by
 * name, and its single declared constructor is made accessible and called. Module order puts
 * modules with a failing extension first and breaks ties by name. Extension order breaks ties of a
 * given comparator by the larger number of implementations.
 */
package com.jetbrains.thinclient.lang

import com.jetbrains.rd.platform.codeWithMe.lang.RdLanguageSplitHelper.Companion.ExtensionInfo
import com.jetbrains.rd.platform.codeWithMe.lang.RdLanguageSplitHelper.Companion.ModuleInfo
import com.jetbrains.rd.platform.codeWithMe.lang.RdLanguageSplitHelper.Companion.ModuleType
import com.jetbrains.rd.platform.codeWithMe.lang.RdLanguageSplitHelper.Companion.WhereItRuns
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

class ModuleComparatorsTest {
  @Suppress("UNCHECKED_CAST")
  private fun <T> comparator(name: String, vararg args: Any): Comparator<T> {
    val type = Class.forName("com.jetbrains.thinclient.lang.$name")
    val ctor = type.declaredConstructors.single().apply { isAccessible = true }
    return ctor.newInstance(*args) as Comparator<T>
  }

  /**
   * An extension gets impls names impl0, impl1 and so on, so only their count differs between
   * extensions.
   */
  private fun ext(name: String, ok: Boolean, impls: Int) =
    ExtensionInfo(name, WhereItRuns.FRONTEND, ok, "error", List(impls) { "impl$it" })

  @Test
  fun `modules sort failing first, then by name`() {
    // ThenByModuleName wraps AllExtensionsSuccessComparator. c has a failing extension and comes
    // first, then a comes before b by name.
    val byName = comparator<ModuleInfo>("ThenByModuleName", comparator<ModuleInfo>("AllExtensionsSuccessComparator"))
    val modules = listOf(
      ModuleInfo("b", ModuleType.FE, listOf(ext("e", true, 1))),
      ModuleInfo("c", ModuleType.BE, listOf(ext("e", false, 1))),
      ModuleInfo("a", ModuleType.COMMON, listOf(ext("e", true, 1))),
    )
    assertEquals(listOf("c", "a", "b"), modules.sortedWith(byName).map { it.moduleName })
    // A copy compares equal to the original, so the comparators look at values, not identity.
    assertEquals(0, byName.compare(modules[0], modules[0].copy()))
  }

  @Test
  fun `extensions with equal rank sort by most implementations`() {
    // The given comparator puts false before true, so bad comes first. one and three tie, and the
    // wrapper puts three (3 implementations) before one (1).
    val byCount = comparator<ExtensionInfo>("ThenByImplementationCount", Comparator<ExtensionInfo> { a, b -> compareValues(a.isSuccess, b.isSuccess) })
    val sorted = listOf(ext("one", true, 1), ext("three", true, 3), ext("bad", false, 0)).sortedWith(byCount)
    assertEquals(listOf("bad", "three", "one"), sorted.map { it.epName })
  }
}
