// Stand-in for the IDE's NotificationType.
package com.intellij.notification

enum class NotificationType { INFORMATION, WARNING, ERROR }
