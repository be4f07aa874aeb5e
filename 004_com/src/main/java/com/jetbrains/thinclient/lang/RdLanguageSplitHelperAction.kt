package com.jetbrains.thinclient.lang

import com.intellij.openapi.project.Project
import com.jetbrains.rd.platform.codeWithMe.lang.RdLanguageSplitHelper

/** Shows how the modules of a language plugin are split between frontend and backend. */
object RdLanguageSplitHelperAction {
  /** Switches on the flags the module collection needs. */
  fun flags() {
    System.setProperty("rd.language.split.collect", "true")
  }

  class InfoDialog(
    private val project: Project,
    private val modulesInfo: RdLanguageSplitHelper.Companion.ModulesInfo,
    private val frontendPluginId: String,
    private val backendPluginId: String,
  ) {
    fun show() {
      println("$frontendPluginId / $backendPluginId (${project.name})")
      modulesInfo.modules.forEach { module ->
        println("${module.moduleName} ${module.type}")
        module.extensions.forEach { println("  ${it.epName} ${it.whereItRuns} ${if (it.isSuccess) "ok" else "misplaced"}") }
      }
      modulesInfo.missingMandatoryExtensions.forEach { println("missing ${it.epName}") }
    }
  }
}
