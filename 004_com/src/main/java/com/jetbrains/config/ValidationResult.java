package com.jetbrains.config;

/** The result of a validation, updated as it runs. */
public class ValidationResult<T> {
  T value;

  public ValidationResult(T value, long key) {
    this.value = value;
  }
}
