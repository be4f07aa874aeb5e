package com.intellij.ide.consent;

import java.util.concurrent.CompletableFuture;

/** Waits for the answer of a consent request that no dialog is showing: the answer completes its future. */
public class InactiveConsentHandler {
  final CompletableFuture<Object> answer;

  @SuppressWarnings("unchecked")
  public InactiveConsentHandler(CompletableFuture<?> answer, long key) {
    this.answer = (CompletableFuture<Object>)answer;
  }

  public void answered(Object value) {
    answer.complete(value);
  }
}
