package com.intellij.ide.license;

import com.intellij.ide.license.AbstractSessionManager;
import com.intellij.ide.license.ActionContext;
import com.intellij.ide.license.ConnectionInfo;
import com.intellij.ide.license.LicenseEvent;
import com.intellij.ide.license.LicenseHolder;
import com.intellij.ide.license.LicenseState;
import com.intellij.ide.license.SessionMessage;
import com.intellij.ide.dialogs.LicenseAction;
import com.intellij.ide.dialogs.MessageDialogs;
import com.intellij.ide.metadata.BackendPlugin;
import com.intellij.ide.metadata.LicenseKey;
import com.intellij.ide.plugins.IdeaPluginDescriptor;
import com.intellij.ide.plugins.PluginManagerCore;
import com.intellij.openapi.application.ApplicationNamesInfo;
import com.intellij.openapi.extensions.PluginId;
import com.intellij.openapi.util.Key;
import com.intellij.util.SmartList;

import com.jetbrains.codeWithMe.model.ReflectionBridge;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.Future;
import java.util.function.Function;
import java.util.function.Supplier;

import javax.swing.SwingUtilities;

import kotlinx.coroutines.Deferred;
import kotlinx.coroutines.GlobalScope;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class RemoteSessionManager extends AbstractSessionManager {
  public static final Key<String> USER_DATA_KEY;
  private ConnectionInfo context;
  private LicenseState sessionRef;
  private MessageDialogs descriptor;
  private final ConcurrentMap<String, AbstractSession> sessions;
  private static final String[] encodedStrings;
  private static final String[] decodedStrings;

  // Unpacks the string table that decryptString reads from.
  static {
    long stringKey = 54856182110351L;
    String[] decoded = new String[16];
    int count = 0;
    String packed = "";
    int packedLength = ""
        .length();
    char chunkLength = '\u0005';
    int offset = -1;
    decode: while (true) {
      int xorKey = 7;
      offset++;
      String chunk = packed.substring(offset, offset + chunkLength);
      int stage = -1;
      while (true) {
        int currentStage = stage;
        char[] chars = chunk.toCharArray();
        int charCount = chars.length;
        int position = 0;
        int charKey = xorKey;
        int checkEnd;
        if (charCount <= 1) {
          checkEnd = 0;
        } else {
          checkEnd = 1;
        }
        while (true) {
          if (checkEnd != 0) {
            if (charCount <= position) {
              String value = new String(chars).intern();
              switch (currentStage) {
                case 0:
                  decoded[count++] = value;
                  if ((offset += chunkLength) < packedLength) {
                    chunkLength = packed.charAt(offset);
                    break;
                  }
                  break decode;
                default:
                  decoded[count++] = value;
                  if ((offset += chunkLength) < packedLength) {
                    chunkLength = packed.charAt(offset);
                    continue decode;
                  }
                  packed = "";
                  packedLength = ""
                      .length();
                  chunkLength = '\u001c';
                  offset = -1;
                  break;
              }
              xorKey = 41;
              offset++;
              chunk = packed.substring(offset, offset + chunkLength);
              stage = 0;
              break;
            }
            checkEnd = 0;
            continue;
          }
          int mask = charKey;
          char[] target = chars;
          int index = position;
          while (true) {
            char current = target[index];
            int salt;
            switch (position % 7) {
              case 0:
                salt = 107;
                break;
              case 1:
                salt = 94;
                break;
              case 2:
                salt = 25;
                break;
              case 3:
                salt = 122;
                break;
              case 4:
                salt = 43;
                break;
              case 5:
                salt = 86;
                break;
              default:
                salt = 36;
                break;
            }
            target[index] = (char) (current ^ (mask ^ salt));
            position++;
            if (charKey != 0) {
              checkEnd = 1;
              break;
            }
            mask = charKey;
            target = chars;
            index = charKey;
          }
        }
      }
    }
    encodedStrings = decoded;
    decodedStrings = new String[16];
    USER_DATA_KEY = Key.create(decryptString(-859819200 - 12454, 859819200 - 13685, (int) stringKey));
  }

  public RemoteSessionManager() {
    super();
    long key = 107130959618100L;
    long lookupKey = key ^ 0x46d4969eb299L;
    int lookupHigh = (int) (lookupKey >>> 32);
    long lookupLow = lookupKey << 32 >>> 32;
    long cacheKey = key ^ 0x17e652ea928aL;
    long contextKey = key ^ 0x1d1712398725L;
    long idKey = key ^ 0x41dd12657f21L;
    int idHigh = (int) (idKey >>> 32);
    long idLow = idKey << 32 >>> 32;
    long licenseKeyKey = key ^ 0x934604a80efL;
    long descriptorKey = key ^ 0x1d9615393578L;
    int flag = AbstractSession.flag();
    try {
      this.sessions = new ConcurrentHashMap<>();
      SessionRegistry registry = new SessionRegistry();
      ReflectionBridge.field(-2192810796032026556L, key).set(null, registry);
      Object[] lookupArgs = ReflectionBridge.args(ApplicationNamesInfo.getInstance()
          .getLowercaseProductName(), lookupHigh, lookupLow);
      Method lookupMethod = ReflectionBridge.method(-2167944026574692032L, key);
      ActionContext actionContext;
      try {
        actionContext = (ActionContext) lookupMethod.invoke(null, lookupArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      resolved: {
        try {
          if (flag == 0) {
            return;
          }
          if (actionContext != null) {
            break resolved;
          }
        } catch (IllegalStateException e) {
          throw wrapError(e);
        }
        actionContext = (ActionContext) ReflectionBridge.field(-2168058758505971681L, key).get(null);
      }
      this.sessionRef = new LicenseCache(cacheKey, actionContext);
      this.context = new ConnectionInfo(contextKey, actionContext);
      Object[] idArgs = ReflectionBridge.args(idHigh, idLow);
      Method idMethod = ReflectionBridge.method(-2182131299538069352L, key);
      String keyText;
      try {
        keyText = (String) idMethod.invoke(actionContext, idArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      this.descriptor = new MessageDialogs(new LicenseKey(licenseKeyKey, keyText), descriptorKey);
      ReflectionBridge.field(-2185029204175440246L, key).setBoolean(this, true);
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  public static synchronized RemoteSessionManager getInstance(long key) {
    try {
      long checkKey = key ^ 0x7599a724ea2eL;
      long existingKey = key ^ 0x40955c5f7ed4L;
      long registerKey = key ^ 0x530993eb0bd6L;
      int registerHigh = (int) (registerKey >>> 32);
      long registerLow = registerKey << 32 >>> 32;
      int flag = AbstractSession.flag();
      AbstractSessionManager instance;
      resolved: {
        try {
          Object[] checkArgs = ReflectionBridge.args(checkKey);
          Method checkMethod = ReflectionBridge.method(-278916121744807206L, key);
          boolean exists;
          try {
            exists = (Boolean) checkMethod.invoke(null, checkArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          if (exists) {
            Object[] existingArgs = ReflectionBridge.args(existingKey);
            Method existingMethod = ReflectionBridge.method(-248962594301228612L, key);
            try {
              instance = (AbstractSessionManager) existingMethod.invoke(null, existingArgs);
              break resolved;
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
        } catch (IllegalStateException e) {
          throw wrapError(e);
        }
        Object[] registerArgs = ReflectionBridge.args(new RemoteSessionManager(), registerHigh, registerLow);
        Method registerMethod = ReflectionBridge.method(-278861963849590664L, key);
        try {
          instance = (AbstractSessionManager) registerMethod.invoke(null, registerArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      try {
        if (flag != 0 && !(instance instanceof RemoteSessionManager)) {
          return null;
        }
      } catch (IllegalStateException e) {
        throw wrapError(e);
      }
      return (RemoteSessionManager) instance;
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  public AbstractSession getOrCreateSession(int keyHigh, String sessionId, long keyLow, Function factory) {
    try {
      long key = (long) keyHigh << 32 | keyLow << 32 >>> 32;
      Object sessionMap = ReflectionBridge.field(-4986600519791271397L, key).get(this);
      Object[] createArgs = ReflectionBridge.args(sessionId, factory);
      Method createMethod = ReflectionBridge.method(-4985727417505880340L, key);
      Object result;
      try {
        result = createMethod.invoke(sessionMap, createArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      return (AbstractSession) result;
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  public AbstractSession getSession(int keyHigh, String sessionId, long keyLow) {
    try {
      long key = (long) keyHigh << 32 | keyLow << 32 >>> 32;
      Object sessionMap = ReflectionBridge.field(-8428947755512818735L, key).get(this);
      Object[] getArgs = ReflectionBridge.args(sessionId);
      Method getMethod = ReflectionBridge.method(-8429297919383321918L, key);
      Object result;
      try {
        result = getMethod.invoke(sessionMap, getArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      return (AbstractSession) result;
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  public AbstractSession findSession(String sessionId, long key) {
    try {
      long touchKey = key ^ 0x126570ea6241L;
      int touchHigh = (int) (touchKey >>> 32);
      long touchLow = touchKey << 32 >>> 32;
      int flag = AbstractSession.flag();
      Object sessionMap = ReflectionBridge.field(6410912949780267055L, key).get(this);
      Object[] getArgs = ReflectionBridge.args(sessionId);
      Method getMethod = ReflectionBridge.method(6411905455537385542L, key);
      Object result;
      try {
        result = getMethod.invoke(sessionMap, getArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      AbstractSession session = (AbstractSession) result;
      try {
        if (flag == 0) {
          return session;
        }
        if (session == null) {
          return session;
        }
      } catch (IllegalStateException e) {
        throw wrapError(e);
      }
      try {
        Object[] touchArgs = ReflectionBridge.args(touchHigh, touchLow);
        Method touchMethod = ReflectionBridge.method(6411978514109361779L, key);
        try {
          touchMethod.invoke(session, touchArgs);
          return session;
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      } catch (IllegalStateException e) {
        throw wrapError(e);
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  @Override
  @NotNull
  public Iterable getSessions(long key) {
    try {
      try {
        Object[] listArgs = ReflectionBridge.noArgs();
        Method listMethod = ReflectionBridge.method(4447881698240733392L, key);
        List sessionList;
        try {
          sessionList = (List) listMethod.invoke(null, listArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (key > 0L && sessionList == null) {
          Object[] reportArgs = ReflectionBridge.args(0);
          Method reportMethod = ReflectionBridge.method(4450970320154906111L, key);
          try {
            reportMethod.invoke(null, reportArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        return sessionList;
      } catch (IllegalStateException e) {
        throw wrapError(e);
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  @Override
  public boolean isActive(long key) {
    try {
      int mode = AbstractSession.mode();
      try {
        Object target = ReflectionBridge.field(1460630468930866322L, key).get(this);
        Object[] activeArgs = ReflectionBridge.noArgs();
        Method activeMethod = ReflectionBridge.method(1475211124962123939L, key);
        boolean active;
        try {
          active = (Boolean) activeMethod.invoke(target, activeArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (mode == 0) {
          active = !active;
        }
        return active;
      } catch (IllegalStateException e) {
        throw wrapError(e);
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  @Override
  public void onStateChanged(@Nullable String text, @Nullable String details, long key, SessionMessage message) {
  }

  @Override
  public void setSessionListener(@NotNull LicenseEvent event, long key) {
    try {
      try {
        if (key >= 0L && event == null) {
          Object[] reportArgs = ReflectionBridge.args(1);
          Method reportMethod = ReflectionBridge.method(4653973993801822380L, key);
          try {
            reportMethod.invoke(null, reportArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        return;
      } catch (IllegalStateException e) {
        throw wrapError(e);
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  @Override
  public LicenseHolder createHandle(long key) {
    try {
      Object[] wrapArgs = ReflectionBridge.args(ReflectionBridge.field(8530744527973333478L,
          key).get(this));
      Method wrapMethod = ReflectionBridge.method(8530829875336619185L, key);
      try {
        return (LicenseHolder) wrapMethod.invoke(this, wrapArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  private LicenseHolder createWrapper(MessageDialogs dialogs) {
    return new RpcProxy(this, dialogs);
  }

  @Override
  @NotNull
  public ConnectionInfo getSessionContext(long key) {
    try {
      long contextKey = key ^ 0L;
      int mode = AbstractSession.mode();
      Object sessionMap = ReflectionBridge.field(-5656458948122367657L, key).get(this);
      Object[] valuesArgs = ReflectionBridge.noArgs();
      Method valuesMethod = ReflectionBridge.method(-5656315131271335520L, key);
      Object values;
      try {
        values = valuesMethod.invoke(sessionMap, valuesArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] iteratorArgs = ReflectionBridge.noArgs();
      Method iteratorMethod = ReflectionBridge.method(-5691586608287390389L, key);
      Iterator iterator;
      try {
        iterator = (Iterator) iteratorMethod.invoke(values, iteratorArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object current;
      found: {
        empty: {
          try {
            current = iterator;
            if (key > 0L) {
              if (mode != 0) {
                break found;
              }
              Object[] hasNextArgs = ReflectionBridge.noArgs();
              Method hasNextMethod = ReflectionBridge.method(-5689815514268828422L, key);
              try {
                current = hasNextMethod.invoke(current, hasNextArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
            }
            if (!(Boolean) current) {
              break empty;
            }
          } catch (IllegalStateException e) {
            throw wrapError(e);
          }
          try {
            Object[] nextArgs = ReflectionBridge.noArgs();
            Method nextMethod = ReflectionBridge.method(-5689793323905984230L, key);
            try {
              current = nextMethod.invoke(iterator, nextArgs);
              break found;
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          } catch (IllegalStateException e) {
            throw wrapError(e);
          }
        }
        try {
          ConnectionInfo fallback = (ConnectionInfo) ReflectionBridge.field(-5656253986829972220L,
              key).get(this);
          if (key > 0L && fallback == null) {
            Object[] reportArgs = ReflectionBridge.args(3);
            Method reportMethod = ReflectionBridge.method(-5656408136025882182L, key);
            try {
              reportMethod.invoke(null, reportArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          return fallback;
        } catch (IllegalStateException e) {
          throw wrapError(e);
        }
      }
      AbstractSession session = (AbstractSession) current;
      try {
        Object[] contextArgs = ReflectionBridge.args(contextKey);
        Method contextMethod = ReflectionBridge.method(-5630556015293399572L, key);
        ConnectionInfo sessionContext;
        try {
          sessionContext = (ConnectionInfo) contextMethod.invoke(session, contextArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (key >= 0L && sessionContext == null) {
          Object[] reportArgs = ReflectionBridge.args(2);
          Method reportMethod = ReflectionBridge.method(-5656408136025882182L, key);
          try {
            reportMethod.invoke(null, reportArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        return sessionContext;
      } catch (IllegalStateException e) {
        throw wrapError(e);
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  @Override
  public String getSessionId(long key) {
    try {
      long lookupKey = key ^ 0x7c082bf68e2dL;
      int lookupHigh = (int) (lookupKey >>> 32);
      long lookupLow = lookupKey << 32 >>> 32;
      long resolveKey = key ^ 0x769214b12973L;
      long formatKey = key ^ 0x12bee8fb6f23L;
      int formatHigh = (int) (formatKey >>> 32);
      long formatLow = formatKey << 32 >>> 32;
      Object[] lookupArgs = ReflectionBridge.args(lookupHigh, lookupLow);
      Method lookupMethod = ReflectionBridge.method(-1015292561380647135L, key);
      Object provider;
      try {
        provider = lookupMethod.invoke(this, lookupArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] resolveArgs = ReflectionBridge.args(resolveKey);
      Method resolveMethod = ReflectionBridge.method(-1061997490362110215L, key);
      Object resolved;
      try {
        resolved = resolveMethod.invoke(provider, resolveArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] formatArgs = ReflectionBridge.args(formatHigh, formatLow);
      Method formatMethod = ReflectionBridge.method(-1029687936299595622L, key);
      String id;
      try {
        id = (String) formatMethod.invoke(resolved, formatArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      return id + decryptString(1537975380 - 14898, 1537975380 - 21553, (int) key);
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  @Override
  @NotNull
  public LicenseState getSessionProvider(int keyHigh, long keyLow) {
    try {
      long key = (long) keyHigh << 32 | keyLow << 32 >>> 32;
      long providerKey = key ^ 0L;
      int providerHigh = (int) (providerKey >>> 32);
      long providerLow = providerKey << 32 >>> 32;
      int mode = AbstractSession.mode();
      Object sessionMap = ReflectionBridge.field(9207455607089784592L, key).get(this);
      Object[] valuesArgs = ReflectionBridge.noArgs();
      Method valuesMethod = ReflectionBridge.method(9207600377417072615L, key);
      Object values;
      try {
        values = valuesMethod.invoke(sessionMap, valuesArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] iteratorArgs = ReflectionBridge.noArgs();
      Method iteratorMethod = ReflectionBridge.method(9170490731783858956L, key);
      Iterator iterator;
      try {
        iterator = (Iterator) iteratorMethod.invoke(values, iteratorArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object current;
      found: {
        empty: {
          try {
            current = iterator;
            if (keyLow >= 0L) {
              if (mode != 0) {
                break found;
              }
              Object[] hasNextArgs = ReflectionBridge.noArgs();
              Method hasNextMethod = ReflectionBridge.method(9173544878618587837L, key);
              try {
                current = hasNextMethod.invoke(current, hasNextArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
            }
            if (!(Boolean) current) {
              break empty;
            }
          } catch (IllegalStateException e) {
            throw wrapError(e);
          }
          try {
            Object[] nextArgs = ReflectionBridge.noArgs();
            Method nextMethod = ReflectionBridge.method(9173418504964282205L, key);
            try {
              current = nextMethod.invoke(iterator, nextArgs);
              break found;
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          } catch (IllegalStateException e) {
            throw wrapError(e);
          }
        }
        try {
          LicenseState fallback = (LicenseState) ReflectionBridge.field(9207184620600596769L,
              key).get(this);
          if (keyHigh > 0 && fallback == null) {
            Object[] reportArgs = ReflectionBridge.args(5);
            Method reportMethod = ReflectionBridge.method(9207374545539403773L, key);
            try {
              reportMethod.invoke(null, reportArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          return fallback;
        } catch (IllegalStateException e) {
          throw wrapError(e);
        }
      }
      AbstractSession session = (AbstractSession) current;
      try {
        Object[] providerArgs = ReflectionBridge.args(providerHigh, providerLow);
        Method providerMethod = ReflectionBridge.method(9182793619521798935L, key);
        LicenseState provider;
        try {
          provider = (LicenseState) providerMethod.invoke(session, providerArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (keyLow > 0L && provider == null) {
          Object[] reportArgs = ReflectionBridge.args(4);
          Method reportMethod = ReflectionBridge.method(9207374545539403773L, key);
          try {
            reportMethod.invoke(null, reportArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        return provider;
      } catch (IllegalStateException e) {
        throw wrapError(e);
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  @Override
  @NotNull
  public Deferred launchSessionsAsync(long key) {
    try {
      long asyncKey = key ^ 0x146eaec6625eL;
      try {
        Object[] launchArgs = ReflectionBridge.args(GlobalScope.INSTANCE, asyncKey, (Supplier<List>) () -> {
          try {
            long collectKey = 23643542774214L;
            long fetchKey = collectKey ^ 0x116a3bda016aL;
            long awaitKey = collectKey ^ 0x65c1fd9cbf34L;
            int collectFlag = AbstractSession.flag();
            SmartList results = new SmartList();
            Object sessionMap = ReflectionBridge.field(-2298472351033558835L, collectKey).get(this);
            Object[] valuesArgs = ReflectionBridge.noArgs();
            Method valuesMethod = ReflectionBridge.method(-2298335242653016006L, collectKey);
            Object values;
            try {
              values = valuesMethod.invoke(sessionMap, valuesArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            Object[] iteratorArgs = ReflectionBridge.noArgs();
            Method iteratorMethod = ReflectionBridge.method(-2262641823830199087L, collectKey);
            Iterator iterator;
            try {
              iterator = (Iterator) iteratorMethod.invoke(values, iteratorArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            while (true) {
              Object[] hasNextArgs = ReflectionBridge.noArgs();
              Method hasNextMethod = ReflectionBridge.method(-2264288123351487136L, collectKey);
              boolean hasNext;
              try {
                hasNext = (Boolean) hasNextMethod.invoke(iterator, hasNextArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              if (!hasNext) {
                break;
              }
              Object[] nextArgs = ReflectionBridge.noArgs();
              Method nextMethod = ReflectionBridge.method(-2264224280127371136L, collectKey);
              Object next;
              try {
                next = nextMethod.invoke(iterator, nextArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              AbstractSession session = (AbstractSession) next;
              Object[] fetchArgs = ReflectionBridge.args(fetchKey);
              Method fetchMethod = ReflectionBridge.method(-2274672474895485839L, collectKey);
              Deferred pending;
              try {
                pending = (Deferred) fetchMethod.invoke(session, fetchArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              try {
                Object[] awaitArgs = ReflectionBridge.args(awaitKey, pending);
                Method awaitMethod = ReflectionBridge.method(-2305071715731805578L, collectKey);
                try {
                  awaitMethod.invoke(null, awaitArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                if (collectFlag == 0) {
                  return results;
                }
                Object[] addArgs = ReflectionBridge.args(pending.getCompleted());
                Method addMethod = ReflectionBridge.method(-2276203238453457025L, collectKey);
                try {
                  addMethod.invoke(results, addArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                if (collectFlag != 0) {
                  continue;
                }
              } catch (IllegalStateException e) {
                throw wrapError(e);
              }
              break;
            }
            return results;
          } catch (Throwable t) {
            throw sneakyThrow(t);
          }
        });
        Method launchMethod = ReflectionBridge.method(-2201555557771744300L, key);
        Deferred deferred;
        try {
          deferred = (Deferred) launchMethod.invoke(null, launchArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (key > 0L && deferred == null) {
          Object[] reportArgs = ReflectionBridge.args(6);
          Method reportMethod = ReflectionBridge.method(-2202153893581418166L, key);
          try {
            reportMethod.invoke(null, reportArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        return deferred;
      } catch (IllegalStateException e) {
        throw wrapError(e);
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  public static void invokeWhenDone(long key, @NotNull Future future, @NotNull LicenseAction action) {
    try {
      try {
        if (key < 0L) {
          return;
        }
        if (action == null) {
          Object[] reportArgs = ReflectionBridge.args(7);
          Method reportMethod = ReflectionBridge.method(-2636734775891055790L, key);
          try {
            reportMethod.invoke(null, reportArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      } catch (IllegalStateException e) {
        throw wrapError(e);
      }
      SwingUtilities.invokeLater(new FutureCallbackTask(future, action));
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  @NotNull
  static Iterator filterPluginIds(@NotNull Collection backendPlugins, int keyHigh, long keyLow) {
    try {
      long key = (long) keyHigh << 32 | keyLow << 32 >>> 32;
      int flag = AbstractSession.flag();
      Object enabled;
      loaded: {
        checked: {
          try {
            enabled = backendPlugins;
            if (flag == 0) {
              break loaded;
            }
            if (enabled != null) {
              break checked;
            }
          } catch (IllegalStateException e) {
            throw wrapError(e);
          }
          try {
            Object[] reportArgs = ReflectionBridge.args(8);
            Method reportMethod = ReflectionBridge.method(8633253015114123253L, key);
            try {
              reportMethod.invoke(null, reportArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          } catch (IllegalStateException e) {
            throw wrapError(e);
          }
        }
        CompletableFuture enabledPluginRawList = PluginManagerCore.INSTANCE.getEnabledPluginRawList();
        Object[] joinArgs = ReflectionBridge.noArgs();
        Method joinMethod = ReflectionBridge.method(8629907496334663283L, key);
        try {
          enabled = joinMethod.invoke(enabledPluginRawList, joinArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      List enabledPlugins = (List) enabled;
      Object[] streamArgs = ReflectionBridge.noArgs();
      Method streamMethod = ReflectionBridge.method(8630443335585792820L, key);
      Object stream;
      try {
        stream = streamMethod.invoke(backendPlugins, streamArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] mapArgs = ReflectionBridge.args((Function<BackendPlugin, PluginId>) plugin -> {
        try {
          long pluginKey = 1635929325598L;
          long pluginIdKey = pluginKey ^ 0x383e8389c669L;
          Object[] pluginIdArgs = ReflectionBridge.args((int) (pluginIdKey >>> 32), pluginIdKey << 32 >>> 32);
          Method pluginIdMethod = ReflectionBridge.method(-9089022178385773576L, pluginKey);
          try {
            return (PluginId) pluginIdMethod.invoke(plugin, pluginIdArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        } catch (Throwable t) {
          throw sneakyThrow(t);
        }
      });
      Method mapMethod = ReflectionBridge.method(8634693922267634103L, key);
      Object mapped;
      try {
        mapped = mapMethod.invoke(stream, mapArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] collectorArgs = ReflectionBridge.noArgs();
      Method collectorMethod = ReflectionBridge.method(8632914923091617917L, key);
      Object collector;
      try {
        collector = collectorMethod.invoke(null, collectorArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] collectArgs = ReflectionBridge.args(collector);
      Method collectMethod = ReflectionBridge.method(8636561726878665435L, key);
      Object collected;
      try {
        collected = collectMethod.invoke(mapped, collectArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Set knownIds = (Set) collected;
      ArrayList result = new ArrayList<>(backendPlugins);
      Object[] enabledIteratorArgs = ReflectionBridge.noArgs();
      Method enabledIteratorMethod = ReflectionBridge.method(8594412485698813003L, key);
      Iterator enabledIterator;
      try {
        enabledIterator = (Iterator) enabledIteratorMethod.invoke(enabledPlugins, enabledIteratorArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      while (true) {
        Object[] hasNextArgs = ReflectionBridge.noArgs();
        Method hasNextMethod = ReflectionBridge.method(8594743629099121333L, key);
        boolean hasNext;
        try {
          hasNext = (Boolean) hasNextMethod.invoke(enabledIterator, hasNextArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Iterator current = null;
        int finished;
        if (hasNext) {
          current = enabledIterator;
          finished = 0;
        } else {
          finished = 1;
        }
        while (true) {
          if (finished != 0) {
            Object[] resultIteratorArgs = ReflectionBridge.noArgs();
            Method resultIteratorMethod = ReflectionBridge.method(8594412485698813003L, key);
            try {
              current = (Iterator) resultIteratorMethod.invoke(result, resultIteratorArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            if (keyLow < 0L) {
              finished = 0;
              continue;
            }
          } else if (keyHigh > 0 && flag != 0) {
            Object[] nextArgs = ReflectionBridge.noArgs();
            Method nextMethod = ReflectionBridge.method(8594790287095570261L, key);
            Object next;
            try {
              next = nextMethod.invoke(current, nextArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            IdeaPluginDescriptor pluginDescriptor = (IdeaPluginDescriptor) next;
            Object[] containsArgs = ReflectionBridge.args(pluginDescriptor.getPluginId());
            Method containsMethod = ReflectionBridge.method(8633939116613487964L, key);
            boolean known;
            try {
              known = (Boolean) containsMethod.invoke(knownIds, containsArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            if (!known) {
              String productCode = pluginDescriptor.getProductCode();
              try {
                if (productCode != null) {
                  Object[] convertArgs = ReflectionBridge.args(pluginDescriptor);
                  Method convertMethod = ReflectionBridge.method(8636030519073551095L, key);
                  Object converted;
                  try {
                    converted = convertMethod.invoke(null, convertArgs);
                  } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                  Object[] addArgs = ReflectionBridge.args(converted);
                  Method addMethod = ReflectionBridge.method(8627846916880586922L, key);
                  try {
                    addMethod.invoke(result, addArgs);
                  } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                }
              } catch (IllegalStateException e) {
                throw wrapError(e);
              }
            }
            if (flag == 0) {
              finished = 1;
              continue;
            }
            break;
          }
          try {
            if (keyLow >= 0L && current == null) {
              Object[] reportArgs = ReflectionBridge.args(9);
              Method reportMethod = ReflectionBridge.method(8633253015114123253L, key);
              try {
                reportMethod.invoke(null, reportArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
            }
            return current;
          } catch (IllegalStateException e) {
            throw wrapError(e);
          }
        }
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  // Formats the message for the given check code and throws it.
  private static void reportError(int code) {
    long key = 105957903548090L;
    int flag = AbstractSession.flag();
    String format;
    selected: {
      try {
        switch (code) {
          case 1:
          case 7:
          case 8:
            break;
          default:
            format = decryptString(-1060356300 - 6792, -1060356300 - 3894, (int) key);
            break selected;
        }
      } catch (IllegalStateException e) {
        throw wrapError(e);
      }
      format = decryptString(-1060356300 - 6791, -1060356300 - 5091, (int) key);
    }
    int size;
    try {
      if (flag == 0) {
        size = code;
      } else {
        switch (code) {
          case 1:
          case 7:
          case 8:
            size = 3;
            break;
          default:
            size = 2;
            break;
        }
      }
    } catch (IllegalStateException e) {
      throw wrapError(e);
    }
    Object[] formatArgs = new Object[size];
    try {
      if (flag != 0) {
        switch (code) {
          case 1:
          case 7:
            formatArgs[0] = decryptString(-1060356300 - 6793, -1060356300 - -2106, (int) key);
            break;
          case 8:
            formatArgs[0] = decryptString(-1060356300 - 6796, -1060356300 - 15879, (int) key);
            break;
          default:
            formatArgs[0] = decryptString(-1060356300 - 6794, 1060356300 - 2813, (int) key);
            break;
        }
      }
    } catch (IllegalStateException e) {
      throw wrapError(e);
    }
    try {
      switch (code) {
        default:
          formatArgs[1] = decryptString(-1060356300 - 6795, -1060356300 - -5288, (int) key);
          if (flag != 0) {
            break;
          }
        case 1:
        case 7:
        case 8:
          formatArgs[1] = decryptString(-1060356300 - 6798, -1060356300 - -10166, (int) key);
          if (flag != 0) {
            break;
          }
        case 2:
        case 3:
          formatArgs[1] = decryptString(-1060356300 - 6797, 1060356300 - 2671, (int) key);
          if (flag != 0) {
            break;
          }
        case 4:
        case 5:
          formatArgs[1] = decryptString(-1060356300 - 6800, -1060356300 - -9197, (int) key);
          if (flag != 0) {
            break;
          }
        case 6:
          formatArgs[1] = decryptString(-1060356300 - 6799, 1060356300 + 7719, (int) key);
          if (flag != 0) {
            break;
          }
        case 9:
          formatArgs[1] = decryptString(-1060356300 - 6802, 1060356300 - 16549, (int) key);
      }
    } catch (IllegalStateException e) {
      throw wrapError(e);
    }
    try {
      switch (code) {
        default:
          if (flag != 0) {
            break;
          }
        case 1:
          formatArgs[2] = decryptString(-1060356300 - 6801, 1060356300 - 8199, (int) key);
          if (flag != 0) {
            break;
          }
        case 7:
          formatArgs[2] = decryptString(-1060356300 - 6804, 1060356300 - 1239, (int) key);
          if (flag != 0) {
            break;
          }
        case 8:
          formatArgs[2] = decryptString(-1060356300 - 6803, -1060356300 - -1309, (int) key);
      }
    } catch (IllegalStateException e) {
      throw wrapError(e);
    }
    RuntimeException error;
    try {
      String message = String.format(format, formatArgs);
      switch (code) {
        case 1:
        case 7:
        case 8:
          error = new IllegalArgumentException(message);
          break;
        default:
          error = new IllegalStateException(message);
          break;
      }
    } catch (IllegalStateException e) {
      throw wrapError(e);
    }
    throw error;
  }

  private static IllegalStateException wrapError(IllegalStateException e) {
    return e;
  }

  // Decodes an entry of the string table on first use and caches it.
  private static String decryptString(int id, int seed, int key) {
    int index = (id ^ key ^ 0xffff9a14) & 0xffff;
    if (decodedStrings[index] == null) {
      char[] chars = encodedStrings[index].toCharArray();
      int base;
      switch (chars[0] & 0xff) {
        case 0:
          base = 236;
          break;
        case 1:
          base = 13;
          break;
        case 2:
          base = 246;
          break;
        case 3:
          base = 91;
          break;
        case 4:
          base = 32;
          break;
        case 5:
          base = 158;
          break;
        case 6:
          base = 82;
          break;
        case 7:
          base = 113;
          break;
        case 8:
          base = 163;
          break;
        case 9:
          base = 118;
          break;
        case 10:
          base = 205;
          break;
        case 11:
          base = 101;
          break;
        case 12:
          base = 57;
          break;
        case 13:
          base = 181;
          break;
        case 14:
          base = 9;
          break;
        case 15:
          base = 233;
          break;
        case 16:
          base = 44;
          break;
        case 17:
          base = 253;
          break;
        case 18:
          base = 63;
          break;
        case 19:
          base = 8;
          break;
        case 20:
          base = 134;
          break;
        case 21:
          base = 0;
          break;
        case 22:
          base = 245;
          break;
        case 23:
          base = 139;
          break;
        case 24:
          base = 61;
          break;
        case 25:
          base = 232;
          break;
        case 26:
          base = 3;
          break;
        case 27:
          base = 189;
          break;
        case 28:
          base = 5;
          break;
        case 29:
          base = 176;
          break;
        case 30:
          base = 75;
          break;
        case 31:
          base = 169;
          break;
        case 32:
          base = 148;
          break;
        case 33:
          base = 51;
          break;
        case 34:
          base = 140;
          break;
        case 35:
          base = 193;
          break;
        case 36:
          base = 76;
          break;
        case 37:
          base = 107;
          break;
        case 38:
          base = 212;
          break;
        case 39:
          base = 125;
          break;
        case 40:
          base = 80;
          break;
        case 41:
          base = 115;
          break;
        case 42:
          base = 55;
          break;
        case 43:
          base = 114;
          break;
        case 44:
          base = 65;
          break;
        case 45:
          base = 241;
          break;
        case 46:
          base = 214;
          break;
        case 47:
          base = 89;
          break;
        case 48:
          base = 68;
          break;
        case 49:
          base = 35;
          break;
        case 50:
          base = 200;
          break;
        case 51:
          base = 192;
          break;
        case 52:
          base = 34;
          break;
        case 53:
          base = 194;
          break;
        case 54:
          base = 175;
          break;
        case 55:
          base = 46;
          break;
        case 56:
          base = 37;
          break;
        case 57:
          base = 244;
          break;
        case 58:
          base = 48;
          break;
        case 59:
          base = 78;
          break;
        case 60:
          base = 110;
          break;
        case 61:
          base = 52;
          break;
        case 62:
          base = 254;
          break;
        case 63:
          base = 209;
          break;
        case 64:
          base = 250;
          break;
        case 65:
          base = 90;
          break;
        case 66:
          base = 106;
          break;
        case 67:
          base = 20;
          break;
        case 68:
          base = 222;
          break;
        case 69:
          base = 165;
          break;
        case 70:
          base = 53;
          break;
        case 71:
          base = 203;
          break;
        case 72:
          base = 99;
          break;
        case 73:
          base = 58;
          break;
        case 74:
          base = 86;
          break;
        case 75:
          base = 1;
          break;
        case 76:
          base = 30;
          break;
        case 77:
          base = 198;
          break;
        case 78:
          base = 172;
          break;
        case 79:
          base = 143;
          break;
        case 80:
          base = 71;
          break;
        case 81:
          base = 100;
          break;
        case 82:
          base = 164;
          break;
        case 83:
          base = 238;
          break;
        case 84:
          base = 95;
          break;
        case 85:
          base = 14;
          break;
        case 86:
          base = 255;
          break;
        case 87:
          base = 2;
          break;
        case 88:
          base = 98;
          break;
        case 89:
          base = 122;
          break;
        case 90:
          base = 36;
          break;
        case 91:
          base = 156;
          break;
        case 92:
          base = 73;
          break;
        case 93:
          base = 128;
          break;
        case 94:
          base = 127;
          break;
        case 95:
          base = 210;
          break;
        case 96:
          base = 111;
          break;
        case 97:
          base = 157;
          break;
        case 98:
          base = 94;
          break;
        case 99:
          base = 109;
          break;
        case 100:
          base = 211;
          break;
        case 101:
          base = 42;
          break;
        case 102:
          base = 178;
          break;
        case 103:
          base = 179;
          break;
        case 104:
          base = 141;
          break;
        case 105:
          base = 161;
          break;
        case 106:
          base = 26;
          break;
        case 107:
          base = 81;
          break;
        case 108:
          base = 180;
          break;
        case 109:
          base = 150;
          break;
        case 110:
          base = 105;
          break;
        case 111:
          base = 24;
          break;
        case 112:
          base = 59;
          break;
        case 113:
          base = 243;
          break;
        case 114:
          base = 103;
          break;
        case 115:
          base = 213;
          break;
        case 116:
          base = 152;
          break;
        case 117:
          base = 39;
          break;
        case 118:
          base = 237;
          break;
        case 119:
          base = 166;
          break;
        case 120:
          base = 124;
          break;
        case 121:
          base = 7;
          break;
        case 122:
          base = 234;
          break;
        case 123:
          base = 116;
          break;
        case 124:
          base = 247;
          break;
        case 125:
          base = 16;
          break;
        case 126:
          base = 155;
          break;
        case 127:
          base = 102;
          break;
        case 128:
          base = 231;
          break;
        case 129:
          base = 186;
          break;
        case 130:
          base = 22;
          break;
        case 131:
          base = 230;
          break;
        case 132:
          base = 195;
          break;
        case 133:
          base = 207;
          break;
        case 134:
          base = 4;
          break;
        case 135:
          base = 38;
          break;
        case 136:
          base = 129;
          break;
        case 137:
          base = 96;
          break;
        case 138:
          base = 196;
          break;
        case 139:
          base = 215;
          break;
        case 140:
          base = 242;
          break;
        case 141:
          base = 28;
          break;
        case 142:
          base = 133;
          break;
        case 143:
          base = 138;
          break;
        case 144:
          base = 85;
          break;
        case 145:
          base = 123;
          break;
        case 146:
          base = 15;
          break;
        case 147:
          base = 145;
          break;
        case 148:
          base = 239;
          break;
        case 149:
          base = 60;
          break;
        case 150:
          base = 218;
          break;
        case 151:
          base = 208;
          break;
        case 152:
          base = 159;
          break;
        case 153:
          base = 77;
          break;
        case 154:
          base = 190;
          break;
        case 155:
          base = 69;
          break;
        case 156:
          base = 153;
          break;
        case 157:
          base = 41;
          break;
        case 158:
          base = 50;
          break;
        case 159:
          base = 248;
          break;
        case 160:
          base = 235;
          break;
        case 161:
          base = 226;
          break;
        case 162:
          base = 18;
          break;
        case 163:
          base = 17;
          break;
        case 164:
          base = 216;
          break;
        case 165:
          base = 168;
          break;
        case 166:
          base = 119;
          break;
        case 167:
          base = 33;
          break;
        case 168:
          base = 74;
          break;
        case 169:
          base = 184;
          break;
        case 170:
          base = 29;
          break;
        case 171:
          base = 136;
          break;
        case 172:
          base = 131;
          break;
        case 173:
          base = 167;
          break;
        case 174:
          base = 47;
          break;
        case 175:
          base = 62;
          break;
        case 176:
          base = 121;
          break;
        case 177:
          base = 170;
          break;
        case 178:
          base = 225;
          break;
        case 179:
          base = 117;
          break;
        case 180:
          base = 67;
          break;
        case 181:
          base = 56;
          break;
        case 182:
          base = 142;
          break;
        case 183:
          base = 11;
          break;
        case 184:
          base = 21;
          break;
        case 185:
          base = 183;
          break;
        case 186:
          base = 12;
          break;
        case 187:
          base = 204;
          break;
        case 188:
          base = 31;
          break;
        case 189:
          base = 185;
          break;
        case 190:
          base = 45;
          break;
        case 191:
          base = 79;
          break;
        case 192:
          base = 220;
          break;
        case 193:
          base = 197;
          break;
        case 194:
          base = 182;
          break;
        case 195:
          base = 49;
          break;
        case 196:
          base = 171;
          break;
        case 197:
          base = 146;
          break;
        case 198:
          base = 70;
          break;
        case 199:
          base = 83;
          break;
        case 200:
          base = 120;
          break;
        case 201:
          base = 173;
          break;
        case 202:
          base = 174;
          break;
        case 203:
          base = 84;
          break;
        case 204:
          base = 149;
          break;
        case 205:
          base = 40;
          break;
        case 206:
          base = 228;
          break;
        case 207:
          base = 64;
          break;
        case 208:
          base = 104;
          break;
        case 209:
          base = 25;
          break;
        case 210:
          base = 252;
          break;
        case 211:
          base = 27;
          break;
        case 212:
          base = 251;
          break;
        case 213:
          base = 202;
          break;
        case 214:
          base = 160;
          break;
        case 215:
          base = 147;
          break;
        case 216:
          base = 240;
          break;
        case 217:
          base = 229;
          break;
        case 218:
          base = 154;
          break;
        case 219:
          base = 187;
          break;
        case 220:
          base = 221;
          break;
        case 221:
          base = 126;
          break;
        case 222:
          base = 217;
          break;
        case 223:
          base = 43;
          break;
        case 224:
          base = 162;
          break;
        case 225:
          base = 72;
          break;
        case 226:
          base = 191;
          break;
        case 227:
          base = 87;
          break;
        case 228:
          base = 108;
          break;
        case 229:
          base = 23;
          break;
        case 230:
          base = 97;
          break;
        case 231:
          base = 224;
          break;
        case 232:
          base = 88;
          break;
        case 233:
          base = 137;
          break;
        case 234:
          base = 223;
          break;
        case 235:
          base = 130;
          break;
        case 236:
          base = 10;
          break;
        case 237:
          base = 201;
          break;
        case 238:
          base = 54;
          break;
        case 239:
          base = 249;
          break;
        case 240:
          base = 151;
          break;
        case 241:
          base = 19;
          break;
        case 242:
          base = 206;
          break;
        case 243:
          base = 66;
          break;
        case 244:
          base = 219;
          break;
        case 245:
          base = 132;
          break;
        case 246:
          base = 6;
          break;
        case 247:
          base = 188;
          break;
        case 248:
          base = 112;
          break;
        case 249:
          base = 92;
          break;
        case 250:
          base = 177;
          break;
        case 251:
          base = 93;
          break;
        case 252:
          base = 144;
          break;
        case 253:
          base = 227;
          break;
        case 254:
          base = 135;
          break;
        default:
          base = 199;
          break;
      }
      int mixed = seed ^ key;
      int evenKey = (mixed & 0xff) - base;
      if (evenKey < 0) {
        evenKey += 256;
      }
      int oddKey = ((mixed & 0xffff) >>> 8) - base;
      if (oddKey < 0) {
        oddKey += 256;
      }
      for (int i = 0; i < chars.length; i++) {
        if (i % 2 == 0) {
          chars[i] = (char) (chars[i] ^ evenKey);
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[i]) & 0xff;
        } else {
          chars[i] = (char) (chars[i] ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[i]) & 0xff;
        }
      }
      decodedStrings[index] = new String(chars).intern();
    }
    return decodedStrings[index];
  }

  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
