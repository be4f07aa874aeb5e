// Stand-in for the rd client's editor to text control model link: the model is kept in the editor's user data.
package com.jetbrains.rdclient.document

import com.intellij.openapi.editor.Editor
import com.intellij.openapi.util.Key
import com.jetbrains.rd.ide.model.TextControlModel

val TEXT_CONTROL_MODEL_KEY: Key<TextControlModel> = Key.create("rdclient.textControlModel")

var Editor.textControlModel: TextControlModel?
  get() = getUserData(TEXT_CONTROL_MODEL_KEY)
  set(value) = putUserData(TEXT_CONTROL_MODEL_KEY, value)
