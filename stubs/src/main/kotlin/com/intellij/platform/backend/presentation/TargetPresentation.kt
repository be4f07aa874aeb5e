// Stand-in for the IDE's TargetPresentation: how a target is shown (text, icon, location).
package com.intellij.platform.backend.presentation

import com.intellij.openapi.editor.markup.TextAttributes
import java.awt.Color
import javax.swing.Icon

interface TargetPresentation {
  fun getContainerTextAttributes(): TextAttributes?
  fun getBackgroundColor(): Color?
  fun getIcon(): Icon?
  fun getPresentableText(): String
  fun getPresentableTextAttributes(): TextAttributes?
  fun getContainerText(): String?
  fun getLocationText(): String?
  fun getLocationIcon(): Icon?
}
