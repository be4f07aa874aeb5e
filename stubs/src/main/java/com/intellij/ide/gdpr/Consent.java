// Stand-in for the IDE's Consent: a data-sharing consent the user can accept, with its text and version.
package com.intellij.ide.gdpr;

public class Consent {
  private final String id;
  private final Version version;
  private final String name;
  private final String text;
  private final boolean accepted;

  public Consent(String id, Version version, String name, String text, boolean accepted) {
    this.id = id;
    this.version = version;
    this.name = name;
    this.text = text;
    this.accepted = accepted;
  }

  public String getId() { return id; }
  public Version getVersion() { return version; }
  public String getName() { return name; }
  public String getText() { return text; }
  public boolean isAccepted() { return accepted; }
}
