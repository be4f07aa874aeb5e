// Stand-in for the IDE's LinkResolveResult: the documentation target a link leads to.
package com.intellij.platform.backend.documentation

class LinkResolveResult private constructor(val target: DocumentationTarget) {
  companion object {
    @JvmStatic
    fun resolvedTarget(target: DocumentationTarget): LinkResolveResult = LinkResolveResult(target)
  }
}
