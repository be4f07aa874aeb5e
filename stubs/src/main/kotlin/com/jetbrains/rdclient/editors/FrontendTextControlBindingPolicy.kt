// Stand-in for the rd client's text control binding policy extension point: each policy says whether an editor is bound to a backend text control.
package com.jetbrains.rdclient.editors

import com.intellij.openapi.editor.Editor
import com.intellij.openapi.extensions.ExtensionPointName
import com.intellij.util.ThreeState

interface FrontendTextControlBindingPolicy {
  fun shouldBind(editor: Editor): ThreeState

  companion object {
    val EP_NAME: ExtensionPointName<FrontendTextControlBindingPolicy> = ExtensionPointName.create("com.intellij.rdclient.textControlBindingPolicy")

    /** The first policy that decides wins; no decision means not bound. */
    fun shouldBind(editor: Editor): Boolean =
      EP_NAME.extensionList.map { it.shouldBind(editor) }.firstOrNull { it != ThreeState.UNSURE } == ThreeState.YES
  }
}
