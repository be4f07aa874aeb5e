// Stand-in for the QUIC native binding's quiche_recv_info: the addresses a received datagram came from and went to.
package com.jetbrains.quiche.stubs

import com.sun.jna.Pointer
import com.sun.jna.Structure

@Suppress("ClassName")
class quiche_recv_info(
    @JvmField var from: Pointer?,
    @JvmField var from_len: Int,
    @JvmField var to: Pointer?,
    @JvmField var to_len: Int,
) : Structure() {
    override fun getFieldOrder(): List<String> = listOf("from", "from_len", "to", "to_len")
}
