// Stand-in for the IDE's CommonBundle: the platform's common messages (messages/CommonBundle.properties).
package com.intellij

object CommonBundle : DynamicBundle("messages.CommonBundle") {
    @JvmStatic fun getCancelButtonText(): String = "Cancel"
}
