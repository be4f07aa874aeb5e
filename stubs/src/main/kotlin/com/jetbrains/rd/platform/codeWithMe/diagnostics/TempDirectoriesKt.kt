// Stand-in for the rd platform's deleteTempDirectory: deletes a temporary file or directory with its contents.
@file:JvmName("TempDirectoriesKt")
package com.jetbrains.rd.platform.codeWithMe.diagnostics

import com.intellij.openapi.util.io.FileUtil
import java.nio.file.Path

fun Path.deleteTempDirectory(): Boolean = FileUtil.delete(toFile())
