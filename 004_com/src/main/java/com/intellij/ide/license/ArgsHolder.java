package com.intellij.ide.license;

/** Collects the arguments of a call read from a JSON document. */
final class ArgsHolder implements JsonVisitor {
  final ClassRef[] types;
  final ClassRef target;

  ArgsHolder(ClassRef[] types, int keyHigh, long keyLow, ClassRef target) {
    this.types = types;
    this.target = target;
  }
}
