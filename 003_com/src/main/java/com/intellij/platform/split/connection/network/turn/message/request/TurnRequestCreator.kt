package com.intellij.platform.split.connection.network.turn.message.request

import org.ice4j.message.Message
import org.ice4j.stack.StunStack
import org.ice4j.stack.TransactionID

/** Makes named STUN/TURN requests. */
object TurnRequestCreator {
  class TurnRequest(val name: String, val message: Message) {
    /** The request's bytes; a request without a transaction id gets a new one. */
    fun encode(stunStack: StunStack): ByteArray {
      if (message.transactionID == null) message.transactionID = TransactionID.createNewTransactionID().bytes
      return message.encode(stunStack)
    }
  }

  fun create(name: String, factory: () -> Message): TurnRequest = TurnRequest(name, factory())
}
