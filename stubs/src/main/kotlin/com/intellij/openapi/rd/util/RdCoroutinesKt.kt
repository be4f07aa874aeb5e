// Stand-in for the IDE's rd coroutine helpers: coroutines bound to a lifetime.
package com.intellij.openapi.rd.util

import com.intellij.openapi.application.EDT
import com.jetbrains.rd.util.lifetime.Lifetime
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

fun Lifetime.launchOnUi(action: suspend CoroutineScope.() -> Unit): Job = coroutineScope.launch(Dispatchers.EDT, block = action)

fun Lifetime.launchBackground(action: suspend CoroutineScope.() -> Unit): Job = coroutineScope.launch(Dispatchers.Default, block = action)
