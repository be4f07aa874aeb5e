// Stand-in for the IDE's popup AnchorPoint: a corner or side middle of a component or popup.
package com.intellij.openapi.ui.popup;

public enum AnchorPoint { TOP_LEFT, TOP, TOP_RIGHT, LEFT, CENTER, RIGHT, BOTTOM_LEFT, BOTTOM, BOTTOM_RIGHT }
