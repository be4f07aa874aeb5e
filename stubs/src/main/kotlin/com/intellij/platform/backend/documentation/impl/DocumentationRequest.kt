// Stand-in for the IDE's DocumentationRequest: a target to show documentation of, with its presentation.
package com.intellij.platform.backend.documentation.impl

import com.intellij.model.Pointer
import com.intellij.platform.backend.documentation.DocumentationTarget
import com.intellij.platform.backend.presentation.TargetPresentation

class DocumentationRequest(val targetPointer: Pointer<out DocumentationTarget>, val presentation: TargetPresentation)
