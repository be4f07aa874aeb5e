// Stand-in for the IDE's remote managed cache id: a cache name within a project.
package com.intellij.platform.managed.cache

import com.intellij.platform.project.ProjectId

data class CacheId(val name: String, val projectId: ProjectId)
