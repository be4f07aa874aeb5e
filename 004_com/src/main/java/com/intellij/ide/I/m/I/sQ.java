package com.intellij.ide.I.m.I;

import java.util.concurrent.CompletionStage;

/** An entry offered as a button: {@link #s()} starts it and completes when it is done. */
public interface sQ {
  CompletionStage s();
}
