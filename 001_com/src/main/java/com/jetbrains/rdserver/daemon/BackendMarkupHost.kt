/*
 * Keeps, in two concurrent maps, which markup contributor serves a document within a project and
 * which serves an editor. An instance is obtained as a service of a client app session.
 * Registering again under the same key replaces the earlier contributor, and a lookup returns null
 * when nothing was registered.
 */
package com.jetbrains.rdserver.daemon

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.components.service
import com.intellij.openapi.editor.Document
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.project.Project
import java.util.concurrent.ConcurrentHashMap

/** The markup contributors of a client session: one per document of a project, one per editor. */
class BackendMarkupHost {
  /**
   * Keyed by the (document, project) pair, so one document used in two projects can have two
   * separate contributors.
   */
  private val documentContributors = ConcurrentHashMap<Pair<Document, Project>, BackendMarkupModelContributor>()
  private val editorContributors = ConcurrentHashMap<Editor, BackendMarkupModelContributor>()

  fun registerContributor(document: Document, project: Project, contributor: BackendMarkupModelContributor) {
    documentContributors[document to project] = contributor
  }

  fun registerContributor(editor: Editor, contributor: BackendMarkupModelContributor) {
    editorContributors[editor] = contributor
  }

  fun getContributor(document: Document, project: Project): Any? = documentContributors[document to project]

  fun getContributor(editor: Editor): BackendMarkupModelContributor? = editorContributors[editor]

  companion object {
    fun getInstance(session: ClientAppSession): BackendMarkupHost = session.service()
  }
}
