// Stand-in for the IDE's message dialogs: shown as lines on standard error.
package com.intellij.openapi.ui

object Messages {
    @JvmStatic
    fun showErrorDialog(message: String, title: String) {
        System.err.println("$title: $message")
    }

    const val YES = 0
    const val NO = 1
    const val OK = 0
    const val CANCEL = 2

    @JvmStatic
    fun getWarningIcon(): javax.swing.Icon? = javax.swing.UIManager.getIcon("OptionPane.warningIcon")

    /** Asks on standard error and reads the answer from standard input: a line starting with o or y is ok. */
    @JvmStatic
    fun showOkCancelDialog(project: com.intellij.openapi.project.Project?, message: String, title: String, okText: String, cancelText: String, icon: javax.swing.Icon?): Int {
        System.err.println("$title: $message [$okText/$cancelText]")
        val answer = readlnOrNull()?.trim()?.lowercase()
        return if (answer != null && (answer.startsWith("o") || answer.startsWith("y"))) OK else CANCEL
    }

    /** Asks on standard error and reads the answer from standard input: a line starting with y is yes. */
    @JvmStatic
    fun showYesNoDialog(project: com.intellij.openapi.project.Project?, message: String, title: String): Int {
        System.err.println("$title: $message [y/n]")
        val answer = readlnOrNull()?.trim()?.lowercase()
        return if (answer != null && answer.startsWith("y")) YES else NO
    }

    @JvmStatic
    fun showInfoMessage(project: com.intellij.openapi.project.Project?, message: String, title: String) {
        println("$title: $message")
    }
}
