// Stand-in for the IDE's DocumentationTarget: something whose presentation and documentation can be computed.
package com.intellij.platform.backend.documentation

import com.intellij.model.Pointer
import com.intellij.platform.backend.presentation.TargetPresentation

interface DocumentationTarget {
  fun createPointer(): Pointer<out DocumentationTarget>
  fun computePresentation(): TargetPresentation
  fun computeDocumentation(): DocumentationResult?
  /** A short text for a tooltip; none by default. */
  fun computeDocumentationHint(): String? = null
}
