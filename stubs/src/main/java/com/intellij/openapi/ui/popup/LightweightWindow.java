// Stand-in for the IDE's LightweightWindow: what popups and balloons have in common.
package com.intellij.openapi.ui.popup;

public interface LightweightWindow {
}
