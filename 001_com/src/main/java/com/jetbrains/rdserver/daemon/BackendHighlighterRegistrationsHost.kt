package com.jetbrains.rdserver.daemon

import com.intellij.openapi.editor.colors.EditorColorsManager
import com.intellij.openapi.editor.colors.TextAttributesKey
import com.jetbrains.rd.ide.model.HighlighterProperties
import com.jetbrains.rd.ide.model.TextAttributesKeyModel

/** Describes highlighters to clients: the look a client uses until its own scheme gives one for the key. */
object BackendHighlighterRegistrationsHost {
  fun createDefaultProperties(key: TextAttributesKey): HighlighterProperties {
    val attributes = EditorColorsManager.getInstance().globalScheme.getAttributes(key)
    return HighlighterProperties(attributes?.foregroundColor?.rgb, attributes?.backgroundColor?.rgb, attributes?.fontType ?: 0)
  }
}

fun TextAttributesKey.toModel(): TextAttributesKeyModel = TextAttributesKeyModel(externalName)
