// Stand-in for rd's link builders: a link to a URL, or a link that runs an action when the client clicks it.
@file:JvmName("BeLinksKt")
package com.jetbrains.rd.ui.bedsl

import com.jetbrains.ide.model.uiautomation.BeLink
import com.jetbrains.rd.util.lifetime.Lifetime

fun link(text: String, lifetime: Lifetime, url: String): BeLink = BeLink(text, url)

fun link(text: String, lifetime: Lifetime, action: () -> Unit): BeLink = BeLink(text).apply {
    clicked.advise(lifetime) { action() }
}
