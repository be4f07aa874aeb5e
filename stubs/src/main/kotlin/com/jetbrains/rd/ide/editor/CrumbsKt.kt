// Stand-in for the rd editor model's crumbs extension: the current crumb session of a text control.
package com.jetbrains.rd.ide.editor

import com.jetbrains.rd.ide.model.CrumbSession
import com.jetbrains.rd.ide.model.TextControlModel
import com.jetbrains.rd.util.reactive.Property

val TextControlModel.crumbsSession: Property<CrumbSession?>?
  get() = getOrCreateExtension("crumbsSession") { Property<CrumbSession?>(null) }
