package com.intellij.ide.I.m.I;

import com.intellij.ide.BrowserUtil;
import com.intellij.ide.I.T.s;
import com.intellij.ide.I.s.IH;
import com.intellij.ide.I.s.IT;
import com.intellij.ide.I.s.Il;
import com.intellij.ide.I.s.Iw;
import com.intellij.ide.I.s.qx;
import com.intellij.ide.I.s.s0;
import com.intellij.openapi.application.Application;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.application.impl.ApplicationInfoImpl;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.util.NlsSafe;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.util.net.HttpConfigurable;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Predicate;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.SwingUtilities;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

// Member calls and field reads go through reflective handles resolved from an id and a key.
public class sI {
  private static final Logger W;
  private final List<Consumer<String>> q;
  @NotNull
  private final com.intellij.ide.I.m.sw m;
  @NotNull
  private final com.intellij.ide.I.D.w T;
  @NotNull
  private final s I;
  @NotNull
  private final Runnable s;
  @Nullable
  private com.intellij.ide.I.m.k D;
  private static final String[] stringTable;
  private static final String[] decodedStrings;

  // Unpacks the encoded string table and creates the logger.
  static {
    long key = 40343331824431L;
    String[] strings = new String[20];
    int count = 0;
    String packed = "";
    int packedLength = ""
      .length();
    char chunkLength = '\u0018';
    int offset = -1;
    decoding:
    while (true) {
      int seed = 24;
      offset++;
      String chunk = packed.substring(offset, offset + chunkLength);
      int stage = -1;
      while (true) {
        int currentStage = stage;
        char[] chars = chunk.toCharArray();
        int charCount = chars.length;
        int position = 0;
        int chunkSeed = seed;
        int checkEnd;
        if (charCount <= 1) {
          checkEnd = 0;
        }
        else {
          checkEnd = 1;
        }
        while (true) {
          if (checkEnd != 0) {
            if (charCount <= position) {
              String decoded = new String(chars).intern();
              switch (currentStage) {
                case 0:
                  strings[count++] = decoded;
                  if ((offset += chunkLength) < packedLength) {
                    chunkLength = packed.charAt(offset);
                    break;
                  }
                  stringTable = strings;
                  decodedStrings = new String[20];
                  W = Logger.getInstance(decodeString(703976970 + 19218, 703976970 + 24044, (int) key));
                  break decoding;
                default:
                  strings[count++] = decoded;
                  if ((offset += chunkLength) < packedLength) {
                    chunkLength = packed.charAt(offset);
                    continue decoding;
                  }
                  packed = "";
                  packedLength = ""
                    .length();
                  chunkLength = '\u000f';
                  offset = -1;
                  break;
              }
              seed = 124;
              offset++;
              chunk = packed.substring(offset, offset + chunkLength);
              stage = 0;
              break;
            }
            checkEnd = 0;
            continue;
          }
          int mixSeed = chunkSeed;
          int charIndex = position;
          while (true) {
            char current = chars[charIndex];
            int mask;
            switch (position % 7) {
              case 0:
                mask = 60;
                break;
              case 1:
                mask = 96;
                break;
              case 2:
                mask = 86;
                break;
              case 3:
                mask = 69;
                break;
              case 4:
                mask = 55;
                break;
              case 5:
                mask = 14;
                break;
              default:
                mask = 89;
                break;
            }
            chars[charIndex] = (char) (current ^ (mixSeed ^ mask));
            position++;
            if (chunkSeed != 0) {
              checkEnd = 1;
              break;
            }
            mixSeed = chunkSeed;
            charIndex = chunkSeed;
          }
        }
      }
    }
  }

  public sI(@NotNull com.intellij.ide.I.m.sw host,
            @NotNull s context,
            @NotNull long key,
            @NotNull Runnable onDone) {
    try {
      long sourceKey = key ^ 0x8970b5708b4L;
      if (host == null) {
        s(0);
      }

      if (context == null) {
        s(1);
      }

      if (onDone == null) {
        s(2);
      }

      this.q = new ArrayList<>();
      this.m = host;
      Object[] args = com.jetbrains.codeWithMe.model.a.a(sourceKey);
      Method method = com.jetbrains.codeWithMe.model.a.d(-4173217375063522121L, key);
      qx source;
      try {
        source = (qx) method.invoke(host, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      this.T = new com.intellij.ide.I.D.y(source,
        (s0) com.jetbrains.codeWithMe.model.a.c(-4173506111960273894L, key).get(null));
      this.s = onDone;
      this.I = context;
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Nullable
  public com.intellij.ide.I.m.k s(long key) {
    try {
      return (com.intellij.ide.I.m.k) com.jetbrains.codeWithMe.model.a.c(5315684512848585140L, key).get(this);
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @NlsSafe
  @NotNull
  public String I(long key) {
    try {
      try {
        String fullApplicationName = ApplicationInfoImpl.getShadowInstance().getFullApplicationName();
        if (key > 0L && fullApplicationName == null) {
          Object[] args = com.jetbrains.codeWithMe.model.a.a(3);
          Method method = com.jetbrains.codeWithMe.model.a.d(1171890872882612717L, key);
          try {
            method.invoke(null, args);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        return fullApplicationName;
      }
      catch (IllegalArgumentException e) {
        throw unwrapException(e);
      }
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @NotNull
  public String s_3(long key) {
    try {
      try {
        String versionName = ApplicationInfoImpl.getShadowInstance().getVersionName();
        if (key > 0L && versionName == null) {
          Object[] args = com.jetbrains.codeWithMe.model.a.a(4);
          Method method = com.jetbrains.codeWithMe.model.a.d(-2374150609953683805L, key);
          try {
            method.invoke(null, args);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        return versionName;
      }
      catch (IllegalArgumentException e) {
        throw unwrapException(e);
      }
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  public List s_4(long key) {
    try {
      long bundleKey = key ^ 0x478666f615e7L;
      long nameKey = key ^ 0x449483b1c1f8L;
      long stateKey = key ^ 0x2ac552e1a211L;
      long flagKey = key ^ 0x4c00b4dddb99L;
      int[] flowGuard = sx.s();
      Object[] firstArgs = com.jetbrains.codeWithMe.model.a.a(decodeString(-2042463810 - -(char) -6737,
        2042463810 - (char) -17068, (int) key), bundleKey, new Object[0]);
      Method firstMethod = com.jetbrains.codeWithMe.model.a.d(2032039914312319859L, key);
      String firstTitle;
      try {
        firstTitle = (String) firstMethod.invoke(null, firstArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      AbstractAction firstAction = new I(this, firstTitle);
      Object[] secondArgs = com.jetbrains.codeWithMe.model.a.a(decodeString(-2042463810 - -(char) -6738,
        2042463810 - (char) -18903, (int) key), bundleKey, new Object[0]);
      Method secondMethod = com.jetbrains.codeWithMe.model.a.d(2032039914312319859L, key);
      String secondTitle;
      try {
        secondTitle = (String) secondMethod.invoke(null, secondArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      f secondAction = new f(this, secondTitle);
      String pattern = decodeString(-2042463810 - -(char) -6735, 2042463810 - (char) -14500, (int) key);
      Object[] patternArgs = new Object[1];
      Object[] nameArgs = com.jetbrains.codeWithMe.model.a.a(nameKey);
      Method nameMethod = com.jetbrains.codeWithMe.model.a.d(2218647928463828042L, key);
      String name;
      try {
        name = (String) nameMethod.invoke(this, nameArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      patternArgs[0] = name;
      Object[] thirdArgs = com.jetbrains.codeWithMe.model.a.a(pattern, bundleKey, patternArgs);
      Method thirdMethod = com.jetbrains.codeWithMe.model.a.d(2032039914312319859L, key);
      String thirdTitle;
      try {
        thirdTitle = (String) thirdMethod.invoke(null, thirdArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      AbstractAction thirdAction = new sl(this, thirdTitle);
      Object stateHolder = com.jetbrains.codeWithMe.model.a.c(2218848371463858376L, key).get(this);
      Object[] stateArgs = com.jetbrains.codeWithMe.model.a.a(stateKey);
      Method stateMethod = com.jetbrains.codeWithMe.model.a.d(2256173761754527499L, key);
      com.intellij.ide.I.J state;
      try {
        state = (com.intellij.ide.I.J) stateMethod.invoke(stateHolder, stateArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      int actionCount;
      collect:
      {
        if (flowGuard == null) {
          if (state != null) {
            Object[] flagArgs = com.jetbrains.codeWithMe.model.a.a(flagKey);
            Method flagMethod = com.jetbrains.codeWithMe.model.a.d(2274116300410604431L, key);
            try {
              actionCount = ((Boolean) flagMethod.invoke(state, flagArgs)).booleanValue() ? 1 : 0;
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            if (flowGuard != null) {
              break collect;
            }
            if (actionCount != 0) {
              thirdAction.putValue(decodeString(-2042463810 - -(char) -6736, 2042463810 - (char) -29001,
                (int) key), true);
              Object[] listArgs = com.jetbrains.codeWithMe.model.a.a(new Action[]{thirdAction});
              Method listMethod = com.jetbrains.codeWithMe.model.a.d(2259132028741851211L, key);
              try {
                return (List) listMethod.invoke(null, listArgs);
              }
              catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
            }
          }
          firstAction.putValue(decodeString(-2042463810 - -(char) -6741, -2042463810 - -(char) -15378, (int) key), true);
        }
        actionCount = 2;
      }
      Action[] actions = new Action[actionCount];
      actions[0] = firstAction;
      actions[1] = secondAction;
      Object[] resultArgs = com.jetbrains.codeWithMe.model.a.a(actions);
      Method resultMethod = com.jetbrains.codeWithMe.model.a.d(2259132028741851211L, key);
      try {
        return (List) resultMethod.invoke(null, resultArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  public void I(int keyHigh, long keyLow) {
    try {
      long key = (long) keyHigh << 32 | keyLow << 32 >>> 32;
      long reportKey = key ^ 0x15c718e583aL;
      long holderKey = key ^ 0x6e7f2b604957L;
      long providerKey = key ^ 0x71122ccfbdffL;
      long sessionKey = key ^ 0x29948936753aL;
      long urlKey = key ^ 0x1020a49d0eccL;
      Object tracker = com.jetbrains.codeWithMe.model.a.c(-3900948554222855106L, key).get(this);
      Object[] args = com.jetbrains.codeWithMe.model.a.a(com.jetbrains.codeWithMe.model.a.c(-3901085987417258907L,
        key).get(null), com.jetbrains.codeWithMe.model.a.c(-3900974788630214279L, key).get(null), reportKey);
      Method method = com.jetbrains.codeWithMe.model.a.d(-3900873935694081954L, key);
      try {
        method.invoke(tracker, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] holderArgs = com.jetbrains.codeWithMe.model.a.a(holderKey);
      Method holderMethod = com.jetbrains.codeWithMe.model.a.d(-3816608009355788737L, key);
      Object holder;
      try {
        holder = holderMethod.invoke(null, holderArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] providerArgs = com.jetbrains.codeWithMe.model.a.a(providerKey);
      Method providerMethod = com.jetbrains.codeWithMe.model.a.d(-3749157949047358716L, key);
      com.intellij.ide.I.U urlProvider;
      try {
        urlProvider = (com.intellij.ide.I.U) providerMethod.invoke(holder, providerArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object sessionSource = com.jetbrains.codeWithMe.model.a.c(-3899574635492442141L, key).get(this);
      Object[] sessionArgs = com.jetbrains.codeWithMe.model.a.a(sessionKey);
      Method sessionMethod = com.jetbrains.codeWithMe.model.a.d(-4006926839020216288L, key);
      Object session;
      try {
        session = sessionMethod.invoke(sessionSource, sessionArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] urlArgs = com.jetbrains.codeWithMe.model.a.a(session, false, urlKey);
      Method urlMethod = com.jetbrains.codeWithMe.model.a.d(-3748524386204910998L, key);
      String url;
      try {
        url = (String) urlMethod.invoke(urlProvider, urlArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      BrowserUtil.browse(url);
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  public void s(Runnable task, long key, Runnable onComplete) {
    try {
      long statusKey = key ^ 0x5a0be48f2ff0L;
      int statusKeyHigh = (int) (statusKey >>> 32);
      long statusKeyLow = statusKey << 32 >>> 32;
      long scheduleKey = key ^ 0x5da99ad0884cL;
      Object tracker = com.jetbrains.codeWithMe.model.a.c(7435503660014351059L, key).get(this);
      Object[] args = com.jetbrains.codeWithMe.model.a.a(statusKeyHigh, statusKeyLow);
      Method method = com.jetbrains.codeWithMe.model.a.d(7436550879673663218L, key);
      try {
        method.invoke(tracker, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      task.run();
      Object[] scheduleArgs = com.jetbrains.codeWithMe.model.a.a((Callable<sT>) () -> {
        try {
          long callKey = 27684199481518L;
          Object[] callArgs = com.jetbrains.codeWithMe.model.a.a(callKey ^ 0x135ad7a7e645L);
          Method callMethod = com.jetbrains.codeWithMe.model.a.d(4831718094794971938L, callKey);
          try {
            return (sT) callMethod.invoke(this, callArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        catch (Throwable thrown) {
          throw sneakyThrow(thrown);
        }
      }, scheduleKey, (Consumer<sT>) result -> {
        try {
          long resultKey = 120587920152109L;
          long bundleKey = resultKey ^ 0x56bc70901e9dL;
          long notifyKey = resultKey ^ 0x2ed3855aec5L;
          long settingsKey = resultKey ^ 0x3bff4487a96bL;
          long attachKey = resultKey ^ 0x4b94832e2ae5L;
          long openKey = resultKey ^ 0x8e7f1e39e27L;
          long resetKey = resultKey ^ 0x1fdb6e80ffa4L;
          int[] resultGuard = sx.s();
          if (resultGuard != null) {
            return;
          }
          if ((com.intellij.s.q.s) com.jetbrains.codeWithMe.model.a.c(1563590118581132325L, resultKey)
            .get(result) == null) {
            ((Logger) com.jetbrains.codeWithMe.model.a.c(1563383489047396246L, resultKey).get(null))
              .error(decodeString(-1876660260 - -(char) -7116, 1876660260 - (char) -20987, (int) resultKey));
            Object[] messageArgs = com.jetbrains.codeWithMe.model.a.a(decodeString(-1876660260 - -(char) -7101,
              1876660260 - (char) -15649, (int) resultKey), bundleKey, new Object[0]);
            Method messageMethod = com.jetbrains.codeWithMe.model.a.d(1677961066847815689L, resultKey);
            Object message;
            try {
              message = messageMethod.invoke(null, messageArgs);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            Object[] notifyArgs = com.jetbrains.codeWithMe.model.a.a(notifyKey, message,
              com.jetbrains.codeWithMe.model.a.c(1563807898206712747L, resultKey).get(null));
            Method notifyMethod = com.jetbrains.codeWithMe.model.a.d(1563338496002909620L, resultKey);
            try {
              notifyMethod.invoke(this, notifyArgs);
              onComplete.run();
              return;
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          try {
            Object settingsTarget = com.jetbrains.codeWithMe.model.a.c(1563030461551780786L, resultKey).get(this);
            Object settingsSource = com.jetbrains.codeWithMe.model.a.c(1563030461551780786L, resultKey).get(this);
            Object[] settingsArgs = com.jetbrains.codeWithMe.model.a.a(settingsKey);
            Method settingsMethod = com.jetbrains.codeWithMe.model.a.d(1456240681537862769L, resultKey);
            Object settings;
            try {
              settings = settingsMethod.invoke(settingsSource, settingsArgs);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            Object[] attachArgs = com.jetbrains.codeWithMe.model.a.a(attachKey, settings,
              com.jetbrains.codeWithMe.model.a.c(1563476707053191030L, resultKey).get(result));
            Method attachMethod = com.jetbrains.codeWithMe.model.a.d(1721332308215467599L, resultKey);
            try {
              attachMethod.invoke(settingsTarget, attachArgs);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            ((Runnable) com.jetbrains.codeWithMe.model.a.c(1552975851678250220L, resultKey).get(this)).run();
            Object[] openArgs = com.jetbrains.codeWithMe.model.a.a(openKey);
            Method openMethod = com.jetbrains.codeWithMe.model.a.d(1552958623017318754L, resultKey);
            try {
              openMethod.invoke(this, openArgs);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            Object resetTarget = com.jetbrains.codeWithMe.model.a.c(1563030461551780786L, resultKey).get(this);
            Object[] resetArgs = com.jetbrains.codeWithMe.model.a.a(false, resetKey);
            Method resetMethod = com.jetbrains.codeWithMe.model.a.d(1563747458270488835L, resultKey);
            try {
              resetMethod.invoke(resetTarget, resetArgs);
              return;
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          catch (Exception failure) {
            ((Logger) com.jetbrains.codeWithMe.model.a.c(1563383489047396246L, resultKey).get(null)).error(failure);
            Object[] notifyArgs = com.jetbrains.codeWithMe.model.a.a(notifyKey, failure.getMessage(),
              com.jetbrains.codeWithMe.model.a.c(1563807898206712747L, resultKey).get(null));
            Method notifyMethod = com.jetbrains.codeWithMe.model.a.d(1563338496002909620L, resultKey);
            try {
              notifyMethod.invoke(this, notifyArgs);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          finally {
            onComplete.run();
          }
        }
        catch (Throwable thrown) {
          throw sneakyThrow(thrown);
        }
      }, (Consumer<Exception>) error -> {
        try {
          long errorKey = 41115682060084L;
          long detailKey = errorKey ^ 0x29bf0f30d766L;
          long notifyKey = errorKey ^ 0x4a2555ef0fdcL;
          ((Logger) com.jetbrains.codeWithMe.model.a.c(-5428234169557983601L, errorKey).get(null)).error(error);
          int[] errorGuard = sx.s();
          String message = error.getMessage();
          boolean matches;
          classify:
          {
            matches = error instanceof com.intellij.ide.I.F;
            if (errorGuard != null) {
              break classify;
            }
            if (matches) {
              com.intellij.ide.I.F failure = (com.intellij.ide.I.F) error;
              Object[] detailArgs = com.jetbrains.codeWithMe.model.a.a(detailKey);
              Method detailMethod = com.jetbrains.codeWithMe.model.a.d(-5292487478842247587L, errorKey);
              String detail;
              try {
                detail = (String) detailMethod.invoke(failure, detailArgs);
              }
              catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              matches = StringUtil.isEmpty(detail);
              if (errorGuard != null) {
                break classify;
              }
              if (!matches) {
                Object[] messageArgs = com.jetbrains.codeWithMe.model.a.a(detailKey);
                Method messageMethod = com.jetbrains.codeWithMe.model.a.d(-5292487478842247587L, errorKey);
                try {
                  message = (String) messageMethod.invoke(failure, messageArgs);
                }
                catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
              }
            }
            matches = error instanceof P;
          }
          com.intellij.ide.I.T.e severity;
          if (matches) {
            severity = (com.intellij.ide.I.T.e) com.jetbrains.codeWithMe.model.a.c(-5434260166051934951L,
              errorKey).get(null);
          }
          else {
            severity = (com.intellij.ide.I.T.e) com.jetbrains.codeWithMe.model.a.c(-5428374431741963598L, errorKey)
              .get(null);
          }
          Object[] notifyArgs = com.jetbrains.codeWithMe.model.a.a(notifyKey, message, severity);
          Method notifyMethod = com.jetbrains.codeWithMe.model.a.d(-5428156019366116179L, errorKey);
          try {
            notifyMethod.invoke(this, notifyArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          onComplete.run();
        }
        catch (Throwable thrown) {
          throw sneakyThrow(thrown);
        }
      });
      Method scheduleMethod = com.jetbrains.codeWithMe.model.a.d(7436468039318614170L, key);
      try {
        scheduleMethod.invoke(null, scheduleArgs);
        return;
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  private void s_5(long key) {
    try {
      long holderKey = key ^ 0x74f317320b21L;
      long buildKey = key ^ 0x2b4fee64f611L;
      int buildKeyHigh = (int) (buildKey >>> 32);
      long buildKeyLow = buildKey << 32 >>> 32;
      long numberKey = key ^ 0x764d2edc65ccL;
      long stateKey = key ^ 0x3318b564374cL;
      long valueKey = key ^ 0xcebef9eb36bL;
      int valueKeyHigh = (int) (valueKey >>> 32);
      long valueKeyLow = valueKey << 32 >>> 32;
      long sessionKey = key ^ 0x76861c072aeeL;
      long nameKey = key ^ 0x6163b5ef37deL;
      long providerKey = key ^ 0x6b9e109dff89L;
      long builderKey = key ^ 0x7d5c8431b1a1L;
      int builderKeyHigh = (int) (builderKey >>> 32);
      long builderKeyLow = builderKey << 32 >>> 32;
      long urlKey = key ^ 0x4aa2c7d98488L;
      int[] flowGuard = sx.s();
      Object[] args = com.jetbrains.codeWithMe.model.a.a(holderKey);
      Method method = com.jetbrains.codeWithMe.model.a.d(-8539188073123169207L, key);
      com.intellij.ide.I.l holder;
      try {
        holder = (com.intellij.ide.I.l) method.invoke(null, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] buildArgs = com.jetbrains.codeWithMe.model.a.a(buildKeyHigh, buildKeyLow);
      Method buildMethod = com.jetbrains.codeWithMe.model.a.d(-8539109207055076090L, key);
      Object build;
      try {
        build = buildMethod.invoke(holder, buildArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] numberArgs = com.jetbrains.codeWithMe.model.a.a(numberKey);
      Method numberMethod = com.jetbrains.codeWithMe.model.a.d(-8525614443304998696L, key);
      int number;
      try {
        number = (Integer) numberMethod.invoke(build, numberArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      String buildNumber = Integer.toString(number);
      Object stateHolder = com.jetbrains.codeWithMe.model.a.c(-8387964151786685035L, key).get(this);
      Object[] stateArgs = com.jetbrains.codeWithMe.model.a.a(stateKey);
      Method stateMethod = com.jetbrains.codeWithMe.model.a.d(-8497567056413400490L, key);
      com.intellij.ide.I.J state;
      try {
        state = (com.intellij.ide.I.J) stateMethod.invoke(stateHolder, stateArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      String stateValue;
      Object valueSource = state;
      if (key <= 0L) {
        stateValue = (String) valueSource;
      }
      else if (flowGuard == null && valueSource == null) {
        stateValue = null;
      }
      else {
        Object[] valueArgs = com.jetbrains.codeWithMe.model.a.a(valueKeyHigh, valueKeyLow);
        Method valueMethod = com.jetbrains.codeWithMe.model.a.d(-8539342184756484126L, key);
        try {
          valueSource = valueMethod.invoke(valueSource, valueArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        stateValue = (String) valueSource;
      }
      Object sessionHolder = com.jetbrains.codeWithMe.model.a.c(-8388075669188339122L, key).get(this);
      Object[] sessionArgs = com.jetbrains.codeWithMe.model.a.a(sessionKey);
      Method sessionMethod = com.jetbrains.codeWithMe.model.a.d(-8492126100052580561L, key);
      Object session;
      try {
        session = sessionMethod.invoke(sessionHolder, sessionArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] nameArgs = com.jetbrains.codeWithMe.model.a.a(nameKey);
      Method nameMethod = com.jetbrains.codeWithMe.model.a.d(-8500668163370470351L, key);
      String name;
      try {
        name = (String) nameMethod.invoke(session, nameArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] providerArgs = com.jetbrains.codeWithMe.model.a.a(providerKey);
      Method providerMethod = com.jetbrains.codeWithMe.model.a.d(-8534802632254850702L, key);
      Object provider;
      try {
        provider = providerMethod.invoke(holder, providerArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] builderArgs = com.jetbrains.codeWithMe.model.a.a(builderKeyHigh, builderKeyLow);
      Method builderMethod = com.jetbrains.codeWithMe.model.a.d(-8489273991808578787L, key);
      Object builder;
      try {
        builder = builderMethod.invoke(provider, builderArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] urlArgs = com.jetbrains.codeWithMe.model.a.a(stateValue, buildNumber, name, urlKey);
      Method urlMethod = com.jetbrains.codeWithMe.model.a.d(-8477202269988962741L, key);
      String url;
      try {
        url = (String) urlMethod.invoke(builder, urlArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      if (flowGuard == null && url == null) {
        return;
      }
      BrowserUtil.browse(url);
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  public void s(JComponent component, long key) {
    try {
      long reportKey = key ^ 0x5d83592475c1L;
      Object tracker = com.jetbrains.codeWithMe.model.a.c(-2369659057510872322L, key).get(this);
      Object[] args = com.jetbrains.codeWithMe.model.a.a(reportKey,
        com.jetbrains.codeWithMe.model.a.c(-2369805278208879963L, key).get(null));
      Method method = com.jetbrains.codeWithMe.model.a.d(-2369522299081194634L, key);
      try {
        method.invoke(tracker, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      HttpConfigurable.editConfigurable(component);
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  public void s(Consumer listener, long key) {
    try {
      Object listeners = com.jetbrains.codeWithMe.model.a.c(-8525130355140580308L, key).get(this);
      Object[] args = com.jetbrains.codeWithMe.model.a.a(listener);
      Method method = com.jetbrains.codeWithMe.model.a.d(-8393828252359056235L, key);
      try {
        method.invoke(listeners, args);
        return;
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  private sT I_3(long key) throws com.intellij.ide.I.F {
    try {
      long modeKey = key ^ 0x5ded9880ccdeL;
      long handlerKey = key ^ 0x36260943776dL;
      long bundleKey = key ^ 0x31678df2ae5bL;
      long errorKey = key ^ 0x1f6693472c92L;
      long settingsKey = key ^ 0x19ba1086040fL;
      long requestKey = key ^ 0x1372dfddc933L;
      long connectKey = key ^ 0x33ae34cc0659L;
      int connectKeyHigh = (int) (connectKey >>> 32);
      long connectKeyLow = connectKey << 32 >>> 32;
      long serviceKey = key ^ 0x1cc85124b15L;
      long connectorKey = key ^ 0x430806a2325aL;
      int connectorKeyHigh = (int) (connectorKey >>> 32);
      long connectorKeyLow = connectorKey << 32 >>> 32;
      long optionKey = key ^ 0xac6690faaa8L;
      long applyKey = key ^ 0x29ed8a7fe711L;
      int[] flowGuard = sx.s();
      if (flowGuard == null) {
        Object modeSource = com.jetbrains.codeWithMe.model.a.c(-6523747034696010577L, key).get(this);
        Object[] modeArgs = com.jetbrains.codeWithMe.model.a.a(modeKey);
        Method modeMethod = com.jetbrains.codeWithMe.model.a.d(-6582950546899156510L, key);
        com.intellij.ide.I.D.P mode;
        try {
          mode = (com.intellij.ide.I.D.P) modeMethod.invoke(modeSource, modeArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (mode == (com.intellij.ide.I.D.P) com.jetbrains.codeWithMe.model.a.c(-6579789140372031130L, key)
          .get(null)) {
          Object[] handlerArgs = com.jetbrains.codeWithMe.model.a.a(com.jetbrains.codeWithMe.model.a.c(
            -6523859645716884620L, key).get(this), handlerKey);
          Method handlerMethod = com.jetbrains.codeWithMe.model.a.d(-6524250908781219108L, key);
          Il handler;
          try {
            handler = (Il) handlerMethod.invoke(null, handlerArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          if (handler == null) {
            Object[] errorArgs = com.jetbrains.codeWithMe.model.a.a(decodeString(1833407160 + 21020, 1833407160 + 25053,
              (int) key), bundleKey, new Object[0]);
            Method errorMethod = com.jetbrains.codeWithMe.model.a.d(-6372814024584398641L, key);
            String errorMessage;
            try {
              errorMessage = (String) errorMethod.invoke(null, errorArgs);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            throw new P(errorMessage, errorKey);
          }
          Object settingsSource = com.jetbrains.codeWithMe.model.a.c(-6523747034696010577L, key).get(this);
          Object[] settingsArgs = com.jetbrains.codeWithMe.model.a.a(settingsKey);
          Method settingsMethod = com.jetbrains.codeWithMe.model.a.d(-6573980631585535538L, key);
          com.intellij.ide.I.m.N settings;
          try {
            settings = (com.intellij.ide.I.m.N) settingsMethod.invoke(settingsSource, settingsArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          com.intellij.ide.I.s.sg defaultSource = (com.intellij.ide.I.s.sg) com.jetbrains.codeWithMe.model.a.c(
            -6378345403125152353L, key).get(null);
          Object[] itemsArgs = com.jetbrains.codeWithMe.model.a.d();
          Method itemsMethod = com.jetbrains.codeWithMe.model.a.d(-6392746335018796510L, key);
          List items;
          try {
            items = (List) itemsMethod.invoke(null, itemsArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] requestArgs = com.jetbrains.codeWithMe.model.a.a(new IH(settings, defaultSource, requestKey, items),
            connectKeyHigh, connectKeyLow);
          Method requestMethod = com.jetbrains.codeWithMe.model.a.d(-6378718490024241314L, key);
          try {
            requestMethod.invoke(handler, requestArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] serviceArgs = com.jetbrains.codeWithMe.model.a.a(serviceKey);
          Method serviceMethod = com.jetbrains.codeWithMe.model.a.d(-6378703195924969352L, key);
          Iw service;
          try {
            service = (Iw) serviceMethod.invoke(handler, serviceArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          return new sT(handler, service);
        }
      }
      Object[] connectorArgs = com.jetbrains.codeWithMe.model.a.a(com.jetbrains.codeWithMe.model.a.c(-6523859645716884620L,
        key).get(this), connectorKeyHigh, connectorKeyLow);
      Method connectorMethod = com.jetbrains.codeWithMe.model.a.d(-6524201574808640484L, key);
      IT connector;
      try {
        connector = (IT) connectorMethod.invoke(null, connectorArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object presentation = connector;
      if (key >= 0L) {
        if (flowGuard == null) {
          if (presentation == null) {
            Object[] errorArgs = com.jetbrains.codeWithMe.model.a.a(decodeString(1833407160 + 21023, -1833407160 - 12269,
              (int) key), bundleKey, new Object[0]);
            Method errorMethod = com.jetbrains.codeWithMe.model.a.d(-6372814024584398641L, key);
            String errorMessage;
            try {
              errorMessage = (String) errorMethod.invoke(null, errorArgs);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            throw new P(errorMessage, errorKey);
          }
          Object[] optionArgs = com.jetbrains.codeWithMe.model.a.a(optionKey);
          Method optionMethod = com.jetbrains.codeWithMe.model.a.d(-6383928069855605635L, key);
          Object option;
          try {
            option = optionMethod.invoke(connector, optionArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] applyArgs = com.jetbrains.codeWithMe.model.a.a(option, applyKey);
          Method applyMethod = com.jetbrains.codeWithMe.model.a.d(-6383892317784244146L, key);
          try {
            applyMethod.invoke(connector, applyArgs);
            presentation = connector;
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        Object[] presentationArgs = com.jetbrains.codeWithMe.model.a.d();
        Method presentationMethod = com.jetbrains.codeWithMe.model.a.d(-6384008982352103271L, key);
        try {
          presentation = presentationMethod.invoke(presentation, presentationArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      com.intellij.s.q.s syncService = (com.intellij.s.q.s) presentation;
      return new sT(connector, syncService);
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  private void s(long key, String message, com.intellij.ide.I.T.e severity) {
    try {
      long notifyKey = key ^ 0x2279261d8130L;
      int notifyKeyHigh = (int) (notifyKey >>> 32);
      long notifyKeyLow = notifyKey << 32 >>> 32;
      Object notifier = com.jetbrains.codeWithMe.model.a.c(-4951396131501412694L, key).get(this);
      Object[] args = com.jetbrains.codeWithMe.model.a.a(notifyKeyHigh, severity, notifyKeyLow);
      Method method = com.jetbrains.codeWithMe.model.a.d(-4950783392358933502L, key);
      try {
        method.invoke(notifier, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      ((List) com.jetbrains.codeWithMe.model.a.c(-4939127973445493016L, key).get(this))
        .forEach((Consumer<Consumer>) listener -> {
          try {
            long listenerKey = 90066126243723L;
            Object[] listenerArgs = com.jetbrains.codeWithMe.model.a.a(message);
            Method acceptMethod = com.jetbrains.codeWithMe.model.a.d(504196632180260883L, listenerKey);
            try {
              acceptMethod.invoke(listener, listenerArgs);
              return;
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          catch (Throwable thrown) {
            throw sneakyThrow(thrown);
          }
        });
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  private static Il s(com.intellij.ide.I.m.sw host, long key) {
    try {
      long nameKey = key ^ 0x6a02b0a66ec0L;
      long lookupKey = key ^ 0x10a6f0fe257aL;
      int lookupKeyHigh = (int) (lookupKey >>> 32);
      long lookupKeyLow = lookupKey << 32 >>> 32;
      Object[] args = com.jetbrains.codeWithMe.model.a.a(nameKey);
      Method method = com.jetbrains.codeWithMe.model.a.d(-3197895678761583654L, key);
      Object name;
      try {
        name = method.invoke(host, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] lookupArgs = com.jetbrains.codeWithMe.model.a.a(lookupKeyHigh, name, lookupKeyLow);
      Method lookupMethod = com.jetbrains.codeWithMe.model.a.d(-3193251425230713787L, key);
      Object container;
      try {
        container = lookupMethod.invoke(host, lookupArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] streamArgs = com.jetbrains.codeWithMe.model.a.d();
      Method streamMethod = com.jetbrains.codeWithMe.model.a.d(-3436141423652035423L, key);
      Object stream;
      try {
        stream = streamMethod.invoke(container, streamArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] filterArgs = com.jetbrains.codeWithMe.model.a.a((Predicate<com.intellij.ide.I.H>) item -> item instanceof Il);
      Method filterMethod = com.jetbrains.codeWithMe.model.a.d(-3435153252404627346L, key);
      Object filtered;
      try {
        filtered = filterMethod.invoke(stream, filterArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] mapArgs = com.jetbrains.codeWithMe.model.a.a((Function<com.intellij.ide.I.H, Il>) item -> (Il) item);
      Method mapMethod = com.jetbrains.codeWithMe.model.a.d(-3440264440972231134L, key);
      Object mapped;
      try {
        mapped = mapMethod.invoke(filtered, mapArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] firstArgs = com.jetbrains.codeWithMe.model.a.d();
      Method firstMethod = com.jetbrains.codeWithMe.model.a.d(-3307013128726590174L, key);
      Object first;
      try {
        first = firstMethod.invoke(mapped, firstArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] orElseArgs = com.jetbrains.codeWithMe.model.a.a(null);
      Method orElseMethod = com.jetbrains.codeWithMe.model.a.d(-3272465858945427746L, key);
      Object found;
      try {
        found = orElseMethod.invoke(first, orElseArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      return (Il) found;
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  private static IT s(com.intellij.ide.I.m.sw host, int keyHigh, long keyLow) {
    try {
      long key = (long) keyHigh << 32 | keyLow << 32 >>> 32;
      long nameKey = key ^ 0x1f2cbf472bf7L;
      long lookupKey = key ^ 0x6588ff1f604dL;
      int lookupKeyHigh = (int) (lookupKey >>> 32);
      long lookupKeyLow = lookupKey << 32 >>> 32;
      Object[] args = com.jetbrains.codeWithMe.model.a.a(nameKey);
      Method method = com.jetbrains.codeWithMe.model.a.d(-7590324604526526739L, key);
      Object name;
      try {
        name = method.invoke(host, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] lookupArgs = com.jetbrains.codeWithMe.model.a.a(lookupKeyHigh, name, lookupKeyLow);
      Method lookupMethod = com.jetbrains.codeWithMe.model.a.d(-7595250877955552910L, key);
      Object container;
      try {
        container = lookupMethod.invoke(host, lookupArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] streamArgs = com.jetbrains.codeWithMe.model.a.d();
      Method streamMethod = com.jetbrains.codeWithMe.model.a.d(-7681123658238631530L, key);
      Object stream;
      try {
        stream = streamMethod.invoke(container, streamArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] filterArgs = com.jetbrains.codeWithMe.model.a.a((Predicate<com.intellij.ide.I.H>) item -> item instanceof IT);
      Method filterMethod = com.jetbrains.codeWithMe.model.a.d(-7681848491621630631L, key);
      Object filtered;
      try {
        filtered = filterMethod.invoke(stream, filterArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] mapArgs = com.jetbrains.codeWithMe.model.a.a((Function<com.intellij.ide.I.H, IT>) item -> (IT) item);
      Method mapMethod = com.jetbrains.codeWithMe.model.a.d(-7676723553788462315L, key);
      Object mapped;
      try {
        mapped = mapMethod.invoke(filtered, mapArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] firstArgs = com.jetbrains.codeWithMe.model.a.d();
      Method firstMethod = com.jetbrains.codeWithMe.model.a.d(-7553569864148613099L, key);
      Object first;
      try {
        first = firstMethod.invoke(mapped, firstArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] orElseArgs = com.jetbrains.codeWithMe.model.a.a(null);
      Method orElseMethod = com.jetbrains.codeWithMe.model.a.d(-7520263101156453399L, key);
      Object found;
      try {
        found = orElseMethod.invoke(first, orElseArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      return (IT) found;
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  // Runs the task on a pooled thread and reports the result or the failure on the event dispatch thread.
  private static void I(Callable task, long key, Consumer onSuccess, Consumer onFailure) {
    try {
      Application application = ApplicationManager.getApplication();
      Object[] args = com.jetbrains.codeWithMe.model.a.a((Runnable) () -> {
        try {
          long taskKey = 71018284300005L;
          try {
            Object[] callArgs = com.jetbrains.codeWithMe.model.a.d();
            Method callMethod = com.jetbrains.codeWithMe.model.a.d(-5384569399025454961L, taskKey);
            Object result;
            try {
              result = callMethod.invoke(task, callArgs);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            SwingUtilities.invokeLater(() -> {
              try {
                long successKey = 19207969806557L;
                Object[] successArgs = com.jetbrains.codeWithMe.model.a.a(result);
                Method successMethod = com.jetbrains.codeWithMe.model.a.d(-7374357724554059963L, successKey);
                try {
                  successMethod.invoke(onSuccess, successArgs);
                  return;
                }
                catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
              }
              catch (Throwable thrown) {
                throw sneakyThrow(thrown);
              }
            });
          }
          catch (Exception failure) {
            SwingUtilities.invokeLater(() -> {
              try {
                long failureKey = 59013822699362L;
                Object[] failureArgs = com.jetbrains.codeWithMe.model.a.a(failure);
                Method failureMethod = com.jetbrains.codeWithMe.model.a.d(6203181187000422650L, failureKey);
                try {
                  failureMethod.invoke(onFailure, failureArgs);
                  return;
                }
                catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
              }
              catch (Throwable thrown) {
                throw sneakyThrow(thrown);
              }
            });
          }
        }
        catch (Throwable thrown) {
          throw sneakyThrow(thrown);
        }
      });
      Method method = com.jetbrains.codeWithMe.model.a.d(-1269452925949585744L, key);
      try {
        method.invoke(application, args);
        return;
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  // Reports a null argument (0 to 2) or a null return value (3 and 4).
  private static void s(int index) {
    try {
      long key = 40078648709641L;
      int[] flowGuard = sx.s();
      String pattern;
      switch (index) {
        case 3:
        case 4:
          pattern = decodeString(-1986103710 - -22998, 1986103710 - 31493, (int) key);
          break;
        default:
          pattern = decodeString(-1986103710 - -22999, 1986103710 - 32524, (int) key);
          break;
      }
      int argCount = index;
      if (flowGuard == null) {
        switch (argCount) {
          case 3:
          case 4:
            argCount = 2;
            break;
          default:
            argCount = 3;
            break;
        }
      }
      Object[] args = new Object[argCount];
      if (flowGuard == null) {
        switch (index) {
          case 1:
            args[0] = decodeString(-1986103710 - -23004, -1986103710 - -14164, (int) key);
            break;
          case 2:
            args[0] = decodeString(-1986103710 - -23003, 1986103710 - 18456, (int) key);
            break;
          case 3:
          case 4:
            args[0] = decodeString(-1986103710 - -23002, -1986103710 - -10498, (int) key);
            break;
          default:
            args[0] = decodeString(-1986103710 - -23005, 1986103710 - 13168, (int) key);
            break;
        }
      }
      secondArgument:
      {
        lastChoice:
        {
          switch (index) {
            case 3:
              break;
            case 4:
              break lastChoice;
            default:
              args[1] = decodeString(-1986103710 - -22977, 1986103710 - 16931, (int) key);
              if (flowGuard != null) {
                break;
              }
              break secondArgument;
          }
          args[1] = decodeString(-1986103710 - -22976, 1986103710 - 28772, (int) key);
          if (flowGuard == null) {
            break secondArgument;
          }
        }
        args[1] = decodeString(-1986103710 - -22975, -1986103710 - -25120, (int) key);
      }
      switch (index) {
        case 3:
        case 4:
          break;
        default:
          args[2] = decodeString(-1986103710 - -22974, 1986103710 - 8452, (int) key);
          break;
      }
      String text = String.format(pattern, args);
      RuntimeException failure;
      switch (index) {
        case 3:
        case 4:
          failure = new IllegalStateException(text);
          break;
        default:
          failure = new IllegalArgumentException(text);
          break;
      }
      throw failure;
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  private static Exception unwrapException(Exception exception) {
    return exception;
  }

  private static String decodeString(int k1, int k2, int k3) {
    int slot = (k1 ^ k3 ^ 0x423a) & 0xffff;
    if (decodedStrings[slot] == null) {
      char[] chars = stringTable[slot].toCharArray();
      int finishkey;
      switch (chars[0] & 0xff) {
        case 0:
          finishkey = 238;
          break;
        case 1:
          finishkey = 124;
          break;
        case 2:
          finishkey = 74;
          break;
        case 3:
          finishkey = 173;
          break;
        case 4:
          finishkey = 73;
          break;
        case 5:
          finishkey = 215;
          break;
        case 6:
          finishkey = 170;
          break;
        case 7:
          finishkey = 244;
          break;
        case 8:
          finishkey = 106;
          break;
        case 9:
          finishkey = 132;
          break;
        case 10:
          finishkey = 213;
          break;
        case 11:
          finishkey = 65;
          break;
        case 12:
          finishkey = 22;
          break;
        case 13:
          finishkey = 15;
          break;
        case 14:
          finishkey = 208;
          break;
        case 15:
          finishkey = 47;
          break;
        case 16:
          finishkey = 139;
          break;
        case 17:
          finishkey = 148;
          break;
        case 18:
          finishkey = 28;
          break;
        case 19:
          finishkey = 135;
          break;
        case 20:
          finishkey = 209;
          break;
        case 21:
          finishkey = 151;
          break;
        case 22:
          finishkey = 70;
          break;
        case 23:
          finishkey = 202;
          break;
        case 24:
          finishkey = 66;
          break;
        case 25:
          finishkey = 94;
          break;
        case 26:
          finishkey = 166;
          break;
        case 27:
          finishkey = 53;
          break;
        case 28:
          finishkey = 154;
          break;
        case 29:
          finishkey = 60;
          break;
        case 30:
          finishkey = 207;
          break;
        case 31:
          finishkey = 119;
          break;
        case 32:
          finishkey = 108;
          break;
        case 33:
          finishkey = 127;
          break;
        case 34:
          finishkey = 97;
          break;
        case 35:
          finishkey = 180;
          break;
        case 36:
          finishkey = 248;
          break;
        case 37:
          finishkey = 72;
          break;
        case 38:
          finishkey = 171;
          break;
        case 39:
          finishkey = 149;
          break;
        case 40:
          finishkey = 182;
          break;
        case 41:
          finishkey = 86;
          break;
        case 42:
          finishkey = 157;
          break;
        case 43:
          finishkey = 229;
          break;
        case 44:
          finishkey = 0;
          break;
        case 45:
          finishkey = 21;
          break;
        case 46:
          finishkey = 89;
          break;
        case 47:
          finishkey = 178;
          break;
        case 48:
          finishkey = 176;
          break;
        case 49:
          finishkey = 3;
          break;
        case 50:
          finishkey = 237;
          break;
        case 51:
          finishkey = 240;
          break;
        case 52:
          finishkey = 107;
          break;
        case 53:
          finishkey = 162;
          break;
        case 54:
          finishkey = 231;
          break;
        case 55:
          finishkey = 4;
          break;
        case 56:
          finishkey = 177;
          break;
        case 57:
          finishkey = 224;
          break;
        case 58:
          finishkey = 5;
          break;
        case 59:
          finishkey = 23;
          break;
        case 60:
          finishkey = 252;
          break;
        case 61:
          finishkey = 104;
          break;
        case 62:
          finishkey = 54;
          break;
        case 63:
          finishkey = 82;
          break;
        case 64:
          finishkey = 245;
          break;
        case 65:
          finishkey = 230;
          break;
        case 66:
          finishkey = 211;
          break;
        case 67:
          finishkey = 226;
          break;
        case 68:
          finishkey = 165;
          break;
        case 69:
          finishkey = 203;
          break;
        case 70:
          finishkey = 71;
          break;
        case 71:
          finishkey = 194;
          break;
        case 72:
          finishkey = 100;
          break;
        case 73:
          finishkey = 115;
          break;
        case 74:
          finishkey = 242;
          break;
        case 75:
          finishkey = 59;
          break;
        case 76:
          finishkey = 30;
          break;
        case 77:
          finishkey = 145;
          break;
        case 78:
          finishkey = 32;
          break;
        case 79:
          finishkey = 232;
          break;
        case 80:
          finishkey = 210;
          break;
        case 81:
          finishkey = 234;
          break;
        case 82:
          finishkey = 146;
          break;
        case 83:
          finishkey = 140;
          break;
        case 84:
          finishkey = 128;
          break;
        case 85:
          finishkey = 46;
          break;
        case 86:
          finishkey = 110;
          break;
        case 87:
          finishkey = 227;
          break;
        case 88:
          finishkey = 198;
          break;
        case 89:
          finishkey = 205;
          break;
        case 90:
          finishkey = 99;
          break;
        case 91:
          finishkey = 79;
          break;
        case 92:
          finishkey = 63;
          break;
        case 93:
          finishkey = 45;
          break;
        case 94:
          finishkey = 197;
          break;
        case 95:
          finishkey = 75;
          break;
        case 96:
          finishkey = 161;
          break;
        case 97:
          finishkey = 118;
          break;
        case 98:
          finishkey = 84;
          break;
        case 99:
          finishkey = 52;
          break;
        case 100:
          finishkey = 189;
          break;
        case 101:
          finishkey = 225;
          break;
        case 102:
          finishkey = 220;
          break;
        case 103:
          finishkey = 80;
          break;
        case 104:
          finishkey = 93;
          break;
        case 105:
          finishkey = 16;
          break;
        case 106:
          finishkey = 246;
          break;
        case 107:
          finishkey = 201;
          break;
        case 108:
          finishkey = 137;
          break;
        case 109:
          finishkey = 109;
          break;
        case 110:
          finishkey = 228;
          break;
        case 111:
          finishkey = 98;
          break;
        case 112:
          finishkey = 193;
          break;
        case 113:
          finishkey = 102;
          break;
        case 114:
          finishkey = 1;
          break;
        case 115:
          finishkey = 222;
          break;
        case 116:
          finishkey = 25;
          break;
        case 117:
          finishkey = 247;
          break;
        case 118:
          finishkey = 95;
          break;
        case 119:
          finishkey = 103;
          break;
        case 120:
          finishkey = 26;
          break;
        case 121:
          finishkey = 76;
          break;
        case 122:
          finishkey = 101;
          break;
        case 123:
          finishkey = 27;
          break;
        case 124:
          finishkey = 88;
          break;
        case 125:
          finishkey = 121;
          break;
        case 126:
          finishkey = 199;
          break;
        case 127:
          finishkey = 147;
          break;
        case 128:
          finishkey = 117;
          break;
        case 129:
          finishkey = 206;
          break;
        case 130:
          finishkey = 50;
          break;
        case 131:
          finishkey = 90;
          break;
        case 132:
          finishkey = 214;
          break;
        case 133:
          finishkey = 49;
          break;
        case 134:
          finishkey = 44;
          break;
        case 135:
          finishkey = 9;
          break;
        case 136:
          finishkey = 111;
          break;
        case 137:
          finishkey = 56;
          break;
        case 138:
          finishkey = 78;
          break;
        case 139:
          finishkey = 6;
          break;
        case 140:
          finishkey = 142;
          break;
        case 141:
          finishkey = 55;
          break;
        case 142:
          finishkey = 241;
          break;
        case 143:
          finishkey = 192;
          break;
        case 144:
          finishkey = 200;
          break;
        case 145:
          finishkey = 164;
          break;
        case 146:
          finishkey = 126;
          break;
        case 147:
          finishkey = 42;
          break;
        case 148:
          finishkey = 184;
          break;
        case 149:
          finishkey = 64;
          break;
        case 150:
          finishkey = 168;
          break;
        case 151:
          finishkey = 113;
          break;
        case 152:
          finishkey = 38;
          break;
        case 153:
          finishkey = 204;
          break;
        case 154:
          finishkey = 114;
          break;
        case 155:
          finishkey = 35;
          break;
        case 156:
          finishkey = 186;
          break;
        case 157:
          finishkey = 212;
          break;
        case 158:
          finishkey = 20;
          break;
        case 159:
          finishkey = 221;
          break;
        case 160:
          finishkey = 92;
          break;
        case 161:
          finishkey = 223;
          break;
        case 162:
          finishkey = 19;
          break;
        case 163:
          finishkey = 7;
          break;
        case 164:
          finishkey = 150;
          break;
        case 165:
          finishkey = 12;
          break;
        case 166:
          finishkey = 17;
          break;
        case 167:
          finishkey = 14;
          break;
        case 168:
          finishkey = 172;
          break;
        case 169:
          finishkey = 216;
          break;
        case 170:
          finishkey = 24;
          break;
        case 171:
          finishkey = 58;
          break;
        case 172:
          finishkey = 236;
          break;
        case 173:
          finishkey = 83;
          break;
        case 174:
          finishkey = 159;
          break;
        case 175:
          finishkey = 48;
          break;
        case 176:
          finishkey = 167;
          break;
        case 177:
          finishkey = 174;
          break;
        case 178:
          finishkey = 250;
          break;
        case 179:
          finishkey = 183;
          break;
        case 180:
          finishkey = 255;
          break;
        case 181:
          finishkey = 191;
          break;
        case 182:
          finishkey = 11;
          break;
        case 183:
          finishkey = 195;
          break;
        case 184:
          finishkey = 18;
          break;
        case 185:
          finishkey = 77;
          break;
        case 186:
          finishkey = 235;
          break;
        case 187:
          finishkey = 138;
          break;
        case 188:
          finishkey = 41;
          break;
        case 189:
          finishkey = 253;
          break;
        case 190:
          finishkey = 251;
          break;
        case 191:
          finishkey = 36;
          break;
        case 192:
          finishkey = 153;
          break;
        case 193:
          finishkey = 2;
          break;
        case 194:
          finishkey = 8;
          break;
        case 195:
          finishkey = 190;
          break;
        case 196:
          finishkey = 158;
          break;
        case 197:
          finishkey = 29;
          break;
        case 198:
          finishkey = 160;
          break;
        case 199:
          finishkey = 131;
          break;
        case 200:
          finishkey = 116;
          break;
        case 201:
          finishkey = 68;
          break;
        case 202:
          finishkey = 112;
          break;
        case 203:
          finishkey = 144;
          break;
        case 204:
          finishkey = 85;
          break;
        case 205:
          finishkey = 62;
          break;
        case 206:
          finishkey = 141;
          break;
        case 207:
          finishkey = 175;
          break;
        case 208:
          finishkey = 243;
          break;
        case 209:
          finishkey = 43;
          break;
        case 210:
          finishkey = 31;
          break;
        case 211:
          finishkey = 136;
          break;
        case 212:
          finishkey = 187;
          break;
        case 213:
          finishkey = 217;
          break;
        case 214:
          finishkey = 91;
          break;
        case 215:
          finishkey = 143;
          break;
        case 216:
          finishkey = 96;
          break;
        case 217:
          finishkey = 152;
          break;
        case 218:
          finishkey = 181;
          break;
        case 219:
          finishkey = 34;
          break;
        case 220:
          finishkey = 120;
          break;
        case 221:
          finishkey = 61;
          break;
        case 222:
          finishkey = 40;
          break;
        case 223:
          finishkey = 37;
          break;
        case 224:
          finishkey = 51;
          break;
        case 225:
          finishkey = 39;
          break;
        case 226:
          finishkey = 133;
          break;
        case 227:
          finishkey = 125;
          break;
        case 228:
          finishkey = 57;
          break;
        case 229:
          finishkey = 156;
          break;
        case 230:
          finishkey = 122;
          break;
        case 231:
          finishkey = 239;
          break;
        case 232:
          finishkey = 188;
          break;
        case 233:
          finishkey = 163;
          break;
        case 234:
          finishkey = 67;
          break;
        case 235:
          finishkey = 169;
          break;
        case 236:
          finishkey = 69;
          break;
        case 237:
          finishkey = 123;
          break;
        case 238:
          finishkey = 81;
          break;
        case 239:
          finishkey = 13;
          break;
        case 240:
          finishkey = 218;
          break;
        case 241:
          finishkey = 134;
          break;
        case 242:
          finishkey = 254;
          break;
        case 243:
          finishkey = 233;
          break;
        case 244:
          finishkey = 196;
          break;
        case 245:
          finishkey = 129;
          break;
        case 246:
          finishkey = 130;
          break;
        case 247:
          finishkey = 155;
          break;
        case 248:
          finishkey = 87;
          break;
        case 249:
          finishkey = 185;
          break;
        case 250:
          finishkey = 105;
          break;
        case 251:
          finishkey = 249;
          break;
        case 252:
          finishkey = 219;
          break;
        case 253:
          finishkey = 179;
          break;
        case 254:
          finishkey = 33;
          break;
        default:
          finishkey = 10;
          break;
      }
      int mixed = k2 ^ k3;
      int evenKey = (mixed & 0xff) - finishkey;
      if (evenKey < 0) {
        evenKey += 256;
      }
      int oddKey = ((mixed & 0xffff) >>> 8) - finishkey;
      if (oddKey < 0) {
        oddKey += 256;
      }
      for (int i = 0; i < chars.length; i++) {
        char c = chars[i];
        if (i % 2 == 0) {
          chars[i] = (char) (c ^ evenKey);
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[i]) & 0xff;
        }
        else {
          chars[i] = (char) (c ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[i]) & 0xff;
        }
      }
      decodedStrings[slot] = new String(chars).intern();
    }
    return decodedStrings[slot];
  }

  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
