// Stand-in for the IDE's Processor: handles a value; false stops the caller's iteration.
package com.intellij.util;

@FunctionalInterface
public interface Processor<T> {
  boolean process(T t);
}
