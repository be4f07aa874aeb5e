package com.jetbrains.thinclient.editors

import com.intellij.openapi.diagnostic.Logger

private val logger = Logger.getInstance(ThinClientTextControlHost::class.java)

/** Binds frontend editors to the backend's text controls (see [ThinClientFileTypeEditorBindingPolicy]). */
internal class ThinClientTextControlHost
