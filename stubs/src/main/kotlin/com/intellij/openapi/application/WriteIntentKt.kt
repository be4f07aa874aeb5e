// Stand-in for the IDE's writeIntentReadAction: runs code that may start a write action (the stand-in has one lock-free thread model).
@file:JvmName("WriteIntentKt")
package com.intellij.openapi.application

fun <T> writeIntentReadAction(action: () -> T): T = action()
