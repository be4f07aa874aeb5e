/*
 * Holds two values of independent types, fixed once at construction and read directly.
 */
package com.jetbrains.config;

/** A pair of values. */
public class SessionPair<A, B> {
  public final A first;
  public final B second;

  public SessionPair(A first, B second) {
    this.first = first;
    this.second = second;
  }
}
