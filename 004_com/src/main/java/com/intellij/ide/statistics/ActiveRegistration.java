package com.intellij.ide.statistics;

import com.intellij.internal.statistic.eventLog.events.FusInputEvent;

/** A registration an {@link EventLogger} has started and not yet finished: who asked for it, on which node, and why. */
public class ActiveRegistration {
  final EventLogger logger;
  final Provider provider;
  final EventNode node;
  final String name;
  final FusInputEvent event;

  public ActiveRegistration(EventLogger logger, Provider provider, long key, EventNode node, String name, FusInputEvent event) {
    this.logger = logger;
    this.provider = provider;
    this.node = node;
    this.name = name;
    this.event = event;
  }
}
