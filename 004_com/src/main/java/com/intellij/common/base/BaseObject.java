package com.intellij.common.base;

/** The base of the licence objects. */
public abstract class BaseObject {
}
