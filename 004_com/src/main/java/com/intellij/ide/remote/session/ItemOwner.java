package com.intellij.ide.remote.session;

/** The owner of the items a licensing step lists. */
public class ItemOwner {
}
