// Stand-in for rd's language split helper: the module and extension records of a plugin.
package com.jetbrains.rd.platform.codeWithMe.lang

import com.intellij.ide.plugins.IdeaPluginDescriptor

class RdLanguageSplitHelper(private val type: Companion.ModuleType) {
  /** The host hands in the modules of a plugin through [registerModules]. */
  fun collectModulesInfo(descriptor: IdeaPluginDescriptor): Companion.ModulesInfo =
    registered[type to descriptor.pluginId.idString] ?: Companion.ModulesInfo(emptyList(), emptyList())

  companion object {
    private val registered = HashMap<Pair<ModuleType, String>, ModulesInfo>()

    fun registerModules(type: ModuleType, pluginId: String, info: ModulesInfo) {
      registered[type to pluginId] = info
    }

    enum class ModuleType { FE, BE, COMMON }

    enum class WhereItRuns(val allowedTypes: Set<ModuleType>) {
      FRONTEND(setOf(ModuleType.FE, ModuleType.COMMON)),
      BACKEND(setOf(ModuleType.BE, ModuleType.COMMON)),
      COMMON(setOf(ModuleType.COMMON)),
    }

    data class ExtensionInfo(
      val epName: String,
      val whereItRuns: WhereItRuns,
      val isSuccess: Boolean,
      val severity: String,
      val implementationList: List<String>,
    )

    data class ModuleInfo(val moduleName: String, val type: ModuleType, val extensions: List<ExtensionInfo>)

    data class ModulesInfo(val modules: List<ModuleInfo>, val missingMandatoryExtensions: List<ExtensionInfo>)
  }
}
