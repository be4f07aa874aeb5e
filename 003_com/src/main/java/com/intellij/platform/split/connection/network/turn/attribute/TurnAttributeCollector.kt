package com.intellij.platform.split.connection.network.turn.attribute

import org.ice4j.TransportAddress
import org.ice4j.attribute.Attribute
import org.ice4j.attribute.XorMappedAddressAttribute
import org.ice4j.message.Message

/** Reads addresses out of STUN/TURN messages. */
object TurnAttributeCollector {
  /** The address the server saw the request come from, as its XOR-MAPPED-ADDRESS tells. */
  fun getMappedAddress(message: Message): TransportAddress {
    val attribute = message.getAttribute(Attribute.XOR_MAPPED_ADDRESS) as? XorMappedAddressAttribute
                    ?: throw IllegalArgumentException("The message has no mapped address")
    return attribute.getAddress(message.transactionID)
  }
}
