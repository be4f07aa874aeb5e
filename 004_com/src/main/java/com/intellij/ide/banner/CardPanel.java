package com.intellij.ide.banner;

import com.intellij.ide.consent.ChannelPhase;
import com.intellij.ide.dialogs.BannerSeverity;
import com.intellij.ide.remote.session.LicenseEntryItem;
import com.intellij.ide.remote.session.SettingsModel;
import com.intellij.ui.components.JBPanel;

import java.awt.CardLayout;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.function.Consumer;

import javax.swing.JComponent;

import com.jetbrains.codeWithMe.model.ReflectionBridge;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

class CardPanel<T extends JBPanel<?>> extends BannerUtil<SettingsModel> {
  @NotNull
  private final T panel;

  @NotNull
  private final JComponent component;

  @Nullable
  private final JComponent fallback;

  @Nullable
  private final Consumer<LicenseEntryItem<ChannelPhase>> listener;

  private final boolean visible;

  CardPanel(@NotNull BannerSeverity severity,
            @NotNull SettingsModel model,
            @NotNull JBPanel panel,
            @NotNull JComponent component,
            @Nullable JComponent fallback,
            @Nullable Consumer listener,
            boolean visible,
            long code) {
    super((int) ((code ^ 0x30ec43f20a61L) >>> 32), (code ^ 0x30ec43f20a61L) << 32 >>> 32, model);
    if (severity == null) {
      fail(0);
    }
    if (model == null) {
      fail(1);
    }
    if (panel == null) {
      fail(2);
    }
    if (component == null) {
      fail(3);
    }
    this.panel = (T)panel;
    this.component = component;
    this.fallback = fallback;
    this.listener = listener;
    this.visible = visible;
  }

  @NotNull
  JBPanel getPanel(long code) {
    JBPanel result = panel;
    if (code >= 0L && result == null) {
      fail(4);
    }
    return result;
  }

  @Override
  void setupCards(int index, long code) {
    try {
      long key = (long) index << 32 | code << 32 >>> 32;
      long subscriptionKey = key ^ 0x2405e6f74762L;
      CardLayout layout = new CardLayout();
      setLayout(layout);

      // card names and the model's subscription are resolved at runtime through the reflection bridge
      add(((ChannelPhase) ReflectionBridge.field(7077112914962691212L, key).get(null)).name(), panel);

      if (visible && index > 0) {
        if (component != panel) {
          add(((ChannelPhase) ReflectionBridge.field(7077012809305964543L, key).get(null)).name(), component);
        }
        if (code < 0L) {
          return;
        }
        if (fallback != null) {
          add(decodeString(1275966450 - (char) -3161, -1275835380 + -(char) -10257, (int) key), fallback);
        }
      }

      SettingsModel model = (SettingsModel) ReflectionBridge.field(7127561264217889184L, key).get(this);
      Object[] subscribeArgs = ReflectionBridge.args(ReflectionBridge.field(7066074873410227195L, key).get(null),
          (Consumer<LicenseEntryItem>) entry -> {
            try {
              long lambdaKey = 809030936324L;
              long checkKey = lambdaKey ^ 0x1946dab16c2fL;
              long showKey = lambdaKey ^ 0x28e92f01acc3L;
              long phaseKey = lambdaKey ^ 0x65f22d42cbb7L;

              Object[] checkArgs = ReflectionBridge.args(checkKey);
              Method checkMethod = ReflectionBridge.method(7310940462079063692L, lambdaKey);
              boolean showFallback;
              try {
                showFallback = (Boolean) checkMethod.invoke(entry, checkArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }

              if (showFallback) {
                if (fallback != null) {
                  showCard(showKey, this, layout,
                           decodeString(-1577034240 + -(char) -26940, 1577034240 + (char) -15435, (int) lambdaKey),
                           fallback, visible);
                }
                else {
                  showCard(showKey, this, layout,
                           ((ChannelPhase) ReflectionBridge.field(7295975968670036986L, lambdaKey).get(null)).name(),
                           panel, visible);
                }
              }
              else {
                Object[] phaseArgs = ReflectionBridge.args(phaseKey);
                Method phaseMethod = ReflectionBridge.method(7308172910990047490L, lambdaKey);
                ChannelPhase phase;
                try {
                  phase = (ChannelPhase) phaseMethod.invoke(entry, phaseArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                if (phase != null) {
                  switch (((int[]) ReflectionBridge.field(7144018400534263374L, lambdaKey).get(null))[phase.ordinal()]) {
                    case 1:
                      showCard(showKey, this, layout,
                               ((ChannelPhase) ReflectionBridge.field(7295975968670036986L, lambdaKey).get(null)).name(),
                               panel, visible);
                      break;
                    case 2:
                      if (component == panel) {
                        showCard(showKey, this, layout,
                                 ((ChannelPhase) ReflectionBridge.field(7295975968670036986L, lambdaKey).get(null)).name(),
                                 panel, visible);
                      }
                      else {
                        showCard(showKey, this, layout,
                                 ((ChannelPhase) ReflectionBridge.field(7296093528468306057L, lambdaKey).get(null)).name(),
                                 component, visible);
                      }
                      break;
                    default:
                      break;
                  }
                }
              }

              if (listener == null) {
                return;
              }
              listener.accept(entry);
            } catch (Throwable throwable) {
              throw rethrow(throwable);
            }
          }, subscriptionKey);
      Method subscribe = ReflectionBridge.method(7067643575649847395L, key);
      try {
        subscribe.invoke(model, subscribeArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable throwable) {
      throw rethrow(throwable);
    }
  }

  private static void showCard(@NotNull long code,
                               @NotNull JComponent self,
                               @NotNull CardLayout layout,
                               @NotNull String name,
                               @NotNull JComponent component,
                               boolean visible) {
    if (code > 0L && self == null) {
      fail(5);
    }
    if (code > 0L && layout == null) {
      fail(6);
    }
    if (code > 0L && name == null) {
      fail(7);
    }
    if (code >= 0L && component == null) {
      fail(8);
    }

    if (code < 0L) return;
    if (visible) {
      layout.show(self, name);
      return;
    }
    self.removeAll();
    self.add(name, component);
    self.revalidate();
    self.repaint();
  }

  // Reports a null argument (0-3, 5-8) or a null return value (4)
  private static void fail(int declaration) {
    long key = 76272976971027L;
    String pattern;
    switch (declaration) {
      case 4: {
        pattern = CardPanel.decodeString(1347268530 - 19081, 1347268530 - (char) -30392, (int) key);
        break;
      }
      default: {
        pattern = CardPanel.decodeString(1347268530 - 19082, 1347268530 - (char) -25802, (int) key);
      }
    }
    int argCount;
    switch (declaration) {
      case 4: {
        argCount = 2;
        break;
      }
      default: {
        argCount = 3;
      }
    }
    Object[] args = new Object[argCount];
    switch (declaration) {
      case 1: {
        args[0] = CardPanel.decodeString(1347268530 - 19075, 1347268530 - (char) -26619, (int) key);
        break;
      }
      case 2: {
        args[0] = CardPanel.decodeString(1347268530 - 19078, 1347268530 - (char) -31745, (int) key);
        break;
      }
      case 3: {
        args[0] = CardPanel.decodeString(1347268530 - 19077, 1347268530 - (char) -31873, (int) key);
        break;
      }
      case 4: {
        args[0] = CardPanel.decodeString(1347268530 - 19088, -1347268530 - -(char) -24133, (int) key);
        break;
      }
      case 5: {
        args[0] = CardPanel.decodeString(1347268530 - 19087, -1347268530 - -(char) -22962, (int) key);
        break;
      }
      case 6: {
        args[0] = CardPanel.decodeString(1347268530 - 19090, 1347268530 - 27033, (int) key);
        break;
      }
      case 7: {
        args[0] = CardPanel.decodeString(1347268530 - 19089, -1347268530 - -(char) -20777, (int) key);
        break;
      }
      case 8: {
        args[0] = CardPanel.decodeString(1347268530 - 19084, -1347268530 - -15613, (int) key);
        break;
      }
      default: {
        args[0] = CardPanel.decodeString(1347268530 - 19076, -1347268530 - -26678, (int) key);
      }
    }
    switch (declaration) {
      case 4: {
        args[1] = CardPanel.decodeString(1347268530 - 19086, 1347268530 - (char) -28292, (int) key);
        break;
      }
      default: {
        args[1] = CardPanel.decodeString(1347268530 - 19083, 1347268530 - (char) -21571, (int) key);
      }
    }
    switch (declaration) {
      case 4: {
        break;
      }
      case 5:
      case 6:
      case 7:
      case 8: {
        args[2] = CardPanel.decodeString(1347268530 - 19064, 1347268530 - (char) -31339, (int) key);
        break;
      }
      default: {
        args[2] = CardPanel.decodeString(1347268530 - 19085, 1347268530 - 25867, (int) key);
      }
    }
    String message = String.format(pattern, args);
    switch (declaration) {
      case 4: {
        throw new IllegalStateException(message);
      }
    }
    throw new IllegalArgumentException(message);
  }

  // Decrypts an entry of the string table once and caches it
  private static String decodeString(int offset, int arraySize, int decoderNumber) {
    int stringID = (offset ^ decoderNumber ^ 0xffffa039) & 0xffff;
    if (internedStrings[stringID] == null) {
      char[] stringArray = strings[stringID].toCharArray();
      int shift;
      switch (stringArray[0] & 0xff) {
        case 0: shift = 40; break;
        case 1: shift = 72; break;
        case 2: shift = 240; break;
        case 3: shift = 230; break;
        case 4: shift = 68; break;
        case 5: shift = 65; break;
        case 6: shift = 203; break;
        case 7: shift = 236; break;
        case 8: shift = 241; break;
        case 9: shift = 51; break;
        case 10: shift = 156; break;
        case 11: shift = 106; break;
        case 12: shift = 132; break;
        case 13: shift = 0; break;
        case 14: shift = 136; break;
        case 15: shift = 113; break;
        case 16: shift = 222; break;
        case 17: shift = 215; break;
        case 18: shift = 19; break;
        case 19: shift = 42; break;
        case 20: shift = 134; break;
        case 21: shift = 171; break;
        case 22: shift = 177; break;
        case 23: shift = 210; break;
        case 24: shift = 205; break;
        case 25: shift = 54; break;
        case 26: shift = 133; break;
        case 27: shift = 163; break;
        case 28: shift = 21; break;
        case 29: shift = 143; break;
        case 30: shift = 184; break;
        case 31: shift = 22; break;
        case 32: shift = 43; break;
        case 33: shift = 53; break;
        case 34: shift = 187; break;
        case 35: shift = 64; break;
        case 36: shift = 96; break;
        case 37: shift = 80; break;
        case 38: shift = 248; break;
        case 39: shift = 202; break;
        case 40: shift = 52; break;
        case 41: shift = 150; break;
        case 42: shift = 161; break;
        case 43: shift = 151; break;
        case 44: shift = 91; break;
        case 45: shift = 228; break;
        case 46: shift = 92; break;
        case 47: shift = 153; break;
        case 48: shift = 90; break;
        case 49: shift = 195; break;
        case 50: shift = 2; break;
        case 51: shift = 115; break;
        case 52: shift = 89; break;
        case 53: shift = 55; break;
        case 54: shift = 227; break;
        case 55: shift = 213; break;
        case 56: shift = 105; break;
        case 57: shift = 131; break;
        case 58: shift = 243; break;
        case 59: shift = 20; break;
        case 60: shift = 149; break;
        case 61: shift = 6; break;
        case 62: shift = 208; break;
        case 63: shift = 183; break;
        case 64: shift = 188; break;
        case 65: shift = 123; break;
        case 66: shift = 117; break;
        case 67: shift = 101; break;
        case 68: shift = 27; break;
        case 69: shift = 141; break;
        case 70: shift = 155; break;
        case 71: shift = 30; break;
        case 72: shift = 244; break;
        case 73: shift = 235; break;
        case 74: shift = 172; break;
        case 75: shift = 209; break;
        case 76: shift = 12; break;
        case 77: shift = 252; break;
        case 78: shift = 33; break;
        case 79: shift = 139; break;
        case 80: shift = 165; break;
        case 81: shift = 182; break;
        case 82: shift = 169; break;
        case 83: shift = 99; break;
        case 84: shift = 37; break;
        case 85: shift = 46; break;
        case 86: shift = 249; break;
        case 87: shift = 107; break;
        case 88: shift = 197; break;
        case 89: shift = 119; break;
        case 90: shift = 217; break;
        case 91: shift = 35; break;
        case 92: shift = 167; break;
        case 93: shift = 216; break;
        case 94: shift = 88; break;
        case 95: shift = 154; break;
        case 96: shift = 44; break;
        case 97: shift = 198; break;
        case 98: shift = 194; break;
        case 99: shift = 83; break;
        case 100: shift = 74; break;
        case 101: shift = 23; break;
        case 102: shift = 120; break;
        case 103: shift = 201; break;
        case 104: shift = 189; break;
        case 105: shift = 145; break;
        case 106: shift = 45; break;
        case 107: shift = 18; break;
        case 108: shift = 79; break;
        case 109: shift = 126; break;
        case 110: shift = 192; break;
        case 111: shift = 57; break;
        case 112: shift = 81; break;
        case 113: shift = 39; break;
        case 114: shift = 148; break;
        case 115: shift = 190; break;
        case 116: shift = 9; break;
        case 117: shift = 238; break;
        case 118: shift = 173; break;
        case 119: shift = 129; break;
        case 120: shift = 130; break;
        case 121: shift = 147; break;
        case 122: shift = 118; break;
        case 123: shift = 179; break;
        case 124: shift = 48; break;
        case 125: shift = 229; break;
        case 126: shift = 219; break;
        case 127: shift = 3; break;
        case 128: shift = 84; break;
        case 129: shift = 104; break;
        case 130: shift = 32; break;
        case 131: shift = 13; break;
        case 132: shift = 110; break;
        case 133: shift = 14; break;
        case 134: shift = 231; break;
        case 135: shift = 239; break;
        case 136: shift = 60; break;
        case 137: shift = 75; break;
        case 138: shift = 212; break;
        case 139: shift = 69; break;
        case 140: shift = 160; break;
        case 141: shift = 62; break;
        case 142: shift = 225; break;
        case 143: shift = 170; break;
        case 144: shift = 111; break;
        case 145: shift = 251; break;
        case 146: shift = 85; break;
        case 147: shift = 237; break;
        case 148: shift = 242; break;
        case 149: shift = 234; break;
        case 150: shift = 102; break;
        case 151: shift = 86; break;
        case 152: shift = 233; break;
        case 153: shift = 255; break;
        case 154: shift = 224; break;
        case 155: shift = 124; break;
        case 156: shift = 166; break;
        case 157: shift = 7; break;
        case 158: shift = 245; break;
        case 159: shift = 157; break;
        case 160: shift = 164; break;
        case 161: shift = 247; break;
        case 162: shift = 61; break;
        case 163: shift = 70; break;
        case 164: shift = 93; break;
        case 165: shift = 199; break;
        case 166: shift = 1; break;
        case 167: shift = 77; break;
        case 168: shift = 95; break;
        case 169: shift = 63; break;
        case 170: shift = 144; break;
        case 171: shift = 10; break;
        case 172: shift = 103; break;
        case 173: shift = 82; break;
        case 174: shift = 73; break;
        case 175: shift = 66; break;
        case 176: shift = 140; break;
        case 177: shift = 25; break;
        case 178: shift = 97; break;
        case 179: shift = 207; break;
        case 180: shift = 16; break;
        case 181: shift = 254; break;
        case 182: shift = 71; break;
        case 183: shift = 137; break;
        case 184: shift = 246; break;
        case 185: shift = 29; break;
        case 186: shift = 152; break;
        case 187: shift = 59; break;
        case 188: shift = 138; break;
        case 189: shift = 250; break;
        case 190: shift = 108; break;
        case 191: shift = 49; break;
        case 192: shift = 181; break;
        case 193: shift = 185; break;
        case 194: shift = 36; break;
        case 195: shift = 142; break;
        case 196: shift = 146; break;
        case 197: shift = 5; break;
        case 198: shift = 162; break;
        case 199: shift = 180; break;
        case 200: shift = 125; break;
        case 201: shift = 191; break;
        case 202: shift = 122; break;
        case 203: shift = 109; break;
        case 204: shift = 253; break;
        case 205: shift = 28; break;
        case 206: shift = 135; break;
        case 207: shift = 174; break;
        case 208: shift = 186; break;
        case 209: shift = 24; break;
        case 210: shift = 232; break;
        case 211: shift = 34; break;
        case 212: shift = 175; break;
        case 213: shift = 116; break;
        case 214: shift = 206; break;
        case 215: shift = 100; break;
        case 216: shift = 226; break;
        case 217: shift = 204; break;
        case 218: shift = 87; break;
        case 219: shift = 158; break;
        case 220: shift = 98; break;
        case 221: shift = 56; break;
        case 222: shift = 223; break;
        case 223: shift = 221; break;
        case 224: shift = 11; break;
        case 225: shift = 211; break;
        case 226: shift = 128; break;
        case 227: shift = 193; break;
        case 228: shift = 8; break;
        case 229: shift = 67; break;
        case 230: shift = 15; break;
        case 231: shift = 114; break;
        case 232: shift = 41; break;
        case 233: shift = 58; break;
        case 234: shift = 50; break;
        case 235: shift = 47; break;
        case 236: shift = 17; break;
        case 237: shift = 159; break;
        case 238: shift = 220; break;
        case 239: shift = 112; break;
        case 240: shift = 214; break;
        case 241: shift = 121; break;
        case 242: shift = 94; break;
        case 243: shift = 127; break;
        case 244: shift = 38; break;
        case 245: shift = 4; break;
        case 246: shift = 178; break;
        case 247: shift = 76; break;
        case 248: shift = 218; break;
        case 249: shift = 176; break;
        case 250: shift = 31; break;
        case 251: shift = 168; break;
        case 252: shift = 196; break;
        case 253: shift = 78; break;
        case 254: shift = 26; break;
        default: shift = 200; break;
      }
      int mixed = arraySize ^ decoderNumber;
      int evenKey = (mixed & 0xff) - shift;
      if (evenKey < 0) {
        evenKey += 256;
      }
      int oddKey = ((mixed & 0xffff) >>> 8) - shift;
      if (oddKey < 0) {
        oddKey += 256;
      }
      for (int i = 0; i < stringArray.length; i++) {
        if (i % 2 == 0) {
          stringArray[i] = (char) (stringArray[i] ^ evenKey);
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ stringArray[i]) & 0xff;
        }
        else {
          stringArray[i] = (char) (stringArray[i] ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ stringArray[i]) & 0xff;
        }
      }
      internedStrings[stringID] = new String(stringArray).intern();
    }
    return internedStrings[stringID];
  }

  private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
    throw (T) throwable;
  }

  private static final String[] strings;
  private static final String[] internedStrings;

  static {
    String[] table = new String[17];
    int index = 0;
    String packedStrings = "";
    int packedLength = packedStrings.length();
    char segmentLength = '\n';
    int key = 30;
    boolean secondBlock = false;
    int position = -1;
    // Each block is a sequence of length-prefixed segments, each xor-masked with the block's key
    while (true) {
      position++;
      char[] chars = packedStrings.substring(position, position + segmentLength).toCharArray();
      int i = 0;
      do {
        int mask;
        switch (i % 7) {
          case 0: mask = 93; break;
          case 1: mask = 119; break;
          case 2: mask = 74; break;
          case 3: mask = 23; break;
          case 4: mask = 94; break;
          case 5: mask = 51; break;
          default: mask = 42; break;
        }
        chars[i] = (char) (chars[i] ^ (key ^ mask));
        i++;
      } while (i < chars.length);
      table[index++] = new String(chars).intern();
      if ((position += segmentLength) < packedLength) {
        segmentLength = packedStrings.charAt(position);
        continue;
      }
      if (secondBlock) {
        break;
      }
      packedStrings = "";
      packedLength = packedStrings.length();
      segmentLength = '\u0006';
      key = 9;
      secondBlock = true;
      position = -1;
    }
    strings = table;
    internedStrings = new String[17];
  }
}
