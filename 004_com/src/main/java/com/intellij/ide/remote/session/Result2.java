package com.intellij.ide.remote.session;

/** The result of a remote session check. */
public class Result2 {
}
