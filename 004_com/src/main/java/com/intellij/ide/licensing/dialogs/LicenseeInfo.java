package com.intellij.ide.licensing.dialogs;

/** Who a licence is issued to. */
public class LicenseeInfo {
  private final String name;

  public LicenseeInfo(String name) {
    this.name = name;
  }

  public String getName() {
    return name;
  }
}
