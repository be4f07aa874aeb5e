// Stand-in for the IDE's PluginId: a plugin's id string as a value.
package com.intellij.openapi.extensions;

import java.util.Objects;

public final class PluginId {
  private final String idString;

  private PluginId(String idString) { this.idString = idString; }

  public static PluginId getId(String idString) { return new PluginId(idString); }

  public String getIdString() { return idString; }

  @Override public boolean equals(Object o) { return o instanceof PluginId && ((PluginId) o).idString.equals(idString); }
  @Override public int hashCode() { return Objects.hash(idString); }
  @Override public String toString() { return idString; }
}
