/*
 * Persistable state with one nullable string property that defaults to null.
 */
package com.jetbrains.thinclient.copyPaste

import com.intellij.openapi.components.BaseState

class RemoteFileLoaderState : BaseState() {
  var lastSelectedTargetDirectory: String? by string()
}
