// Stand-in for the rd platform's predicates on a PortConfiguration, in the call forms the plug-in uses.
@file:JvmName("PortConfigurations")
package com.jetbrains.rd.platform.codeWithMe.portForwarding

private fun PortConfiguration.hasType(type: PortType) = this is PortConfiguration.TcpForwarding && this.type == type

fun isGlobalForwardedPort(configuration: PortConfiguration): Boolean = configuration.hasType(PortType.GLOBAL)
fun isPerClientDirectForwardedPort(configuration: PortConfiguration): Boolean = configuration.hasType(PortType.PER_CLIENT_DIRECT)
fun isPerClientReversedForwardedPort(configuration: PortConfiguration): Boolean = configuration.hasType(PortType.PER_CLIENT_REVERSED)
fun isExposedPort(configuration: PortConfiguration): Boolean = configuration is PortConfiguration.UrlExposure

val PortConfiguration.isGlobalForwardedPort: Boolean @JvmName("isGlobalForwardedPortProperty") get() = isGlobalForwardedPort(this)
val PortConfiguration.isPerClientDirectForwardedPort: Boolean @JvmName("isPerClientDirectForwardedPortProperty") get() = isPerClientDirectForwardedPort(this)
val PortConfiguration.isPerClientReversedForwardedPort: Boolean @JvmName("isPerClientReversedForwardedPortProperty") get() = isPerClientReversedForwardedPort(this)
val PortConfiguration.isExposedPort: Boolean @JvmName("isExposedPortProperty") get() = isExposedPort(this)

@JvmName("isPerClientReversedForwardedPortOf")
fun PortConfiguration.isPerClientReversedForwardedPort(): Boolean = isPerClientReversedForwardedPort(this)
@JvmName("isExposedPortOf")
fun PortConfiguration.isExposedPort(): Boolean = isExposedPort(this)
