package com.intellij.ide.license.dialogs;

/** An action of a licensing notification: its id and name. */
final class NamedValue {
  final String id;
  final String name;

  NamedValue(String id, String name) {
    this.id = id;
    this.name = name;
  }
}
