// Stand-in for the IDE's Kotlin service lookup helpers.
package com.intellij.openapi.components

inline fun <reified T : Any> ComponentManager.service(): T =
    getService(T::class.java) ?: throw IllegalStateException("no service ${T::class.java.name} in $this")

inline fun <reified T : Any> ComponentManager.serviceOrNull(): T? = getService(T::class.java)

inline fun <reified T : Any> service(): T = com.intellij.openapi.application.ApplicationManager.getApplication().service()
