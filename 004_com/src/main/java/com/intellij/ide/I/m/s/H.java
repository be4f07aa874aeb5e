package com.intellij.ide.I.m.s;

import com.intellij.icons.AllIcons;
import com.intellij.ide.I.m.E;
import com.intellij.ide.I.m.I.sN;
import com.intellij.openapi.Disposable;
import com.intellij.openapi.util.Disposer;
import com.intellij.ui.JBColor;
import com.intellij.ui.components.JBPanel;
import com.intellij.util.ui.JBUI;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.function.Consumer;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComponent;

import org.jetbrains.annotations.NotNull;

import com.jetbrains.codeWithMe.model.a;

class H<T extends sN> extends h<T> implements N {
  private final @NotNull com.intellij.ide.I.m.T model;
  private final @NotNull JComponent titlePanel;
  private final @NotNull JComponent bodyPanel;
  private final @NotNull Disposable disposable;
  private static final String[] encodedStrings;
  private static final String[] decodedStrings;

  H(@NotNull sN handler, @NotNull com.intellij.ide.I.m.T model, long key) throws IllegalAccessException {
    super(checkArgumentsAndGetKind(handler, model, key), key ^ 0x52b8299f2ed2L, handler);
    long headerKey = key ^ 0x197694235cabL;
    int headerKeyHigh = (int) (headerKey >>> 32);
    long headerKeyLow = headerKey << 32 >>> 32;
    long bodyKey = key ^ 0x646a815f0fd3L;
    long backButtonKey = key ^ 0x2aeb136cf6L;
    long stepsKey = key ^ 0x7e7af8da5ba5L;
    try {
      Object[] headerArgs = a.a(headerKeyHigh, headerKeyLow);
      Method headerMethod = a.d(7813354691335825096L, key);
      JComponent header;
      try {
        header = (JComponent) headerMethod.invoke(null, headerArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      this.titlePanel = header;
      Object[] bodyArgs = a.a(bodyKey);
      Method bodyMethod = a.d(7813403352205121981L, key);
      JComponent body;
      try {
        body = (JComponent) bodyMethod.invoke(null, bodyArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      this.bodyPanel = body;
      this.disposable = Disposer.newDisposable();
      this.model = model;
      ((JComponent) a.c(7813292303322416737L, key).get(this)).setBorder(JBUI.Borders.empty(8, 40, 0, 40));
      ((JComponent) a.c(7812927272924409005L, key).get(this)).setBorder(JBUI.Borders.empty(0, 4));
      GroupLayout groupLayout = new GroupLayout(this);
      this.setLayout(groupLayout);
      GroupLayout.SequentialGroup horizontalGroup = groupLayout.createSequentialGroup();
      GroupLayout.SequentialGroup verticalGroup = groupLayout.createSequentialGroup();
      groupLayout.setHorizontalGroup(horizontalGroup);
      groupLayout.setVerticalGroup(verticalGroup);
      Object[] backButtonArgs = a.a(backButtonKey);
      Method backButtonMethod = a.d(7812981003210040494L, key);
      try {
        backButtonMethod.invoke(this, backButtonArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      Object[] stepsArgs = a.a(stepsKey);
      Method stepsMethod = a.d(7813079377552247261L, key);
      try {
        stepsMethod.invoke(this, stepsArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      horizontalGroup.addGap(JBUI.scale(4))
          .addGroup(groupLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
              .addComponent((JComponent) a.c(7813292303322416737L, key).get(this))
              .addComponent((JComponent) a.c(7812927272924409005L, key).get(this)))
          .addGap(JBUI.scale(4));
      verticalGroup.addComponent((JComponent) a.c(7813292303322416737L, key).get(this), -1, -1, -2)
          .addComponent((JComponent) a.c(7812927272924409005L, key).get(this));
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  // Argument checks run before the superclass is constructed.
  private static E checkArgumentsAndGetKind(sN handler, com.intellij.ide.I.m.T model, long key) throws IllegalAccessException {
    if (handler == null) {
      failWith(0);
    }

    if (model == null) {
      failWith(1);
    }

    return (E) a.c(7917358895888608537L, key).get(null);
  }

  @Override
  void T(int i, long key) {
  }

  @Override
  public void removeNotify() {
    try {
      Disposer.dispose((Disposable) a.c(-4353311982722647740L, 15360107790439L).get(this));
      super.removeNotify();
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @Override
  public void s_4(long key) {
    try {
      long proceedKey = key ^ 0xbae823dd3a6L;
      sN handler = (sN) a.c(5193043991575901019L, key).get(this);
      Object[] args = a.a(proceedKey);
      Method method = a.d(5271455101823574990L, key);
      try {
        method.invoke(handler, args);
        return;
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  private static @NotNull JComponent createHeaderPanel(int keyHigh, long keyLow) {
    try {
      long fullKey = (long) keyHigh << 32 | keyLow << 32 >>> 32;
      long panelKey = fullKey ^ 0xfbab96190daL;
      int[] flags = s.s();
      Object[] args = a.a(panelKey);
      Method method = a.d(3579867081218287351L, fullKey);
      JBPanel jBPanel;
      try {
        jBPanel = (JBPanel) method.invoke(null, args);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }

      JBPanel result;
      int failureIndex;
      selectFailure: {
        try {
          result = jBPanel;
          if (keyLow <= 0L) {
            return result;
          }

          failureIndex = 0;
          if (flags != null) {
            break selectFailure;
          }

          result.setVisible(failureIndex != 0);
          result = jBPanel;
          if (result != null) {
            return result;
          }
        }
        catch (IllegalArgumentException illegalArgumentException) {
          throw unwrap(illegalArgumentException);
        }

        failureIndex = 2;
      }

      Object[] failureArgs = a.a(failureIndex);
      Method failureMethod = a.d(3514964297569353802L, fullKey);
      try {
        failureMethod.invoke(null, failureArgs);
        return result;
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  private void addBackButton(long key) {
    try {
      long listenerKey = key ^ 0x62046fc92479L;
      sN handler = (sN) a.c(140008741351520955L, key).get(this);
      Object[] args = a.a(a.c(138667900367904998L, key).get(null), (Consumer<Runnable>) backAction -> {
        try {
          long lambdaKey = 86134648070488L;
          long textKey = lambdaKey ^ 0x754629ace9e8L;
          long buttonKey = lambdaKey ^ 0x66647ca6d8eaL;
          ((JComponent) a.c(-2114126689719809882L, lambdaKey).get(this)).removeAll();
          GroupLayout groupLayout = new GroupLayout((JComponent) a.c(-2114126689719809882L, lambdaKey).get(this));
          ((JComponent) a.c(-2114126689719809882L, lambdaKey).get(this)).setLayout(groupLayout);
          int[] flags = s.s();
          GroupLayout.SequentialGroup horizontalGroup = groupLayout.createSequentialGroup();
          GroupLayout.SequentialGroup verticalGroup = groupLayout.createSequentialGroup();
          done: {
            hide: {
              createButton: {
                try {
                  groupLayout.setHorizontalGroup(horizontalGroup);
                  groupLayout.setVerticalGroup(verticalGroup);
                  if (flags != null) {
                    break createButton;
                  }

                  if (backAction == null) {
                    break hide;
                  }
                }
                catch (IllegalArgumentException illegalArgumentException) {
                  throw unwrap(illegalArgumentException);
                }

                try {
                  ((JComponent) a.c(-2114126689719809882L, lambdaKey).get(this)).setVisible(true);
                  break createButton;
                }
                catch (IllegalArgumentException illegalArgumentException) {
                  throw unwrap(illegalArgumentException);
                }
              }

              Object[] textArgs = a.a(decode(921028890 + (char) -19045, 921028890 + 27059, (int) lambdaKey), textKey, new Object[0]);
              Method textMethod = a.d(-2288827751607910532L, lambdaKey);
              Object text;
              try {
                text = textMethod.invoke(null, textArgs);
              } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
              }

              Object[] buttonArgs = a.a(buttonKey, text);
              Method buttonMethod = a.d(-2133075218181174797L, lambdaKey);
              JButton jButton;
              try {
                jButton = (JButton) buttonMethod.invoke(this, buttonArgs);
              } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
              }

              try {
                jButton.putClientProperty(decode(921028890 + (char) -19046, -921028890 + -(char) -19157, (int) lambdaKey), new JBColor(671088640, 872415231));
                jButton.setIcon(AllIcons.Actions.Back);
                jButton.addActionListener(event -> backAction.run());
                horizontalGroup.addComponent(jButton);
                verticalGroup.addComponent(jButton);
                if (flags == null) {
                  break done;
                }
              }
              catch (IllegalArgumentException illegalArgumentException) {
                throw unwrap(illegalArgumentException);
              }
            }

            try {
              ((JComponent) a.c(-2114126689719809882L, lambdaKey).get(this)).setVisible(false);
              break done;
            }
            catch (IllegalArgumentException illegalArgumentException) {
              throw unwrap(illegalArgumentException);
            }
          }

          ((JComponent) a.c(-2114126689719809882L, lambdaKey).get(this)).revalidate();
          ((JComponent) a.c(-2114126689719809882L, lambdaKey).get(this)).repaint();
        }
        catch (Throwable thrown) {
          throw rethrow(thrown);
        }
      }, listenerKey);
      Method method = a.d(76022859722402680L, key);
      try {
        method.invoke(handler, args);
        return;
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  private static @NotNull JComponent createBodyPanel(long key) {
    try {
      long panelKey = key ^ 0x72a6ac1dc3a2L;

      try {
        Object[] args = a.a(panelKey);
        Method method = a.d(7121953771254265231L, key);
        JBPanel jBPanel;
        try {
          jBPanel = (JBPanel) method.invoke(null, args);
        } catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }

        if (key >= 0L && jBPanel == null) {
          Object[] failureArgs = a.a(3);
          Method failureMethod = a.d(7187697158402937650L, key);
          try {
            failureMethod.invoke(null, failureArgs);
          } catch (InvocationTargetException ex) {
            throw ex.getTargetException();
          }
        }

        return jBPanel;
      }
      catch (IllegalArgumentException illegalArgumentException) {
        throw unwrap(illegalArgumentException);
      }
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  private void rebuildSteps(long key) {
    try {
      long listenerKey = key ^ 0x1c547c00132aL;
      sN handler = (sN) a.c(3936734748151238120L, key).get(this);
      Object[] args = a.a(a.c(3943013647035671231L, key).get(null), (Consumer<com.intellij.ide.I.m.I.h>) step -> {
        try {
          long lambdaKey = 80801466531469L;
          long viewKey = lambdaKey ^ 0x7c39a15e77a1L;
          long selectKey = lambdaKey ^ 0x3783a0b1bc5bL;
          int selectKeyHigh = (int) (selectKey >>> 32);
          long selectKeyLow = selectKey << 32 >>> 32;
          int[] flags = s.s();
          ((JComponent) a.c(-4791988538919535169L, lambdaKey).get(this)).removeAll();
          GroupLayout groupLayout = new GroupLayout((JComponent) a.c(-4791988538919535169L, lambdaKey).get(this));
          ((JComponent) a.c(-4791988538919535169L, lambdaKey).get(this)).setLayout(groupLayout);
          GroupLayout.SequentialGroup horizontalGroup = groupLayout.createSequentialGroup();
          GroupLayout.SequentialGroup verticalGroup = groupLayout.createSequentialGroup();
          refresh: {
            try {
              groupLayout.setHorizontalGroup(horizontalGroup);
              groupLayout.setVerticalGroup(verticalGroup);
              if (flags != null) {
                return;
              }

              if (step == null) {
                break refresh;
              }
            }
            catch (IllegalArgumentException illegalArgumentException) {
              throw unwrap(illegalArgumentException);
            }

            Object[] viewArgs = a.a(step, viewKey, a.c(-4792318065659504495L, lambdaKey).get(this), a.c(-4791925299012171858L, lambdaKey).get(this));
            Method viewMethod = a.d(-4765069343463849810L, lambdaKey);
            s view;
            try {
              view = (s) viewMethod.invoke(null, viewArgs);
            } catch (InvocationTargetException ex) {
              throw ex.getTargetException();
            }

            horizontal: {
              select: {
                try {
                  if (flags != null) {
                    break horizontal;
                  }

                  if (!(view instanceof m)) {
                    break select;
                  }
                }
                catch (IllegalArgumentException illegalArgumentException) {
                  throw unwrap(illegalArgumentException);
                }

                m stepPanel = (m) view;
                Object[] selectArgs = a.a(selectKeyHigh, true, selectKeyLow);
                Method selectMethod = a.d(-4792332309095879369L, lambdaKey);
                try {
                  selectMethod.invoke(stepPanel, selectArgs);
                } catch (InvocationTargetException ex) {
                  throw ex.getTargetException();
                }
              }

              horizontalGroup.addComponent(view, -1, -1, 32767);
            }

            verticalGroup.addComponent(view, -1, -1, 32767);
          }

          ((JComponent) a.c(-4791988538919535169L, lambdaKey).get(this)).revalidate();
          ((JComponent) a.c(-4791988538919535169L, lambdaKey).get(this)).repaint();
        }
        catch (Throwable thrown) {
          throw rethrow(thrown);
        }
      }, listenerKey);
      Method method = a.d(3917401820466060331L, key);
      try {
        method.invoke(handler, args);
        return;
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  // Builds a message from the encoded string table and throws it.
  private static void failWith(int i) {
    long key = 18508083965162L;
    int[] flags = s.s();
    String format;
    switch (i) {
      case 2:
      case 3:
        format = decode(-1069924410 - -29502, -1069924410 - -16609, (int) key);
        break;
      default:
        format = decode(-1069924410 - -29503, 1069924410 - 27407, (int) key);
        break;
    }

    int argCount = i;
    if (flags == null) {
      switch (i) {
        case 2:
        case 3:
          argCount = 2;
          break;
        default:
          argCount = 3;
          break;
      }
    }

    Object[] objects = new Object[argCount];
    if (flags == null) {
      switch (i) {
        default:
          objects[0] = decode(-1069924410 - -29501, 1069924410 - 19842, (int) key);
          if (flags == null) {
            break;
          }
        case 1:
          objects[0] = decode(-1069924410 - -29500, 1069924410 - 21231, (int) key);
          if (flags == null) {
            break;
          }
        case 2:
        case 3:
          objects[0] = decode(-1069924410 - -29499, -1069924410 - -(char) -18063, (int) key);
      }
    }

    switch (i) {
      default:
        objects[1] = decode(-1069924410 - -29498, 1069924410 - 32608, (int) key);
        if (flags == null) {
          break;
        }
      case 2:
        objects[1] = decode(-1069924410 - -29513, -1069924410 - -25799, (int) key);
        if (flags == null) {
          break;
        }
      case 3:
        objects[1] = decode(-1069924410 - -29512, 1069924410 - (char) -18936, (int) key);
    }

    switch (i) {
      case 2:
      case 3:
        break;
      default:
        objects[2] = decode(-1069924410 - -29511, -1069924410 - -29730, (int) key);
        break;
    }

    String message = String.format(format, objects);
    RuntimeException exception;
    switch (i) {
      case 2:
      case 3:
        exception = new IllegalStateException(message);
        break;
      default:
        exception = new IllegalArgumentException(message);
        break;
    }
    throw exception;
  }

  private static IllegalArgumentException unwrap(IllegalArgumentException illegalArgumentException) {
    return illegalArgumentException;
  }

  // Decodes an entry of the string table once and caches it.
  private static String decode(int id, int salt, int key) {
    int index = (id ^ key ^ 0xffff9fed) & 0xffff;
    if (decodedStrings[index] == null) {
      char[] chars = encodedStrings[index].toCharArray();
      int seed;
      switch (chars[0] & 0xff) {
        case 0: seed = 49; break;
        case 1: seed = 227; break;
        case 2: seed = 91; break;
        case 3: seed = 116; break;
        case 4: seed = 18; break;
        case 5: seed = 166; break;
        case 6: seed = 198; break;
        case 7: seed = 165; break;
        case 8: seed = 62; break;
        case 9: seed = 207; break;
        case 10: seed = 3; break;
        case 11: seed = 1; break;
        case 12: seed = 0; break;
        case 13: seed = 122; break;
        case 14: seed = 243; break;
        case 15: seed = 66; break;
        case 16: seed = 139; break;
        case 17: seed = 84; break;
        case 18: seed = 40; break;
        case 19: seed = 191; break;
        case 20: seed = 240; break;
        case 21: seed = 201; break;
        case 22: seed = 129; break;
        case 23: seed = 29; break;
        case 24: seed = 51; break;
        case 25: seed = 106; break;
        case 26: seed = 82; break;
        case 27: seed = 64; break;
        case 28: seed = 54; break;
        case 29: seed = 146; break;
        case 30: seed = 145; break;
        case 31: seed = 184; break;
        case 32: seed = 216; break;
        case 33: seed = 33; break;
        case 34: seed = 235; break;
        case 35: seed = 11; break;
        case 36: seed = 231; break;
        case 37: seed = 26; break;
        case 38: seed = 12; break;
        case 39: seed = 42; break;
        case 40: seed = 180; break;
        case 41: seed = 50; break;
        case 42: seed = 214; break;
        case 43: seed = 157; break;
        case 44: seed = 143; break;
        case 45: seed = 175; break;
        case 46: seed = 48; break;
        case 47: seed = 52; break;
        case 48: seed = 5; break;
        case 49: seed = 80; break;
        case 50: seed = 124; break;
        case 51: seed = 127; break;
        case 52: seed = 249; break;
        case 53: seed = 188; break;
        case 54: seed = 239; break;
        case 55: seed = 63; break;
        case 56: seed = 126; break;
        case 57: seed = 212; break;
        case 58: seed = 105; break;
        case 59: seed = 251; break;
        case 60: seed = 149; break;
        case 61: seed = 171; break;
        case 62: seed = 30; break;
        case 63: seed = 67; break;
        case 64: seed = 83; break;
        case 65: seed = 22; break;
        case 66: seed = 65; break;
        case 67: seed = 225; break;
        case 68: seed = 136; break;
        case 69: seed = 178; break;
        case 70: seed = 160; break;
        case 71: seed = 167; break;
        case 72: seed = 35; break;
        case 73: seed = 152; break;
        case 74: seed = 177; break;
        case 75: seed = 174; break;
        case 76: seed = 99; break;
        case 77: seed = 57; break;
        case 78: seed = 153; break;
        case 79: seed = 9; break;
        case 80: seed = 228; break;
        case 81: seed = 8; break;
        case 82: seed = 138; break;
        case 83: seed = 100; break;
        case 84: seed = 45; break;
        case 85: seed = 19; break;
        case 86: seed = 110; break;
        case 87: seed = 108; break;
        case 88: seed = 13; break;
        case 89: seed = 170; break;
        case 90: seed = 70; break;
        case 91: seed = 132; break;
        case 92: seed = 56; break;
        case 93: seed = 34; break;
        case 94: seed = 102; break;
        case 95: seed = 155; break;
        case 96: seed = 140; break;
        case 97: seed = 87; break;
        case 98: seed = 161; break;
        case 99: seed = 151; break;
        case 100: seed = 156; break;
        case 101: seed = 253; break;
        case 102: seed = 39; break;
        case 103: seed = 168; break;
        case 104: seed = 219; break;
        case 105: seed = 118; break;
        case 106: seed = 74; break;
        case 107: seed = 135; break;
        case 108: seed = 71; break;
        case 109: seed = 23; break;
        case 110: seed = 113; break;
        case 111: seed = 158; break;
        case 112: seed = 163; break;
        case 113: seed = 190; break;
        case 114: seed = 237; break;
        case 115: seed = 114; break;
        case 116: seed = 147; break;
        case 117: seed = 76; break;
        case 118: seed = 89; break;
        case 119: seed = 169; break;
        case 120: seed = 189; break;
        case 121: seed = 183; break;
        case 122: seed = 14; break;
        case 123: seed = 254; break;
        case 124: seed = 217; break;
        case 125: seed = 181; break;
        case 126: seed = 101; break;
        case 127: seed = 137; break;
        case 128: seed = 32; break;
        case 129: seed = 73; break;
        case 130: seed = 223; break;
        case 131: seed = 75; break;
        case 132: seed = 234; break;
        case 133: seed = 20; break;
        case 134: seed = 172; break;
        case 135: seed = 211; break;
        case 136: seed = 7; break;
        case 137: seed = 92; break;
        case 138: seed = 255; break;
        case 139: seed = 142; break;
        case 140: seed = 197; break;
        case 141: seed = 241; break;
        case 142: seed = 103; break;
        case 143: seed = 222; break;
        case 144: seed = 150; break;
        case 145: seed = 199; break;
        case 146: seed = 195; break;
        case 147: seed = 176; break;
        case 148: seed = 238; break;
        case 149: seed = 111; break;
        case 150: seed = 236; break;
        case 151: seed = 242; break;
        case 152: seed = 185; break;
        case 153: seed = 41; break;
        case 154: seed = 17; break;
        case 155: seed = 68; break;
        case 156: seed = 134; break;
        case 157: seed = 202; break;
        case 158: seed = 72; break;
        case 159: seed = 15; break;
        case 160: seed = 109; break;
        case 161: seed = 31; break;
        case 162: seed = 162; break;
        case 163: seed = 120; break;
        case 164: seed = 21; break;
        case 165: seed = 252; break;
        case 166: seed = 154; break;
        case 167: seed = 77; break;
        case 168: seed = 119; break;
        case 169: seed = 95; break;
        case 170: seed = 24; break;
        case 171: seed = 97; break;
        case 172: seed = 96; break;
        case 173: seed = 173; break;
        case 174: seed = 4; break;
        case 175: seed = 28; break;
        case 176: seed = 55; break;
        case 177: seed = 208; break;
        case 178: seed = 85; break;
        case 179: seed = 79; break;
        case 180: seed = 69; break;
        case 181: seed = 88; break;
        case 182: seed = 128; break;
        case 183: seed = 232; break;
        case 184: seed = 60; break;
        case 185: seed = 58; break;
        case 186: seed = 248; break;
        case 187: seed = 215; break;
        case 188: seed = 186; break;
        case 189: seed = 210; break;
        case 190: seed = 78; break;
        case 191: seed = 179; break;
        case 192: seed = 246; break;
        case 193: seed = 47; break;
        case 194: seed = 36; break;
        case 195: seed = 244; break;
        case 196: seed = 187; break;
        case 197: seed = 182; break;
        case 198: seed = 104; break;
        case 199: seed = 133; break;
        case 200: seed = 164; break;
        case 201: seed = 221; break;
        case 202: seed = 203; break;
        case 203: seed = 43; break;
        case 204: seed = 93; break;
        case 205: seed = 121; break;
        case 206: seed = 245; break;
        case 207: seed = 25; break;
        case 208: seed = 218; break;
        case 209: seed = 130; break;
        case 210: seed = 206; break;
        case 211: seed = 10; break;
        case 212: seed = 209; break;
        case 213: seed = 38; break;
        case 214: seed = 226; break;
        case 215: seed = 81; break;
        case 216: seed = 61; break;
        case 217: seed = 247; break;
        case 218: seed = 123; break;
        case 219: seed = 250; break;
        case 220: seed = 98; break;
        case 221: seed = 200; break;
        case 222: seed = 148; break;
        case 223: seed = 16; break;
        case 224: seed = 2; break;
        case 225: seed = 194; break;
        case 226: seed = 115; break;
        case 227: seed = 193; break;
        case 228: seed = 86; break;
        case 229: seed = 46; break;
        case 230: seed = 59; break;
        case 231: seed = 213; break;
        case 232: seed = 141; break;
        case 233: seed = 117; break;
        case 234: seed = 107; break;
        case 235: seed = 204; break;
        case 236: seed = 224; break;
        case 237: seed = 230; break;
        case 238: seed = 90; break;
        case 239: seed = 205; break;
        case 240: seed = 196; break;
        case 241: seed = 125; break;
        case 242: seed = 27; break;
        case 243: seed = 220; break;
        case 244: seed = 229; break;
        case 245: seed = 112; break;
        case 246: seed = 94; break;
        case 247: seed = 44; break;
        case 248: seed = 144; break;
        case 249: seed = 53; break;
        case 250: seed = 159; break;
        case 251: seed = 131; break;
        case 252: seed = 192; break;
        case 253: seed = 37; break;
        case 254: seed = 6; break;
        default: seed = 233; break;
      }
      int mixed = salt ^ key;
      int evenMask = (mixed & 0xff) - seed;
      if (evenMask < 0) {
        evenMask += 256;
      }
      int oddMask = ((mixed & 0xffff) >>> 8) - seed;
      if (oddMask < 0) {
        oddMask += 256;
      }
      for (int pos = 0; pos < chars.length; pos++) {
        char c = chars[pos];
        if (pos % 2 == 0) {
          chars[pos] = (char) (c ^ evenMask);
          evenMask = ((evenMask >>> 3 | evenMask << 5) ^ chars[pos]) & 0xff;
        } else {
          chars[pos] = (char) (c ^ oddMask);
          oddMask = ((oddMask >>> 3 | oddMask << 5) ^ chars[pos]) & 0xff;
        }
      }
      decodedStrings[index] = new String(chars).intern();
    }
    return decodedStrings[index];
  }

  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }

  // Fills the encoded string table from two length-prefixed data blocks.
  static {
    String[] strArr = new String[11];
    int count = 0;
    String data = "";
    int dataLength = "".length();
    char chunkLength = '\u000b';
    int offset = -1;
    int mask = 122;
    boolean lastBlock = false;
    while (true) {
      offset++;
      char[] chunk = data.substring(offset, offset + chunkLength).toCharArray();
      int pos = 0;
      do {
        int salt;
        switch (pos % 7) {
          case 0: salt = 16; break;
          case 1: salt = 38; break;
          case 2: salt = 91; break;
          case 3: salt = 100; break;
          case 4: salt = 44; break;
          case 5: salt = 43; break;
          default: salt = 88; break;
        }
        chunk[pos] = (char) (chunk[pos] ^ (mask ^ salt));
        pos++;
      } while (pos < chunk.length);
      strArr[count++] = new String(chunk).intern();
      if ((offset += chunkLength) < dataLength) {
        chunkLength = data.charAt(offset);
        continue;
      }
      if (lastBlock) {
        break;
      }
      data = "";
      dataLength = "".length();
      chunkLength = '\u0012';
      offset = -1;
      mask = 66;
      lastBlock = true;
    }
    encodedStrings = strArr;
    decodedStrings = new String[11];
  }
}
