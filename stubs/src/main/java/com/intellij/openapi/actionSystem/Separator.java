// Stand-in for the IDE's Separator: a line between actions, optionally titled.
package com.intellij.openapi.actionSystem;

public final class Separator extends AnAction {
  private static final Separator INSTANCE = new Separator();

  private final String text;

  public Separator() { this(null); }

  public Separator(String text) { this.text = text; }

  public static Separator getInstance() { return INSTANCE; }

  public static Separator create(String text) { return new Separator(text); }

  public String getText() { return text; }

  @Override
  public void actionPerformed(AnActionEvent e) {}
}
