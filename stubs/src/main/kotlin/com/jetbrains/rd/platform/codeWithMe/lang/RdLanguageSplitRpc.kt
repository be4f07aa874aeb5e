// Stand-in for rd's language split RPC: asks the backend for its modules (kept in this process).
package com.jetbrains.rd.platform.codeWithMe.lang

class RdLanguageSplitRpc {
  private val backend = HashMap<String, RdLanguageSplitHelper.Companion.ModulesInfo>()

  fun setModulesInfo(pluginId: String, info: RdLanguageSplitHelper.Companion.ModulesInfo) { backend[pluginId] = info }

  suspend fun getModulesInfo(pluginId: String): RdLanguageSplitHelper.Companion.ModulesInfo =
    backend[pluginId] ?: RdLanguageSplitHelper.Companion.ModulesInfo(emptyList(), emptyList())

  companion object {
    private val instance = RdLanguageSplitRpc()
    fun getInstance(): RdLanguageSplitRpc = instance
  }
}
