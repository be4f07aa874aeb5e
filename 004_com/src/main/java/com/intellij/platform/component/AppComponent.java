package com.intellij.platform.component;

/** A component of the application that a licensing connection reports on. */
public interface AppComponent {
}
