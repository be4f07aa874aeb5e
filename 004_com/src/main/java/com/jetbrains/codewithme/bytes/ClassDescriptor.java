package com.jetbrains.codewithme.bytes;

/** Describes an encoded type by its Java class and its tag number. */
final class ClassDescriptor extends Descriptor {
  final Class<?> type;
  final int tag;

  ClassDescriptor(Class<?> type, long seed, int tag) {
    this.type = type;
    this.tag = tag;
  }
}
