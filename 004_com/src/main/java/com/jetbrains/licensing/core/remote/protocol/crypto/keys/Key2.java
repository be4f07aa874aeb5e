package com.jetbrains.licensing.core.remote.protocol.crypto.keys;

import com.jetbrains.licensing.core.remote.protocol.crypto.Packet;

/** A key of the licensing protocol's ciphers. */
public class Key2 implements Packet {
}
