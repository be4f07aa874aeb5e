// Stand-in for the IDE's nullize: null for an empty (or, if asked, blank) string.
@file:JvmName("NullizeKt")
package com.intellij.util.text

fun String?.nullize(nullizeSpaces: Boolean = false): String? =
  if (this == null || isEmpty() || (nullizeSpaces && isBlank())) null else this
