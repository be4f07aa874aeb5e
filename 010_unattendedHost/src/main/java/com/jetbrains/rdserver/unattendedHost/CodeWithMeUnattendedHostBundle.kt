package com.jetbrains.rdserver.unattendedHost

import com.intellij.DynamicBundle

/** The unattended host's messages, from messages/CodeWithMeUnattendedHostBundle.properties. */
object CodeWithMeUnattendedHostBundle : DynamicBundle("messages.CodeWithMeUnattendedHostBundle")
