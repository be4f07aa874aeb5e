package com.intellij.ide.licensing.server.model;

import java.util.function.Consumer;

/** A licence-server address being edited; applying it hands it to whoever asked for it. */
public class ServerEntry {
  private volatile String address;
  private final Consumer<String> onApply;

  public ServerEntry(String address, Consumer<String> onApply) {
    this.address = address;
    this.onApply = onApply;
  }

  public String getAddress() {
    return address;
  }

  public void setAddress(String address) {
    this.address = address;
  }

  public void apply() {
    onApply.accept(address);
  }
}
