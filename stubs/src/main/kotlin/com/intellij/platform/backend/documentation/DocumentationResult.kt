// Stand-in for the IDE's DocumentationResult: documentation HTML, given now or computed later by a suspending supplier.
package com.intellij.platform.backend.documentation

interface DocumentationResult {
  class Documentation(val html: String) : DocumentationResult

  class AsyncDocumentation(val supplier: suspend () -> Documentation?) : DocumentationResult

  companion object {
    @JvmStatic
    fun documentation(html: String): Documentation = Documentation(html)

    @JvmStatic
    fun asyncDocumentation(supplier: suspend () -> Documentation?): DocumentationResult = AsyncDocumentation(supplier)
  }
}
