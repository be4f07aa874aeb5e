package com.jetbrains.rdserver.filters

import com.intellij.openapi.editor.colors.CodeInsightColors
import com.intellij.openapi.editor.colors.EditorColorsScheme
import com.intellij.openapi.editor.colors.TextAttributesKey
import com.intellij.openapi.editor.markup.TextAttributes

/** The well-known key whose attributes in [scheme] are [attributes], so that a client can draw them with its own scheme. */
internal fun tryRecoverKey(scheme: EditorColorsScheme, attributes: TextAttributes?): TextAttributesKey? {
  if (attributes == null) return null
  return CodeInsightColors.all.firstOrNull { scheme.getAttributes(it) == attributes }
}
