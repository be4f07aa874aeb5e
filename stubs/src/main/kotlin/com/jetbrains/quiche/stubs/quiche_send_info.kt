// Stand-in for the QUIC native binding's quiche_send_info: native memory the library fills with where to send a packet.
package com.jetbrains.quiche.stubs

import com.sun.jna.Pointer
import com.sun.jna.Structure

@Suppress("ClassName")
class quiche_send_info(memory: Pointer) : Structure(memory) {
    @JvmField var data: ByteArray = ByteArray(256)

    override fun getFieldOrder(): List<String> = listOf("data")
}
