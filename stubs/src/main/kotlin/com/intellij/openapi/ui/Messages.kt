// Stand-in for the IDE's message dialogs: shown as lines on standard error.
package com.intellij.openapi.ui

object Messages {
    @JvmStatic
    fun showErrorDialog(message: String, title: String) {
        System.err.println("$title: $message")
    }
}
