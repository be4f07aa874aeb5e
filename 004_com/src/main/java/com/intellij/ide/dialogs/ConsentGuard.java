package com.intellij.ide.dialogs;

import com.intellij.ide.consent.ActionContext;
import com.intellij.ide.consent.ActionGroup2;
import com.intellij.ide.consent.ConnectionInfo;
import com.intellij.ide.consent.access.AccessMode;
import com.intellij.ide.gdpr.localConsents.LocalConsentOptions;
import com.intellij.ide.gdpr.trace.TraceConsentManager;
import com.intellij.ide.plugins.IdeaPluginDescriptor;
import com.intellij.ide.plugins.PluginManager;
import com.intellij.openapi.application.Application;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.application.impl.ApplicationInfoImpl;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.platform.ide.bootstrap.StartupUtil;
import com.intellij.shared.model.ComponentTarget;
import com.intellij.util.containers.ContainerUtil;
import com.jetbrains.codeWithMe.model.ReflectionCalls;

import java.awt.Frame;
import java.awt.Window;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.function.Function;
import java.util.function.Supplier;

import kotlinx.coroutines.CompletableDeferred;

import org.jetbrains.annotations.Nls;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.jetbrains.annotations.Unmodifiable;

public final class ConsentGuard {
  @NotNull
  public static final ActionContext service;
  private static final String[] encryptedStrings;
  private static final String[] decryptedStrings;

  static {
    try {
      long key = 106710911325759L;
      long derived = key ^ 0x55f3b9192fe0L;
      int high = (int) (derived >>> 32);
      long low = derived << 32 >>> 32;
      String[] strings = new String[26];
      int count = 0;
      String data = "";
      int length = "".length();
      char chunkLength = '\u0004';
      int position = -1;
      int mask = 27;
      boolean lastTable = false;
      // The string table is read in two passes; each chunk is followed by the length of the next one.
      while (true) {
        position++;
        char[] chars = data.substring(position, position + chunkLength).toCharArray();
        int index = 0;
        do {
          int salt;
          switch (index % 7) {
            case 0: salt = 49; break;
            case 1: salt = 70; break;
            case 2: salt = 106; break;
            case 3: salt = 40; break;
            case 4: salt = 30; break;
            case 5: salt = 115; break;
            default: salt = 45; break;
          }
          chars[index] = (char) (chars[index] ^ (mask ^ salt));
          index++;
        } while (index < chars.length);
        strings[count++] = new String(chars).intern();
        if ((position += chunkLength) < length) {
          chunkLength = data.charAt(position);
          continue;
        }
        if (lastTable) {
          break;
        }
        data = "";
        length = "".length();
        chunkLength = '\u0018';
        position = -1;
        mask = 94;
        lastTable = true;
      }
      encryptedStrings = strings;
      decryptedStrings = new String[26];
      Object[] arguments = ReflectionCalls.arguments(decrypt(1846120950 - 7925, 1846120950 - 15580, (int) key),
          decrypt(1846120950 - 7912, 1846120950 - 13055, (int) key), high, low);
      Method factory = ReflectionCalls.method(-7716771889215305417L, key);
      ActionContext context;
      try {
        context = (ActionContext) factory.invoke(null, arguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      service = context;
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  public static void initialize(ActionPresenter presenter, long key) {
    try {
      long holderKey = key ^ 0x232938ec4c7fL;
      long presenterKey = key ^ 0x3d5e79ef049aL;
      long cleanupKey = key ^ 0x1bcbfb65e2fcL;
      Object[] holderArguments = ReflectionCalls.arguments(holderKey);
      Method holderAccessor = ReflectionCalls.method(-741978807437121227L, key);
      try {
        holderAccessor.invoke(null, holderArguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      try {
        String expected = decrypt(48626970 - (char) -5138, 48626970 - (char) -25787, (int) key);
        Object[] lookupArguments = ReflectionCalls.arguments(decrypt(48626970 - (char) -5139,
            -48626970 - -(char) -4579, (int) key));
        Method lookup = ReflectionCalls.method(-730568414985534429L, key);
        String actual;
        try {
          actual = (String) lookup.invoke(null, lookupArguments);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object handler = expected.equalsIgnoreCase(actual) ? new RemoteDialogs() : new InactiveConsentHandler();
        Object[] installArguments = ReflectionCalls.arguments(presenter, presenterKey);
        Method install = ReflectionCalls.method(-666075954152320852L, key);
        try {
          install.invoke(handler, installArguments);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      } finally {
        Object[] accessorArguments = ReflectionCalls.arguments(holderKey);
        Method accessor = ReflectionCalls.method(-741978807437121227L, key);
        Object holder;
        try {
          holder = accessor.invoke(null, accessorArguments);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] cleanupArguments = ReflectionCalls.arguments(cleanupKey);
        Method cleanup = ReflectionCalls.method(-742511892565504677L, key);
        try {
          cleanup.invoke(holder, cleanupArguments);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  public static boolean hasVisibleFrame(long key) {
    Window[] windows = Window.getWindows();
    int length = windows.length;
    int flag = InProductNotifications.getFlagValue();
    int index = 0;
    while (index < length) {
      Window window = windows[index];
      if (key >= 0L && flag == 0) {
        if (window instanceof Frame && window.isVisible()) {
          return true;
        }
        index++;
      }
      if (flag != 0) {
        break;
      }
    }
    return false;
  }

  public static boolean isStartupComplete(long key) {
    int flag = InProductNotifications.getFlagValue();
    CompletableDeferred isInitialStart = StartupUtil.isInitialStart;
    if (key > 0L && flag == 0 && isInitialStart == null) {
      return false;
    }
    boolean completed = isInitialStart.isCompleted();
    if (flag != 0) {
      return completed;
    }
    return !completed;
  }

  public static boolean isDefaultService(@NotNull ActionContext context, long key) {
    try {
      int flag = InProductNotifications.getFlagValue();
      if (key >= 0L && flag == 0 && context == null) {
        Object[] arguments = ReflectionCalls.arguments(0);
        Method reportNull = ReflectionCalls.method(-1347934473302078235L, key);
        try {
          reportNull.invoke(null, arguments);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      return context == (ActionContext) ReflectionCalls.field(-1349213862319685485L, key).get(null);
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  public static boolean isAllowed(@NotNull ActionContext context, @NotNull ActionPresenter presenter, long key) {
    try {
      long derived = key ^ 0x5f850d3e8792L;
      int high = (int) (derived >>> 32);
      long low = derived << 32 >>> 32;
      int state = InProductNotifications.getState();
      if (context == null) {
        Object[] arguments = ReflectionCalls.arguments(1);
        Method reportNull = ReflectionCalls.method(-9052424195004767247L, key);
        try {
          reportNull.invoke(null, arguments);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      if (key >= 0L && presenter == null) {
        Object[] arguments = ReflectionCalls.arguments(2);
        Method reportNull = ReflectionCalls.method(-9052424195004767247L, key);
        try {
          reportNull.invoke(null, arguments);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      String expected = decrypt(2138144910 + (char) -6877, -2138144910 + -(char) -10605, (int) key);
      Object[] lookupArguments = ReflectionCalls.arguments(decrypt(2138144910 + (char) -6878,
          2138144910 + (char) -10788, (int) key));
      Method lookup = ReflectionCalls.method(-9132325259448569668L, key);
      String actual;
      try {
        actual = (String) lookup.invoke(null, lookupArguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      boolean matches = expected.equalsIgnoreCase(actual);
      if (state == 0) {
        return matches;
      }
      if (matches) {
        return true;
      }
      Object[] compareArguments = ReflectionCalls.arguments(high, context, low, presenter);
      Method compare = ReflectionCalls.method(-9017545724863840846L, key);
      try {
        return (Boolean) compare.invoke(null, compareArguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  public static boolean compareServices(@NotNull int keyPart, @NotNull ActionContext context, long key,
                                        @NotNull ActionPresenter presenter) {
    try {
      long combined = (long) keyPart << 32 | key << 32 >>> 32;
      long contextKey = combined ^ 0x6dde5911b85eL;
      long derived = combined ^ 0x777229695e6dL;
      int high = (int) (derived >>> 32);
      long low = derived << 32 >>> 32;
      int flag = InProductNotifications.getFlagValue();
      if (context == null) {
        Object[] arguments = ReflectionCalls.arguments(3);
        Method reportNull = ReflectionCalls.method(418003178100384867L, combined);
        try {
          reportNull.invoke(null, arguments);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      if (keyPart >= 0 && presenter == null) {
        Object[] arguments = ReflectionCalls.arguments(4);
        Method reportNull = ReflectionCalls.method(418003178100384867L, combined);
        try {
          reportNull.invoke(null, arguments);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      Object[] contextArguments = ReflectionCalls.arguments(contextKey);
      Method contextGetter = ReflectionCalls.method(360513430993464644L, combined);
      ActionContext current;
      try {
        current = (ActionContext) contextGetter.invoke(presenter, contextArguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      boolean equals = context.equals(current);
      if (key > 0L && flag == 0) {
        if (equals) {
          return false;
        }
        Object[] matchArguments = ReflectionCalls.arguments(high, context, low);
        Method match = ReflectionCalls.method(414426060899685077L, combined);
        try {
          equals = (Boolean) match.invoke(presenter, matchArguments);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      if (flag != 0) {
        return equals;
      }
      return !equals;
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  public static boolean isEnabledFor(@NotNull ActionContext context, @NotNull ActionPresenter presenter, long key) {
    try {
      long connectionKey = key ^ 0x4ae096a9664fL;
      long derived = key ^ 0x472f26bd1aa0L;
      int high = (int) (derived >>> 32);
      long low = derived << 32 >>> 32;
      int flag = InProductNotifications.getFlagValue();
      if (context == null) {
        Object[] arguments = ReflectionCalls.arguments(5);
        Method reportNull = ReflectionCalls.method(6676426213912689929L, key);
        try {
          reportNull.invoke(null, arguments);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      Object connection = presenter;
      if (key >= 0L) {
        if (flag == 0 && presenter == null) {
          Object[] arguments = ReflectionCalls.arguments(6);
          Method reportNull = ReflectionCalls.method(6676426213912689929L, key);
          try {
            reportNull.invoke(null, arguments);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        Object[] connectionArguments = ReflectionCalls.arguments(connectionKey, context);
        Method connectionGetter = ReflectionCalls.method(6658699521696709273L, key);
        try {
          connection = connectionGetter.invoke(presenter, connectionArguments);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      ConnectionInfo info = (ConnectionInfo) connection;
      int argument = flag;
      if (key > 0L) {
        if (flag == 0 && info == null) {
          return false;
        }
        argument = high;
      }
      Object[] checkArguments = ReflectionCalls.arguments(argument, low);
      Method check = ReflectionCalls.method(6914068770807324343L, key);
      try {
        return (Boolean) check.invoke(info, checkArguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  @NotNull
  static AccessMode resolveService(@NotNull ActionPresenter presenter, long key) {
    try {
      long contextKey = key ^ 0x760d7c4cfbb1L;
      long connectionKey = key ^ 0x34da03037ccaL;
      long firstCheckKey = key ^ 0x5a0a65fbc228L;
      long targetKey = key ^ 0x70fa3a4ded41L;
      long enabledKey = key ^ 0xdb016f67035L;
      long derived = key ^ 0x6b733b6fa43L;
      int high = (int) (derived >>> 32);
      long low = derived << 32 >>> 32;
      long secondCheckKey = key ^ 0x5ac32b279f2eL;
      long thirdCheckKey = key ^ 0x2e8575beffd4L;
      long fourthCheckKey = key ^ 0x9a6eef789abL;
      int state = InProductNotifications.getState();
      if (state != 0 && presenter == null) {
        Object[] arguments = ReflectionCalls.arguments(7);
        Method reportNull = ReflectionCalls.method(5053619865835087756L, key);
        try {
          reportNull.invoke(null, arguments);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      Object[] contextArguments = ReflectionCalls.arguments(contextKey);
      Method contextGetter = ReflectionCalls.method(5111540346937028267L, key);
      ActionContext context;
      try {
        context = (ActionContext) contextGetter.invoke(presenter, contextArguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object connection = context;
      if (key > 0L) {
        if (context == null) {
          AccessMode mode = (AccessMode) ReflectionCalls.field(5053805133631591044L, key).get(null);
          if (mode == null) {
            Object[] arguments = ReflectionCalls.arguments(8);
            Method reportNull = ReflectionCalls.method(5053619865835087756L, key);
            try {
              reportNull.invoke(null, arguments);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          return mode;
        }
        Object[] connectionArguments = ReflectionCalls.arguments(connectionKey, context);
        Method connectionGetter = ReflectionCalls.method(5110756361107513372L, key);
        try {
          connection = connectionGetter.invoke(presenter, connectionArguments);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      ConnectionInfo info = (ConnectionInfo) connection;
      if (key >= 0L && state != 0 && info == null) {
        AccessMode mode = (AccessMode) ReflectionCalls.field(5053805133631591044L, key).get(null);
        if (mode == null) {
          Object[] arguments = ReflectionCalls.arguments(9);
          Method reportNull = ReflectionCalls.method(5053619865835087756L, key);
          try {
            reportNull.invoke(null, arguments);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        return mode;
      }
      Object target = info;
      if (key != 0L) {
        if (state != 0) {
          Object[] checkArguments = ReflectionCalls.arguments(firstCheckKey);
          Method check = ReflectionCalls.method(5004622548598400726L, key);
          boolean flagged;
          try {
            flagged = (Boolean) check.invoke(info, checkArguments);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          if (flagged) {
            AccessMode mode = (AccessMode) ReflectionCalls.field(5053834920887310785L, key).get(null);
            if (mode == null) {
              Object[] arguments = ReflectionCalls.arguments(10);
              Method reportNull = ReflectionCalls.method(5053619865835087756L, key);
              try {
                reportNull.invoke(null, arguments);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
            }
            return mode;
          }
        }
        Object[] targetArguments = ReflectionCalls.arguments(targetKey);
        Method targetGetter = ReflectionCalls.method(5012166054326881452L, key);
        try {
          target = targetGetter.invoke(info, targetArguments);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      ComponentTarget componentTarget = (ComponentTarget) target;
      Object matchedValue = componentTarget;
      if (key > 0L) {
        if (state != 0 && componentTarget == null) {
          AccessMode mode = (AccessMode) ReflectionCalls.field(5053805133631591044L, key).get(null);
          if (mode == null) {
            Object[] arguments = ReflectionCalls.arguments(11);
            Method reportNull = ReflectionCalls.method(5053619865835087756L, key);
            try {
              reportNull.invoke(null, arguments);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          return mode;
        }
        Object[] enabledArguments = ReflectionCalls.arguments(enabledKey);
        Method enabledCheck = ReflectionCalls.method(5108235335722842782L, key);
        try {
          matchedValue = enabledCheck.invoke(componentTarget, enabledArguments);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      boolean matched = (Boolean) matchedValue;
      if (key >= 0L && state != 0) {
        if (matched) {
          AccessMode mode = (AccessMode) ReflectionCalls.field(5053345203908239915L, key).get(null);
          if (mode == null) {
            Object[] arguments = ReflectionCalls.arguments(12);
            Method reportNull = ReflectionCalls.method(5053619865835087756L, key);
            try {
              reportNull.invoke(null, arguments);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          return mode;
        }
        Object[] checkArguments = ReflectionCalls.arguments(high, low);
        Method check = ReflectionCalls.method(5108630411530293806L, key);
        try {
          matched = (Boolean) check.invoke(componentTarget, checkArguments);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      if (key >= 0L && state != 0) {
        if (matched) {
          AccessMode mode = (AccessMode) ReflectionCalls.field(5053536798444576857L, key).get(null);
          if (mode == null) {
            Object[] arguments = ReflectionCalls.arguments(13);
            Method reportNull = ReflectionCalls.method(5053619865835087756L, key);
            try {
              reportNull.invoke(null, arguments);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          return mode;
        }
        Object[] checkArguments = ReflectionCalls.arguments(secondCheckKey);
        Method check = ReflectionCalls.method(5108733805655520553L, key);
        try {
          matched = (Boolean) check.invoke(componentTarget, checkArguments);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      if (key > 0L && state != 0) {
        if (matched) {
          AccessMode mode = (AccessMode) ReflectionCalls.field(5053491162039762417L, key).get(null);
          if (mode == null) {
            Object[] arguments = ReflectionCalls.arguments(14);
            Method reportNull = ReflectionCalls.method(5053619865835087756L, key);
            try {
              reportNull.invoke(null, arguments);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          return mode;
        }
        Object[] checkArguments = ReflectionCalls.arguments(thirdCheckKey);
        Method check = ReflectionCalls.method(5109265834946223594L, key);
        try {
          matched = (Boolean) check.invoke(componentTarget, checkArguments);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      if (state != 0) {
        if (matched) {
          AccessMode mode = (AccessMode) ReflectionCalls.field(5053072163735959007L, key).get(null);
          if (mode == null) {
            Object[] arguments = ReflectionCalls.arguments(15);
            Method reportNull = ReflectionCalls.method(5053619865835087756L, key);
            try {
              reportNull.invoke(null, arguments);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          return mode;
        }
        Object[] checkArguments = ReflectionCalls.arguments(fourthCheckKey);
        Method check = ReflectionCalls.method(5108336032278629852L, key);
        try {
          matched = (Boolean) check.invoke(componentTarget, checkArguments);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      if (matched) {
        AccessMode mode = (AccessMode) ReflectionCalls.field(5053112654398974784L, key).get(null);
        if (mode == null) {
          Object[] arguments = ReflectionCalls.arguments(16);
          Method reportNull = ReflectionCalls.method(5053619865835087756L, key);
          try {
            reportNull.invoke(null, arguments);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        return mode;
      }
      AccessMode mode = (AccessMode) ReflectionCalls.field(5053397199531382254L, key).get(null);
      if (key > 0L && mode == null) {
        Object[] arguments = ReflectionCalls.arguments(17);
        Method reportNull = ReflectionCalls.method(5053619865835087756L, key);
        try {
          reportNull.invoke(null, arguments);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      return mode;
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  public static boolean isTestMode(long key) {
    try {
      long valueKey = key ^ 0x4a7f9d63bf66L;
      int state = InProductNotifications.getState();
      Application application = ApplicationManager.getApplication();
      Object[] arguments = ReflectionCalls.noArguments();
      Method check = ReflectionCalls.method(-2551078335593470253L, key);
      boolean applicationFlag;
      try {
        applicationFlag = (Boolean) check.invoke(application, arguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      if (state == 0) {
        return applicationFlag;
      }
      if (!applicationFlag) {
        return true;
      }
      Object[] valueArguments = ReflectionCalls.arguments(valueKey);
      Method valueGetter = ReflectionCalls.method(-2318270901133950246L, key);
      int value;
      try {
        value = (Integer) valueGetter.invoke(null, valueArguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      return value != 0;
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  public static boolean checkFlag(@NotNull int keyPart, long key, @NotNull ActionContext context) {
    try {
      long combined = (long) keyPart << 32 | key << 32 >>> 32;
      long sourceKey = combined ^ 0x722e44e2a6ecL;
      long derived = combined ^ 0x1dd6b3e3eb14L;
      int high = (int) (derived >>> 32);
      long low = derived << 32 >>> 32;
      if (context == null) {
        Object[] arguments = ReflectionCalls.arguments(18);
        Method reportNull = ReflectionCalls.method(2815404761397675708L, combined);
        try {
          reportNull.invoke(null, arguments);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      Object[] sourceArguments = ReflectionCalls.arguments(sourceKey);
      Method sourceGetter = ReflectionCalls.method(2644654691038597508L, combined);
      Object source;
      try {
        source = sourceGetter.invoke(null, sourceArguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] checkArguments = ReflectionCalls.arguments(source, context, high, low);
      Method check = ReflectionCalls.method(2831595583598200416L, combined);
      try {
        return (Boolean) check.invoke(null, checkArguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  public static boolean applyConsent(@Nullable ActionGroup2 scope, @NotNull ActionContext context, int keyPart,
                                     long key) {
    try {
      long combined = (long) keyPart << 32 | key << 32 >>> 32;
      long checkKey = combined ^ 0x4ed6b36b081dL;
      long derived = combined ^ 0x31d42c50bee0L;
      int high = (int) (derived >>> 32);
      long low = derived << 32 >>> 32;
      int flag = InProductNotifications.getFlagValue();
      if (flag == 0 && context == null) {
        Object[] arguments = ReflectionCalls.arguments(19);
        Method reportNull = ReflectionCalls.method(-3745219865654415960L, combined);
        try {
          reportNull.invoke(null, arguments);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      Object[] checkArguments = ReflectionCalls.arguments(checkKey);
      Method check = ReflectionCalls.method(-3743816820594796533L, combined);
      boolean allowed;
      try {
        allowed = (Boolean) check.invoke(context, checkArguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      if (flag != 0) {
        return allowed;
      }
      if (!allowed) {
        return false;
      }
      int argument = flag;
      if (keyPart >= 0) {
        if (scope == null) {
          return false;
        }
        argument = high;
      }
      Object[] scopeArguments = ReflectionCalls.arguments(argument, low);
      Method scopeCheck = ReflectionCalls.method(-3505456961484752631L, combined);
      boolean denied;
      try {
        denied = (Boolean) scopeCheck.invoke(scope, scopeArguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      return !denied;
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  @Nls
  @NotNull
  static String buildProductName(@NotNull long key, @NotNull ActionPresenter presenter) {
    try {
      long nameKey = key ^ 0x4f7ca78a6062L;
      long formatKey = key ^ 0x223f939dd794L;
      int state = InProductNotifications.getState();
      Object value = presenter;
      if (state != 0) {
        if (presenter == null) {
          Object[] arguments = ReflectionCalls.arguments(20);
          Method reportNull = ReflectionCalls.method(-2454135173257380769L, key);
          try {
            reportNull.invoke(null, arguments);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        Object[] nameArguments = ReflectionCalls.arguments(nameKey);
        Method nameGetter = ReflectionCalls.method(-2504863767196289672L, key);
        Object name;
        try {
          name = nameGetter.invoke(presenter, nameArguments);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] wrapArguments = ReflectionCalls.arguments(name);
        Method wrap = ReflectionCalls.method(-2489637572041492506L, key);
        Object wrapped;
        try {
          wrapped = wrap.invoke(null, wrapArguments);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] mapArguments = ReflectionCalls.arguments((Function<ActionContext, String>) context -> {
          try {
            long lambdaKey = 105454574393286L;
            Object[] contextArguments = ReflectionCalls.arguments(context);
            Method contextName = ReflectionCalls.method(6193651724970546199L, lambdaKey);
            try {
              return (String) contextName.invoke(presenter, contextArguments);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          } catch (Throwable t) {
            throw sneakyThrow(t);
          }
        });
        Method map = ReflectionCalls.method(-2489566625767450264L, key);
        Object mapped;
        try {
          mapped = map.invoke(wrapped, mapArguments);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] fallbackArguments = ReflectionCalls.arguments((Supplier<String>) () -> ApplicationInfoImpl.getShadowInstance()
            .getVersionName());
        Method withFallback = ReflectionCalls.method(-2454098286921975505L, key);
        try {
          value = withFallback.invoke(mapped, fallbackArguments);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      String productName = (String) value;
      String result;
      formatted:
      {
        // Both values are reused as arguments of the string table lookup below.
        int length = StringUtil.isEmptyOrSpaces(productName) ? 1 : 0;
        int limit = state;
        if (key >= 0L) {
          if (state != 0) {
            if (length != 0) {
              String text = decrypt(-1932102870 - -(char) -14609, 1932102870 - (char) -12082, (int) key);
              Object[] arguments = ReflectionCalls.arguments(text, formatKey, new Object[0]);
              Method format = ReflectionCalls.method(-2431904006521782016L, key);
              try {
                text = (String) format.invoke(null, arguments);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              if (text == null) {
                Object[] reportArguments = ReflectionCalls.arguments(21);
                Method reportNull = ReflectionCalls.method(-2454135173257380769L, key);
                try {
                  reportNull.invoke(null, reportArguments);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
              }
              return text;
            }
            result = productName;
            if (key <= 0L) {
              break formatted;
            }
            length = productName.length();
          }
          limit = 25;
          if (length > limit) {
            productName = productName.substring(0, 24)
                + decrypt(-1932102870 - -(char) -14610, 1932102870 - (char) -27589, (int) key);
          }
          length = -1932102870 - -(char) -14607;
          limit = -1932102870 - -(char) -15468;
        }
        result = decrypt(length, limit, (int) key);
        if (key < 0L) {
          return result;
        }
        if (state == 0) {
          Object[] arguments = ReflectionCalls.arguments(1);
          Method reportNull = ReflectionCalls.method(-2454135173257380769L, key);
          try {
            reportNull.invoke(null, arguments);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          return result;
        }
        Object[] formatValues = new Object[1];
        formatValues[0] = productName;
        Object[] arguments = ReflectionCalls.arguments(result, formatKey, formatValues);
        Method format = ReflectionCalls.method(-2431904006521782016L, key);
        try {
          result = (String) format.invoke(null, arguments);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      if (result == null) {
        Object[] arguments = ReflectionCalls.arguments(22);
        Method reportNull = ReflectionCalls.method(-2454135173257380769L, key);
        try {
          reportNull.invoke(null, arguments);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      return result;
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  @NotNull
  public static @Unmodifiable List getDisabledProductPlugins(long key) {
    try {
      List list = ContainerUtil.filter(PluginManager.getPlugins(), ConsentGuard::isDisabledProductPlugin);
      if (key > 0L && list == null) {
        Object[] arguments = ReflectionCalls.arguments(23);
        Method reportNull = ReflectionCalls.method(-8754398352038500564L, key);
        try {
          reportNull.invoke(null, arguments);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      return list;
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  public static void allowTraceDataCollection(long key) {
    int state = InProductNotifications.getState();
    TraceConsentManager manager = TraceConsentManager.getInstance();
    if (key >= 0L && state != 0 && manager == null) {
      return;
    }
    if (manager.canCollectTraceConsent()) {
      LocalConsentOptions.INSTANCE.setTraceDataCollectionNonComPermission(true);
    }
  }

  private static boolean isDisabledProductPlugin(IdeaPluginDescriptor descriptor) {
    int flag = InProductNotifications.getFlagValue();
    if (flag == 0 && descriptor.isEnabled()) {
      return false;
    }
    return descriptor.getProductCode() != null;
  }

  private static void reportNull(int code) {
    long key = 47029355892198L;
    int flag = InProductNotifications.getFlagValue();
    String format;
    switch (code) {
      case 8:
      case 9:
      case 10:
      case 11:
      case 12:
      case 13:
      case 14:
      case 15:
      case 16:
      case 17:
      case 21:
      case 22:
      case 23:
        format = decrypt(535945230 + (char) -14137, -536076300 - -(char) -451, (int) key);
        break;
      default:
        format = decrypt(535945230 + (char) -14136, -535945230 + -(char) -10880, (int) key);
        break;
    }
    int size;
    if (flag != 0) {
      size = code;
    } else {
      switch (code) {
        case 8:
        case 9:
        case 10:
        case 11:
        case 12:
        case 13:
        case 14:
        case 15:
        case 16:
        case 17:
        case 21:
        case 22:
        case 23:
          size = 2;
          break;
        default:
          size = 3;
          break;
      }
    }
    Object[] arguments = new Object[size];
    if (flag == 0) {
      switch (code) {
        case 2:
        case 4:
        case 6:
        case 7:
        case 20:
          arguments[0] = decrypt(535945230 + (char) -14139, 536076300 - (char) -4580, (int) key);
          break;
        case 8:
        case 9:
        case 10:
        case 11:
        case 12:
        case 13:
        case 14:
        case 15:
        case 16:
        case 17:
        case 21:
        case 22:
        case 23:
          arguments[0] = decrypt(535945230 + (char) -14140, 536076300 - (char) -2599, (int) key);
          break;
        case 18:
        case 19:
          arguments[0] = decrypt(535945230 + (char) -14141, 535945230 + (char) -2714, (int) key);
          break;
        default:
          arguments[0] = decrypt(535945230 + (char) -14138, -535945230 + -(char) -4054, (int) key);
          break;
      }
    }
    // While the flag is set, each group falls through into the next one.
    switch (code) {
      default:
        arguments[1] = decrypt(535945230 + (char) -14142, -535945230 + -(char) -9847, (int) key);
        if (flag == 0) {
          break;
        }
      case 8:
      case 9:
      case 10:
      case 11:
      case 12:
      case 13:
      case 14:
      case 15:
      case 16:
      case 17:
        arguments[1] = decrypt(535945230 + (char) -14143, 535945230 + (char) -1623, (int) key);
        if (flag == 0) {
          break;
        }
      case 21:
      case 22:
        arguments[1] = decrypt(535945230 + (char) -14144, 535945230 + (char) -16607, (int) key);
        if (flag == 0) {
          break;
        }
      case 23:
        arguments[1] = decrypt(535945230 + (char) -14145, -535945230 + -(char) -8882, (int) key);
        break;
    }
    switch (code) {
      default:
        arguments[2] = decrypt(535945230 + (char) -14146, 535945230 + (char) -13472, (int) key);
        if (flag == 0) {
          break;
        }
      case 1:
      case 2:
        arguments[2] = decrypt(535945230 + (char) -14147, -536076300 - -(char) -7033, (int) key);
        if (flag == 0) {
          break;
        }
      case 3:
      case 4:
        arguments[2] = decrypt(535945230 + (char) -14148, 536076300 - (char) -1452, (int) key);
        if (flag == 0) {
          break;
        }
      case 5:
      case 6:
        arguments[2] = decrypt(535945230 + (char) -14149, -535945230 + -(char) -17930, (int) key);
        if (flag == 0) {
          break;
        }
      case 7:
        arguments[2] = decrypt(535945230 + (char) -14150, 535945230 + (char) -4581, (int) key);
        if (flag == 0) {
          break;
        }
      case 8:
      case 9:
      case 10:
      case 11:
      case 12:
      case 13:
      case 14:
      case 15:
      case 16:
      case 17:
      case 21:
      case 22:
      case 23:
        if (flag == 0) {
          break;
        }
      case 18:
      case 19:
        arguments[2] = decrypt(535945230 + (char) -14151, -535945230 + -(char) -409, (int) key);
        if (flag == 0) {
          break;
        }
      case 20:
        arguments[2] = decrypt(535945230 + (char) -14152, -536076300 - -(char) -2566, (int) key);
        break;
    }
    String message = String.format(format, arguments);
    RuntimeException exception;
    switch (code) {
      case 8:
      case 9:
      case 10:
      case 11:
      case 12:
      case 13:
      case 14:
      case 15:
      case 16:
      case 17:
      case 21:
      case 22:
      case 23:
        exception = new IllegalStateException(message);
        break;
      default:
        exception = new IllegalArgumentException(message);
        break;
    }
    throw exception;
  }

  // Decodes one entry of the string table on first use and caches it.
  private static String decrypt(int index, int seed, int key) {
    int slot = (index ^ key ^ 0xffffe539) & 0xffff;
    if (decryptedStrings[slot] == null) {
      char[] chars = encryptedStrings[slot].toCharArray();
      int offset;
      switch (chars[0] & 0xff) {
        case 0: offset = 83; break;
        case 1: offset = 241; break;
        case 2: offset = 172; break;
        case 3: offset = 58; break;
        case 4: offset = 228; break;
        case 5: offset = 155; break;
        case 6: offset = 119; break;
        case 7: offset = 213; break;
        case 8: offset = 138; break;
        case 9: offset = 254; break;
        case 10: offset = 220; break;
        case 11: offset = 210; break;
        case 12: offset = 231; break;
        case 13: offset = 22; break;
        case 14: offset = 181; break;
        case 15: offset = 104; break;
        case 16: offset = 174; break;
        case 17: offset = 82; break;
        case 18: offset = 5; break;
        case 19: offset = 35; break;
        case 20: offset = 156; break;
        case 21: offset = 78; break;
        case 22: offset = 192; break;
        case 23: offset = 128; break;
        case 24: offset = 187; break;
        case 25: offset = 184; break;
        case 26: offset = 201; break;
        case 27: offset = 108; break;
        case 28: offset = 70; break;
        case 29: offset = 37; break;
        case 30: offset = 191; break;
        case 31: offset = 27; break;
        case 32: offset = 74; break;
        case 33: offset = 132; break;
        case 34: offset = 186; break;
        case 35: offset = 43; break;
        case 36: offset = 113; break;
        case 37: offset = 197; break;
        case 38: offset = 15; break;
        case 39: offset = 202; break;
        case 40: offset = 165; break;
        case 41: offset = 57; break;
        case 42: offset = 99; break;
        case 43: offset = 178; break;
        case 44: offset = 221; break;
        case 45: offset = 31; break;
        case 46: offset = 72; break;
        case 47: offset = 170; break;
        case 48: offset = 130; break;
        case 49: offset = 240; break;
        case 50: offset = 34; break;
        case 51: offset = 75; break;
        case 52: offset = 190; break;
        case 53: offset = 151; break;
        case 54: offset = 126; break;
        case 55: offset = 32; break;
        case 56: offset = 169; break;
        case 57: offset = 68; break;
        case 58: offset = 212; break;
        case 59: offset = 6; break;
        case 60: offset = 88; break;
        case 61: offset = 217; break;
        case 62: offset = 107; break;
        case 63: offset = 233; break;
        case 64: offset = 11; break;
        case 65: offset = 98; break;
        case 66: offset = 93; break;
        case 67: offset = 100; break;
        case 68: offset = 36; break;
        case 69: offset = 205; break;
        case 70: offset = 246; break;
        case 71: offset = 146; break;
        case 72: offset = 227; break;
        case 73: offset = 167; break;
        case 74: offset = 177; break;
        case 75: offset = 14; break;
        case 76: offset = 101; break;
        case 77: offset = 122; break;
        case 78: offset = 229; break;
        case 79: offset = 109; break;
        case 80: offset = 0; break;
        case 81: offset = 160; break;
        case 82: offset = 12; break;
        case 83: offset = 76; break;
        case 84: offset = 154; break;
        case 85: offset = 86; break;
        case 86: offset = 48; break;
        case 87: offset = 91; break;
        case 88: offset = 175; break;
        case 89: offset = 23; break;
        case 90: offset = 224; break;
        case 91: offset = 96; break;
        case 92: offset = 139; break;
        case 93: offset = 4; break;
        case 94: offset = 127; break;
        case 95: offset = 135; break;
        case 96: offset = 145; break;
        case 97: offset = 21; break;
        case 98: offset = 193; break;
        case 99: offset = 163; break;
        case 100: offset = 13; break;
        case 101: offset = 50; break;
        case 102: offset = 94; break;
        case 103: offset = 47; break;
        case 104: offset = 2; break;
        case 105: offset = 216; break;
        case 106: offset = 235; break;
        case 107: offset = 45; break;
        case 108: offset = 85; break;
        case 109: offset = 52; break;
        case 110: offset = 111; break;
        case 111: offset = 65; break;
        case 112: offset = 26; break;
        case 113: offset = 25; break;
        case 114: offset = 232; break;
        case 115: offset = 105; break;
        case 116: offset = 49; break;
        case 117: offset = 51; break;
        case 118: offset = 7; break;
        case 119: offset = 161; break;
        case 120: offset = 71; break;
        case 121: offset = 152; break;
        case 122: offset = 153; break;
        case 123: offset = 173; break;
        case 124: offset = 92; break;
        case 125: offset = 166; break;
        case 126: offset = 236; break;
        case 127: offset = 44; break;
        case 128: offset = 143; break;
        case 129: offset = 255; break;
        case 130: offset = 226; break;
        case 131: offset = 41; break;
        case 132: offset = 180; break;
        case 133: offset = 81; break;
        case 134: offset = 39; break;
        case 135: offset = 209; break;
        case 136: offset = 239; break;
        case 137: offset = 16; break;
        case 138: offset = 242; break;
        case 139: offset = 40; break;
        case 140: offset = 208; break;
        case 141: offset = 46; break;
        case 142: offset = 250; break;
        case 143: offset = 144; break;
        case 144: offset = 42; break;
        case 145: offset = 3; break;
        case 146: offset = 73; break;
        case 147: offset = 159; break;
        case 148: offset = 196; break;
        case 149: offset = 77; break;
        case 150: offset = 69; break;
        case 151: offset = 24; break;
        case 152: offset = 211; break;
        case 153: offset = 56; break;
        case 154: offset = 134; break;
        case 155: offset = 147; break;
        case 156: offset = 142; break;
        case 157: offset = 243; break;
        case 158: offset = 18; break;
        case 159: offset = 244; break;
        case 160: offset = 17; break;
        case 161: offset = 252; break;
        case 162: offset = 103; break;
        case 163: offset = 29; break;
        case 164: offset = 20; break;
        case 165: offset = 238; break;
        case 166: offset = 95; break;
        case 167: offset = 79; break;
        case 168: offset = 112; break;
        case 169: offset = 158; break;
        case 170: offset = 53; break;
        case 171: offset = 118; break;
        case 172: offset = 248; break;
        case 173: offset = 84; break;
        case 174: offset = 222; break;
        case 175: offset = 219; break;
        case 176: offset = 124; break;
        case 177: offset = 106; break;
        case 178: offset = 168; break;
        case 179: offset = 63; break;
        case 180: offset = 87; break;
        case 181: offset = 89; break;
        case 182: offset = 137; break;
        case 183: offset = 171; break;
        case 184: offset = 1; break;
        case 185: offset = 185; break;
        case 186: offset = 38; break;
        case 187: offset = 200; break;
        case 188: offset = 206; break;
        case 189: offset = 120; break;
        case 190: offset = 140; break;
        case 191: offset = 150; break;
        case 192: offset = 230; break;
        case 193: offset = 149; break;
        case 194: offset = 203; break;
        case 195: offset = 253; break;
        case 196: offset = 188; break;
        case 197: offset = 162; break;
        case 198: offset = 176; break;
        case 199: offset = 116; break;
        case 200: offset = 67; break;
        case 201: offset = 10; break;
        case 202: offset = 117; break;
        case 203: offset = 207; break;
        case 204: offset = 8; break;
        case 205: offset = 199; break;
        case 206: offset = 66; break;
        case 207: offset = 115; break;
        case 208: offset = 148; break;
        case 209: offset = 61; break;
        case 210: offset = 198; break;
        case 211: offset = 90; break;
        case 212: offset = 114; break;
        case 213: offset = 133; break;
        case 214: offset = 33; break;
        case 215: offset = 245; break;
        case 216: offset = 136; break;
        case 217: offset = 80; break;
        case 218: offset = 225; break;
        case 219: offset = 28; break;
        case 220: offset = 237; break;
        case 221: offset = 247; break;
        case 222: offset = 97; break;
        case 223: offset = 164; break;
        case 224: offset = 131; break;
        case 225: offset = 251; break;
        case 226: offset = 55; break;
        case 227: offset = 141; break;
        case 228: offset = 249; break;
        case 229: offset = 183; break;
        case 230: offset = 129; break;
        case 231: offset = 54; break;
        case 232: offset = 60; break;
        case 233: offset = 30; break;
        case 234: offset = 214; break;
        case 235: offset = 179; break;
        case 236: offset = 215; break;
        case 237: offset = 9; break;
        case 238: offset = 125; break;
        case 239: offset = 234; break;
        case 240: offset = 64; break;
        case 241: offset = 189; break;
        case 242: offset = 195; break;
        case 243: offset = 59; break;
        case 244: offset = 194; break;
        case 245: offset = 223; break;
        case 246: offset = 182; break;
        case 247: offset = 218; break;
        case 248: offset = 123; break;
        case 249: offset = 204; break;
        case 250: offset = 110; break;
        case 251: offset = 102; break;
        case 252: offset = 121; break;
        case 253: offset = 157; break;
        case 254: offset = 62; break;
        default: offset = 19; break;
      }
      int mixed = seed ^ key;
      int evenMask = (mixed & 0xff) - offset;
      if (evenMask < 0) {
        evenMask += 256;
      }
      int oddMask = ((mixed & 0xffff) >>> 8) - offset;
      if (oddMask < 0) {
        oddMask += 256;
      }
      for (int position = 0; position < chars.length; position++) {
        char current = chars[position];
        if (position % 2 == 0) {
          chars[position] = (char) (current ^ evenMask);
          evenMask = ((evenMask >>> 3 | evenMask << 5) ^ chars[position]) & 0xff;
        } else {
          chars[position] = (char) (current ^ oddMask);
          oddMask = ((oddMask >>> 3 | oddMask << 5) ^ chars[position]) & 0xff;
        }
      }
      decryptedStrings[slot] = new String(chars).intern();
    }
    return decryptedStrings[slot];
  }

  // Rethrows any throwable without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
