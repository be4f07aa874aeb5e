package com.intellij.ide.remote.session;

import com.intellij.ide.remote.session.model.SessionItem;
import com.intellij.openapi.util.Pair;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

/** The state a session step shows: its title, its item and its actions; consumers hear of every change. */
public class SessionSpec {
  /** A named value of a session step. */
  public static final class Property<T> {
    private final String name;

    Property(String name) {
      this.name = name;
    }

    @Override
    public String toString() {
      return name;
    }
  }

  public static final Property<String> TITLE_PROPERTY = new Property<>("title");
  public static final Property<SessionItem> ITEM_PROPERTY = new Property<>("item");
  public static final Property<List<ScheduledTask>> ACTIONS_PROPERTY = new Property<>("actions");

  private final Map<Property<?>, Object> values = new ConcurrentHashMap<>();
  private final List<Runnable> listeners = new CopyOnWriteArrayList<>();

  public <T> void set(Property<T> property, T value) {
    if (value == null) {
      values.remove(property);
    }
    else {
      values.put(property, value);
    }
    listeners.forEach(Runnable::run);
  }

  @SuppressWarnings("unchecked")
  public <T> T get(Property<T> property) {
    return (T)values.get(property);
  }

  /** Hands the title and item to {@code consumer} now and after every change. */
  public void setInfoUpdateConsumer(Property<String> title, Property<SessionItem> item,
                                    Consumer<? super Pair<String, SessionItem>> consumer, long key) {
    listen(() -> consumer.accept(new Pair<>(get(title), get(item))));
  }

  /** Hands the actions to {@code consumer} now and after every change. */
  public void setActionListUpdateConsumer(Property<List<ScheduledTask>> actions, Consumer<? super List<ScheduledTask>> consumer,
                                          long key) {
    listen(() -> consumer.accept(get(actions)));
  }

  private void listen(Runnable listener) {
    listeners.add(listener);
    listener.run();
  }
}
