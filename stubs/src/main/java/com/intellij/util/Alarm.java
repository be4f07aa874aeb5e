// Stand-in for the IDE's Alarm: runs requests after a delay on the Swing thread until its parent is disposed.
package com.intellij.util;

import com.intellij.openapi.Disposable;
import com.intellij.openapi.util.Disposer;
import java.util.ArrayList;
import java.util.List;
import javax.swing.Timer;

public class Alarm implements Disposable {
  private final List<Timer> timers = new ArrayList<>();

  public Alarm(Disposable parent) {
    Disposer.register(parent, this);
  }

  public void addRequest(Runnable request, int delayMillis) {
    Timer timer = new Timer(delayMillis, e -> request.run());
    timer.setRepeats(false);
    synchronized (timers) {
      timers.add(timer);
    }
    timer.start();
  }

  /** Runs the request after the delay; the stand-in's Swing timer runs it whatever the modality. */
  public void addRequest(Runnable request, int delayMillis, com.intellij.openapi.application.ModalityState modalityState) {
    addRequest(request, delayMillis);
  }

  public boolean isDisposed() {
    return disposed;
  }

  private volatile boolean disposed;

  @Override
  public void dispose() {
    disposed = true;
    synchronized (timers) {
      timers.forEach(Timer::stop);
      timers.clear();
    }
  }
}
