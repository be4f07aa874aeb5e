package com.intellij.ide.remote.session.model;

/** A session item shown as a header text. */
public class HeaderSessionItem extends SessionItem {
}
