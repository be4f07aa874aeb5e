/*
 * Defers handing a callback to a consumer: running this task passes the stored Runnable to the
 * Consumer.
 */
package com.intellij.ide.license.dialogs;

import java.util.function.Consumer;

/** Hands a callback to a consumer. */
final class ConsumerRunnable implements Runnable {
  private final Consumer consumer;
  private final Runnable callback;

  ConsumerRunnable(Consumer consumer, Runnable callback) {
    this.consumer = consumer;
    this.callback = callback;
  }

  @Override
  public void run() {
    // The consumer is a raw type, so the callback is passed without any type check.
    consumer.accept(callback);
  }
}
