// Stand-in for the IDE's Function: maps a value to a result.
package com.intellij.util;

@FunctionalInterface
public interface Function<Param, Result> {
  Result fun(Param param);
}
