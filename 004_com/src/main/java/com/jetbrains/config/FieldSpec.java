package com.jetbrains.config;

import java.lang.reflect.Method;

/** A bean property: its name, type, getter and setter. */
final class FieldSpec {
  final String name;
  final Class<?> type;
  final Method getter;
  final Method setter;

  FieldSpec(String name, long key, Class<?> type, Method getter, Method setter) {
    this.name = name;
    this.type = type;
    this.getter = getter;
    this.setter = setter;
  }
}
