package com.jetbrains.rdserver.portForwarding.internal

import com.intellij.openapi.diagnostic.Logger
import com.jetbrains.rd.platform.codeWithMe.portForwarding.ForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortDirectionType
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isGlobalForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isPerClientDirectForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isPerClientReversedForwardedPort

/**
 * Helps to call appropriate filter on Forwarded Ports list (direct/reversed) and appropriate set of rules
 * (one for the frontend, one for the backend).
 */
object ForwardedPortsFilter {
  private val logger = Logger.getInstance(ForwardedPortsFilter::class.java)

  /** Returns a new filtered list according to the specified [direction]. */
  fun List<ForwardedPort>.filterPortsByDirection(direction: PortDirectionType): List<ForwardedPort> {
    return when (direction) {
      PortDirectionType.DIRECT -> filterDirectForwardedPorts()
      PortDirectionType.REVERSED -> filterReverseForwardedPorts()
    }
  }

  /** Returns a new filtered list of direct forwarding ports. */
  fun List<ForwardedPort>.filterDirectForwardedPorts(): List<ForwardedPort> = filter { port ->
    isGlobalForwardedPort(port.configuration) || isPerClientDirectForwardedPort(port.configuration)
  }

  /**  Returns a new filtered list of reversed forwarding ports.*/
  fun List<ForwardedPort>.filterReverseForwardedPorts(): List<ForwardedPort> = filter { port ->
    isPerClientReversedForwardedPort(port.configuration)
  }

  /**
   * Returns a new filtered list of direct / reversed forwarding ports with the given [targetPortNumber].
   * The direction is chosen by [portDirectionType].
   */
  fun List<ForwardedPort>.filterForwardedPortsByTargetPortNumber(
    portDirectionType: PortDirectionType,
    targetPortNumber: Int
  ): List<ForwardedPort> {
    return when (portDirectionType) {
      PortDirectionType.DIRECT -> filterDirectPortsByTargetPortNumber(targetPortNumber)
      PortDirectionType.REVERSED -> filterReversePortsByTargetPortNumber(targetPortNumber)
    }
  }

  /**
   * Returns a new filtered list of direct / reversed forwarding ports with the given [counterpartPortNumber].
   * The direction is chosen by [portDirectionType].
   */
  fun List<ForwardedPort>.filterForwardedPortsByCounterpartPortNumber(
    portDirectionType: PortDirectionType,
    counterpartPortNumber: Int
  ): List<ForwardedPort> {
    return when (portDirectionType) {
      PortDirectionType.DIRECT -> filterDirectPortsByCounterpartPortNumber(counterpartPortNumber)
      PortDirectionType.REVERSED -> filterReversePortsByCounterpartPortNumber(counterpartPortNumber)
    }
  }

  /** A set of rules. Use it on the backend to filter appropriate forwarded ports. */
  fun List<ForwardedPort>.filterBackendForwardedPorts(portNumber: Int): List<ForwardedPort> =
    filterDirectPortsByTargetPortNumber(portNumber) +
    filterReversePortsByCounterpartPortNumber(portNumber)

  /** A set of rules. Use it on the frontend to filter appropriate forwarded ports. */
  fun List<ForwardedPort>.filterFrontendForwardedPorts(portNumber: Int): List<ForwardedPort> =
    filterDirectPortsByCounterpartPortNumber(portNumber) +
    filterReversePortsByTargetPortNumber(portNumber)

  private fun List<ForwardedPort>.filterDirectPortsByTargetPortNumber(targetPortNumber: Int): List<ForwardedPort> = filter { port ->
    (isGlobalForwardedPort(port.configuration) && port.targetPortNumber == targetPortNumber) ||
    (isPerClientDirectForwardedPort(port.configuration) && port.targetPortNumber == targetPortNumber)
  }

  private fun List<ForwardedPort>.filterDirectPortsByCounterpartPortNumber(counterpartPortNumber: Int): List<ForwardedPort> =
    filter { port ->
      (isGlobalForwardedPort(port.configuration) && port.counterpartPortNumber == counterpartPortNumber) ||
      (isPerClientDirectForwardedPort(port.configuration) && port.counterpartPortNumber == counterpartPortNumber)
    }

  private fun List<ForwardedPort>.filterReversePortsByTargetPortNumber(targetPortNumber: Int): List<ForwardedPort> =
    filter { port ->
      isPerClientReversedForwardedPort(port.configuration) && port.targetPortNumber == targetPortNumber
    }

  private fun List<ForwardedPort>.filterReversePortsByCounterpartPortNumber(counterpartPortNumber: Int): List<ForwardedPort> =
    filter { port ->
      isPerClientReversedForwardedPort(port.configuration) && port.counterpartPortNumber == counterpartPortNumber
    }
}
