package com.intellij.ide.remote.session;

import com.intellij.ide.license.LicensedAsset;
import com.intellij.ide.licensing.ActionContext;
import com.intellij.ide.licensing.dialogs.session.EntryInfo;
import com.intellij.openapi.util.Pair;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

/**
 * The licence-server entry of a licensing dialog: what the server answered (its info) and the chosen action; subscribers hear
 * of every change. Refreshing, activating an asset and importing a licence are done by the handlers the entry is made with.
 */
public class LicenseServerEntry {
  /** A named value of the entry. */
  public static final class Key<T> {
    private final String name;

    Key(String name) {
      this.name = name;
    }

    @Override
    public String toString() {
      return name;
    }
  }

  public static final Key<EntryInfo> INFO_KEY = new Key<>("info");
  public static final Key<ActionContext> CONTEXT_KEY = new Key<>("context");

  private final Map<Key<?>, Object> values = new ConcurrentHashMap<>();
  private final List<Runnable> listeners = new CopyOnWriteArrayList<>();
  private final Runnable refresher;
  private final Consumer<LicensedAsset> activator;
  private final Runnable importer;

  public LicenseServerEntry(Runnable refresher, Consumer<LicensedAsset> activator, Runnable importer) {
    this.refresher = refresher;
    this.activator = activator;
    this.importer = importer;
  }

  public <T> void setValue(Key<T> key, T value) {
    if (value == null) {
      values.remove(key);
    }
    else {
      values.put(key, value);
    }
    listeners.forEach(Runnable::run);
  }

  @SuppressWarnings("unchecked")
  public <T> T getValue(Key<T> key) {
    return (T)values.get(key);
  }

  /** Hands the two values to {@code consumer} now and after every change. */
  public <A, B> void subscribe(Key<A> first, Key<B> second, Consumer<? super Pair<A, B>> consumer) {
    Runnable listener = () -> consumer.accept(new Pair<>(getValue(first), getValue(second)));
    listeners.add(listener);
    listener.run();
  }

  public void refresh() {
    refresher.run();
  }

  public void activate(LicensedAsset asset) {
    activator.accept(asset);
  }

  public void importLicense() {
    importer.run();
  }
}
