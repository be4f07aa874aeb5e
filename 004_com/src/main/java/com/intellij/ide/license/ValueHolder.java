package com.intellij.ide.license;

/** Collects the string value of the field {@code name} during a JSON walk. */
final class ValueHolder implements JsonVisitor {
  final String name;
  final ClassRef type;
  String value;

  ValueHolder(String name, ClassRef type, long key) {
    this.name = name;
    this.type = type;
  }
}
