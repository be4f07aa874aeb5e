package com.intellij.ide.banner;

import com.intellij.ide.remote.session.model.ClickableSessionTask;
import com.intellij.ide.remote.session.model.CountedSessionItem;
import com.intellij.ide.remote.session.model.HeaderSessionItem;
import com.intellij.ide.remote.session.model.RunnableSessionTask;
import com.intellij.ide.remote.session.ScheduledTask;
import com.intellij.ide.remote.session.model.SessionItem;
import com.intellij.ide.remote.session.SessionSpec;
import com.intellij.ide.remote.session.model.SuppliedSessionTask;
import com.intellij.ide.remote.session.model.TitledSessionItem;
import com.intellij.openapi.util.NlsSafe;
import com.intellij.openapi.util.Pair;
import com.intellij.ui.AppUIUtil;
import com.intellij.ui.components.JBPanel;
import com.intellij.ui.scale.ScaleContext;
import com.intellij.util.ui.JBFont;
import com.intellij.util.ui.JBUI;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import org.jetbrains.annotations.NotNull;

class SetupStepPanel extends AbstractBannerPanel<SessionSpec> {
  private static final String[] encryptedStrings;
  private static final String[] decryptedStrings;

  static {
    // Unpacks the length-prefixed string table; each chunk is XOR-masked with a rotating key.
    String[] strings = new String[17];
    int count = 0;
    String packed = "";
    int packedLength = ""
        .length();
    char chunkLength = '\u001f';
    int position = -1;
    int xorKey = 82;
    boolean lastPart = false;
    while (true) {
      position++;
      String chunk = packed.substring(position, position + chunkLength);
      char[] chars = chunk.toCharArray();
      int index = 0;
      do {
        int mask;
        switch (index % 7) {
          case 0:
            mask = 21;
            break;
          case 1:
            mask = 2;
            break;
          case 2:
            mask = 103;
            break;
          case 3:
            mask = 70;
            break;
          case 4:
            mask = 63;
            break;
          case 5:
            mask = 106;
            break;
          default:
            mask = 21;
            break;
        }
        chars[index] = (char) (chars[index] ^ (xorKey ^ mask));
        index++;
      } while (index < chars.length);
      strings[count++] = new String(chars).intern();
      if ((position += chunkLength) < packedLength) {
        chunkLength = packed.charAt(position);
        continue;
      }
      if (lastPart) {
        break;
      }
      lastPart = true;
      packed = "";
      packedLength = ""
          .length();
      chunkLength = '\u0006';
      position = -1;
      xorKey = 27;
    }
    encryptedStrings = strings;
    decryptedStrings = new String[17];
  }

  SetupStepPanel(final @NotNull int keyPart, final @NotNull SessionSpec spec, final long key) {
    // the int part and the low half of the key are packed together before being handed on
    super((int) ((((long) keyPart << 32 | key << 32 >>> 32) ^ 0xdf8b5c04762L) >>> 32), spec,
          (((long) keyPart << 32 | key << 32 >>> 32) ^ 0xdf8b5c04762L) << 32 >>> 32);
  }
  
  @Override
  protected boolean isActionsEnabled() {
    return true;
  }
  
  @Override
  @NotNull JPanel createContentPanel(final long key) {
    final long panelKey = key ^ 0x49762be5c155L;
    final long infoKey = key ^ 0x6f06030e6f6aL;
    final long buttonsKey = key ^ 0x5b38670ccb2dL;
    final JBPanel panel = createPanel(panelKey);
    final GroupLayout layout = new GroupLayout(panel);
    panel.setLayout(layout);
    final GroupLayout.SequentialGroup horizontalGroup = layout.createSequentialGroup();
    final GroupLayout.SequentialGroup verticalGroup = layout.createSequentialGroup();
    layout.setHorizontalGroup(horizontalGroup);
    layout.setVerticalGroup(verticalGroup);
    
    final JComponent infoPanel = createInfoPanel(infoKey);
    final JComponent buttonPanel = createButtonPanel(buttonsKey);
    horizontalGroup.addGap(0, 0, Short.MAX_VALUE).addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER).addComponent(infoPanel).addComponent(buttonPanel)).addGap(0, 0, Short.MAX_VALUE);
    verticalGroup.addGap(0, 0, Short.MAX_VALUE).addComponent(infoPanel).addGap(JBUI.scale(40)).addComponent(buttonPanel).addGap(JBUI.scale(14)).addGap(0, 0, Short.MAX_VALUE);
    
    return panel;
  }
  
  @Override
  int getDefaultTab(final long key) {
    return 0;
  }
  
  private @NotNull JComponent createInfoPanel(final long key) {
    final long panelKey = key ^ 0x267028ebae3fL;
    final long consumerKey = key ^ 0x1c7a6c68b6b0L;
    final JBPanel panel = createPanel(panelKey);
    Consumer<Pair<? extends String, ? extends SessionItem>> infoConsumer = pair -> {
      
      final long lambdaKey = 88725614034146L;
      final long itemTextKey = lambdaKey ^ 0x22362d85b5c5L;
      final long messageKey = lambdaKey ^ 0x6ba2ea01f452L;
      
      panel.removeAll();
      final GroupLayout layout = new GroupLayout(panel);
      panel.setLayout(layout);
      final GroupLayout.ParallelGroup horizontalGroup = layout.createParallelGroup(GroupLayout.Alignment.CENTER);
      final int[] flags = Flags.getFlags();
      final GroupLayout.SequentialGroup verticalGroup = layout.createSequentialGroup();
      layout.setHorizontalGroup(horizontalGroup);
      layout.setVerticalGroup(verticalGroup);
      
      final String title = pair.first;
      final SessionItem item = pair.second;
      
      if (flags != null) {
        return;
      }
      // without a title and an item the panel is left empty
      if (title != null && item != null) {
        final JLabel iconLabel = new JLabel(AppUIUtil.loadApplicationIcon(ScaleContext.create(panel), 48));
        final boolean titled = item instanceof TitledSessionItem;
        final String text = titled ? title :
        getItemText(itemTextKey, item);
        final JLabel textLabel = new JLabel(text);
        final JLabel subtitleLabel = titled ?
        new JLabel(BannerBundle.message(decryptString(179565900 + (char) -14078, -179565900 + -(char) -5964, (int) lambdaKey), messageKey, new Object[0])) :
        null;
        textLabel.setFont(JBFont.regular().biggerOn(titled ? 17 : 11).asBold());
        horizontalGroup.addComponent(iconLabel).addComponent(textLabel);
        if (subtitleLabel != null) {
          horizontalGroup.addComponent(subtitleLabel);
        }
        verticalGroup.addGap(JBUI.scale(8)).addComponent(iconLabel).addGap(JBUI.scale(14)).addComponent(textLabel);
        if (subtitleLabel != null) {
          verticalGroup.addGap(JBUI.scale(6)).addComponent(subtitleLabel);
        }
      }
      
      panel.revalidate();
      panel.repaint();
    };
    
    spec.setInfoUpdateConsumer(SessionSpec.TITLE_PROPERTY, SessionSpec.ITEM_PROPERTY, infoConsumer, consumerKey);
    return panel;
  }
  
  private static @NlsSafe String getItemText(final long key, final SessionItem item) {
    final long messageKey = key ^ 0x4994c7844197L;
    final long countKey = key ^ 0x454914600c87L;
    final int[] flags = Flags.getFlags();
    
    boolean matches = item instanceof HeaderSessionItem;
    if (flags == null) {
      if (matches) {
        return BannerBundle.message(decryptString(657578190 - (char) -12993, -657578190 - -(char) -30539, (int) key), messageKey, new Object[0]);
      }
      matches = item instanceof CountedSessionItem;
    }
    if (!matches) {
      return decryptString(657578190 - (char) -12991, -657578190 - -27677, (int) key);
    }
    final CountedSessionItem counted = (CountedSessionItem) item;
    final String format = decryptString(657578190 - (char) -12992, 657578190 - (char) -26575, (int) key);
    return BannerBundle.message(format, messageKey, new Object[] {Integer.valueOf(counted.getCount(countKey))});
  }
  
  private @NotNull JComponent createButtonPanel(final long key) {
    final long panelKey = key ^ 0x124e4ce90a78L;
    final long consumerKey = key ^ 0x66ace5718e86L;
    final JBPanel panel = createPanel(panelKey);
    Consumer<List<ScheduledTask>> actionsConsumer = tasks -> {
      
      final long lambdaKey = 47297289278768L;
      final long buttonKey = lambdaKey ^ 0x2017c0b472aL;
      final long defaultButtonKey = lambdaKey ^ 0x6d98984ed430L;
      final long focusKey = lambdaKey ^ 0x56c9e57e0658L;
      final long footerKey = lambdaKey ^ 0x769b6cfa0281L;
      final int[] flags = Flags.getFlags();
      
      panel.removeAll();
      final GroupLayout layout = new GroupLayout(panel);
      panel.setLayout(layout);
      final GroupLayout.ParallelGroup horizontalGroup = layout.createParallelGroup(GroupLayout.Alignment.CENTER);
      final GroupLayout.SequentialGroup verticalGroup = layout.createSequentialGroup();
      layout.setHorizontalGroup(horizontalGroup);
      layout.setVerticalGroup(verticalGroup);
      final List<JButton> buttons = new ArrayList<>();
      if (flags != null) {
        return;
      }
      if (tasks != null) {
        for (int index = 0; index < tasks.size(); ++index) {
          final JButton button = createButton(buttonKey, tasks.get(index));
          
          // the first action is the primary one
          if (index == 0) {
            markDefaultButton(defaultButtonKey, button);
            setInitialFocus(button, focusKey);
          }
          buttons.add(button);
          final int width = JBUI.scale(286);
          final int height = JBUI.scale(46);
          horizontalGroup.addComponent(button, -1, width, width);
          verticalGroup.addComponent(button, -1, height, height);
          if (index < tasks.size() - 1) {
            verticalGroup.addGap(JBUI.scale(6));
          }
        }
        verticalGroup.addGap(JBUI.scale(24));
        final JButton footerButton = createFooterButton(footerKey);
        
        horizontalGroup.addComponent(footerButton);
        verticalGroup.addComponent(footerButton);
        verticalGroup.addGap(JBUI.scale(8));
      }
      
      layout.linkSize(SwingConstants.HORIZONTAL, buttons.toArray(new JButton[0]));
      
      panel.revalidate();
      panel.repaint();
    };
    
    spec.setActionListUpdateConsumer(SessionSpec.ACTIONS_PROPERTY, actionsConsumer, consumerKey);
    
    return panel;
  }
  
  private @NotNull JButton createButton(final @NotNull long key, final @NotNull ScheduledTask task) {
    final long textKey = key ^ 0x1a6145ef9003L;
    final int textKeyHigh = (int)(textKey >>> 32);
    final long textKeyLow = textKey << 32 >>> 32;
    final long actionKey = key ^ 0x1378b942ba8L;
    final long busyTextKey = key ^ 0x2648af00a739L;
    final long asyncKey = key ^ 0x3ca4f23267d1L;
    final int asyncKeyHigh = (int)(asyncKey >>> 32);
    final long asyncKeyLow = asyncKey << 32 >>> 32;
    final long linkKey = key ^ 0x7cba0b1ae618L;
    final int[] flags = Flags.getFlags();
    
    final String text = task.getBaseText(textKeyHigh, textKeyLow);
    boolean matches = task instanceof ClickableSessionTask;
    if (key >= 0 && flags == null) {
      if (matches) {
        final ClickableSessionTask clickable = (ClickableSessionTask) task;
        final JButton button = createActionButton(actionKey, text);
        button.addActionListener(event -> {
          final long listenerKey = 67980816949146L;
          clickable.onClick(listenerKey ^ 0x5e88cfad7c12L);
        });
        return button;
      }
      matches = task instanceof SuppliedSessionTask;
    }
    if (flags == null) {
      if (matches) {
        final SuppliedSessionTask supplied = (SuppliedSessionTask) task;
        final String busyText = supplied.getBusyLabelText(busyTextKey);
        return createAsyncActionButton(asyncKeyHigh, text, asyncKeyLow, busyText, supplied::supply);
      }
      matches = task instanceof RunnableSessionTask;
    }
    if (!matches) {
      throw new IllegalArgumentException(decryptString(1043055060 - 28963, 1043055060 - (char) -26217, (int) key) + String.valueOf(task));
    }
    final RunnableSessionTask runnable = (RunnableSessionTask) task;
    final JButton button = createLinkButton(text, buttonContext, linkKey);
    button.addActionListener(event -> {
      final long listenerKey = 95767114627313L;
      runnable.run(listenerKey ^ 0x3355cd54ade6L);
    });
    return button;
  }

  // Decrypts an entry of the string table on first use and caches it.
  private static String decryptString(int id, int seed, int key) {
    int index = (id ^ key ^ 0x42a8) & 0xffff;
    if (decryptedStrings[index] == null) {
      char[] chars = encryptedStrings[index].toCharArray();
      int base;
      switch (chars[0] & 0xff) {
        case 0: base = 215; break;
        case 1: base = 247; break;
        case 2: base = 99; break;
        case 3: base = 109; break;
        case 4: base = 146; break;
        case 5: base = 31; break;
        case 6: base = 59; break;
        case 7: base = 151; break;
        case 8: base = 33; break;
        case 9: base = 78; break;
        case 10: base = 166; break;
        case 11: base = 195; break;
        case 12: base = 163; break;
        case 13: base = 32; break;
        case 14: base = 51; break;
        case 15: base = 127; break;
        case 16: base = 181; break;
        case 17: base = 120; break;
        case 18: base = 175; break;
        case 19: base = 73; break;
        case 20: base = 178; break;
        case 21: base = 57; break;
        case 22: base = 138; break;
        case 23: base = 177; break;
        case 24: base = 201; break;
        case 25: base = 171; break;
        case 26: base = 239; break;
        case 27: base = 10; break;
        case 28: base = 111; break;
        case 29: base = 199; break;
        case 30: base = 79; break;
        case 31: base = 77; break;
        case 32: base = 20; break;
        case 33: base = 19; break;
        case 34: base = 68; break;
        case 35: base = 238; break;
        case 36: base = 46; break;
        case 37: base = 241; break;
        case 38: base = 248; break;
        case 39: base = 28; break;
        case 40: base = 37; break;
        case 41: base = 107; break;
        case 42: base = 172; break;
        case 43: base = 45; break;
        case 44: base = 14; break;
        case 45: base = 141; break;
        case 46: base = 114; break;
        case 47: base = 7; break;
        case 48: base = 29; break;
        case 49: base = 237; break;
        case 50: base = 136; break;
        case 51: base = 96; break;
        case 52: base = 70; break;
        case 53: base = 140; break;
        case 54: base = 21; break;
        case 55: base = 191; break;
        case 56: base = 198; break;
        case 57: base = 23; break;
        case 58: base = 83; break;
        case 59: base = 63; break;
        case 60: base = 103; break;
        case 61: base = 134; break;
        case 62: base = 188; break;
        case 63: base = 50; break;
        case 64: base = 192; break;
        case 65: base = 211; break;
        case 66: base = 129; break;
        case 67: base = 130; break;
        case 68: base = 89; break;
        case 69: base = 200; break;
        case 70: base = 226; break;
        case 71: base = 112; break;
        case 72: base = 22; break;
        case 73: base = 81; break;
        case 74: base = 95; break;
        case 75: base = 142; break;
        case 76: base = 119; break;
        case 77: base = 98; break;
        case 78: base = 27; break;
        case 79: base = 149; break;
        case 80: base = 56; break;
        case 81: base = 100; break;
        case 82: base = 110; break;
        case 83: base = 242; break;
        case 84: base = 82; break;
        case 85: base = 71; break;
        case 86: base = 150; break;
        case 87: base = 44; break;
        case 88: base = 183; break;
        case 89: base = 94; break;
        case 90: base = 16; break;
        case 91: base = 246; break;
        case 92: base = 193; break;
        case 93: base = 86; break;
        case 94: base = 137; break;
        case 95: base = 176; break;
        case 96: base = 11; break;
        case 97: base = 26; break;
        case 98: base = 38; break;
        case 99: base = 43; break;
        case 100: base = 12; break;
        case 101: base = 102; break;
        case 102: base = 213; break;
        case 103: base = 139; break;
        case 104: base = 255; break;
        case 105: base = 219; break;
        case 106: base = 179; break;
        case 107: base = 135; break;
        case 108: base = 234; break;
        case 109: base = 39; break;
        case 110: base = 235; break;
        case 111: base = 214; break;
        case 112: base = 254; break;
        case 113: base = 153; break;
        case 114: base = 34; break;
        case 115: base = 252; break;
        case 116: base = 206; break;
        case 117: base = 126; break;
        case 118: base = 243; break;
        case 119: base = 245; break;
        case 120: base = 0; break;
        case 121: base = 93; break;
        case 122: base = 157; break;
        case 123: base = 180; break;
        case 124: base = 173; break;
        case 125: base = 90; break;
        case 126: base = 8; break;
        case 127: base = 80; break;
        case 128: base = 251; break;
        case 129: base = 60; break;
        case 130: base = 113; break;
        case 131: base = 229; break;
        case 132: base = 184; break;
        case 133: base = 155; break;
        case 134: base = 53; break;
        case 135: base = 62; break;
        case 136: base = 170; break;
        case 137: base = 132; break;
        case 138: base = 167; break;
        case 139: base = 156; break;
        case 140: base = 212; break;
        case 141: base = 92; break;
        case 142: base = 124; break;
        case 143: base = 3; break;
        case 144: base = 122; break;
        case 145: base = 115; break;
        case 146: base = 197; break;
        case 147: base = 128; break;
        case 148: base = 1; break;
        case 149: base = 54; break;
        case 150: base = 15; break;
        case 151: base = 159; break;
        case 152: base = 148; break;
        case 153: base = 117; break;
        case 154: base = 121; break;
        case 155: base = 66; break;
        case 156: base = 244; break;
        case 157: base = 97; break;
        case 158: base = 185; break;
        case 159: base = 194; break;
        case 160: base = 217; break;
        case 161: base = 4; break;
        case 162: base = 208; break;
        case 163: base = 74; break;
        case 164: base = 164; break;
        case 165: base = 9; break;
        case 166: base = 174; break;
        case 167: base = 253; break;
        case 168: base = 152; break;
        case 169: base = 236; break;
        case 170: base = 218; break;
        case 171: base = 205; break;
        case 172: base = 42; break;
        case 173: base = 190; break;
        case 174: base = 72; break;
        case 175: base = 106; break;
        case 176: base = 202; break;
        case 177: base = 210; break;
        case 178: base = 104; break;
        case 179: base = 101; break;
        case 180: base = 123; break;
        case 181: base = 36; break;
        case 182: base = 6; break;
        case 183: base = 41; break;
        case 184: base = 116; break;
        case 185: base = 240; break;
        case 186: base = 76; break;
        case 187: base = 216; break;
        case 188: base = 13; break;
        case 189: base = 250; break;
        case 190: base = 61; break;
        case 191: base = 75; break;
        case 192: base = 24; break;
        case 193: base = 18; break;
        case 194: base = 118; break;
        case 195: base = 25; break;
        case 196: base = 144; break;
        case 197: base = 203; break;
        case 198: base = 88; break;
        case 199: base = 204; break;
        case 200: base = 17; break;
        case 201: base = 168; break;
        case 202: base = 161; break;
        case 203: base = 169; break;
        case 204: base = 91; break;
        case 205: base = 64; break;
        case 206: base = 232; break;
        case 207: base = 5; break;
        case 208: base = 196; break;
        case 209: base = 160; break;
        case 210: base = 187; break;
        case 211: base = 186; break;
        case 212: base = 221; break;
        case 213: base = 105; break;
        case 214: base = 225; break;
        case 215: base = 47; break;
        case 216: base = 49; break;
        case 217: base = 189; break;
        case 218: base = 2; break;
        case 219: base = 222; break;
        case 220: base = 220; break;
        case 221: base = 165; break;
        case 222: base = 55; break;
        case 223: base = 35; break;
        case 224: base = 227; break;
        case 225: base = 182; break;
        case 226: base = 52; break;
        case 227: base = 158; break;
        case 228: base = 85; break;
        case 229: base = 154; break;
        case 230: base = 87; break;
        case 231: base = 58; break;
        case 232: base = 40; break;
        case 233: base = 230; break;
        case 234: base = 162; break;
        case 235: base = 131; break;
        case 236: base = 228; break;
        case 237: base = 48; break;
        case 238: base = 84; break;
        case 239: base = 145; break;
        case 240: base = 233; break;
        case 241: base = 223; break;
        case 242: base = 69; break;
        case 243: base = 147; break;
        case 244: base = 108; break;
        case 245: base = 67; break;
        case 246: base = 143; break;
        case 247: base = 30; break;
        case 248: base = 224; break;
        case 249: base = 231; break;
        case 250: base = 207; break;
        case 251: base = 133; break;
        case 252: base = 209; break;
        case 253: base = 125; break;
        case 254: base = 65; break;
        default: base = 249; break;
      }
      int seedBits = seed ^ key;
      int evenKey = (seedBits & 0xff) - base;
      if (evenKey < 0) {
        evenKey += 256;
      }
      int oddKey = ((seedBits & 0xffff) >>> 8) - base;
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
      decryptedStrings[index] = new String(chars).intern();
    }
    return decryptedStrings[index];
  }
  
}
