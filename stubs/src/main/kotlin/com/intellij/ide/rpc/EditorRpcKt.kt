// Stand-in for the IDE's editor RPC helpers: an editor is bound to the backend when it was marked so.
package com.intellij.ide.rpc

import com.intellij.openapi.editor.Editor
import com.intellij.openapi.util.Key

val BIND_TO_BACKEND_KEY: Key<Boolean> = Key.create("editor.bind.to.backend")

fun Editor.shouldBindToBackend(): Boolean = getUserData(BIND_TO_BACKEND_KEY) == true
