/*
 * Starts a breadcrumbs request for one editor offset by setting a new CrumbSession on the text
 * control model's crumbs session. It does nothing when the editor has no model or session.
 */
package com.jetbrains.thinclient.editors.breadcrumbs

import com.intellij.openapi.editor.Editor
import com.jetbrains.rd.ide.editor.crumbsSession
import com.jetbrains.rd.ide.model.CrumbSession
import com.jetbrains.rdclient.document.textControlModel

internal class ThinClientBreadcrumbsCollectorComputeCrumbs(private val editor: Editor, private val offset: Int) {
  operator fun invoke() {
    val textControlModel = editor.textControlModel ?: return
    val session = textControlModel.crumbsSession ?: return
    session.set(CrumbSession(offset, 0))
  }
}
