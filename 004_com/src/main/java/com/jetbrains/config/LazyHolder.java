package com.jetbrains.config;

import java.util.function.Supplier;

/** A pool of up to {@code size} values made on demand by {@code factory}. */
final class LazyHolder<T> {
  final int size;
  final Supplier<T> factory;

  LazyHolder(long key, int size, Supplier<T> factory) {
    this.size = size;
    this.factory = factory;
  }
}
