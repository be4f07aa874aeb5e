package com.intellij.ide.statistics;

import com.intellij.ide.statistics.ActiveSession;
import com.intellij.internal.statistic.eventLog.events.EventField;
import com.intellij.internal.statistic.eventLog.events.FusInputEvent;
import com.intellij.internal.statistic.eventLog.events.VarargEventId;
import com.jetbrains.codeWithMe.model.ReflectionBridge;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Reports usage events. Every call is dispatched through {@link ReflectionBridge} by numeric key.
 */
public class EventLogger {
  private static final AtomicInteger counter;
  private final long sessionId;
  private volatile ActiveRegistration activeRegistration;
  private volatile Tracker activeTracker;
  private final int level;

  private static String tag;
  private static final String[] encoded;
  private static final String[] decoded;

  static {
    // Decodes the string table read by decryptString
    String[] strings = new String[15];
    int count = 0;
    String data = "";
    int dataLength = "".length();
    char chunkLength = '*';
    setTag("");
    int position = -1;
    decode:
    while (true) {
      int seed = 101;
      position++;
      String chunk = data.substring(position, position + chunkLength);
      int stage = -1;
      while (true) {
        int currentStage = stage;
        char[] chars = chunk.toCharArray();
        int charCount = chars.length;
        int index = 0;
        int limit = charCount;
        char[] target = chars;
        int mix = seed;
        int pending;
        if (charCount <= 1) {
          pending = 0;
        } else {
          pending = 1;
        }
        while (true) {
          if (pending != 0) {
            if (limit <= index) {
              String value = new String(target).intern();
              switch (currentStage) {
                case 0:
                  strings[count++] = value;
                  if ((position += chunkLength) < dataLength) {
                    chunkLength = data.charAt(position);
                    break;
                  }
                  encoded = strings;
                  decoded = new String[15];
                  counter = new AtomicInteger(0);
                  break decode;
                default:
                  strings[count++] = value;
                  if ((position += chunkLength) < dataLength) {
                    chunkLength = data.charAt(position);
                    continue decode;
                  }
                  data = "";
                  dataLength = "".length();
                  chunkLength = '\u000f';
                  position = -1;
                  break;
              }
              seed = 119;
              position++;
              chunk = data.substring(position, position + chunkLength);
              stage = 0;
              break;
            }
            pending = 0;
            continue;
          }
          int key = mix;
          char[] buffer = target;
          int at = index;
          while (true) {
            char current = buffer[at];
            int shift;
            switch (index % 7) {
              case 0:
                shift = 74;
                break;
              case 1:
                shift = 80;
                break;
              case 2:
                shift = 57;
                break;
              case 3:
                shift = 28;
                break;
              case 4:
                shift = 122;
                break;
              case 5:
                shift = 93;
                break;
              default:
                shift = 35;
                break;
            }
            buffer[at] = (char) (current ^ (key ^ shift));
            index++;
            if (mix != 0) {
              pending = 1;
              break;
            }
            key = mix;
            buffer = target;
            at = mix;
          }
        }
      }
    }
  }

  EventLogger() {
    try {
      long key = 124501871402409L;
      Object[] clockArgs = ReflectionBridge.emptyArgs();
      Method clockMethod = ReflectionBridge.method(-7196020757432754337L, key);
      long start;
      try {
        start = (Long) clockMethod.invoke(null, clockArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      sessionId = start;
      Object owner = ReflectionBridge.field(-6971004313579600018L, key).get(null);
      Object[] levelArgs = ReflectionBridge.emptyArgs();
      Method levelMethod = ReflectionBridge.method(-6970901120310086858L, key);
      int value;
      try {
        value = (Integer) levelMethod.invoke(owner, levelArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      level = value;
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  private static void logEvent(int keyHigh, VarargEventId id, long keyLow, List list) {
    try {
      long key = (long) keyHigh << 32 | keyLow << 32 >>> 32;
      Object[] runArgs = ReflectionBridge.args(key ^ 0x6cdd0f96885aL, (Runnable) () -> id.log(list));
      Method runMethod = ReflectionBridge.method(-6697495434879685548L, key);
      try {
        runMethod.invoke(null, runArgs);
        return;
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  // Starts event data with the check level and the time elapsed since construction
  @NotNull
  private EventRecord createEventData(long key) {
    try {
      long addKey = key ^ 0x4a011a63952fL;
      try {
        EventRecord record = new EventRecord();
        Object[] levelArgs = ReflectionBridge.args(ReflectionBridge.field(-61775450532550898L, key).get(null),
            Integer.valueOf(ReflectionBridge.field(-62180812572541986L, key).getInt(this)), addKey);
        Method levelAdd = ReflectionBridge.method(-60843013831227495L, key);
        Object withLevel;
        try {
          withLevel = levelAdd.invoke(record, levelArgs);
        } catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
        EventField durationField = (EventField) ReflectionBridge.field(-61673801123700922L, key).get(null);
        Object[] clockArgs = ReflectionBridge.emptyArgs();
        Method clockMethod = ReflectionBridge.method(-268848060455747783L, key);
        long now;
        try {
          now = (Long) clockMethod.invoke(null, clockArgs);
        } catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
        Object[] durationArgs = ReflectionBridge.args(durationField,
            Long.valueOf(now - ReflectionBridge.field(-62071965578700248L, key).getLong(this)), addKey);
        Method durationAdd = ReflectionBridge.method(-60843013831227495L, key);
        EventRecord result;
        try {
          result = (EventRecord) durationAdd.invoke(withLevel, durationArgs);
        } catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
        if (key > 0L && result == null) {
          Object[] reportArgs = ReflectionBridge.args(0);
          Method reportMethod = ReflectionBridge.method(-62053534919295204L, key);
          try {
            reportMethod.invoke(null, reportArgs);
          } catch (InvocationTargetException ex) {
            throw ex.getTargetException();
          }
        }
        return result;
      } catch (IllegalStateException ex) {
        throw passThrough(ex);
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public void flush(long key) {
    try {
      Object[] flushArgs = ReflectionBridge.args(key ^ 0x4944cf2a0a41L);
      Method flushMethod = ReflectionBridge.method(1448674584150973110L, key);
      try {
        flushMethod.invoke(null, flushArgs);
        return;
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public void logFlags(long key, boolean flag1, boolean flag2, boolean flag3) {
    try {
      long dataKey = key ^ 0xf76f5d16d84L;
      long addKey = key ^ 0x4577efb2f8abL;
      long buildKey = key ^ 0x4232de4b4b51L;
      long logKey = key ^ 0x400bd5dc3147L;
      int logKeyHigh = (int) (logKey >>> 32);
      long logKeyLow = logKey << 32 >>> 32;
      Object[] createArgs = ReflectionBridge.args(dataKey);
      Method createMethod = ReflectionBridge.method(-7880698248433599913L, key);
      Object data;
      try {
        data = createMethod.invoke(this, createArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      Object[] firstArgs = ReflectionBridge.args(ReflectionBridge.field(-7879095664652020403L, key).get(null), Boolean.valueOf(flag1), addKey);
      Method firstAdd = ReflectionBridge.method(-7880216401551037923L, key);
      Object withFirst;
      try {
        withFirst = firstAdd.invoke(data, firstArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      Object[] secondArgs = ReflectionBridge.args(ReflectionBridge.field(-7879595348207919195L, key).get(null), Boolean.valueOf(flag2), addKey);
      Method secondAdd = ReflectionBridge.method(-7880216401551037923L, key);
      Object withSecond;
      try {
        withSecond = secondAdd.invoke(withFirst, secondArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      Object[] thirdArgs = ReflectionBridge.args(ReflectionBridge.field(-7879489389360788830L, key).get(null), Boolean.valueOf(flag3), addKey);
      Method thirdAdd = ReflectionBridge.method(-7880216401551037923L, key);
      Object withThird;
      try {
        withThird = thirdAdd.invoke(withSecond, thirdArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      Object[] buildArgs = ReflectionBridge.args(buildKey);
      Method buildMethod = ReflectionBridge.method(-7880637020012477024L, key);
      List pairs;
      try {
        pairs = (List) buildMethod.invoke(withThird, buildArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      Object[] logArgs = ReflectionBridge.args(logKeyHigh, ReflectionBridge.field(-7879427466990578900L, key).get(null), logKeyLow, pairs);
      Method logMethod = ReflectionBridge.method(-7880575374081664067L, key);
      try {
        logMethod.invoke(null, logArgs);
        return;
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public void logPair(long key, boolean flag, boolean flag2) {
    try {
      long dataKey = key ^ 0x5dfedbd5203eL;
      long addKey = key ^ 0x17ffc1b6b511L;
      long buildKey = key ^ 0x10baf04f06ebL;
      long logKey = key ^ 0x1283fbd87cfdL;
      int logKeyHigh = (int) (logKey >>> 32);
      long logKeyLow = logKey << 32 >>> 32;
      Object[] createArgs = ReflectionBridge.args(dataKey);
      Method createMethod = ReflectionBridge.method(-2371021808090073107L, key);
      Object data;
      try {
        data = createMethod.invoke(this, createArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      Object[] firstArgs = ReflectionBridge.args(ReflectionBridge.field(-2377484667305373310L, key).get(null), Boolean.valueOf(flag), addKey);
      Method firstAdd = ReflectionBridge.method(-2370711552936138841L, key);
      Object withFirst;
      try {
        withFirst = firstAdd.invoke(data, firstArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      Object[] secondArgs = ReflectionBridge.args(ReflectionBridge.field(-2377592576651185942L, key).get(null), Boolean.valueOf(flag2), addKey);
      Method secondAdd = ReflectionBridge.method(-2370711552936138841L, key);
      Object withSecond;
      try {
        withSecond = secondAdd.invoke(withFirst, secondArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      Object[] buildArgs = ReflectionBridge.args(buildKey);
      Method buildMethod = ReflectionBridge.method(-2371135402353801190L, key);
      List pairs;
      try {
        pairs = (List) buildMethod.invoke(withSecond, buildArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      Object[] logArgs = ReflectionBridge.args(logKeyHigh, ReflectionBridge.field(-2377382979396970192L, key).get(null), logKeyLow, pairs);
      Method logMethod = ReflectionBridge.method(-2370933017860401657L, key);
      try {
        logMethod.invoke(null, logArgs);
        return;
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public void logValue(long key) {
    try {
      long dataKey = key ^ 0x53e054f3ab82L;
      long buildKey = key ^ 0x1ea47f698d57L;
      long logKey = key ^ 0x1c9d74fef741L;
      int logKeyHigh = (int) (logKey >>> 32);
      long logKeyLow = logKey << 32 >>> 32;
      Object eventId = ReflectionBridge.field(6105024812109174560L, key).get(null);
      Object[] createArgs = ReflectionBridge.args(dataKey);
      Method createMethod = ReflectionBridge.method(6099138491691613265L, key);
      Object data;
      try {
        data = createMethod.invoke(this, createArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      Object[] buildArgs = ReflectionBridge.args(buildKey);
      Method buildMethod = ReflectionBridge.method(6099007443017122726L, key);
      Object pairs;
      try {
        pairs = buildMethod.invoke(data, buildArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      Object[] logArgs = ReflectionBridge.args(logKeyHigh, eventId, logKeyLow, pairs);
      Method logMethod = ReflectionBridge.method(6099227282252570043L, key);
      try {
        logMethod.invoke(null, logArgs);
        return;
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public void logIntValue(int keyHigh, long keyLow) {
    try {
      long key = (long) keyHigh << 32 | keyLow << 32 >>> 32;
      long dataKey = key ^ 0x2d75fc8376cL;
      long buildKey = key ^ 0x4f93745211b9L;
      long logKey = key ^ 0x4daa7fc56bafL;
      int logKeyHigh = (int) (logKey >>> 32);
      long logKeyLow = logKey << 32 >>> 32;
      Object eventId = ReflectionBridge.field(-4010650361420374625L, key).get(null);
      Object[] createArgs = ReflectionBridge.args(dataKey);
      Method createMethod = ReflectionBridge.method(-4014344355806764865L, key);
      Object data;
      try {
        data = createMethod.invoke(this, createArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      Object[] buildArgs = ReflectionBridge.args(buildKey);
      Method buildMethod = ReflectionBridge.method(-4014299620396736696L, key);
      Object pairs;
      try {
        pairs = buildMethod.invoke(data, buildArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      Object[] logArgs = ReflectionBridge.args(logKeyHigh, eventId, logKeyLow, pairs);
      Method logMethod = ReflectionBridge.method(-4014220389794021035L, key);
      try {
        logMethod.invoke(null, logArgs);
        return;
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public void logCount(int keyHigh, long keyLow) {
    try {
      long key = (long) keyHigh << 32 | keyLow << 32 >>> 32;
      long dataKey = key ^ 0x14117a56e7cbL;
      long buildKey = key ^ 0x595551ccc11eL;
      long logKey = key ^ 0x5b6c5a5bbb08L;
      int logKeyHigh = (int) (logKey >>> 32);
      long logKeyLow = logKey << 32 >>> 32;
      Object eventId = ReflectionBridge.field(1797089285420999711L, key).get(null);
      Object[] createArgs = ReflectionBridge.args(dataKey);
      Method createMethod = ReflectionBridge.method(1796155417401094168L, key);
      Object data;
      try {
        data = createMethod.invoke(this, createArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      Object[] buildArgs = ReflectionBridge.args(buildKey);
      Method buildMethod = ReflectionBridge.method(1796163319172337647L, key);
      Object pairs;
      try {
        pairs = buildMethod.invoke(data, buildArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      Object[] logArgs = ReflectionBridge.args(logKeyHigh, eventId, logKeyLow, pairs);
      Method logMethod = ReflectionBridge.method(1796242548699451890L, key);
      try {
        logMethod.invoke(null, logArgs);
        return;
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public void logTime(long key) {
    try {
      long dataKey = key ^ 0x5c69213bb1cbL;
      long buildKey = key ^ 0x112d0aa1971eL;
      long logKey = key ^ 0x13140136ed08L;
      int logKeyHigh = (int) (logKey >>> 32);
      long logKeyLow = logKey << 32 >>> 32;
      Object eventId = ReflectionBridge.field(5688188429975001561L, key).get(null);
      Object[] createArgs = ReflectionBridge.args(dataKey);
      Method createMethod = ReflectionBridge.method(5687326895318279704L, key);
      Object data;
      try {
        data = createMethod.invoke(this, createArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      Object[] buildArgs = ReflectionBridge.args(buildKey);
      Method buildMethod = ReflectionBridge.method(5687212340919392751L, key);
      Object pairs;
      try {
        pairs = buildMethod.invoke(data, buildArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      Object[] logArgs = ReflectionBridge.args(logKeyHigh, eventId, logKeyLow, pairs);
      Method logMethod = ReflectionBridge.method(5687414576702883826L, key);
      try {
        logMethod.invoke(null, logArgs);
        return;
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public void reset(long key, boolean flag, boolean flag2) {
    try {
      Object[] setArgs = ReflectionBridge.args(flag, flag2, null, key ^ 0x7ab6f4d1672cL);
      Method setMethod = ReflectionBridge.method(2288750867544874923L, key);
      try {
        setMethod.invoke(this, setArgs);
        return;
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public void logSet(boolean flag, boolean flag2, @Nullable Set set, long key) {
    try {
      long dataKey = key ^ 0x5f2cb8ff87d6L;
      long addKey = key ^ 0x152da29c12f9L;
      long buildKey = key ^ 0x12689365a103L;
      long logKey = key ^ 0x105198f2db15L;
      int logKeyHigh = (int) (logKey >>> 32);
      long logKeyLow = logKey << 32 >>> 32;
      int depth = Context.currentDepth();
      Object[] createArgs = ReflectionBridge.args(dataKey);
      Method createMethod = ReflectionBridge.method(8714591620478832645L, key);
      Object data;
      try {
        data = createMethod.invoke(this, createArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      Object[] flagArgs = ReflectionBridge.args(ReflectionBridge.field(8718428626084838216L, key).get(null), Boolean.valueOf(flag), addKey);
      Method flagAdd = ReflectionBridge.method(8714897066343071823L, key);
      Object withFlag;
      try {
        withFlag = flagAdd.invoke(data, flagArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      Object[] otherFlagArgs = ReflectionBridge.args(ReflectionBridge.field(8718675109817329825L, key).get(null), Boolean.valueOf(flag2), addKey);
      Method otherFlagAdd = ReflectionBridge.method(8714897066343071823L, key);
      EventRecord record;
      int check;
      try {
        record = (EventRecord) otherFlagAdd.invoke(withFlag, otherFlagArgs);
        check = depth;
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      kinds:
      {
        IllegalStateException failure;
        try {
          if (check == 0) {
            return;
          }
          if (set == null) {
            break kinds;
          }
        } catch (IllegalStateException ex) {
          try {
            throw passThrough(ex);
          } catch (IllegalStateException rethrown) {
            failure = rethrown;
            throw passThrough(failure);
          }
        }
        try {
          Object firstKindField = ReflectionBridge.field(8718598161570829591L, key).get(null);
          Object[] firstKindArgs = ReflectionBridge.args(ReflectionBridge.field(8714664941770248482L, key).get(null));
          Method firstContains = ReflectionBridge.method(8924902381236699478L, key);
          boolean hasFirstKind;
          try {
            hasFirstKind = (Boolean) firstContains.invoke(set, firstKindArgs);
          } catch (InvocationTargetException ex) {
            throw ex.getTargetException();
          }
          Object[] firstKindAddArgs = ReflectionBridge.args(firstKindField, Boolean.valueOf(hasFirstKind), addKey);
          Method firstKindAdd = ReflectionBridge.method(8714897066343071823L, key);
          try {
            firstKindAdd.invoke(record, firstKindAddArgs);
          } catch (InvocationTargetException ex) {
            throw ex.getTargetException();
          }
          Object secondKindField = ReflectionBridge.field(8714853207400786523L, key).get(null);
          Object[] secondKindArgs = ReflectionBridge.args(ReflectionBridge.field(8715438607774255388L, key).get(null));
          Method secondContains = ReflectionBridge.method(8924902381236699478L, key);
          boolean hasSecondKind;
          try {
            hasSecondKind = (Boolean) secondContains.invoke(set, secondKindArgs);
          } catch (InvocationTargetException ex) {
            throw ex.getTargetException();
          }
          Object[] secondKindAddArgs = ReflectionBridge.args(secondKindField, Boolean.valueOf(hasSecondKind), addKey);
          Method secondKindAdd = ReflectionBridge.method(8714897066343071823L, key);
          try {
            secondKindAdd.invoke(record, secondKindAddArgs);
          } catch (InvocationTargetException ex) {
            throw ex.getTargetException();
          }
          Object thirdKindField = ReflectionBridge.field(8714809686195749907L, key).get(null);
          Object[] thirdKindArgs = ReflectionBridge.args(ReflectionBridge.field(8715351416798434944L, key).get(null));
          Method thirdContains = ReflectionBridge.method(8924902381236699478L, key);
          boolean hasThirdKind;
          try {
            hasThirdKind = (Boolean) thirdContains.invoke(set, thirdKindArgs);
          } catch (InvocationTargetException ex) {
            throw ex.getTargetException();
          }
          Object[] thirdKindAddArgs = ReflectionBridge.args(thirdKindField, Boolean.valueOf(hasThirdKind), addKey);
          Method thirdKindAdd = ReflectionBridge.method(8714897066343071823L, key);
          try {
            thirdKindAdd.invoke(record, thirdKindAddArgs);
          } catch (InvocationTargetException ex) {
            throw ex.getTargetException();
          }
          Object fourthKindField = ReflectionBridge.field(8715019873586081970L, key).get(null);
          Object[] fourthKindArgs = ReflectionBridge.args(ReflectionBridge.field(8715562539457573525L, key).get(null));
          Method fourthContains = ReflectionBridge.method(8924902381236699478L, key);
          boolean hasFourthKind;
          try {
            hasFourthKind = (Boolean) fourthContains.invoke(set, fourthKindArgs);
          } catch (InvocationTargetException ex) {
            throw ex.getTargetException();
          }
          Object[] fourthKindAddArgs = ReflectionBridge.args(fourthKindField, Boolean.valueOf(hasFourthKind), addKey);
          Method fourthKindAdd = ReflectionBridge.method(8714897066343071823L, key);
          try {
            fourthKindAdd.invoke(record, fourthKindAddArgs);
            break kinds;
          } catch (InvocationTargetException ex) {
            throw ex.getTargetException();
          }
        } catch (IllegalStateException ex) {
          failure = ex;
        }
        throw passThrough(failure);
      }
      Object eventId = ReflectionBridge.field(8715462087165081315L, key).get(null);
      Object[] buildArgs = ReflectionBridge.args(buildKey);
      Method buildMethod = ReflectionBridge.method(8714476516600442866L, key);
      Object pairs;
      try {
        pairs = buildMethod.invoke(record, buildArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      Object[] logArgs = ReflectionBridge.args(logKeyHigh, eventId, logKeyLow, pairs);
      Method logMethod = ReflectionBridge.method(8714678760429138415L, key);
      try {
        logMethod.invoke(null, logArgs);
        return;
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public void logList(long key, boolean flag) {
    try {
      long dataKey = key ^ 0x2f22a883814fL;
      long addKey = key ^ 0x6523b2e01460L;
      long buildKey = key ^ 0x62668319a79aL;
      long logKey = key ^ 0x605f888edd8cL;
      int logKeyHigh = (int) (logKey >>> 32);
      long logKeyLow = logKey << 32 >>> 32;
      Object[] createArgs = ReflectionBridge.args(dataKey);
      Method createMethod = ReflectionBridge.method(9108814909226915484L, key);
      Object data;
      try {
        data = createMethod.invoke(this, createArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      Object[] firstArgs = ReflectionBridge.args(ReflectionBridge.field(9109924876466682246L, key).get(null), Boolean.valueOf(flag), addKey);
      Method firstAdd = ReflectionBridge.method(9108803729557358294L, key);
      Object withFirst;
      try {
        withFirst = firstAdd.invoke(data, firstArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      Object[] buildArgs = ReflectionBridge.args(buildKey);
      Method buildMethod = ReflectionBridge.method(9108946095409457515L, key);
      List pairs;
      try {
        pairs = (List) buildMethod.invoke(withFirst, buildArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      Object[] logArgs = ReflectionBridge.args(logKeyHigh, ReflectionBridge.field(9110166743842139885L, key).get(null), logKeyLow, pairs);
      Method logMethod = ReflectionBridge.method(9109007602300827510L, key);
      try {
        logMethod.invoke(null, logArgs);
        return;
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public void logProvider(@NotNull Provider provider, @Nullable EventNode node, long key) {
    try {
      long dataKey = key ^ 0x4a82b0d26f89L;
      long addKey = key ^ 0x83aab1faa6L;
      long buildKey = key ^ 0x7c69b48495cL;
      long logKey = key ^ 0x5ff90df334aL;
      int logKeyHigh = (int) (logKey >>> 32);
      long logKeyLow = logKey << 32 >>> 32;
      try {
        if (provider == null) {
          Object[] reportArgs = ReflectionBridge.args(1);
          Method reportMethod = ReflectionBridge.method(-8022388537322008427L, key);
          try {
            reportMethod.invoke(null, reportArgs);
          } catch (InvocationTargetException ex) {
            throw ex.getTargetException();
          }
        }
      } catch (IllegalStateException ex) {
        throw passThrough(ex);
      }
      Object eventId = ReflectionBridge.field(-8019024971958004787L, key).get(null);
      Object[] createArgs = ReflectionBridge.args(dataKey);
      Method createMethod = ReflectionBridge.method(-8021078860356290470L, key);
      Object data;
      try {
        data = createMethod.invoke(this, createArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      Object[] firstArgs = ReflectionBridge.args(ReflectionBridge.field(-8023079875244176518L, key).get(null), provider, addKey);
      Method firstAdd = ReflectionBridge.method(-8021301145444751344L, key);
      Object withFirst;
      try {
        withFirst = firstAdd.invoke(data, firstArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      Object[] secondArgs = ReflectionBridge.args(ReflectionBridge.field(-8022603847213065749L, key).get(null), node, addKey);
      Method secondAdd = ReflectionBridge.method(-8021301145444751344L, key);
      Object withSecond;
      try {
        withSecond = secondAdd.invoke(withFirst, secondArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      Object[] buildArgs = ReflectionBridge.args(buildKey);
      Method buildMethod = ReflectionBridge.method(-8021157680081139795L, key);
      Object pairs;
      try {
        pairs = buildMethod.invoke(withSecond, buildArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      Object[] logArgs = ReflectionBridge.args(logKeyHigh, eventId, logKeyLow, pairs);
      Method logMethod = ReflectionBridge.method(-8020955436248671824L, key);
      try {
        logMethod.invoke(null, logArgs);
        return;
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public void logTarget(@NotNull long key, @NotNull Provider provider) {
    try {
      long dataKey = key ^ 0x5a0cbc4654b2L;
      long addKey = key ^ 0x100da625c19dL;
      long buildKey = key ^ 0x174897dc7267L;
      long logKey = key ^ 0x15719c4b0871L;
      int logKeyHigh = (int) (logKey >>> 32);
      long logKeyLow = logKey << 32 >>> 32;
      try {
        if (provider == null) {
          Object[] reportArgs = ReflectionBridge.args(2);
          Method reportMethod = ReflectionBridge.method(-6083852170584282194L, key);
          try {
            reportMethod.invoke(null, reportArgs);
          } catch (InvocationTargetException ex) {
            throw ex.getTargetException();
          }
        }
      } catch (IllegalStateException ex) {
        throw passThrough(ex);
      }
      Object eventId = ReflectionBridge.field(-6085392093441618917L, key).get(null);
      Object[] createArgs = ReflectionBridge.args(dataKey);
      Method createMethod = ReflectionBridge.method(-6083105495096933535L, key);
      Object data;
      try {
        data = createMethod.invoke(this, createArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      Object[] firstArgs = ReflectionBridge.args(ReflectionBridge.field(-6083417711933099967L, key).get(null), provider, addKey);
      Method firstAdd = ReflectionBridge.method(-6082800049232751829L, key);
      Object withFirst;
      try {
        withFirst = firstAdd.invoke(data, firstArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      Object[] buildArgs = ReflectionBridge.args(buildKey);
      Method buildMethod = ReflectionBridge.method(-6083220598974432106L, key);
      Object pairs;
      try {
        pairs = buildMethod.invoke(withFirst, buildArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      Object[] logArgs = ReflectionBridge.args(logKeyHigh, eventId, logKeyLow, pairs);
      Method logMethod = ReflectionBridge.method(-6083018355139353973L, key);
      try {
        logMethod.invoke(null, logArgs);
        return;
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public void logTargetWithNode(@NotNull Provider provider, @Nullable long key, @Nullable EventNode node) {
    try {
      long dataKey = key ^ 0x4b5d2b65010aL;
      long addKey = key ^ 0x15c31069425L;
      long buildKey = key ^ 0x61900ff27dfL;
      long logKey = key ^ 0x4200b685dc9L;
      int logKeyHigh = (int) (logKey >>> 32);
      long logKeyLow = logKey << 32 >>> 32;
      try {
        if (provider == null) {
          Object[] reportArgs = ReflectionBridge.args(3);
          Method reportMethod = ReflectionBridge.method(-132361414454608362L, key);
          try {
            reportMethod.invoke(null, reportArgs);
          } catch (InvocationTargetException ex) {
            throw ex.getTargetException();
          }
        }
      } catch (IllegalStateException ex) {
        throw passThrough(ex);
      }
      Object eventId = ReflectionBridge.field(-129413335282151929L, key).get(null);
      Object[] createArgs = ReflectionBridge.args(dataKey);
      Method createMethod = ReflectionBridge.method(-131617478586001703L, key);
      Object data;
      try {
        data = createMethod.invoke(this, createArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      Object[] firstArgs = ReflectionBridge.args(ReflectionBridge.field(-131929837227268615L, key).get(null), provider, addKey);
      Method firstAdd = ReflectionBridge.method(-131276445159553389L, key);
      Object withFirst;
      try {
        withFirst = firstAdd.invoke(data, firstArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      Object[] secondArgs = ReflectionBridge.args(ReflectionBridge.field(-132014436040198296L, key).get(null), node, addKey);
      Method secondAdd = ReflectionBridge.method(-131276445159553389L, key);
      Object withSecond;
      try {
        withSecond = secondAdd.invoke(withFirst, secondArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      Object[] buildArgs = ReflectionBridge.args(buildKey);
      Method buildMethod = ReflectionBridge.method(-131696986378639058L, key);
      Object pairs;
      try {
        pairs = buildMethod.invoke(withSecond, buildArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      Object[] logArgs = ReflectionBridge.args(logKeyHigh, eventId, logKeyLow, pairs);
      Method logMethod = ReflectionBridge.method(-131494613161625805L, key);
      try {
        logMethod.invoke(null, logArgs);
        return;
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public void logInputEvent(@Nullable FusInputEvent event, @Nullable int keyHigh, @NotNull long keyLow, @Nullable EventNode node,
      @NotNull Provider provider) {
    try {
      long key = (long) keyHigh << 32 | keyLow << 32 >>> 32;
      long dataKey = key ^ 0x166a50752301L;
      long addKey = key ^ 0x5c6b4a16b62eL;
      long buildKey = key ^ 0x5b2e7bef05d4L;
      long logKey = key ^ 0x591770787fc2L;
      int logKeyHigh = (int) (logKey >>> 32);
      long logKeyLow = logKey << 32 >>> 32;
      try {
        if (provider == null) {
          Object[] reportArgs = ReflectionBridge.args(4);
          Method reportMethod = ReflectionBridge.method(-2584330845457818595L, key);
          try {
            reportMethod.invoke(null, reportArgs);
          } catch (InvocationTargetException ex) {
            throw ex.getTargetException();
          }
        }
      } catch (IllegalStateException ex) {
        throw passThrough(ex);
      }
      Object eventId = ReflectionBridge.field(-2576093508618113472L, key).get(null);
      Object[] createArgs = ReflectionBridge.args(dataKey);
      Method createMethod = ReflectionBridge.method(-2583030239446289198L, key);
      Object data;
      try {
        data = createMethod.invoke(this, createArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      Object[] firstArgs = ReflectionBridge.args(ReflectionBridge.field(-2576188818125989253L, key).get(null), event, addKey);
      Method firstAdd = ReflectionBridge.method(-2583164083642325864L, key);
      Object withFirst;
      try {
        withFirst = firstAdd.invoke(data, firstArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      Object[] secondArgs = ReflectionBridge.args(ReflectionBridge.field(-2584608073733008029L, key).get(null), node, addKey);
      Method secondAdd = ReflectionBridge.method(-2583164083642325864L, key);
      Object withSecond;
      try {
        withSecond = secondAdd.invoke(withFirst, secondArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      Object[] thirdArgs = ReflectionBridge.args(ReflectionBridge.field(-2585040122372487182L, key).get(null), provider, addKey);
      Method thirdAdd = ReflectionBridge.method(-2583164083642325864L, key);
      Object withThird;
      try {
        withThird = thirdAdd.invoke(withSecond, thirdArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      Object[] buildArgs = ReflectionBridge.args(buildKey);
      Method buildMethod = ReflectionBridge.method(-2583021650144834779L, key);
      Object pairs;
      try {
        pairs = buildMethod.invoke(withThird, buildArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      Object[] logArgs = ReflectionBridge.args(logKeyHigh, eventId, logKeyLow, pairs);
      Method logMethod = ReflectionBridge.method(-2582942548396894920L, key);
      try {
        logMethod.invoke(null, logArgs);
        return;
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public void stopRegistration(long key) {
    try {
      long callKey = key ^ 0x3f2818578281L;
      int callKeyHigh = (int) (callKey >>> 32);
      long callKeyLow = callKey << 32 >>> 32;
      int depth = Context.currentDepth();
      ActiveRegistration registration;
      lookup:
      {
        IllegalStateException failure;
        try {
          registration = (ActiveRegistration) ReflectionBridge.field(-4369249025480881857L, key).get(this);
          if (depth == 0) {
            break lookup;
          }
          if (registration == null) {
            return;
          }
        } catch (IllegalStateException ex) {
          try {
            throw passThrough(ex);
          } catch (IllegalStateException rethrown) {
            failure = rethrown;
            throw passThrough(failure);
          }
        }
        try {
          registration = (ActiveRegistration) ReflectionBridge.field(-4369249025480881857L, key).get(this);
          break lookup;
        } catch (IllegalStateException ex) {
          failure = ex;
        }
        throw passThrough(failure);
      }
      Object[] stopArgs = ReflectionBridge.args(callKeyHigh, callKeyLow);
      Method stopMethod = ReflectionBridge.method(-4370302749817182954L, key);
      ActiveRegistration target = registration;
      try {
        stopMethod.invoke(target, stopArgs);
        return;
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public void startRegistration(@NotNull long key, @NotNull @Nullable Provider provider, @Nullable EventNode node, @Nullable String name,
      @Nullable FusInputEvent event) {
    try {
      long registrationKey = key ^ 0x664e95bc46daL;
      long dataKey = key ^ 0x53e0088d969eL;
      long addKey = key ^ 0x19e112ee03b1L;
      long buildKey = key ^ 0x1ea42317b04bL;
      long logKey = key ^ 0x1c9d2880ca5dL;
      int logKeyHigh = (int) (logKey >>> 32);
      long logKeyLow = logKey << 32 >>> 32;
      int depth = Context.currentDepth();
      try {
        if (provider == null) {
          Object[] reportArgs = ReflectionBridge.args(5);
          Method reportMethod = ReflectionBridge.method(7619485028759529858L, key);
          try {
            reportMethod.invoke(null, reportArgs);
          } catch (InvocationTargetException ex) {
            throw ex.getTargetException();
          }
        }
      } catch (IllegalStateException ex) {
        throw passThrough(ex);
      }
      ActiveRegistration registration = new ActiveRegistration(this, provider, registrationKey, node, name, event);
      ReflectionBridge.field(7611953993953059777L, key).set(this, registration);
      Object[] createArgs = ReflectionBridge.args(dataKey);
      Method createMethod = ReflectionBridge.method(7617977465420284237L, key);
      Object data;
      try {
        data = createMethod.invoke(this, createArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      Object[] firstArgs = ReflectionBridge.args(ReflectionBridge.field(7619779599944196348L, key).get(null), node, addKey);
      Method firstAdd = ReflectionBridge.method(7618265903742521607L, key);
      Object withFirst;
      try {
        withFirst = firstAdd.invoke(data, firstArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      Object[] secondArgs = ReflectionBridge.args(ReflectionBridge.field(7612055679558430693L, key).get(null), name, addKey);
      Method secondAdd = ReflectionBridge.method(7618265903742521607L, key);
      Object withSecond;
      try {
        withSecond = secondAdd.invoke(withFirst, secondArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      Object[] thirdArgs = ReflectionBridge.args(ReflectionBridge.field(7611308087604735972L, key).get(null), event, addKey);
      Method thirdAdd = ReflectionBridge.method(7618265903742521607L, key);
      Object withThird;
      try {
        withThird = thirdAdd.invoke(withSecond, thirdArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      Object[] fourthArgs = ReflectionBridge.args(ReflectionBridge.field(7619899521700704877L, key).get(null), provider, addKey);
      Method fourthAdd = ReflectionBridge.method(7618265903742521607L, key);
      Object withFourth;
      try {
        withFourth = fourthAdd.invoke(withThird, fourthArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      Object[] buildArgs = ReflectionBridge.args(buildKey);
      Method buildMethod = ReflectionBridge.method(7617846418077777594L, key);
      List pairs;
      try {
        pairs = (List) buildMethod.invoke(withFourth, buildArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      try {
        Object[] logArgs = ReflectionBridge.args(logKeyHigh, ReflectionBridge.field(7612163722367304920L, key).get(null), logKeyLow, pairs);
        Method logMethod = ReflectionBridge.method(7618066255718064295L, key);
        try {
          logMethod.invoke(null, logArgs);
        } catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
        if (key >= 0L && ActiveSession.current() != null) {
          depth++;
          Context.setDepth(depth);
        }
        return;
      } catch (IllegalStateException ex) {
        throw passThrough(ex);
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public void clearRegistration(long key, boolean flag) {
    try {
      long clearKey = key ^ 0x60ed5a2984b2L;
      int depth = Context.currentDepth();
      EventLogger target;
      clear:
      {
        release:
        {
          IllegalStateException failure;
          try {
            target = this;
            if (depth == 0) {
              break clear;
            }
            if ((ActiveRegistration) ReflectionBridge.field(5788836584749275700L, key).get(target) == null) {
              break release;
            }
          } catch (IllegalStateException ex) {
            try {
              throw passThrough(ex);
            } catch (IllegalStateException rethrown) {
              failure = rethrown;
              throw passThrough(failure);
            }
          }
          try {
            Object registration = ReflectionBridge.field(5788836584749275700L, key).get(this);
            Object[] clearArgs = ReflectionBridge.args(clearKey, flag);
            Method clearMethod = ReflectionBridge.method(5787876729859996239L, key);
            try {
              clearMethod.invoke(registration, clearArgs);
              break release;
            } catch (InvocationTargetException ex) {
              throw ex.getTargetException();
            }
          } catch (IllegalStateException ex) {
            failure = ex;
          }
          throw passThrough(failure);
        }
        target = this;
      }
      ReflectionBridge.field(5788836584749275700L, key).set(target, null);
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public void stop(long key) {
    try {
      long stopKey = key ^ 0x7fbbc3840201L;
      int depth = Context.currentDepth();
      Tracker tracker;
      lookup:
      {
        IllegalStateException failure;
        try {
          tracker = (Tracker) ReflectionBridge.field(-8490322170992960997L, key).get(this);
          if (depth == 0) {
            break lookup;
          }
          if (tracker == null) {
            return;
          }
        } catch (IllegalStateException ex) {
          try {
            throw passThrough(ex);
          } catch (IllegalStateException rethrown) {
            failure = rethrown;
            throw passThrough(failure);
          }
        }
        try {
          tracker = (Tracker) ReflectionBridge.field(-8490322170992960997L, key).get(this);
          break lookup;
        } catch (IllegalStateException ex) {
          failure = ex;
        }
        throw passThrough(failure);
      }
      Object[] stopArgs = ReflectionBridge.args(stopKey);
      Method stopMethod = ReflectionBridge.method(-8490349192890886987L, key);
      Tracker target = tracker;
      try {
        stopMethod.invoke(target, stopArgs);
        return;
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public void logFlag(int keyHigh, boolean predicate, long keyLow) {
    try {
      long key = (long) keyHigh << 32 | keyLow << 32 >>> 32;
      long callKey = key ^ 0x67a04f40eddL;
      int callKeyHigh = (int) (callKey >>> 32);
      long callKeyLow = callKey << 32 >>> 32;
      int depth = Context.currentDepth();
      Tracker tracker;
      lookup:
      {
        IllegalStateException failure;
        try {
          tracker = (Tracker) ReflectionBridge.field(832395957174131642L, key).get(this);
          if (depth == 0) {
            break lookup;
          }
          if (tracker == null) {
            return;
          }
        } catch (IllegalStateException ex) {
          try {
            throw passThrough(ex);
          } catch (IllegalStateException rethrown) {
            failure = rethrown;
            throw passThrough(failure);
          }
        }
        try {
          tracker = (Tracker) ReflectionBridge.field(832395957174131642L, key).get(this);
          break lookup;
        } catch (IllegalStateException ex) {
          failure = ex;
        }
        throw passThrough(failure);
      }
      Object[] flagArgs = ReflectionBridge.args(callKeyHigh, predicate, callKeyLow);
      Method flagMethod = ReflectionBridge.method(832547207120617345L, key);
      Tracker target = tracker;
      try {
        flagMethod.invoke(target, flagArgs);
        return;
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public void dispose(long key) {
    try {
      long callKey = key ^ 0x538581532393L;
      int callKeyHigh = (int) (callKey >>> 32);
      long callKeyLow = callKey << 32 >>> 32;
      int depth = Context.currentDepth();
      Tracker tracker;
      lookup:
      {
        IllegalStateException failure;
        try {
          tracker = (Tracker) ReflectionBridge.field(-3065429449273965246L, key).get(this);
          if (depth == 0) {
            break lookup;
          }
          if (tracker == null) {
            return;
          }
        } catch (IllegalStateException ex) {
          try {
            throw passThrough(ex);
          } catch (IllegalStateException rethrown) {
            failure = rethrown;
            throw passThrough(failure);
          }
        }
        try {
          tracker = (Tracker) ReflectionBridge.field(-3065429449273965246L, key).get(this);
          break lookup;
        } catch (IllegalStateException ex) {
          failure = ex;
        }
        throw passThrough(failure);
      }
      Object[] disposeArgs = ReflectionBridge.args(callKeyHigh, callKeyLow);
      Method disposeMethod = ReflectionBridge.method(-3065377070859050505L, key);
      Tracker target = tracker;
      try {
        disposeMethod.invoke(target, disposeArgs);
        return;
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public void start(long key) {
    try {
      Tracker tracker = new Tracker(key ^ 0x5511eafd9a62L, this);
      ReflectionBridge.field(8428783900620793038L, key).set(this, tracker);
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public void clearSession(long key, boolean fallback) {
    try {
      long clearKey = key ^ 0x57b1ac106f69L;
      int flag = Context.currentFlag();
      EventLogger target;
      clear:
      {
        release:
        {
          IllegalStateException failure;
          try {
            target = this;
            if (flag != 0) {
              break clear;
            }
            if ((Tracker) ReflectionBridge.field(-8311572040296866672L, key).get(target) == null) {
              break release;
            }
          } catch (IllegalStateException ex) {
            try {
              throw passThrough(ex);
            } catch (IllegalStateException rethrown) {
              failure = rethrown;
              throw passThrough(failure);
            }
          }
          try {
            Object tracker = ReflectionBridge.field(-8311572040296866672L, key).get(this);
            Object[] clearArgs = ReflectionBridge.args(clearKey, fallback);
            Method clearMethod = ReflectionBridge.method(-8311320995565525858L, key);
            try {
              clearMethod.invoke(tracker, clearArgs);
              break release;
            } catch (InvocationTargetException ex) {
              throw ex.getTargetException();
            }
          } catch (IllegalStateException ex) {
            failure = ex;
          }
          throw passThrough(failure);
        }
        target = this;
      }
      ReflectionBridge.field(-8311572040296866672L, key).set(target, null);
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public void logRecord(boolean flag, @NotNull Provider provider, @NotNull ServiceHandle handle, @Nullable long key, @Nullable ActionInfo info) {
    try {
      long dataKey = key ^ 0x4d111f5e8debL;
      long addKey = key ^ 0x710053d18c4L;
      long buildKey = key ^ 0x5534c4ab3eL;
      long logKey = key ^ 0x26c3f53d128L;
      int logKeyHigh = (int) (logKey >>> 32);
      long logKeyLow = logKey << 32 >>> 32;
      try {
        if (provider == null) {
          Object[] reportArgs = ReflectionBridge.args(6);
          Method reportMethod = ReflectionBridge.method(8271080285556011767L, key);
          try {
            reportMethod.invoke(null, reportArgs);
          } catch (InvocationTargetException ex) {
            throw ex.getTargetException();
          }
        }
      } catch (IllegalStateException ex) {
        throw passThrough(ex);
      }
      try {
        if (key > 0L && handle == null) {
          Object[] reportArgs = ReflectionBridge.args(7);
          Method reportMethod = ReflectionBridge.method(8271080285556011767L, key);
          try {
            reportMethod.invoke(null, reportArgs);
          } catch (InvocationTargetException ex) {
            throw ex.getTargetException();
          }
        }
      } catch (IllegalStateException ex) {
        throw passThrough(ex);
      }
      Object eventId = ReflectionBridge.field(8271614690805024159L, key).get(null);
      Object[] createArgs = ReflectionBridge.args(dataKey);
      Method createMethod = ReflectionBridge.method(8272374560819354168L, key);
      Object data;
      try {
        data = createMethod.invoke(this, createArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      Object[] firstArgs = ReflectionBridge.args(ReflectionBridge.field(8271026033647908130L, key).get(null), Boolean.valueOf(flag), addKey);
      Method firstAdd = ReflectionBridge.method(8272156528553233010L, key);
      Object withFirst;
      try {
        withFirst = firstAdd.invoke(data, firstArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      Object[] secondArgs = ReflectionBridge.args(ReflectionBridge.field(8271508118113921304L, key).get(null), provider, addKey);
      Method secondAdd = ReflectionBridge.method(8272156528553233010L, key);
      Object withSecond;
      try {
        withSecond = secondAdd.invoke(withFirst, secondArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      Object[] thirdArgs = ReflectionBridge.args(ReflectionBridge.field(8271475039398829714L, key).get(null), handle, addKey);
      Method thirdAdd = ReflectionBridge.method(8272156528553233010L, key);
      Object withThird;
      try {
        withThird = thirdAdd.invoke(withSecond, thirdArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      Object[] fourthArgs = ReflectionBridge.args(ReflectionBridge.field(8271666073494377071L, key).get(null), info, addKey);
      Method fourthAdd = ReflectionBridge.method(8272156528553233010L, key);
      Object withFourth;
      try {
        withFourth = fourthAdd.invoke(withThird, fourthArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      Object[] buildArgs = ReflectionBridge.args(buildKey);
      Method buildMethod = ReflectionBridge.method(8272294503806854607L, key);
      Object pairs;
      try {
        pairs = buildMethod.invoke(withFourth, buildArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      Object[] logArgs = ReflectionBridge.args(logKeyHigh, eventId, logKeyLow, pairs);
      Method logMethod = ReflectionBridge.method(8272496877562510290L, key);
      try {
        logMethod.invoke(null, logArgs);
        return;
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public void logBoolValue(int keyHigh, @NotNull boolean flag, long keyLow, @NotNull Provider provider) {
    try {
      long key = (long) keyHigh << 32 | keyLow << 32 >>> 32;
      long dataKey = key ^ 0x6c7bbe6654c0L;
      long addKey = key ^ 0x267aa405c1efL;
      long buildKey = key ^ 0x213f95fc7215L;
      long logKey = key ^ 0x23069e6b0803L;
      int logKeyHigh = (int) (logKey >>> 32);
      long logKeyLow = logKey << 32 >>> 32;
      try {
        if (provider == null) {
          Object[] reportArgs = ReflectionBridge.args(8);
          Method reportMethod = ReflectionBridge.method(-6060746857175995428L, key);
          try {
            reportMethod.invoke(null, reportArgs);
          } catch (InvocationTargetException ex) {
            throw ex.getTargetException();
          }
        }
      } catch (IllegalStateException ex) {
        throw passThrough(ex);
      }
      Object eventId = ReflectionBridge.field(-6061705201801747341L, key).get(null);
      Object[] createArgs = ReflectionBridge.args(dataKey);
      Method createMethod = ReflectionBridge.method(-6060083959253613805L, key);
      Object data;
      try {
        data = createMethod.invoke(this, createArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      Object[] firstArgs = ReflectionBridge.args(ReflectionBridge.field(-6060799249364308983L, key).get(null), Boolean.valueOf(flag), addKey);
      Method firstAdd = ReflectionBridge.method(-6059668192859466919L, key);
      Object withFirst;
      try {
        withFirst = firstAdd.invoke(data, firstArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      Object[] secondArgs = ReflectionBridge.args(ReflectionBridge.field(-6061443065849548749L, key).get(null), provider, addKey);
      Method secondAdd = ReflectionBridge.method(-6059668192859466919L, key);
      Object withSecond;
      try {
        withSecond = secondAdd.invoke(withFirst, secondArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      Object[] buildArgs = ReflectionBridge.args(buildKey);
      Method buildMethod = ReflectionBridge.method(-6060093097765094172L, key);
      Object pairs;
      try {
        pairs = buildMethod.invoke(withSecond, buildArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      Object[] logArgs = ReflectionBridge.args(logKeyHigh, eventId, logKeyLow, pairs);
      Method logMethod = ReflectionBridge.method(-6059890725085191431L, key);
      try {
        logMethod.invoke(null, logArgs);
        return;
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public void logTyped(boolean flag, int keyHigh, long keyLow, ServiceHandle handle) {
    try {
      long key = (long) keyHigh << 32 | keyLow << 32 >>> 32;
      long dataKey = key ^ 0x2b00a0c1f17dL;
      long addKey = key ^ 0x6101baa26452L;
      long buildKey = key ^ 0x66448b5bd7a8L;
      long logKey = key ^ 0x647d80ccadbeL;
      int logKeyHigh = (int) (logKey >>> 32);
      long logKeyLow = logKey << 32 >>> 32;
      Object[] createArgs = ReflectionBridge.args(dataKey);
      Method createMethod = ReflectionBridge.method(1034427979184400046L, key);
      Object data;
      try {
        data = createMethod.invoke(this, createArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      Object[] firstArgs = ReflectionBridge.args(ReflectionBridge.field(1035529167779137972L, key).get(null), Boolean.valueOf(flag), addKey);
      Method firstAdd = ReflectionBridge.method(1034416799791675108L, key);
      Object withFirst;
      try {
        withFirst = firstAdd.invoke(data, firstArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      Object[] secondArgs = ReflectionBridge.args(ReflectionBridge.field(1034781904479445508L, key).get(null), handle, addKey);
      Method secondAdd = ReflectionBridge.method(1034416799791675108L, key);
      EventRecord record;
      try {
        record = (EventRecord) secondAdd.invoke(withFirst, secondArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      EventRecord completed = record;
      Object eventId = ReflectionBridge.field(1035087495096191356L, key).get(null);
      Object[] buildArgs = ReflectionBridge.args(buildKey);
      Method buildMethod = ReflectionBridge.method(1034559165643463001L, key);
      Object pairs;
      try {
        pairs = buildMethod.invoke(completed, buildArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      Object[] logArgs = ReflectionBridge.args(logKeyHigh, eventId, logKeyLow, pairs);
      Method logMethod = ReflectionBridge.method(1034620672526731076L, key);
      try {
        logMethod.invoke(null, logArgs);
        return;
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public void logNode(long key, boolean flag, @Nullable ServiceHandle handle, @Nullable EventNode node) {
    try {
      long dataKey = key ^ 0x642f301b6b0L;
      long addKey = key ^ 0x4c43e962239fL;
      long buildKey = key ^ 0x4b06d89b9065L;
      long logKey = key ^ 0x493fd30cea73L;
      int logKeyHigh = (int) (logKey >>> 32);
      long logKeyLow = logKey << 32 >>> 32;
      Object[] createArgs = ReflectionBridge.args(dataKey);
      Method createMethod = ReflectionBridge.method(5302473467524981091L, key);
      Object data;
      try {
        data = createMethod.invoke(this, createArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      Object[] firstArgs = ReflectionBridge.args(ReflectionBridge.field(5301824216998891129L, key).get(null), Boolean.valueOf(flag), addKey);
      Method firstAdd = ReflectionBridge.method(5302937825292267817L, key);
      Object withFirst;
      try {
        withFirst = firstAdd.invoke(data, firstArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      Object[] secondArgs = ReflectionBridge.args(ReflectionBridge.field(5301130294500238793L, key).get(null), handle, addKey);
      Method secondAdd = ReflectionBridge.method(5302937825292267817L, key);
      Object withSecond;
      try {
        withSecond = secondAdd.invoke(withFirst, secondArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      Object[] thirdArgs = ReflectionBridge.args(ReflectionBridge.field(5300930886336577746L, key).get(null), node, addKey);
      Method thirdAdd = ReflectionBridge.method(5302937825292267817L, key);
      EventRecord record;
      try {
        record = (EventRecord) thirdAdd.invoke(withSecond, thirdArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      EventRecord completed = record;
      Object eventId = ReflectionBridge.field(5301008065643017473L, key).get(null);
      Object[] buildArgs = ReflectionBridge.args(buildKey);
      Method buildMethod = ReflectionBridge.method(5302517241123561108L, key);
      Object pairs;
      try {
        pairs = buildMethod.invoke(completed, buildArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      Object[] logArgs = ReflectionBridge.args(logKeyHigh, eventId, logKeyLow, pairs);
      Method logMethod = ReflectionBridge.method(5302596341811839113L, key);
      try {
        logMethod.invoke(null, logArgs);
        return;
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public void logShortValue(int keyHigh, long keyLow) {
    try {
      long key = (long) keyHigh << 32 | keyLow << 32 >>> 32;
      long dataKey = key ^ 0x2d0f6aefb6aeL;
      long buildKey = key ^ 0x604b4175907bL;
      long logKey = key ^ 0x62724ae2ea6dL;
      int logKeyHigh = (int) (logKey >>> 32);
      long logKeyLow = logKey << 32 >>> 32;
      Object eventId = ReflectionBridge.field(5301902341885452490L, key).get(null);
      Object[] createArgs = ReflectionBridge.args(dataKey);
      Method createMethod = ReflectionBridge.method(5298485837760864637L, key);
      Object data;
      try {
        data = createMethod.invoke(this, createArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      Object[] buildArgs = ReflectionBridge.args(buildKey);
      Method buildMethod = ReflectionBridge.method(5298617021735624330L, key);
      Object pairs;
      try {
        pairs = buildMethod.invoke(data, buildArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      Object[] logArgs = ReflectionBridge.args(logKeyHigh, eventId, logKeyLow, pairs);
      Method logMethod = ReflectionBridge.method(5298678522172473495L, key);
      try {
        logMethod.invoke(null, logArgs);
        return;
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public void logWithNode(@Nullable long key, @Nullable EventNode node) {
    try {
      long dataKey = key ^ 0x5c535f81125dL;
      long addKey = key ^ 0x165245e28772L;
      long buildKey = key ^ 0x1117741b3488L;
      long logKey = key ^ 0x132e7f8c4e9eL;
      int logKeyHigh = (int) (logKey >>> 32);
      long logKeyLow = logKey << 32 >>> 32;
      Object eventId = ReflectionBridge.field(-1341906888507153373L, key).get(null);
      Object[] createArgs = ReflectionBridge.args(dataKey);
      Method createMethod = ReflectionBridge.method(-1334347967837895282L, key);
      Object data;
      try {
        data = createMethod.invoke(this, createArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      Object[] firstArgs = ReflectionBridge.args(ReflectionBridge.field(-1333651943486282689L, key).get(null), node, addKey);
      Method firstAdd = ReflectionBridge.method(-1334600636875434556L, key);
      Object withFirst;
      try {
        withFirst = firstAdd.invoke(data, firstArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      Object[] buildArgs = ReflectionBridge.args(buildKey);
      Method buildMethod = ReflectionBridge.method(-1334462661621089671L, key);
      Object pairs;
      try {
        pairs = buildMethod.invoke(withFirst, buildArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      Object[] logArgs = ReflectionBridge.args(logKeyHigh, eventId, logKeyLow, pairs);
      Method logMethod = ReflectionBridge.method(-1334260285707672476L, key);
      try {
        logMethod.invoke(null, logArgs);
        return;
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public void logBase(long key) {
    try {
      long dataKey = key ^ 0x464c109c3acbL;
      long buildKey = key ^ 0xb083b061c1eL;
      long logKey = key ^ 0x93130916608L;
      int logKeyHigh = (int) (logKey >>> 32);
      long logKeyLow = logKey << 32 >>> 32;
      Object eventId = ReflectionBridge.field(-4183513755141683458L, key).get(null);
      Object[] createArgs = ReflectionBridge.args(dataKey);
      Method createMethod = ReflectionBridge.method(-4184570244659991272L, key);
      Object data;
      try {
        data = createMethod.invoke(this, createArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      Object[] buildArgs = ReflectionBridge.args(buildKey);
      Method buildMethod = ReflectionBridge.method(-4184667206336883985L, key);
      Object pairs;
      try {
        pairs = buildMethod.invoke(data, buildArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      Object[] logArgs = ReflectionBridge.args(logKeyHigh, eventId, logKeyLow, pairs);
      Method logMethod = ReflectionBridge.method(-4184447369235493646L, key);
      try {
        logMethod.invoke(null, logArgs);
        return;
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public void logIndexed(int keyHigh, long keyLow) {
    try {
      long key = (long) keyHigh << 32 | keyLow << 32 >>> 32;
      long dataKey = key ^ 0x17328ee25914L;
      long buildKey = key ^ 0x5a76a5787fc1L;
      long logKey = key ^ 0x584faeef05d7L;
      int logKeyHigh = (int) (logKey >>> 32);
      long logKeyLow = logKey << 32 >>> 32;
      Object eventId = ReflectionBridge.field(-6472058598808118854L, key).get(null);
      Object[] createArgs = ReflectionBridge.args(dataKey);
      Method createMethod = ReflectionBridge.method(-6471044885886447929L, key);
      Object data;
      try {
        data = createMethod.invoke(this, createArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      Object[] buildArgs = ReflectionBridge.args(buildKey);
      Method buildMethod = ReflectionBridge.method(-6471036982504050384L, key);
      Object pairs;
      try {
        pairs = buildMethod.invoke(data, buildArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      Object[] logArgs = ReflectionBridge.args(logKeyHigh, eventId, logKeyLow, pairs);
      Method logMethod = ReflectionBridge.method(-6470957744926429395L, key);
      try {
        logMethod.invoke(null, logArgs);
        return;
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public void logDuration(long key) {
    try {
      long dataKey = key ^ 0x3296f41f9be5L;
      long buildKey = key ^ 0x7fd2df85bd30L;
      long logKey = key ^ 0x7debd412c726L;
      int logKeyHigh = (int) (logKey >>> 32);
      long logKeyLow = logKey << 32 >>> 32;
      Object eventId = ReflectionBridge.field(7268765501290927203L, key).get(null);
      Object[] createArgs = ReflectionBridge.args(dataKey);
      Method createMethod = ReflectionBridge.method(7260681462940994614L, key);
      Object data;
      try {
        data = createMethod.invoke(this, createArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      Object[] buildArgs = ReflectionBridge.args(buildKey);
      Method buildMethod = ReflectionBridge.method(7260760833294332865L, key);
      Object pairs;
      try {
        pairs = buildMethod.invoke(data, buildArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      Object[] logArgs = ReflectionBridge.args(logKeyHigh, eventId, logKeyLow, pairs);
      Method logMethod = ReflectionBridge.method(7260840071419735516L, key);
      try {
        logMethod.invoke(null, logArgs);
        return;
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public void logFinish(long key) {
    try {
      long dataKey = key ^ 0x399aab68f392L;
      long buildKey = key ^ 0x74de80f2d547L;
      long logKey = key ^ 0x76e78b65af51L;
      int logKeyHigh = (int) (logKey >>> 32);
      long logKeyLow = logKey << 32 >>> 32;
      Object eventId = ReflectionBridge.field(912871089604232695L, key).get(null);
      Object[] createArgs = ReflectionBridge.args(dataKey);
      Method createMethod = ReflectionBridge.method(915379019273987137L, key);
      Object data;
      try {
        data = createMethod.invoke(this, createArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      Object[] buildArgs = ReflectionBridge.args(buildKey);
      Method buildMethod = ReflectionBridge.method(915475983096912822L, key);
      Object pairs;
      try {
        pairs = buildMethod.invoke(data, buildArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      Object[] logArgs = ReflectionBridge.args(logKeyHigh, eventId, logKeyLow, pairs);
      Method logMethod = ReflectionBridge.method(915537627414939051L, key);
      try {
        logMethod.invoke(null, logArgs);
        return;
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public void logEntry(int keyHigh, EntryResult result, long keyLow) {
    try {
      long key = (long) keyHigh << 32 | keyLow << 32 >>> 32;
      long dataKey = key ^ 0x792112a5c417L;
      long addKey = key ^ 0x332008c65138L;
      long buildKey = key ^ 0x3465393fe2c2L;
      long logKey = key ^ 0x365c32a898d4L;
      int logKeyHigh = (int) (logKey >>> 32);
      long logKeyLow = logKey << 32 >>> 32;
      Object[] createArgs = ReflectionBridge.args(dataKey);
      Method createMethod = ReflectionBridge.method(4265283666892477380L, key);
      Object data;
      try {
        data = createMethod.invoke(this, createArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      Object[] firstArgs = ReflectionBridge.args(ReflectionBridge.field(4263509386096200606L, key).get(null), result, addKey);
      Method firstAdd = ReflectionBridge.method(4265100956697576334L, key);
      Object withFirst;
      try {
        withFirst = firstAdd.invoke(data, firstArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      Object[] buildArgs = ReflectionBridge.args(buildKey);
      Method buildMethod = ReflectionBridge.method(4265238931951954995L, key);
      List pairs;
      try {
        pairs = (List) buildMethod.invoke(withFirst, buildArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      Object[] logArgs = ReflectionBridge.args(logKeyHigh, ReflectionBridge.field(4263735775504028702L, key).get(null), logKeyLow, pairs);
      Method logMethod = ReflectionBridge.method(4265441168275239470L, key);
      try {
        logMethod.invoke(null, logArgs);
        return;
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public void logWrapped(@Nullable int keyHigh, @Nullable EventNode node, long keyLow) {
    try {
      long key = (long) keyHigh << 32 | keyLow << 32 >>> 32;
      long dataKey = key ^ 0x5811842fcfe2L;
      long addKey = key ^ 0x12109e4c5acdL;
      long buildKey = key ^ 0x1555afb5e937L;
      long logKey = key ^ 0x176ca4229321L;
      int logKeyHigh = (int) (logKey >>> 32);
      long logKeyLow = logKey << 32 >>> 32;
      Object[] createArgs = ReflectionBridge.args(dataKey);
      Method createMethod = ReflectionBridge.method(3514063167245047857L, key);
      Object data;
      try {
        data = createMethod.invoke(this, createArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      Object[] firstArgs = ReflectionBridge.args(ReflectionBridge.field(3513633293563296128L, key).get(null), node, addKey);
      Method firstAdd = ReflectionBridge.method(3514372900283566203L, key);
      Object withFirst;
      try {
        withFirst = firstAdd.invoke(data, firstArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      Object[] buildArgs = ReflectionBridge.args(buildKey);
      Method buildMethod = ReflectionBridge.method(3513947925650843590L, key);
      List pairs;
      try {
        pairs = (List) buildMethod.invoke(withFirst, buildArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      Object[] logArgs = ReflectionBridge.args(logKeyHigh, ReflectionBridge.field(3521330089855443584L, key).get(null), logKeyLow, pairs);
      Method logMethod = ReflectionBridge.method(3514150299949693403L, key);
      try {
        logMethod.invoke(null, logArgs);
        return;
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  // Throws for a null @NotNull parameter (1..8) or a null @NotNull return value
  private static void reportNull(int index) {
    long key = 115921870027715L;
    int flag = Context.currentFlag();
    String format;
    choose:
    {
      try {
        switch (index) {
          case 1:
          case 2:
          case 3:
          case 4:
          case 5:
          case 6:
          case 7:
          case 8:
            break;
          default:
            format = decryptString(702666270 + 17629, -702666270 - 14831, (int) key);
            break choose;
        }
      } catch (IllegalStateException ex) {
        throw passThrough(ex);
      }
      format = decryptString(702666270 + 17628, -702666270 - 19871, (int) key);
    }
    int size;
    sized:
    {
      IllegalStateException failure;
      try {
        size = index;
        if (flag != 0) {
          break sized;
        }
        switch (size) {
          case 1:
          case 2:
          case 3:
          case 4:
          case 5:
          case 6:
          case 7:
          case 8:
            size = 3;
            break sized;
          default:
            break;
        }
      } catch (IllegalStateException ex) {
        try {
          throw passThrough(ex);
        } catch (IllegalStateException rethrown) {
          failure = rethrown;
          throw passThrough(failure);
        }
      }
      try {
        size = 2;
        break sized;
      } catch (IllegalStateException ex) {
        failure = ex;
      }
      throw passThrough(failure);
    }
    Object[] formatArgs;
    firstArg:
    {
      IllegalStateException failure;
      caseSeven:
      {
        IllegalStateException caseSevenFailure;
        caseSevenFail:
        {
          caseTwoThree:
          {
            IllegalStateException caseTwoThreeFailure;
            caseTwoThreeFail:
            {
              caseParam:
              {
                IllegalStateException caseParamFailure;
                caseParamFail:
                {
                  try {
                    formatArgs = new Object[size];
                    if (flag != 0) {
                      break firstArg;
                    }
                    switch (index) {
                      case 1:
                      case 4:
                      case 5:
                      case 6:
                      case 8:
                        break caseParam;
                      case 2:
                      case 3:
                        break caseTwoThree;
                      case 7:
                        break caseSeven;
                      default:
                        break;
                    }
                  } catch (IllegalStateException ex) {
                    try {
                      throw passThrough(ex);
                    } catch (IllegalStateException rethrown) {
                      caseParamFailure = rethrown;
                      break caseParamFail;
                    }
                  }
                  try {
                    try {
                      formatArgs[0] = decryptString(702666270 + 17627, 702666270 + (char) -28655, (int) key);
                      if (flag != 0) {
                        break caseParam;
                      }
                      break firstArg;
                    } catch (IllegalStateException ex) {
                      caseParamFailure = ex;
                    }
                  } catch (IllegalStateException ex) {
                    caseTwoThreeFailure = ex;
                    break caseTwoThreeFail;
                  }
                }
                try {
                  throw passThrough(caseParamFailure);
                } catch (IllegalStateException ex) {
                  caseTwoThreeFailure = ex;
                  break caseTwoThreeFail;
                }
              }
              try {
                try {
                  formatArgs[0] = decryptString(702666270 + 17626, -702666270 + -(char) -22517, (int) key);
                  if (flag != 0) {
                    break caseTwoThree;
                  }
                  break firstArg;
                } catch (IllegalStateException ex) {
                  caseTwoThreeFailure = ex;
                }
              } catch (IllegalStateException ex) {
                caseSevenFailure = ex;
                break caseSevenFail;
              }
            }
            try {
              throw passThrough(caseTwoThreeFailure);
            } catch (IllegalStateException ex) {
              caseSevenFailure = ex;
              break caseSevenFail;
            }
          }
          try {
            try {
              formatArgs[0] = decryptString(702666270 + 17633, 702666270 + (char) -29780, (int) key);
              if (flag != 0) {
                break caseSeven;
              }
              break firstArg;
            } catch (IllegalStateException ex) {
              caseSevenFailure = ex;
            }
          } catch (IllegalStateException ex) {
            failure = ex;
            throw passThrough(failure);
          }
        }
        try {
          throw passThrough(caseSevenFailure);
        } catch (IllegalStateException ex) {
          failure = ex;
          throw passThrough(failure);
        }
      }
      try {
        formatArgs[0] = decryptString(702666270 + 17632, 702666270 + 24965, (int) key);
        break firstArg;
      } catch (IllegalStateException ex) {
        failure = ex;
      }
      throw passThrough(failure);
    }
    secondArg:
    {
      IllegalStateException failure;
      try {
        switch (index) {
          case 1:
          case 2:
          case 3:
          case 4:
          case 5:
          case 6:
          case 7:
          case 8:
            break;
          default:
            formatArgs[1] = decryptString(702666270 + 17631, -702666270 + -(char) -27374, (int) key);
            if (flag != 0) {
              break;
            }
            break secondArg;
        }
      } catch (IllegalStateException ex) {
        try {
          throw passThrough(ex);
        } catch (IllegalStateException rethrown) {
          failure = rethrown;
          throw passThrough(failure);
        }
      }
      try {
        formatArgs[1] = decryptString(702666270 + 17630, -702666270 - 28949, (int) key);
        break secondArg;
      } catch (IllegalStateException ex) {
        failure = ex;
      }
      throw passThrough(failure);
    }
    thirdArg:
    {
      IllegalStateException failure;
      caseEight:
      {
        IllegalStateException caseEightFailure;
        caseEightFail:
        {
          caseSixSeven:
          {
            IllegalStateException caseSixSevenFailure;
            caseSixSevenFail:
            {
              caseFive:
              {
                IllegalStateException caseFiveFailure;
                caseFiveFail:
                {
                  caseFour:
                  {
                    IllegalStateException caseFourFailure;
                    caseFourFail:
                    {
                      caseThree:
                      {
                        IllegalStateException caseThreeFailure;
                        caseThreeFail:
                        {
                          caseTwo:
                          {
                            IllegalStateException caseTwoFailure;
                            caseTwoFail:
                            {
                              try {
                                switch (index) {
                                  case 1:
                                    break;
                                  case 2:
                                    break caseTwo;
                                  case 3:
                                    break caseThree;
                                  case 4:
                                    break caseFour;
                                  case 5:
                                    break caseFive;
                                  case 6:
                                  case 7:
                                    break caseSixSeven;
                                  case 8:
                                    break caseEight;
                                  default:
                                    if (flag != 0) {
                                      break;
                                    }
                                    break thirdArg;
                                }
                              } catch (IllegalStateException ex) {
                                try {
                                  throw passThrough(ex);
                                } catch (IllegalStateException rethrown) {
                                  caseTwoFailure = rethrown;
                                  break caseTwoFail;
                                }
                              }
                              try {
                                try {
                                  formatArgs[2] = decryptString(702666270 + 17621,
                                      -702666270 + -(char) -22206, (int) key);
                                  if (flag != 0) {
                                    break caseTwo;
                                  }
                                  break thirdArg;
                                } catch (IllegalStateException ex) {
                                  caseTwoFailure = ex;
                                }
                              } catch (IllegalStateException ex) {
                                caseThreeFailure = ex;
                                break caseThreeFail;
                              }
                            }
                            try {
                              throw passThrough(caseTwoFailure);
                            } catch (IllegalStateException ex) {
                              caseThreeFailure = ex;
                              break caseThreeFail;
                            }
                          }
                          try {
                            try {
                              formatArgs[2] = decryptString(702666270 + 17620, 702666270 + (char) -31300,
                                  (int) key);
                              if (flag != 0) {
                                break caseThree;
                              }
                              break thirdArg;
                            } catch (IllegalStateException ex) {
                              caseThreeFailure = ex;
                            }
                          } catch (IllegalStateException ex) {
                            caseFourFailure = ex;
                            break caseFourFail;
                          }
                        }
                        try {
                          throw passThrough(caseThreeFailure);
                        } catch (IllegalStateException ex) {
                          caseFourFailure = ex;
                          break caseFourFail;
                        }
                      }
                      try {
                        try {
                          formatArgs[2] = decryptString(702666270 + 17619, -702666270 - 25687, (int) key);
                          if (flag != 0) {
                            break caseFour;
                          }
                          break thirdArg;
                        } catch (IllegalStateException ex) {
                          caseFourFailure = ex;
                        }
                      } catch (IllegalStateException ex) {
                        caseFiveFailure = ex;
                        break caseFiveFail;
                      }
                    }
                    try {
                      throw passThrough(caseFourFailure);
                    } catch (IllegalStateException ex) {
                      caseFiveFailure = ex;
                      break caseFiveFail;
                    }
                  }
                  try {
                    try {
                      formatArgs[2] = decryptString(702666270 + 17618, -702666270 - 27956, (int) key);
                      if (flag != 0) {
                        break caseFive;
                      }
                      break thirdArg;
                    } catch (IllegalStateException ex) {
                      caseFiveFailure = ex;
                    }
                  } catch (IllegalStateException ex) {
                    caseSixSevenFailure = ex;
                    break caseSixSevenFail;
                  }
                }
                try {
                  throw passThrough(caseFiveFailure);
                } catch (IllegalStateException ex) {
                  caseSixSevenFailure = ex;
                  break caseSixSevenFail;
                }
              }
              try {
                try {
                  formatArgs[2] = decryptString(702666270 + 17625, -702666270 + -(char) -29932, (int) key);
                  if (flag != 0) {
                    break caseSixSeven;
                  }
                  break thirdArg;
                } catch (IllegalStateException ex) {
                  caseSixSevenFailure = ex;
                }
              } catch (IllegalStateException ex) {
                caseEightFailure = ex;
                break caseEightFail;
              }
            }
            try {
              throw passThrough(caseSixSevenFailure);
            } catch (IllegalStateException ex) {
              caseEightFailure = ex;
              break caseEightFail;
            }
          }
          try {
            try {
              formatArgs[2] = decryptString(702666270 + 17624, -702666270 - 12656, (int) key);
              if (flag != 0) {
                break caseEight;
              }
              break thirdArg;
            } catch (IllegalStateException ex) {
              caseEightFailure = ex;
            }
          } catch (IllegalStateException ex) {
            failure = ex;
            throw passThrough(failure);
          }
        }
        try {
          throw passThrough(caseEightFailure);
        } catch (IllegalStateException ex) {
          failure = ex;
          throw passThrough(failure);
        }
      }
      try {
        formatArgs[2] = decryptString(702666270 + 17623, -702666270 + -(char) -23878, (int) key);
        break thirdArg;
      } catch (IllegalStateException ex) {
        failure = ex;
      }
      throw passThrough(failure);
    }
    RuntimeException exception;
    build:
    {
      String message;
      try {
        message = String.format(format, formatArgs);
        switch (index) {
          case 1:
          case 2:
          case 3:
          case 4:
          case 5:
          case 6:
          case 7:
          case 8:
            break;
          default:
            exception = new IllegalStateException(message);
            break build;
        }
      } catch (IllegalStateException ex) {
        throw passThrough(ex);
      }
      exception = new IllegalArgumentException(message);
    }
    throw exception;
  }

  public static void setTag(String tag) {
    EventLogger.tag = tag;
  }

  public static String getTag() {
    return tag;
  }

  private static IllegalStateException passThrough(IllegalStateException exception) {
    return exception;
  }

  // Decodes one entry of the string table on first use and caches it
  private static String decryptString(int position, int keyBits, int salt) {
    int slot = (position ^ salt ^ 0x6138) & 0xffff;
    if (decoded[slot] == null) {
      char[] chars = encoded[slot].toCharArray();
      int offset;
      switch (chars[0] & 0xff) {
        case 0: offset = 174; break;
        case 1: offset = 206; break;
        case 2: offset = 167; break;
        case 3: offset = 27; break;
        case 4: offset = 100; break;
        case 5: offset = 88; break;
        case 6: offset = 127; break;
        case 7: offset = 75; break;
        case 8: offset = 54; break;
        case 9: offset = 111; break;
        case 10: offset = 126; break;
        case 11: offset = 55; break;
        case 12: offset = 145; break;
        case 13: offset = 200; break;
        case 14: offset = 7; break;
        case 15: offset = 45; break;
        case 16: offset = 191; break;
        case 17: offset = 216; break;
        case 18: offset = 46; break;
        case 19: offset = 13; break;
        case 20: offset = 25; break;
        case 21: offset = 82; break;
        case 22: offset = 72; break;
        case 23: offset = 181; break;
        case 24: offset = 160; break;
        case 25: offset = 238; break;
        case 26: offset = 124; break;
        case 27: offset = 58; break;
        case 28: offset = 84; break;
        case 29: offset = 143; break;
        case 30: offset = 4; break;
        case 31: offset = 245; break;
        case 32: offset = 116; break;
        case 33: offset = 74; break;
        case 34: offset = 165; break;
        case 35: offset = 243; break;
        case 36: offset = 104; break;
        case 37: offset = 28; break;
        case 38: offset = 36; break;
        case 39: offset = 11; break;
        case 40: offset = 146; break;
        case 41: offset = 103; break;
        case 42: offset = 30; break;
        case 43: offset = 113; break;
        case 44: offset = 242; break;
        case 45: offset = 10; break;
        case 46: offset = 255; break;
        case 47: offset = 192; break;
        case 48: offset = 50; break;
        case 49: offset = 170; break;
        case 50: offset = 91; break;
        case 51: offset = 144; break;
        case 52: offset = 76; break;
        case 53: offset = 5; break;
        case 54: offset = 48; break;
        case 55: offset = 9; break;
        case 56: offset = 199; break;
        case 57: offset = 107; break;
        case 58: offset = 26; break;
        case 59: offset = 182; break;
        case 60: offset = 219; break;
        case 61: offset = 169; break;
        case 62: offset = 232; break;
        case 63: offset = 38; break;
        case 64: offset = 176; break;
        case 65: offset = 221; break;
        case 66: offset = 2; break;
        case 67: offset = 209; break;
        case 68: offset = 137; break;
        case 69: offset = 189; break;
        case 70: offset = 234; break;
        case 71: offset = 102; break;
        case 72: offset = 59; break;
        case 73: offset = 133; break;
        case 74: offset = 47; break;
        case 75: offset = 52; break;
        case 76: offset = 87; break;
        case 77: offset = 33; break;
        case 78: offset = 66; break;
        case 79: offset = 215; break;
        case 80: offset = 185; break;
        case 81: offset = 211; break;
        case 82: offset = 23; break;
        case 83: offset = 173; break;
        case 84: offset = 96; break;
        case 85: offset = 249; break;
        case 86: offset = 121; break;
        case 87: offset = 168; break;
        case 88: offset = 73; break;
        case 89: offset = 112; break;
        case 90: offset = 159; break;
        case 91: offset = 21; break;
        case 92: offset = 67; break;
        case 93: offset = 184; break;
        case 94: offset = 32; break;
        case 95: offset = 196; break;
        case 96: offset = 135; break;
        case 97: offset = 233; break;
        case 98: offset = 248; break;
        case 99: offset = 16; break;
        case 100: offset = 130; break;
        case 101: offset = 148; break;
        case 102: offset = 149; break;
        case 103: offset = 142; break;
        case 104: offset = 147; break;
        case 105: offset = 125; break;
        case 106: offset = 114; break;
        case 107: offset = 250; break;
        case 108: offset = 132; break;
        case 109: offset = 85; break;
        case 110: offset = 81; break;
        case 111: offset = 117; break;
        case 112: offset = 12; break;
        case 113: offset = 118; break;
        case 114: offset = 64; break;
        case 115: offset = 119; break;
        case 116: offset = 101; break;
        case 117: offset = 83; break;
        case 118: offset = 164; break;
        case 119: offset = 214; break;
        case 120: offset = 123; break;
        case 121: offset = 134; break;
        case 122: offset = 90; break;
        case 123: offset = 156; break;
        case 124: offset = 229; break;
        case 125: offset = 141; break;
        case 126: offset = 78; break;
        case 127: offset = 240; break;
        case 128: offset = 175; break;
        case 129: offset = 57; break;
        case 130: offset = 41; break;
        case 131: offset = 193; break;
        case 132: offset = 188; break;
        case 133: offset = 212; break;
        case 134: offset = 244; break;
        case 135: offset = 15; break;
        case 136: offset = 197; break;
        case 137: offset = 210; break;
        case 138: offset = 201; break;
        case 139: offset = 108; break;
        case 140: offset = 152; break;
        case 141: offset = 68; break;
        case 142: offset = 3; break;
        case 143: offset = 179; break;
        case 144: offset = 79; break;
        case 145: offset = 40; break;
        case 146: offset = 53; break;
        case 147: offset = 22; break;
        case 148: offset = 224; break;
        case 149: offset = 222; break;
        case 150: offset = 44; break;
        case 151: offset = 14; break;
        case 152: offset = 178; break;
        case 153: offset = 236; break;
        case 154: offset = 70; break;
        case 155: offset = 223; break;
        case 156: offset = 20; break;
        case 157: offset = 1; break;
        case 158: offset = 95; break;
        case 159: offset = 71; break;
        case 160: offset = 171; break;
        case 161: offset = 239; break;
        case 162: offset = 225; break;
        case 163: offset = 60; break;
        case 164: offset = 187; break;
        case 165: offset = 56; break;
        case 166: offset = 180; break;
        case 167: offset = 162; break;
        case 168: offset = 231; break;
        case 169: offset = 24; break;
        case 170: offset = 122; break;
        case 171: offset = 109; break;
        case 172: offset = 237; break;
        case 173: offset = 172; break;
        case 174: offset = 235; break;
        case 175: offset = 43; break;
        case 176: offset = 129; break;
        case 177: offset = 158; break;
        case 178: offset = 253; break;
        case 179: offset = 218; break;
        case 180: offset = 105; break;
        case 181: offset = 198; break;
        case 182: offset = 80; break;
        case 183: offset = 69; break;
        case 184: offset = 42; break;
        case 185: offset = 18; break;
        case 186: offset = 19; break;
        case 187: offset = 138; break;
        case 188: offset = 251; break;
        case 189: offset = 97; break;
        case 190: offset = 93; break;
        case 191: offset = 34; break;
        case 192: offset = 247; break;
        case 193: offset = 51; break;
        case 194: offset = 241; break;
        case 195: offset = 115; break;
        case 196: offset = 63; break;
        case 197: offset = 166; break;
        case 198: offset = 154; break;
        case 199: offset = 89; break;
        case 200: offset = 106; break;
        case 201: offset = 151; break;
        case 202: offset = 77; break;
        case 203: offset = 254; break;
        case 204: offset = 139; break;
        case 205: offset = 65; break;
        case 206: offset = 183; break;
        case 207: offset = 230; break;
        case 208: offset = 228; break;
        case 209: offset = 194; break;
        case 210: offset = 62; break;
        case 211: offset = 204; break;
        case 212: offset = 208; break;
        case 213: offset = 157; break;
        case 214: offset = 203; break;
        case 215: offset = 39; break;
        case 216: offset = 120; break;
        case 217: offset = 153; break;
        case 218: offset = 226; break;
        case 219: offset = 94; break;
        case 220: offset = 61; break;
        case 221: offset = 220; break;
        case 222: offset = 195; break;
        case 223: offset = 17; break;
        case 224: offset = 227; break;
        case 225: offset = 49; break;
        case 226: offset = 37; break;
        case 227: offset = 217; break;
        case 228: offset = 29; break;
        case 229: offset = 190; break;
        case 230: offset = 110; break;
        case 231: offset = 252; break;
        case 232: offset = 136; break;
        case 233: offset = 35; break;
        case 234: offset = 99; break;
        case 235: offset = 8; break;
        case 236: offset = 31; break;
        case 237: offset = 213; break;
        case 238: offset = 202; break;
        case 239: offset = 205; break;
        case 240: offset = 86; break;
        case 241: offset = 177; break;
        case 242: offset = 150; break;
        case 243: offset = 246; break;
        case 244: offset = 163; break;
        case 245: offset = 131; break;
        case 246: offset = 207; break;
        case 247: offset = 6; break;
        case 248: offset = 0; break;
        case 249: offset = 98; break;
        case 250: offset = 140; break;
        case 251: offset = 161; break;
        case 252: offset = 128; break;
        case 253: offset = 186; break;
        case 254: offset = 92; break;
        default: offset = 155; break;
      }
      int mixed;
      int evenMask = ((mixed = keyBits ^ salt) & 0xff) - offset;
      if (evenMask < 0) {
        evenMask += 256;
      }
      int oddMask = ((mixed & 0xffff) >>> 8) - offset;
      if (oddMask < 0) {
        oddMask += 256;
      }
      for (int index = 0; index < chars.length; index++) {
        char current = chars[index];
        if (index % 2 == 0) {
          chars[index] = (char) (current ^ evenMask);
          evenMask = ((evenMask >>> 3 | evenMask << 5) ^ chars[index]) & 0xff;
        } else {
          chars[index] = (char) (current ^ oddMask);
          oddMask = ((oddMask >>> 3 | oddMask << 5) ^ chars[index]) & 0xff;
        }
      }
      decoded[slot] = new String(chars).intern();
    }
    return decoded[slot];
  }

  private static <E extends Throwable> RuntimeException rethrow(Throwable thrown) throws E {
    throw (E) thrown;
  }
}
