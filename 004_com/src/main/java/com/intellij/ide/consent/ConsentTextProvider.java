package com.intellij.ide.consent;

/** Gives the text of a consent to show. */
public interface ConsentTextProvider {
  String getText();
}
