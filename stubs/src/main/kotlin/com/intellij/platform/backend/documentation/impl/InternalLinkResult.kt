// Stand-in for the IDE's InternalLinkResult: what following a documentation link gives.
package com.intellij.platform.backend.documentation.impl

sealed class InternalLinkResult {
    class Request(val request: DocumentationRequest) : InternalLinkResult()
    object InvalidTarget : InternalLinkResult()
    object CannotResolve : InternalLinkResult()
}
