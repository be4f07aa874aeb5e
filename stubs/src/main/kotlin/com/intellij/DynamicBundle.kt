// Stand-in for the IDE's DynamicBundle: messages from a resource bundle; a missing key shows as !key!.
package com.intellij

import java.text.MessageFormat
import java.util.MissingResourceException
import java.util.ResourceBundle

open class DynamicBundle(private val pathToBundle: String) {
  fun message(key: String, vararg params: Any?): String {
    val pattern = try { ResourceBundle.getBundle(pathToBundle).getString(key) } catch (e: MissingResourceException) { return "!$key!" }
    return if (params.isEmpty()) pattern else MessageFormat.format(pattern, *params)
  }
}
