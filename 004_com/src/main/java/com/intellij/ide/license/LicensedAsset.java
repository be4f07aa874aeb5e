package com.intellij.ide.license;

import com.intellij.license.base.Asset;
import com.jetbrains.ls.responses.EncodedAsset;
import com.jetbrains.ls.responses.License;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Date;

import com.jetbrains.codeWithMe.model.ReflectionBridge;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class LicensedAsset extends Asset {
  protected final String title;
  protected final String description;

  @NotNull
  private final EncodedAsset asset;
  @NotNull
  private final License license;

  private static final String[] encodedStrings;
  private static final String[] stringCache;

  // Unpacks the string table that decrypt() works on.
  static {
    String[] decoded = new String[12];
    int count = 0;
    String packed = "";
    int packedLength = ""
            .length();
    char chunkLength = '>';
    int offset = -1;
    decoding:
    while (true) {
      int seed = 103;
      offset++;
      String chunk = packed.substring(offset, offset + chunkLength);
      int stage = -1;
      while (true) {
        int currentStage = stage;
        char[] chars = chunk.toCharArray();
        int charCount = chars.length;
        int position = 0;
        int rounds = seed;
        int readyToCheck;
        if (charCount <= 1) {
          readyToCheck = 0;
        } else {
          readyToCheck = 1;
        }
        while (true) {
          if (readyToCheck != 0) {
            if (charCount <= position) {
              String value = new String(chars).intern();
              switch (currentStage) {
                case 0:
                  decoded[count++] = value;
                  if ((offset += chunkLength) < packedLength) {
                    chunkLength = packed.charAt(offset);
                    break;
                  }
                  encodedStrings = decoded;
                  stringCache = new String[12];
                  break decoding;
                default:
                  decoded[count++] = value;
                  if ((offset += chunkLength) < packedLength) {
                    chunkLength = packed.charAt(offset);
                    continue decoding;
                  }
                  packed = "";
                  packedLength = ""
                          .length();
                  chunkLength = '\t';
                  offset = -1;
                  break;
              }
              seed = 2;
              offset++;
              chunk = packed.substring(offset, offset + chunkLength);
              stage = 0;
              break;
            }
            readyToCheck = 0;
            continue;
          }
          int xorSeed = rounds;
          int targetIndex = position;
          while (true) {
            char current = chars[targetIndex];
            int mask;
            switch (position % 7) {
              case 0:
                mask = 8;
                break;
              case 1:
                mask = 45;
                break;
              case 2:
                mask = 78;
                break;
              case 3:
                mask = 37;
                break;
              case 4:
                mask = 84;
                break;
              case 5:
                mask = 73;
                break;
              default:
                mask = 101;
                break;
            }
            chars[targetIndex] = (char) (current ^ (xorSeed ^ mask));
            position++;
            if (rounds != 0) {
              readyToCheck = 1;
              break;
            }
            xorSeed = rounds;
            targetIndex = rounds;
          }
        }
      }
    }
  }

  public LicensedAsset(@NotNull String title, long id, @NotNull String description, @NotNull EncodedAsset asset, @NotNull License license) {
    if (title == null) {
      reportNull(0);
    }

    if (asset == null) {
      reportNull(1);
    }

    if (license == null) {
      reportNull(2);
    }

    this.asset = asset;
    this.license = license;
    this.title = title;
    this.description = description;
  }

  @NotNull
  public String resolveString(int key, long index) {
    try {
      long combined = (long) key << 32 | index << 32 >>> 32;
      long mixed = combined ^ 0x31b492a2530eL;
      int high = (int) (mixed >>> 32);
      long low = mixed << 32 >>> 32;
      try {
        Object[] arguments = ReflectionBridge.splitKeyArgs(high, low);
        Method method = ReflectionBridge.resolveMethod(2503676896040133755L, combined);
        Object target;
        try {
          target = method.invoke(this, arguments);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] noArguments = ReflectionBridge.emptyArgs();
        Method getter = ReflectionBridge.resolveMethod(2428222427008586942L, combined);
        String entry;
        try {
          entry = (String) getter.invoke(target, noArguments);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (index >= 0L && entry == null) {
          Object[] reportArguments = ReflectionBridge.reportArgs(3);
          Method report = ReflectionBridge.resolveMethod(2868779254211802861L, combined);
          try {
            report.invoke(null, reportArguments);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        return entry;
      } catch (IllegalArgumentException e) {
        throw unchanged(e);
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @NotNull
  public EncodedAsset getAsset(long index) {
    try {
      try {
        EncodedAsset entry = (EncodedAsset) ReflectionBridge.resolveField(-8273673253449260179L, index)
                .get(this);
        if (index >= 0L && entry == null) {
          Object[] arguments = ReflectionBridge.reportArgs(4);
          Method report = ReflectionBridge.resolveMethod(-8263560679837377421L, index);
          try {
            report.invoke(null, arguments);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        return entry;
      } catch (IllegalArgumentException e) {
        throw unchanged(e);
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @NotNull
  protected License getLicense(int index, long value) {
    try {
      long combined = (long) index << 32 | value << 32 >>> 32;
      try {
        License entry = (License) ReflectionBridge.resolveField(8412240766147278151L, combined).get(this);
        if (entry == null) {
          Object[] arguments = ReflectionBridge.reportArgs(5);
          Method report = ReflectionBridge.resolveMethod(8413219145363989987L, combined);
          try {
            report.invoke(null, arguments);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        return entry;
      } catch (IllegalArgumentException e) {
        throw unchanged(e);
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Nullable
  public String getLabel(long index) {
    try {
      return (String) ReflectionBridge.resolveField(5244926489082906867L, index).get(this);
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @NotNull
  public String getName(long index) {
    try {
      try {
        String description = (String) ReflectionBridge.resolveField(6741788258197907272L, index).get(this);
        if (index >= 0L && description == null) {
          Object[] arguments = ReflectionBridge.reportArgs(6);
          Method report = ReflectionBridge.resolveMethod(6769128161107872978L, index);
          try {
            report.invoke(null, arguments);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        return description;
      } catch (IllegalArgumentException e) {
        throw unchanged(e);
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  public Date getDate(long index) {
    return new Date();
  }

  public char getDelimiter(long index) {
    return '\0';
  }

  public boolean isTrial(long index) {
    try {
      long argumentKey = index ^ 0x732b3e5bc8d5L;
      int flag = FlowGuard.primaryFlag();
      try {
        Object[] arguments = ReflectionBridge.keyArgs(argumentKey);
        Method method = ReflectionBridge.resolveMethod(-6443784977618658541L, index);
        char mode;
        try {
          mode = (Character) method.invoke(this, arguments);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        int expected = flag;
        if (index > 0L) {
          if (expected != 0) {
            return (mode & 1) != 0;
          }
          expected = 67;
        }
        mode = mode == expected ? '\u0001' : '\0';
        return (mode & 1) != 0;
      } catch (IllegalArgumentException e) {
        try {
          throw unchanged(e);
        } catch (IllegalArgumentException e1) {
          throw unchanged(e1);
        }
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  public boolean isExpiring(long index) {
    try {
      long argumentKey = index ^ 0x6ff60613d1a4L;
      int flag = FlowGuard.secondaryFlag();
      try {
        Object[] arguments = ReflectionBridge.keyArgs(argumentKey);
        Method method = ReflectionBridge.resolveMethod(-4620113323541495198L, index);
        char mode;
        try {
          mode = (Character) method.invoke(this, arguments);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        int expected = flag;
        if (index > 0L) {
          if (expected == 0) {
            return (mode & 1) != 0;
          }
          expected = 80;
        }
        mode = mode == expected ? '\u0001' : '\0';
        return (mode & 1) != 0;
      } catch (IllegalArgumentException e) {
        try {
          throw unchanged(e);
        } catch (IllegalArgumentException e1) {
          throw unchanged(e1);
        }
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  public boolean isValid(long index) {
    try {
      long argumentKey = index ^ 0x4cc3655b5e45L;
      int flag = FlowGuard.primaryFlag();
      try {
        Object[] arguments = ReflectionBridge.keyArgs(argumentKey);
        Method method = ReflectionBridge.resolveMethod(3459657713524018563L, index);
        char mode;
        try {
          mode = (Character) method.invoke(this, arguments);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        int expected = flag;
        if (index >= 0L) {
          if (expected != 0) {
            return (mode & 1) != 0;
          }
          expected = 69;
        }
        mode = mode == expected ? '\u0001' : '\0';
        return (mode & 1) != 0;
      } catch (IllegalArgumentException e) {
        try {
          throw unchanged(e);
        } catch (IllegalArgumentException e1) {
          throw unchanged(e1);
        }
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  public boolean isPerpetual(long index) {
    try {
      long argumentKey = index ^ 0x1bb0588ab15eL;
      int flag = FlowGuard.secondaryFlag();
      try {
        Object[] arguments = ReflectionBridge.keyArgs(argumentKey);
        Method method = ReflectionBridge.resolveMethod(-2371009759888547176L, index);
        char mode;
        try {
          mode = (Character) method.invoke(this, arguments);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        int expected = flag;
        if (index > 0L) {
          if (expected == 0) {
            return (mode & 1) != 0;
          }
          expected = 79;
        }
        mode = mode == expected ? '\u0001' : '\0';
        return (mode & 1) != 0;
      } catch (IllegalArgumentException e) {
        try {
          throw unchanged(e);
        } catch (IllegalArgumentException e1) {
          throw unchanged(e1);
        }
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  public boolean isOffline(int key, long index) {
    try {
      long combined = (long) key << 32 | index << 32 >>> 32;
      long argumentKey = combined ^ 0x47c4401bd433L;
      int flag = FlowGuard.secondaryFlag();
      try {
        Object[] arguments = ReflectionBridge.keyArgs(argumentKey);
        Method method = ReflectionBridge.resolveMethod(-5011055736868141067L, combined);
        char mode;
        try {
          mode = (Character) method.invoke(this, arguments);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        int expected = flag;
        if (index > 0L) {
          if (expected == 0) {
            return (mode & 1) != 0;
          }
          expected = 76;
        }
        mode = mode == expected ? '\u0001' : '\0';
        return (mode & 1) != 0;
      } catch (IllegalArgumentException e) {
        try {
          throw unchanged(e);
        } catch (IllegalArgumentException e1) {
          throw unchanged(e1);
        }
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  public boolean isLocked(long index) {
    try {
      long argumentKey = index ^ 0x48d59d5aa7dbL;
      int flag = FlowGuard.secondaryFlag();
      try {
        Object[] arguments = ReflectionBridge.keyArgs(argumentKey);
        Method method = ReflectionBridge.resolveMethod(-3918931799311649763L, index);
        char mode;
        try {
          mode = (Character) method.invoke(this, arguments);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        int expected = flag;
        if (index > 0L) {
          if (expected == 0) {
            return (mode & 1) != 0;
          }
          expected = 70;
        }
        mode = mode == expected ? '\u0001' : '\0';
        return (mode & 1) != 0;
      } catch (IllegalArgumentException e) {
        try {
          throw unchanged(e);
        } catch (IllegalArgumentException e1) {
          throw unchanged(e1);
        }
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  public char getMode(long index) {
    return '\0';
  }

  public boolean isReadOnly(long index) {
    try {
      long argumentKey = index ^ 0x2d086fb1e423L;
      int flag = FlowGuard.primaryFlag();
      try {
        Object[] arguments = ReflectionBridge.keyArgs(argumentKey);
        Method method = ReflectionBridge.resolveMethod(1791728216279414380L, index);
        char mode;
        try {
          mode = (Character) method.invoke(this, arguments);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        int expected = flag;
        if (index >= 0L) {
          if (expected != 0) {
            return (mode & 1) != 0;
          }
          expected = 65;
        }
        mode = mode == expected ? '\u0001' : '\0';
        return (mode & 1) != 0;
      } catch (IllegalArgumentException e) {
        try {
          throw unchanged(e);
        } catch (IllegalArgumentException e1) {
          throw unchanged(e1);
        }
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  public boolean isHidden(long index) {
    try {
      long argumentKey = index ^ 0x433347804dcfL;
      int flag = FlowGuard.secondaryFlag();
      try {
        Object[] arguments = ReflectionBridge.keyArgs(argumentKey);
        Method method = ReflectionBridge.resolveMethod(-5678738504124637312L, index);
        char mode;
        try {
          mode = (Character) method.invoke(this, arguments);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        int expected = flag;
        if (index >= 0L) {
          if (expected == 0) {
            return (mode & 1) != 0;
          }
          expected = 68;
        }
        mode = mode == expected ? '\u0001' : '\0';
        return (mode & 1) != 0;
      } catch (IllegalArgumentException e) {
        try {
          throw unchanged(e);
        } catch (IllegalArgumentException e1) {
          throw unchanged(e1);
        }
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  public boolean isSigned(long index) {
    try {
      long argumentKey = index ^ 0x63b8d9a1fb1fL;
      int flag = FlowGuard.secondaryFlag();
      try {
        Object[] arguments = ReflectionBridge.keyArgs(argumentKey);
        Method method = ReflectionBridge.resolveMethod(567789872332466512L, index);
        char mode;
        try {
          mode = (Character) method.invoke(this, arguments);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        int expected = flag;
        if (index >= 0L) {
          if (expected == 0) {
            return (mode & 1) != 0;
          }
          expected = 83;
        }
        mode = mode == expected ? '\u0001' : '\0';
        return (mode & 1) != 0;
      } catch (IllegalArgumentException e) {
        try {
          throw unchanged(e);
        } catch (IllegalArgumentException e1) {
          throw unchanged(e1);
        }
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  public final String getPrefix(long index) {
    return "";
  }

  // Builds and throws the exception for a null argument (kinds 0-2) or a null return value (kinds 3-6).
  private static void reportNull(int kind) {
    long key = 15909243918657L;
    int flag = FlowGuard.primaryFlag();
    String format;
    try {
      switch (kind) {
        case 3:
        case 4:
        case 5:
        case 6:
          format = decrypt(-685102890 - -(char) -13481, 685102890 - (char) -15875, (int) key);
          break;
        default:
          format = decrypt(-685102890 - -(char) -13482, 685102890 - (char) -26023, (int) key);
      }
    } catch (IllegalArgumentException e) {
      throw unchanged(e);
    }

    int size;
    try {
      size = kind;
      if (flag == 0) {
        switch (kind) {
          case 3:
          case 4:
          case 5:
          case 6:
            size = 2;
            break;
          default:
            size = 3;
        }
      }
    } catch (IllegalArgumentException e) {
      throw unchanged(e);
    }

    Object[] objects;
    try {
      objects = new Object[size];
      if (flag == 0) {
        switch (kind) {
          case 1:
            objects[0] = decrypt(-685102890 - -(char) -13479, 685102890 - (char) -14056, (int) key);
            break;
          case 2:
            objects[0] = decrypt(-685102890 - -(char) -13486, 685102890 - (char) -11141, (int) key);
            break;
          case 3:
          case 4:
          case 5:
          case 6:
            objects[0] = decrypt(-685102890 - -(char) -13485, 685102890 - (char) -27950, (int) key);
            break;
          default:
            objects[0] = decrypt(-685102890 - -(char) -13480, 685102890 - (char) -27685, (int) key);
        }
      }
    } catch (IllegalArgumentException e) {
      throw unchanged(e);
    }

    try {
      switch (kind) {
        default:
          objects[1] = decrypt(-685102890 - -(char) -13484, -685102890 - -(char) -23588, (int) key);
          if (flag == 0) {
            break;
          }
        case 3:
          objects[1] = decrypt(-685102890 - -(char) -13483, 685102890 - (char) -21157, (int) key);
          if (flag == 0) {
            break;
          }
        case 4:
          objects[1] = decrypt(-685102890 - -(char) -13490, 685102890 - (char) -29253, (int) key);
          if (flag == 0) {
            break;
          }
        case 5:
          objects[1] = decrypt(-685102890 - -(char) -13489, 685102890 - (char) -14982, (int) key);
          if (flag == 0) {
            break;
          }
        case 6:
          objects[1] = decrypt(-685102890 - -(char) -13488, 685102890 - (char) -15683, (int) key);
      }
    } catch (IllegalArgumentException e) {
      throw unchanged(e);
    }

    try {
      switch (kind) {
        case 3:
        case 4:
        case 5:
        case 6:
          break;
        default:
          objects[2] = decrypt(-685102890 - -(char) -13487, 685102890 - 23101, (int) key);
      }
    } catch (IllegalArgumentException e) {
      throw unchanged(e);
    }

    RuntimeException exception;
    try {
      String message = String.format(format, objects);
      switch (kind) {
        case 3:
        case 4:
        case 5:
        case 6:
          exception = new IllegalStateException(message);
          break;
        default:
          exception = new IllegalArgumentException(message);
      }
    } catch (IllegalArgumentException e) {
      throw unchanged(e);
    }
    throw exception;
  }

  private static IllegalArgumentException unchanged(IllegalArgumentException illegalArgumentException) {
    return illegalArgumentException;
  }

  // Decrypts the table entry selected by index and key, caching the result.
  private static String decrypt(int index, int salt, int key) {
    int slot = (index ^ key ^ 0xffffed6d) & 0xffff;
    if (stringCache[slot] == null) {
      char[] chars = encodedStrings[slot].toCharArray();
      int seed;
      switch (chars[0] & 0xff) {
        case 0: seed = 209; break;
        case 1: seed = 163; break;
        case 2: seed = 159; break;
        case 3: seed = 137; break;
        case 4: seed = 186; break;
        case 5: seed = 147; break;
        case 6: seed = 93; break;
        case 7: seed = 139; break;
        case 8: seed = 148; break;
        case 9: seed = 204; break;
        case 10: seed = 81; break;
        case 11: seed = 177; break;
        case 12: seed = 201; break;
        case 13: seed = 4; break;
        case 14: seed = 36; break;
        case 15: seed = 103; break;
        case 16: seed = 174; break;
        case 17: seed = 156; break;
        case 18: seed = 12; break;
        case 19: seed = 29; break;
        case 20: seed = 117; break;
        case 21: seed = 102; break;
        case 22: seed = 188; break;
        case 23: seed = 244; break;
        case 24: seed = 143; break;
        case 25: seed = 224; break;
        case 26: seed = 86; break;
        case 27: seed = 164; break;
        case 28: seed = 191; break;
        case 29: seed = 180; break;
        case 30: seed = 20; break;
        case 31: seed = 233; break;
        case 32: seed = 104; break;
        case 33: seed = 178; break;
        case 34: seed = 168; break;
        case 35: seed = 121; break;
        case 36: seed = 119; break;
        case 37: seed = 77; break;
        case 38: seed = 154; break;
        case 39: seed = 52; break;
        case 40: seed = 246; break;
        case 41: seed = 230; break;
        case 42: seed = 149; break;
        case 43: seed = 182; break;
        case 44: seed = 146; break;
        case 45: seed = 216; break;
        case 46: seed = 136; break;
        case 47: seed = 66; break;
        case 48: seed = 150; break;
        case 49: seed = 89; break;
        case 50: seed = 173; break;
        case 51: seed = 76; break;
        case 52: seed = 82; break;
        case 53: seed = 162; break;
        case 54: seed = 160; break;
        case 55: seed = 234; break;
        case 56: seed = 38; break;
        case 57: seed = 253; break;
        case 58: seed = 45; break;
        case 59: seed = 187; break;
        case 60: seed = 229; break;
        case 61: seed = 110; break;
        case 62: seed = 200; break;
        case 63: seed = 97; break;
        case 64: seed = 219; break;
        case 65: seed = 190; break;
        case 66: seed = 83; break;
        case 67: seed = 235; break;
        case 68: seed = 142; break;
        case 69: seed = 197; break;
        case 70: seed = 126; break;
        case 71: seed = 122; break;
        case 72: seed = 213; break;
        case 73: seed = 232; break;
        case 74: seed = 46; break;
        case 75: seed = 1; break;
        case 76: seed = 189; break;
        case 77: seed = 218; break;
        case 78: seed = 57; break;
        case 79: seed = 223; break;
        case 80: seed = 127; break;
        case 81: seed = 194; break;
        case 82: seed = 255; break;
        case 83: seed = 208; break;
        case 84: seed = 106; break;
        case 85: seed = 165; break;
        case 86: seed = 179; break;
        case 87: seed = 124; break;
        case 88: seed = 44; break;
        case 89: seed = 15; break;
        case 90: seed = 166; break;
        case 91: seed = 61; break;
        case 92: seed = 141; break;
        case 93: seed = 6; break;
        case 94: seed = 17; break;
        case 95: seed = 112; break;
        case 96: seed = 114; break;
        case 97: seed = 96; break;
        case 98: seed = 84; break;
        case 99: seed = 247; break;
        case 100: seed = 116; break;
        case 101: seed = 120; break;
        case 102: seed = 28; break;
        case 103: seed = 11; break;
        case 104: seed = 39; break;
        case 105: seed = 207; break;
        case 106: seed = 133; break;
        case 107: seed = 131; break;
        case 108: seed = 153; break;
        case 109: seed = 14; break;
        case 110: seed = 67; break;
        case 111: seed = 115; break;
        case 112: seed = 60; break;
        case 113: seed = 221; break;
        case 114: seed = 42; break;
        case 115: seed = 64; break;
        case 116: seed = 199; break;
        case 117: seed = 26; break;
        case 118: seed = 175; break;
        case 119: seed = 94; break;
        case 120: seed = 193; break;
        case 121: seed = 132; break;
        case 122: seed = 140; break;
        case 123: seed = 90; break;
        case 124: seed = 240; break;
        case 125: seed = 32; break;
        case 126: seed = 31; break;
        case 127: seed = 54; break;
        case 128: seed = 245; break;
        case 129: seed = 198; break;
        case 130: seed = 171; break;
        case 131: seed = 63; break;
        case 132: seed = 130; break;
        case 133: seed = 47; break;
        case 134: seed = 108; break;
        case 135: seed = 222; break;
        case 136: seed = 196; break;
        case 137: seed = 251; break;
        case 138: seed = 170; break;
        case 139: seed = 123; break;
        case 140: seed = 16; break;
        case 141: seed = 75; break;
        case 142: seed = 145; break;
        case 143: seed = 21; break;
        case 144: seed = 135; break;
        case 145: seed = 254; break;
        case 146: seed = 185; break;
        case 147: seed = 184; break;
        case 148: seed = 128; break;
        case 149: seed = 85; break;
        case 150: seed = 43; break;
        case 151: seed = 138; break;
        case 152: seed = 183; break;
        case 153: seed = 87; break;
        case 154: seed = 211; break;
        case 155: seed = 157; break;
        case 156: seed = 152; break;
        case 157: seed = 19; break;
        case 158: seed = 129; break;
        case 159: seed = 236; break;
        case 160: seed = 99; break;
        case 161: seed = 118; break;
        case 162: seed = 50; break;
        case 163: seed = 215; break;
        case 164: seed = 72; break;
        case 165: seed = 238; break;
        case 166: seed = 134; break;
        case 167: seed = 3; break;
        case 168: seed = 37; break;
        case 169: seed = 0; break;
        case 170: seed = 248; break;
        case 171: seed = 71; break;
        case 172: seed = 192; break;
        case 173: seed = 41; break;
        case 174: seed = 13; break;
        case 175: seed = 241; break;
        case 176: seed = 155; break;
        case 177: seed = 48; break;
        case 178: seed = 30; break;
        case 179: seed = 33; break;
        case 180: seed = 158; break;
        case 181: seed = 59; break;
        case 182: seed = 100; break;
        case 183: seed = 34; break;
        case 184: seed = 51; break;
        case 185: seed = 169; break;
        case 186: seed = 111; break;
        case 187: seed = 242; break;
        case 188: seed = 18; break;
        case 189: seed = 226; break;
        case 190: seed = 73; break;
        case 191: seed = 195; break;
        case 192: seed = 237; break;
        case 193: seed = 62; break;
        case 194: seed = 70; break;
        case 195: seed = 252; break;
        case 196: seed = 101; break;
        case 197: seed = 125; break;
        case 198: seed = 55; break;
        case 199: seed = 144; break;
        case 200: seed = 239; break;
        case 201: seed = 91; break;
        case 202: seed = 172; break;
        case 203: seed = 210; break;
        case 204: seed = 181; break;
        case 205: seed = 40; break;
        case 206: seed = 107; break;
        case 207: seed = 49; break;
        case 208: seed = 58; break;
        case 209: seed = 78; break;
        case 210: seed = 5; break;
        case 211: seed = 92; break;
        case 212: seed = 68; break;
        case 213: seed = 8; break;
        case 214: seed = 113; break;
        case 215: seed = 202; break;
        case 216: seed = 250; break;
        case 217: seed = 23; break;
        case 218: seed = 56; break;
        case 219: seed = 227; break;
        case 220: seed = 53; break;
        case 221: seed = 105; break;
        case 222: seed = 24; break;
        case 223: seed = 88; break;
        case 224: seed = 243; break;
        case 225: seed = 79; break;
        case 226: seed = 9; break;
        case 227: seed = 22; break;
        case 228: seed = 217; break;
        case 229: seed = 151; break;
        case 230: seed = 220; break;
        case 231: seed = 249; break;
        case 232: seed = 80; break;
        case 233: seed = 98; break;
        case 234: seed = 69; break;
        case 235: seed = 225; break;
        case 236: seed = 203; break;
        case 237: seed = 2; break;
        case 238: seed = 35; break;
        case 239: seed = 176; break;
        case 240: seed = 25; break;
        case 241: seed = 7; break;
        case 242: seed = 167; break;
        case 243: seed = 95; break;
        case 244: seed = 205; break;
        case 245: seed = 109; break;
        case 246: seed = 228; break;
        case 247: seed = 206; break;
        case 248: seed = 214; break;
        case 249: seed = 74; break;
        case 250: seed = 10; break;
        case 251: seed = 161; break;
        case 252: seed = 27; break;
        case 253: seed = 231; break;
        case 254: seed = 212; break;
        default: seed = 65; break;
      }
      int mixed = salt ^ key;
      int evenKey = (mixed & 0xff) - seed;
      if (evenKey < 0) {
        evenKey += 256;
      }
      int oddKey = ((mixed & 0xffff) >>> 8) - seed;
      if (oddKey < 0) {
        oddKey += 256;
      }
      for (int position = 0; position < chars.length; position++) {
        char current = chars[position];
        if (position % 2 == 0) {
          chars[position] = (char) (current ^ evenKey);
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[position]) & 0xff;
        } else {
          chars[position] = (char) (current ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[position]) & 0xff;
        }
      }
      stringCache[slot] = new String(chars).intern();
    }
    return stringCache[slot];
  }

  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
