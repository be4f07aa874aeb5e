package com.jetbrains.rdserver.ports

/** The ports a host listens on unless a port is given on its command line. */
object DefaultPorts {
  @JvmField
  val UNATTENDED_HOST: PortSpec = PortRangeSpec(5990..5999)
}
