// Stand-in for the IDE's ClientEditorManager: which client each editor belongs to.
package com.intellij.openapi.editor

import com.intellij.codeWithMe.ClientId
import java.util.Collections
import java.util.WeakHashMap

object ClientEditorManager {
    private val owners = Collections.synchronizedMap(WeakHashMap<Editor, ClientId>())

    @JvmStatic fun assignClientId(editor: Editor, clientId: ClientId?) { if (clientId == null) owners.remove(editor) else owners[editor] = clientId }

    @JvmStatic fun getClientId(editor: Editor): ClientId? = owners[editor]
}
