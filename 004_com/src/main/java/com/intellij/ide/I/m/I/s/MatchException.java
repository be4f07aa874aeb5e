package com.intellij.ide.I.m.I.s;

/** A switch met a value none of its cases covers (Java 21 names this java.lang.MatchException; the build is Java 17). */
class MatchException extends RuntimeException {
  MatchException(String message, Throwable cause) {
    super(message, cause);
  }
}
