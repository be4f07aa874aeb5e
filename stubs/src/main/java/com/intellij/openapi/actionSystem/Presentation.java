// Stand-in for the IDE's Presentation: the text, description, icon and state of an action.
package com.intellij.openapi.actionSystem;

import javax.swing.Icon;

public class Presentation {
  private String text;
  private String description;
  private Icon icon;
  private boolean enabled = true;
  private boolean visible = true;

  public Presentation() {}

  public Presentation(String text) { this.text = text; }

  public String getText() { return text; }
  public void setText(String text) { String old = this.text; this.text = text; changes.firePropertyChange("text", old, text); }
  public String getDescription() { return description; }
  public void setDescription(String description) { String old = this.description; this.description = description; changes.firePropertyChange("description", old, description); }
  public Icon getIcon() { return icon; }
  public void setIcon(Icon icon) { Icon old = this.icon; this.icon = icon; changes.firePropertyChange("icon", old, icon); }
  public boolean isEnabled() { return enabled; }
  /**
   * No property change is fired here, unlike the IDE's setEnabled and setVisible, which notify
   * listeners of "enabled" and "visible".
   */
  public void setEnabled(boolean enabled) { this.enabled = enabled; }
  public boolean isVisible() { return visible; }
  public void setVisible(boolean visible) { this.visible = visible; }
  public boolean isEnabledAndVisible() { return enabled && visible; }
  public void setEnabledAndVisible(boolean value) { enabled = value; visible = value; }

  /**
   * Fields are copied directly, so listeners hear nothing, whereas the IDE's copyFrom goes through
   * its setters and fires changes.
   */
  public void copyFrom(Presentation other) {
    text = other.text; description = other.description; icon = other.icon; enabled = other.enabled; visible = other.visible;
  }

  public Presentation clone() {
    Presentation copy = new Presentation(text);
    copy.description = description; copy.icon = icon; copy.enabled = enabled; copy.visible = visible;
    return copy;
  }

  private final java.beans.PropertyChangeSupport changes = new java.beans.PropertyChangeSupport(this);
  private final java.util.Map<String, Object> clientProperties = new java.util.HashMap<>();

  public void addPropertyChangeListener(java.beans.PropertyChangeListener listener) { changes.addPropertyChangeListener(listener); }

  public <T> T getClientProperty(com.intellij.openapi.util.Key<T> key) {
    @SuppressWarnings("unchecked") T value = (T)clientProperties.get(key.toString());
    return value;
  }

  public <T> void putClientProperty(com.intellij.openapi.util.Key<T> key, T value) {
    Object old = clientProperties.put(key.toString(), value);
    changes.firePropertyChange(key.toString(), old, value);
  }
}
