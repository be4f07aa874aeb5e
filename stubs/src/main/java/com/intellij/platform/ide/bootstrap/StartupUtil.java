// Stand-in for the IDE's StartupUtil: whether this start is the first one of the installation, once it is known.
package com.intellij.platform.ide.bootstrap;

import kotlinx.coroutines.CompletableDeferred;
import kotlinx.coroutines.CompletableDeferredKt;

public final class StartupUtil {
  public static final CompletableDeferred<Boolean> isInitialStart = CompletableDeferredKt.CompletableDeferred(null);

  private StartupUtil() {
  }
}
