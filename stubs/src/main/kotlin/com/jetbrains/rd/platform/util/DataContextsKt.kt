// Stand-in for rd's data context helpers: the project of a data context.
@file:JvmName("DataContextsKt")
package com.jetbrains.rd.platform.util

import com.intellij.openapi.actionSystem.DataContext
import com.intellij.openapi.project.Project

fun DataContext.getProject(): Project? = getData("project") as? Project
