// Stand-in for the IDE's edtWriteAction: runs a write action on the UI thread from a coroutine.
@file:JvmName("EdtWriteActionKt")
package com.intellij.openapi.application

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun <T> edtWriteAction(action: () -> T): T = withContext(Dispatchers.EDT) { action() }
