// Stand-in for the IDE's DocumentationLinkHandler: resolves a link in a target's documentation to another target (an extension point).
package com.intellij.platform.backend.documentation

import com.intellij.openapi.extensions.ExtensionPointName

fun interface DocumentationLinkHandler {
    fun resolveLink(target: DocumentationTarget, url: String): DocumentationTarget?

    companion object {
        @JvmField val EP_NAME: ExtensionPointName<DocumentationLinkHandler> = ExtensionPointName.create("com.intellij.platform.backend.documentation.linkHandler")
    }
}
