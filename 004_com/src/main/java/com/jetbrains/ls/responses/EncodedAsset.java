package com.jetbrains.ls.responses;

/** A licensed asset in the encoded form the licence server sends. */
public class EncodedAsset {
  public final String encoded;

  public EncodedAsset(String encoded) {
    this.encoded = encoded;
  }
}
