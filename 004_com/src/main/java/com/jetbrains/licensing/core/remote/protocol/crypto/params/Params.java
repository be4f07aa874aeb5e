package com.jetbrains.licensing.core.remote.protocol.crypto.params;

import com.jetbrains.licensing.core.remote.protocol.crypto.CurveParams;
import com.jetbrains.licensing.core.remote.protocol.crypto.keys.Key2;

/** The parameters of one cipher use: its name, key size, key and group. */
public class Params {
  public final String name;
  public final int keySize;
  public final Key2 key;
  public final CurveParams curve;

  public Params(String name, int keySize, Key2 key, long seed, CurveParams curve) {
    this.name = name;
    this.keySize = keySize;
    this.key = key;
    this.curve = curve;
  }
}
