package com.jetbrains.licensing.core.remote.protocol.crypto.keys;

import com.jetbrains.licensing.core.remote.protocol.crypto.Packet;

/** Cipher parameters wrapped together with their source of randomness. */
public class Request implements Packet {
}
