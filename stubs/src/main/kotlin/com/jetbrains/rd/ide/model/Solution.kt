// Stand-in for rd's per-project root model, holding the project's extension models.
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.base.RdExtensible

open class Solution : RdExtensible() {
    val solutionLifecycle: SolutionLifecycleModel get() = getOrCreateExtension("solutionLifecycle") { SolutionLifecycleModel() }
}
