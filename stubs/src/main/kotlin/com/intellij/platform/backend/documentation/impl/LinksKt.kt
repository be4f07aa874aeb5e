// Stand-in for the IDE's handleLink: resolves a documentation link of a target, through the link handlers, to the target it leads to.
@file:JvmName("LinksKt")
package com.intellij.platform.backend.documentation.impl

import com.intellij.model.Pointer
import com.intellij.platform.backend.documentation.DocumentationLinkHandler
import com.intellij.platform.backend.documentation.DocumentationTarget

suspend fun handleLink(targetPointer: Pointer<out DocumentationTarget>, url: String): InternalLinkResult {
    val target = targetPointer.dereference() ?: return InternalLinkResult.InvalidTarget
    val linked = DocumentationLinkHandler.EP_NAME.extensionList.firstNotNullOfOrNull { it.resolveLink(target, url) }
                 ?: return InternalLinkResult.CannotResolve
    return InternalLinkResult.Request(DocumentationRequest(linked.createPointer(), linked.computePresentation()))
}
