// Stand-in for the IDE's remote cache build parameters.
package com.intellij.platform.managed.cache

data class RemoteManagedCacheBuildParams(val serDeVersion: Int)
