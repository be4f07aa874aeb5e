@file:JvmName("RemDevLinkFlowType")
package com.jetbrains.thinclient.link

/** The kind of link the current connection came from (its scheme), reported with connection events. */
@Volatile
internal var remDevLinkFlowType: String? = null
