package com.intellij.ide.consent;

import com.intellij.icons.AllIcons;
import com.intellij.ide.BrowserUtil;
import com.intellij.ide.IdeBundle;
import com.intellij.ide.account.GuardToken;
import com.intellij.ide.dialogs.ButtonPanel;
import com.intellij.ide.gdpr.Consent;
import com.intellij.internal.statistic.eventLog.events.FusInputEvent;
import com.intellij.openapi.Disposable;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.util.NlsSafe;
import com.intellij.openapi.util.Pair;
import com.intellij.ui.AnimatedIcon;
import com.intellij.ui.AppUIUtil;
import com.intellij.ui.JBColor;
import com.intellij.ui.SeparatorWithText;
import com.intellij.ui.components.ActionLink;
import com.intellij.ui.components.JBBox;
import com.intellij.ui.components.JBTextField;
import com.intellij.ui.scale.ScaleContext;
import com.intellij.util.Alarm;
import com.intellij.util.SVGLoader;
import com.intellij.util.concurrency.AppExecutorUtil;
import com.intellij.util.concurrency.EdtExecutorService;
import com.intellij.util.containers.ContainerUtil;
import com.intellij.util.ui.GridBag;
import com.intellij.util.ui.JBDimension;
import com.intellij.util.ui.JBFont;
import com.intellij.util.ui.JBInsets;
import com.intellij.util.ui.JBUI;
import com.intellij.util.ui.UIUtil;
import com.jetbrains.codeWithMe.model.ReflectionBridge;
import com.jetbrains.config.XmlEntry;

import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;
import java.util.function.Function;

import javax.accessibility.AccessibleContext;
import javax.swing.Box;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.Popup;
import javax.swing.PopupFactory;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.jetbrains.annotations.Nls;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ConsentPanel extends JPanel implements Disposable {
  private static final Logger LOG;
  private final AccessRole owner;
  private ConsentItem consentInfo;
  private ConsentStateHolder contentView;
  private final String title;
  private final Runnable onClose;
  @Nullable
  private final ConsentModel consentModel;
  private static final String[] encryptedStrings;
  private static final String[] decryptedStrings;

  // Unpacks the encrypted string table used by decryptString.
  static {
    String[] strings = new String[39];
    int count = 0;
    String packed = "";
    int packedLength = "".length();
    char chunkLength = '\r';
    int offset = -1;
    decode:
    while (true) {
      int seed = 55;
      offset++;
      String chunk = packed.substring(offset, offset + chunkLength);
      int mode = -1;
      while (true) {
        char[] chars = chunk.toCharArray();
        int charCount = chars.length;
        int index = 0;
        boolean decoded = charCount > 1;
        while (true) {
          if (decoded) {
            if (charCount <= index) {
              String value = new String(chars).intern();
              switch (mode) {
                case 0:
                  strings[count++] = value;
                  if ((offset += chunkLength) < packedLength) {
                    chunkLength = packed.charAt(offset);
                    break;
                  }
                  break decode;
                default:
                  strings[count++] = value;
                  if ((offset += chunkLength) < packedLength) {
                    chunkLength = packed.charAt(offset);
                    continue decode;
                  }
                  packed = "";
                  packedLength = "".length();
                  chunkLength = '\u0006';
                  offset = -1;
                  break;
              }
              seed = 56;
              offset++;
              chunk = packed.substring(offset, offset + chunkLength);
              mode = 0;
              break;
            }
            decoded = false;
            continue;
          }
          int target = index;
          while (true) {
            int mask;
            switch (index % 7) {
              case 0:
                mask = 12;
                break;
              case 1:
                mask = 127;
                break;
              case 2:
                mask = 86;
                break;
              case 3:
                mask = 86;
                break;
              case 4:
                mask = 19;
                break;
              case 5:
                mask = 109;
                break;
              default:
                mask = 44;
                break;
            }
            chars[target] = (char) (chars[target] ^ (seed ^ mask));
            index++;
            if (seed != 0) {
              decoded = true;
              break;
            }
            target = seed;
          }
        }
      }
    }
    encryptedStrings = strings;
    decryptedStrings = new String[39];
    LOG = Logger.getInstance(ConsentPanel.class);
  }

  public ConsentPanel(@NotNull AccessRole owner, @NotNull int withIo, @NotNull Runnable r,
                      @NotNull @NlsSafe ConsentTextProvider contentProvider, long uid,
                      @NotNull @NlsSafe String title) {
    super();
    long key = (long) withIo << 32 | uid << 32 >>> 32;
    long consentKey = key ^ 0x4203aa4a6dc5L;
    long modelKey = key ^ 0x5c6dd5f25920L;
    long listenerKey = key ^ 0x706278f574b3L;
    long layoutKey = key ^ 0x7ac19bb2b0aaL;
    ChannelPhase.guard();
    try {
      this.title = title;
      this.owner = owner;
      this.onClose = r;
      Object consentSource = contentProvider;
      Consent consent;
      if (withIo > 0
          && consentSource == (ConsentTextProvider) ReflectionBridge.field(7152396877610330613L, key).get(null)) {
        consent = null;
      }
      else {
        if (withIo > 0) {
          Object[] consentArgs = ReflectionBridge.args(consentKey);
          Method consentMethod = ReflectionBridge.method(7116753737113693685L, key);
          try {
            consentSource = consentMethod.invoke(null, consentArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        consent = (Consent) consentSource;
      }
      this.consentModel = consent != null ? new ConsentModel(modelKey, consent) : null;
      Object stateSource = ReflectionBridge.field(7153748440486000542L, key).get(this);
      Object[] stateArgs = ReflectionBridge.args(listenerKey, new ConsentDialogListener(this));
      Method stateMethod = ReflectionBridge.method(7116364568813248792L, key);
      try {
        stateMethod.invoke(stateSource, stateArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] layoutArgs = ReflectionBridge.args(layoutKey, contentProvider);
      Method layoutMethod = ReflectionBridge.method(7152472705329006528L, key);
      try {
        layoutMethod.invoke(this, layoutArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      setBackground(JBColor.background());
      Object[] ownerArgs = ReflectionBridge.args(listenerKey, new OwnerStateListener(this));
      Method ownerMethod = ReflectionBridge.method(7116364568813248792L, key);
      try {
        ownerMethod.invoke(owner, ownerArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      if (uid > 0L && GuardToken.current() != null) {
        ChannelPhase.setGuard(new GuardToken[2]);
      }
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  @Override
  public void dispose() {
    try {
      long key = 70971649107861L;
      long checkKey = key ^ 0xfcf3acd9001L;
      long stateKey = key ^ 0x1f4d3c85d9bcL;
      long itemKey = key ^ 0x1f4d3c85d9bcL;
      GuardToken[] guard = ChannelPhase.guard();
      Object[] checkArgs = ReflectionBridge.args(ReflectionBridge.field(2596243241143573399L, key).get(this), checkKey);
      Method checkMethod = ReflectionBridge.method(2595647252536883754L, key);
      boolean valid;
      try {
        valid = (Boolean) checkMethod.invoke(null, checkArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      ConsentItem item;
      if (guard == null) {
        if (valid) {
          Object state = ReflectionBridge.field(2596243241143573399L, key).get(this);
          Object[] stateArgs = ReflectionBridge.args(stateKey);
          Method stateMethod = ReflectionBridge.method(2595895028432349555L, key);
          try {
            stateMethod.invoke(state, stateArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        item = (ConsentItem) ReflectionBridge.field(2595273381344156709L, key).get(this);
        Object[] itemCheckArgs = ReflectionBridge.args(item, checkKey);
        Method itemCheckMethod = ReflectionBridge.method(2595647252536883754L, key);
        try {
          valid = (Boolean) itemCheckMethod.invoke(null, itemCheckArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      if (!valid) {
        return;
      }
      item = (ConsentItem) ReflectionBridge.field(2595273381344156709L, key).get(this);
      Object[] itemArgs = ReflectionBridge.args(itemKey);
      Method itemMethod = ReflectionBridge.method(2597927261587008634L, key);
      try {
        itemMethod.invoke(item, itemArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  private void buildLayout(long uid, ConsentTextProvider contentProvider) {
    try {
      long headerKey = uid ^ 0x2119cce1c15eL;
      int headerKeyHigh = (int) (headerKey >>> 32);
      long headerKeyLow = headerKey << 32 >>> 32;
      long titleKey = uid ^ 0x299897f3fc15L;
      int titleKeyHigh = (int) (titleKey >>> 32);
      long titleKeyLow = titleKey << 32 >>> 32;
      long listenerKey = uid ^ 0x37c9a2f338cbL;
      long firstCardKey = uid ^ 0x78bad4ed5ceL;
      long secondCardKey = uid ^ 0x71607698ec69L;
      long thirdCardKey = uid ^ 0x46383b914025L;
      int thirdCardKeyHigh = (int) (thirdCardKey >>> 32);
      long thirdCardKeyLow = thirdCardKey << 32 >>> 32;
      long cardNameKey = uid ^ 0x3a6e75c8f60aL;
      long stageKey = uid ^ 0xaa3e347c419L;
      setLayout(new GridBagLayout());
      GridBagConstraints settings = new GridBagConstraints();
      settings.gridx = 0;
      GuardToken[] guard = ChannelPhase.guard();
      settings.gridy = 0;
      settings.fill = GridBagConstraints.NONE;
      settings.anchor = GridBagConstraints.CENTER;
      settings.weightx = 1.0;
      settings.insets  = JBInsets.emptyInsets();
      settings.fill = GridBagConstraints.HORIZONTAL;
      Object[] headerArgs = ReflectionBridge.args(headerKeyHigh, headerKeyLow);
      Method headerMethod = ReflectionBridge.method(-3176310562572814412L, uid);
      JComponent domain;
      try {
        domain = (JComponent) headerMethod.invoke(this, headerArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      add(domain, settings);
      settings.fill = GridBagConstraints.NONE;
      final Icon ico = AppUIUtil.loadApplicationIcon(ScaleContext.create(), 48);
      final Icon safe = AllIcons.General.SuccessLogin;
      final JLabel icon = new JLabel();
      Object headingSource = guard;
      if (uid >= 0L) {
        if (headingSource == null) {
          if (ico != null) {
            settings.gridy++;
            settings.insets = JBUI.insetsBottom(24);
            icon.setIcon(ico);
            add(icon, settings);
          }
          settings.gridy++;
          settings.insets = JBInsets.emptyInsets();
        }
        Object[] titleArgs = ReflectionBridge.args(titleKeyHigh, titleKeyLow,
                                                   ReflectionBridge.field(-3176436906744034507L, uid).get(this));
        Method titleMethod = ReflectionBridge.method(-3175953858764106775L, uid);
        try {
          headingSource = titleMethod.invoke(contentProvider, titleArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      final String heading = (String) headingSource;

      final JLabel comp = new JLabel(heading);
      comp.setFont(JBFont.h1());
      add(comp, settings);
      Object stateSource = ReflectionBridge.field(-3175808991215319244L, uid).get(this);
      Object[] phaseArgs = ReflectionBridge.args((PhaseListener) state -> {
        try {
          long stateKey = 92327694596810L;
          Icon valid = state == (ChannelPhase) ReflectionBridge.field(8687088730287187271L, stateKey).get(null) ? safe : ico;
          icon.setIcon(valid);

          String answer = state == (ChannelPhase) ReflectionBridge.field(8687088730287187271L, stateKey).get(null)
                          ? IdeBundle.message(decryptString(1217378160 - 2533, -1217378160 - 7927, (int) stateKey),
                                              new Object[]{(String) ReflectionBridge.field(8745457901291069824L, stateKey).get(this)})
                          : heading;

          comp.setText(answer);
        }
        catch (Throwable t) {
          throw sneakyThrow(t);
        }
      }, listenerKey);
      Method phaseMethod = ReflectionBridge.method(-3294992298467193663L, uid);
      try {
        phaseMethod.invoke(stateSource, phaseArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      Object[] firstCardArgs = ReflectionBridge.args(firstCardKey);
      Method firstCardMethod = ReflectionBridge.method(-3176166974390738987L, uid);
      JComponent firstCard;
      try {
        firstCard = (JComponent) firstCardMethod.invoke(this, firstCardArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] secondCardArgs = ReflectionBridge.args(secondCardKey);
      Method secondCardMethod = ReflectionBridge.method(-3176239284555130515L, uid);
      JComponent secondCard;
      try {
        secondCard = (JComponent) secondCardMethod.invoke(this, secondCardArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] thirdCardArgs = ReflectionBridge.args(thirdCardKeyHigh, thirdCardKeyLow);
      Method thirdCardMethod = ReflectionBridge.method(-3176633972932598076L, uid);
      JComponent thirdCard;
      try {
        thirdCard = (JComponent) thirdCardMethod.invoke(this, thirdCardArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      CardLayout layout = new CardLayout();
      JPanel panel = new JPanel(layout);
      panel.setOpaque(false);
      panel.add(((ChannelPhase) ReflectionBridge.field(-3297816977502927743L, uid).get(null)).name(), firstCard);
      panel.add(((ChannelPhase) ReflectionBridge.field(-3297864203723632654L, uid).get(null)).name(), secondCard);
      panel.add(decryptString(101579250 - (char) -3380, -101579250 - -(char) -5377, (int) uid), thirdCard);

      Object[] cardNameArgs = ReflectionBridge.args(cardNameKey, ReflectionBridge.field(-3175808991215319244L, uid).get(this));
      Method cardNameMethod = ReflectionBridge.method(-3176705405214974095L, uid);
      String defName;
      try {
        defName = (String) cardNameMethod.invoke(contentProvider, cardNameArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      layout.show(panel, defName);
      boolean switchCards = guard != null;
      if (uid > 0L && guard == null) {
        if (contentProvider != (ConsentTextProvider) ReflectionBridge.field(-3285091426880979921L, uid).get(null)) {
          switchCards = true;
        }
        else {
          Object stageSource = ReflectionBridge.field(-3175808991215319244L, uid).get(this);
          Object[] stageArgs = ReflectionBridge.args(stageKey, new ConsentStageListener(this));
          Method stageMethod = ReflectionBridge.method(-3285343910998011470L, uid);
          try {
            stageMethod.invoke(stageSource, stageArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      }
      if (switchCards) {
        ConsentCardListener switcher = new ConsentCardListener(this, layout, panel);
        Object phase = ReflectionBridge.field(-3175808991215319244L, uid).get(this);
        Object[] switcherArgs = ReflectionBridge.args(stageKey, switcher);
        Method switcherMethod = ReflectionBridge.method(-3285343910998011470L, uid);
        try {
          switcherMethod.invoke(phase, switcherArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object phaseSource = ReflectionBridge.field(-3175808991215319244L, uid).get(this);
        Object[] switcherPhaseArgs = ReflectionBridge.args(switcher, listenerKey);
        Method switcherPhaseMethod = ReflectionBridge.method(-3294992298467193663L, uid);
        try {
          switcherPhaseMethod.invoke(phaseSource, switcherPhaseArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }

      settings.gridy++;
      settings.fill = GridBagConstraints.BOTH;
      settings.weighty = 1.0;
      add(panel, settings);
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  private JComponent createLinkBox(int withIo, long uid) {
    try {
      long key = (long) withIo << 32 | uid << 32 >>> 32;
      long listenerKey = key ^ 0x2bba2fa60547L;
      JBBox box = JBBox.createHorizontalBox();

      box.setMinimumSize(new Dimension(0, 75));
      box.setPreferredSize(new Dimension(0, 75));
      box.setOpaque(false);
      final ActionLink link = new ActionLink(IdeBundle.message(decryptString(-890489580 - -(char) -28315,
                                                                             -890489580 - -(char) -26187, (int) key),
                                                               new Object[0]), event -> {
        try {
          long linkKey = 72941675586233L;
          long checkKey = linkKey ^ 0xd146b8b152dL;
          long actionKey = linkKey ^ 0x1d966dc35c90L;
          GuardToken[] guard = ChannelPhase.guard();
          ConsentItem item = (ConsentItem) ReflectionBridge.field(-6834140173734962935L, linkKey).get(this);
          if (guard == null) {
            Object[] checkArgs = ReflectionBridge.args(item, checkKey);
            Method checkMethod = ReflectionBridge.method(-6833766342841368826L, linkKey);
            boolean valid;
            try {
              valid = (Boolean) checkMethod.invoke(null, checkArgs);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            if (!valid) {
              return;
            }
            item = (ConsentItem) ReflectionBridge.field(-6834140173734962935L, linkKey).get(this);
          }
          Object[] actionArgs = ReflectionBridge.args(actionKey);
          Method actionMethod = ReflectionBridge.method(-6835985057019795114L, linkKey);
          try {
            actionMethod.invoke(item, actionArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        catch (Throwable t) {
          throw sneakyThrow(t);
        }
      });
      link.setVisible(false);

      link.setBorder(JBUI.Borders.empty(12));
      link.setAlignmentX(LEFT_ALIGNMENT);
      link.setAlignmentY(TOP_ALIGNMENT);
      Object stateSource = ReflectionBridge.field(1347530208218924650L, key).get(this);
      Object[] listenerArgs = ReflectionBridge.args(listenerKey, new ConsentActionListener(this, link));
      Method listenerMethod = ReflectionBridge.method(1384359937820938476L, key);
      try {
        listenerMethod.invoke(stateSource, listenerArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      box.add(link);
      return box;
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  private JComponent createButtonPanel(long uid) {
    try {
      long acceptKey = uid ^ 0x32560dccbd38L;
      long footerKey = uid ^ 0x72e96147211eL;
      JPanel buttonPanel = new JPanel(new GridBagLayout());
      buttonPanel.setOpaque(false);
      GridBagConstraints bc = new GridBagConstraints();
      bc.gridx = 0;
      GuardToken[] guard = ChannelPhase.guard();
      bc.gridy = 0;
      bc.fill = GridBagConstraints.NONE;
      bc.anchor = GridBagConstraints.CENTER;
      bc.weightx = 1.0;
      bc.insets = JBUI.insetsTop(22);
      Object acceptSource = guard;
      boolean createAccept = true;
      if (guard != null) {
        this.add(Box.createVerticalStrut(40), bc);
      }
      else if ((ConsentModel) ReflectionBridge.field(4576751840176765169L, uid).get(this) == null) {
        buttonPanel.add(Box.createVerticalStrut(40), bc);
      }
      else {
        buttonPanel.add((ConsentModel) ReflectionBridge.field(4576751840176765169L, uid).get(this), bc);
        createAccept = uid > 0L;
      }

      if (createAccept) {
        bc.gridy++;
        bc.insets = JBUI.insetsTop(26);
        Object[] acceptArgs = ReflectionBridge.args(acceptKey,
          IdeBundle.message(decryptString(1888849770 + 23523, -1888849770 - 25155, (int) uid), new Object[0]),
          (ActionListener) event -> {
            try {
              long closeKey = 84642806154397L;
              Object[] closeArgs = ReflectionBridge.args(closeKey ^ 0x1a4ff6e6f748L);
              Method closeMethod = ReflectionBridge.method(-4105531885800617976L, closeKey);
              try {
                closeMethod.invoke(this, closeArgs);
              }
              catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
            }
            catch (Throwable t) {
              throw sneakyThrow(t);
            }
          });
        Method acceptMethod = ReflectionBridge.method(4576646552362200016L, uid);
        try {
          acceptSource = acceptMethod.invoke(null, acceptArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      final JButton accept = (JButton) acceptSource;
      accept.setPreferredSize(new JBDimension(121, 38));
      accept.setMinimumSize(new JBDimension(121, 38));
      buttonPanel.add(accept, bc);

      bc.gridy++;
      bc.weighty = 1.0;
      bc.insets = JBInsets.emptyInsets();
      buttonPanel.add(Box.createGlue(), bc);

      bc.gridy++;
      bc.weighty = 0.0;
      bc.anchor = GridBagConstraints.WEST;
      bc.insets = JBUI.insets(0, 20, 20, 0);
      final ButtonPanel panel =
        new ButtonPanel((AccessRole) ReflectionBridge.field(4576840210062928733L, uid).get(this), footerKey);
      panel.setOpaque(false);
      buttonPanel.add(panel, bc);

      return buttonPanel;
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  void fireOnClose(long x) {
    try {
      long closeKey = x ^ 0x1d1c93a3b7b7L;
      GuardToken[] guard = ChannelPhase.guard();
      if (guard == null && (ConsentModel) ReflectionBridge.field(3476932254527256370L, x).get(this) != null) {
        Object model = ReflectionBridge.field(3476932254527256370L, x).get(this);
        Object[] closeArgs = ReflectionBridge.args(closeKey);
        Method closeMethod = ReflectionBridge.method(3477825631312122078L, x);
        try {
          closeMethod.invoke(model, closeArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      ((Runnable) ReflectionBridge.field(3477428309642167690L, x).get(this)).run();
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  private JComponent createInputPanel(int withIo, long uid) {
    try {
      long key = (long) withIo << 32 | uid << 32 >>> 32;
      long submitKey = key ^ 0x50e40c51174L;
      long listenerKey = key ^ 0x4c9bd8d6843cL;
      JPanel panel = new JPanel(new GridBagLayout());
      panel.setOpaque(false);
      GridBag gb = new GridBag()
                   .setDefaultAnchor(GridBagConstraints.CENTER)
                   .setDefaultFill(GridBagConstraints.BOTH)
                   .setDefaultWeightX(1.0)
                   .setDefaultInsets(JBInsets.emptyInsets());
      final JEditorPane titleText = new JEditorPane();
      titleText.setEditable(false);
      titleText.setContentType(decryptString(1033618020 + (char) -31588, 1033618020 + (char) -32004, (int) key));
      titleText.setOpaque(false);
      titleText.addHyperlinkListener(new ConsentHyperlinkListener(this, titleText));
      titleText.setAlignmentX(CENTER_ALIGNMENT);
      final JBTextField consentInput = new JBTextField();
      Object[] setupArgs = ReflectionBridge.args(consentInput);
      Method setupMethod = ReflectionBridge.method(-7796790612420459165L, key);
      try {
        setupMethod.invoke(null, setupArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      consentInput.setAlignmentX(CENTER_ALIGNMENT);
      consentInput.getEmptyText().setText(IdeBundle.message(decryptString(1033618020 + (char) -31581,
                                                                          -1033618020 - 21446, (int) key),
                                                            new Object[0]));
      consentInput.setOpaque(false);
      consentInput.addKeyListener(new ConsentKeyListener(this, consentInput));
      consentInput.getDocument().addDocumentListener(new ConsentDocumentListener(this, consentInput));
      Object[] submitArgs = ReflectionBridge.args(submitKey,
        IdeBundle.message(decryptString(1033618020 + (char) -31582, -1033618020 + -(char) -24687, (int) key),
                          new Object[0]),
        (ActionListener) event -> {
          try {
            long textKey = 22517290513924L;
            Object[] textArgs = ReflectionBridge.args(consentInput, textKey ^ 0x2730290297adL);
            Method textMethod = ReflectionBridge.method(3863853788943364707L, textKey);
            try {
              textMethod.invoke(this, textArgs);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          catch (Throwable t) {
            throw sneakyThrow(t);
          }
        });
      Method submitMethod = ReflectionBridge.method(-7795813887087409252L, key);
      JButton submitButton;
      try {
        submitButton = (JButton) submitMethod.invoke(null, submitArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      submitButton.setPreferredSize(new JBDimension(121, 38));
      submitButton.setMinimumSize(new JBDimension(121, 38));

      Object submitSource = ReflectionBridge.field(-7797977582316566767L, key).get(this);
      Object[] submitListenerArgs =
        ReflectionBridge.args(listenerKey, new ConsentSubmitAction(this, titleText, consentInput, submitButton));
      Method submitListenerMethod = ReflectionBridge.method(-7904561549372960361L, key);
      try {
        submitListenerMethod.invoke(submitSource, submitListenerArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object fieldSource = ReflectionBridge.field(-7797977582316566767L, key).get(this);
      Object[] fieldListenerArgs = ReflectionBridge.args(listenerKey, new ConsentFieldListener(this, consentInput));
      Method fieldListenerMethod = ReflectionBridge.method(-7904561549372960361L, key);
      try {
        fieldListenerMethod.invoke(fieldSource, fieldListenerArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      panel.add(titleText, gb.nextLine().next().insets(20, 120, 0, 120));
      panel.add(consentInput, gb.nextLine().next().insets(22, 150, 0, 150));
      panel.add(submitButton, gb.nextLine().next().insetTop(25).fillCellNone().weightx(0));

      panel.add(Box.createVerticalGlue(), gb.nextLine().next().weighty(1));
      return panel;
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  private void submitText(JTextComponent titleText, long uid) {
    try {
      long checkKey = uid ^ 0x7c09fb3a163dL;
      long hintKey = uid ^ 0x23ca95bf3116L;
      int hintKeyHigh = (int) (hintKey >>> 32);
      long hintKeyLow = hintKey << 32 >>> 32;
      long saveKey = uid ^ 0x46ca9d4789a7L;
      long serviceKey = uid ^ 0x7d015bee19c3L;
      long applyKey = uid ^ 0x51f97833762bL;
      GuardToken[] guard = ChannelPhase.guard();
      ConsentItem req = (ConsentItem) ReflectionBridge.field(-6757597755239294439L, uid).get(this);
      if (guard == null) {
        Object[] checkArgs = ReflectionBridge.args(req, checkKey);
        Method checkMethod = ReflectionBridge.method(-6757118346017473514L, uid);
        boolean valid;
        try {
          valid = (Boolean) checkMethod.invoke(null, checkArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (!valid) {
          Object[] hintArgs = ReflectionBridge.args(hintKeyHigh, titleText,
                                                    IdeBundle.message(decryptString(1642569240 - 10018,
                                                                                    1642569240 - 24658, (int) uid),
                                                                      new Object[0]),
                                                    hintKeyLow);
          Method hintMethod = ReflectionBridge.method(-6757535175348009449L, uid);
          try {
            hintMethod.invoke(null, hintArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          return;
        }
        req = (ConsentItem) ReflectionBridge.field(-6757597755239294439L, uid).get(this);
      }
      Object[] saveArgs = ReflectionBridge.args(saveKey, titleText.getText().trim());
      Method saveMethod = ReflectionBridge.method(-6757482075372940730L, uid);
      try {
        saveMethod.invoke(req, saveArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] serviceArgs = ReflectionBridge.args(serviceKey);
      Method serviceMethod = ReflectionBridge.method(-6913122061341295479L, uid);
      Object service;
      try {
        service = serviceMethod.invoke(null, serviceArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] applyArgs = ReflectionBridge.args(applyKey);
      Method applyMethod = ReflectionBridge.method(-6757432073514937600L, uid);
      try {
        applyMethod.invoke(service, applyArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  private static void setComponentHint(int withIo, @Nullable @Nls JComponent component, @Nullable @Nls String title, final long uid) {
    long key = (long) withIo << 32 | uid << 32 >>> 32;
    GuardToken[] guard = ChannelPhase.guard();
    String property = decryptString(-195556440 - -15417, 195556440 - 4009, (int) key);
    String value = title;
    if (guard == null) {
      value = value != null ? decryptString(-195556440 - -15430, -195556440 - -259, (int) key) : null;
    }
    component.putClientProperty(property, value);
    component.putClientProperty(decryptString(-195556440 - -15431, -195556440 - -16918, (int) key), title);
  }

  private JComponent createFooterPanel(long uid) {
    try {
      long separatorKey = uid ^ 0x5f71c41ef79bL;
      long listenerKey = uid ^ 0xd284e0911d7L;
      JPanel p = new JPanel(new GridBagLayout());
      p.setOpaque(false);
      GridBag gb = new GridBag()
                   .setDefaultAnchor(GridBagConstraints.CENTER)
                   .setDefaultFill(GridBagConstraints.NONE)
                   .setDefaultWeightX(0, 1.0)
                   .setDefaultWeightX(1, 0.0)
                   .setDefaultWeightX(2, 1.0)
                   .setDefaultWeightY(0.0);

      Object[] separatorArgs = ReflectionBridge.args(separatorKey);
      Method separatorMethod = ReflectionBridge.method(442127750019844429L, uid);
      JComponent icon;
      try {
        icon = (JComponent) separatorMethod.invoke(this, separatorArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      JLabel contentInfo = new JLabel(IdeBundle.message(decryptString(-1421585220 + -(char) -32294,
                                                                      -1421585220 + -(char) -13899, (int) uid),
                                                        new Object[0]));
      contentInfo.setForeground((Color) ReflectionBridge.field(441979414665223838L, uid).get(null));
      ActionLink browseLink = new ActionLink(IdeBundle.message(decryptString(-1421585220 + -(char) -32295,
                                                                             1421585220 + (char) -19446, (int) uid),
                                                               new Object[0]), event -> {
        try {
          long executeKey = 137277461933414L;
          ExecutorService appExecutorService = AppExecutorUtil.getAppExecutorService();
          Object[] executeArgs = ReflectionBridge.args((Runnable) () -> {
            try {
              long browseKey = 81315306505866L;
              long urlKey = browseKey ^ 0x65f395b48097L;
              try {
                Object[] urlArgs = ReflectionBridge.args(urlKey);
                Method urlMethod = ReflectionBridge.method(-8873023640099986316L, browseKey);
                String url;
                try {
                  url = (String) urlMethod.invoke(null, urlArgs);
                }
                catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                BrowserUtil.browse(url);
              }
              catch (IOException e) {
                ((Logger) ReflectionBridge.field(-8858491894941157521L, browseKey).get(null))
                  .error(decryptString(1309258230 + (char) -24626, -1309258230 - 24937, (int) browseKey), e);
              }
            }
            catch (Throwable t) {
              throw sneakyThrow(t);
            }
          });
          Method executeMethod = ReflectionBridge.method(-6006825505825519263L, executeKey);
          try {
            executeMethod.invoke(appExecutorService, executeArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        catch (Throwable t) {
          throw sneakyThrow(t);
        }
      });
      final ActionLink aboutLink = new ActionLink(IdeBundle.message(decryptString(-1421585220 + -(char) -32296,
                                                                                  -1421585220 + -(char) -29206, (int) uid),
                                                                    new Object[0]),
                                                  event -> BrowserUtil.browse(decryptString(1875742770 - 19898,
                                                                                            -1875742770 - -4509,
                                                                                            (int) 139941043672375L)));
      JLabel createEula = new JLabel(IdeBundle.message(decryptString(-1421585220 + -(char) -32297,
                                                                     1421585220 + (char) -17179, (int) uid),
                                                       new Object[0]), AnimatedIcon.Default.INSTANCE, 10);
      final ActionLink eulaLink = new ActionLink(IdeBundle.message(decryptString(-1421585220 + -(char) -32298,
                                                                                 1421585220 + (char) -31537, (int) uid),
                                                                   new Object[0]), event -> {
        try {
          long eulaKey = 47442765177187L;
          long checkKey = eulaKey ^ 0x64654408d6f7L;
          long resetKey = eulaKey ^ 0x74e742409f4aL;
          long serviceKey = eulaKey ^ 0x656de4dcd909L;
          long refreshKey = eulaKey ^ 0x142549a2a0ccL;
          long switchKey = eulaKey ^ 0x73c3649ceedcL;
          int switchKeyHigh = (int) (switchKey >>> 32);
          long switchKeyLow = switchKey << 32 >>> 32;
          GuardToken[] guard = ChannelPhase.guard();
          if (guard == null) {
            Object[] checkArgs = ReflectionBridge.args(ReflectionBridge.field(7129724681113460065L, eulaKey).get(this), checkKey);
            Method checkMethod = ReflectionBridge.method(7130320566676405468L, eulaKey);
            boolean valid;
            try {
              valid = (Boolean) checkMethod.invoke(null, checkArgs);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            if (valid) {
              Object state = ReflectionBridge.field(7129724681113460065L, eulaKey).get(this);
              Object[] resetArgs = ReflectionBridge.args(resetKey);
              Method resetMethod = ReflectionBridge.method(7129219565462810501L, eulaKey);
              try {
                resetMethod.invoke(state, resetArgs);
              }
              catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
            }
            Object[] serviceArgs = ReflectionBridge.args(serviceKey);
            Method serviceMethod = ReflectionBridge.method(6973173595080440899L, eulaKey);
            Object service;
            try {
              service = serviceMethod.invoke(null, serviceArgs);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            Object[] refreshArgs = ReflectionBridge.args(refreshKey);
            Method refreshMethod = ReflectionBridge.method(7149429332577083297L, eulaKey);
            try {
              refreshMethod.invoke(service, refreshArgs);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          Object switchTarget = ReflectionBridge.field(7129522036380415528L, eulaKey).get(this);
          Object[] switchArgs = ReflectionBridge.args(true, switchKeyHigh, switchKeyLow, null);
          Method switchMethod = ReflectionBridge.method(7166805544482196286L, eulaKey);
          try {
            switchMethod.invoke(switchTarget, switchArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        catch (Throwable t) {
          throw sneakyThrow(t);
        }
      });
      JBBox info = JBBox.createHorizontalBox();
      info.add(createEula);
      info.add(Box.createHorizontalStrut(5));
      info.add(eulaLink);
      info.setVisible(false);
      Object stateSource = ReflectionBridge.field(442273088425448186L, uid).get(this);
      Object[] updaterArgs = ReflectionBridge.args(listenerKey, new ConsentBoxUpdater(this, info));
      Method updaterMethod = ReflectionBridge.method(551157232704046204L, uid);
      try {
        updaterMethod.invoke(stateSource, updaterArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      JBBox linkInfo = JBBox.createHorizontalBox();
      linkInfo.add(contentInfo);
      linkInfo.add(Box.createHorizontalStrut(5));
      linkInfo.add(browseLink);
      linkInfo.setBorder(JBUI.Borders.empty());
      p.add(Box.createHorizontalGlue(), gb.nextLine().next());
      p.add(icon, gb.next().insets(JBUI.insetsTop(32)));
      p.add(Box.createHorizontalGlue(), gb.next());
      p.add(linkInfo, gb.nextLine().next().coverLine(3).insetTop(22));
      p.add(info, gb.nextLine().next().coverLine(3).insetTop(25));
      p.add(Box.createVerticalGlue(), gb.nextLine().next().coverLine(3).weighty(1));
      p.add(aboutLink, gb.nextLine().next().coverLine(3).insetBottom(16));
      return p;
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  private static boolean checkValid(ConsentState info, long uid) {
    try {
      long checkKey = uid ^ 0x644badc2dafcL;
      GuardToken[] guard = ChannelPhase.guard();
      if (guard == null && info == null) {
        return false;
      }
      Object[] checkArgs = ReflectionBridge.args(checkKey);
      Method checkMethod = ReflectionBridge.method(-5432626001419532305L, uid);
      boolean valid;
      try {
        valid = (Boolean) checkMethod.invoke(info, checkArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      if (guard != null) {
        return valid;
      }
      return !valid;
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  @NotNull
  private JComponent createProductsPanel(long uid)
  {
    try {
      long skipKey = uid ^ 0x1bcc12047304L;
      long loadKey = uid ^ 0x7b73c8273581L;
      JPanel panel = new JPanel(new GridBagLayout());
      panel.setOpaque(false);
      panel.setBorder(JBUI.Borders.empty());
      GridBag gb = new GridBag()
                   .setDefaultWeightX(1.0)
                   .setDefaultFill(GridBagConstraints.HORIZONTAL)
                   .setDefaultPaddingX(0)
                   .setDefaultInsets(JBUI.emptyInsets());
      Object[] skipArgs = ReflectionBridge.args(skipKey,
        IdeBundle.message(decryptString(1868402850 - 27430, 1868402850 - 29496, (int) uid), new Object[0]),
        (ActionListener) event -> {
          try {
            long clickBase = 111243127352294L;
            long clickKey = clickBase ^ 0x71509bbdcfc3L;
            Object[] clickArgs = ReflectionBridge.args(null, (int) (clickKey >>> 32), event, clickKey << 32 >>> 32);
            Method clickMethod = ReflectionBridge.method(-1694247799619454920L, clickBase);
            try {
              clickMethod.invoke(this, clickArgs);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          catch (Throwable t) {
            throw sneakyThrow(t);
          }
        });
      Method skipMethod = ReflectionBridge.method(-1026914927029754388L, uid);
      JButton skip;
      try {
        skip = (JButton) skipMethod.invoke(null, skipArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      skip.setPreferredSize(new JBDimension(230, 38));
      skip.setMinimumSize(new JBDimension(230, 38));
      panel.add(skip, gb.nextLine().next());

      Object[] loadArgs = ReflectionBridge.args(loadKey, (Consumer<List>) products -> {
        try {
          long productsKey = 30293596624097L;
          long separatorKey = productsKey ^ 0x438ea1a09fafL;
          long boxKey = productsKey ^ 0x96ee40743adL;
          Object[] emptyArgs = ReflectionBridge.noArgs();
          Method emptyMethod = ReflectionBridge.method(-3063097519090917537L, productsKey);
          boolean empty;
          try {
            empty = (Boolean) emptyMethod.invoke(products, emptyArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          if (!empty) {
            Object[] separatorArgs = ReflectionBridge.args(separatorKey);
            Method separatorMethod = ReflectionBridge.method(-2922471652808195923L, productsKey);
            JComponent separator;
            try {
              separator = (JComponent) separatorMethod.invoke(null, separatorArgs);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            panel.add(separator, gb.nextLine().next().insets(5, 0, 5, 0));
            Object[] boxArgs = ReflectionBridge.args(boxKey);
            Method boxMethod = ReflectionBridge.method(-2922350383231253837L, productsKey);
            JBBox iconsBox;
            try {
              iconsBox = (JBBox) boxMethod.invoke(null, boxArgs);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            products.forEach((Consumer<Pair>) pair -> {
              try {
                long pairKey = 85316099541659L;
                long buttonKey = pairKey ^ 0x7e49ee84564eL;
                GuardToken[] guard = ChannelPhase.guard();
                if (guard != null) {
                  return;
                }
                if (iconsBox.getComponentCount() > 0) {
                  iconsBox.add(Box.createHorizontalGlue());
                }
                Object[] buttonArgs = ReflectionBridge.args(buttonKey, (XmlEntry) pair.first, (Image) pair.second);
                Method buttonMethod = ReflectionBridge.method(-8574397785886065663L, pairKey);
                JComponent button;
                try {
                  button = (JComponent) buttonMethod.invoke(this, buttonArgs);
                }
                catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                iconsBox.add(button);
              }
              catch (Throwable t) {
                throw sneakyThrow(t);
              }
            });
            panel.add(iconsBox, gb.nextLine().next());
            revalidate();
          }
        }
        catch (Throwable t) {
          throw sneakyThrow(t);
        }
      });
      Method loadMethod = ReflectionBridge.method(-1027871101377650909L, uid);
      try {
        loadMethod.invoke(this, loadArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      return panel;
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  private static Popup createPopup(final JComponent owner, JComponent content) {
    final Dimension size = content.getPreferredSize();
    final int x = owner.getSize().width / 2 - size.width / 2;
    final int y = -size.height-5;
    Point point = new Point(x, y);
    SwingUtilities.convertPointToScreen(point, owner);
    return PopupFactory.getSharedInstance().getPopup(owner, content, point.x, point.y);
  }

  @NotNull
  private static JComponent createSeparator(long uid) {
    GuardToken[] guard = ChannelPhase.guard();
    final SeparatorWithText separator = new SeparatorWithText();
    separator.setCaption(IdeBundle.message(decryptString(424666800 - 19118, 424666800 - 16089, (int) uid), new Object[0]));
    if (uid > 0L && guard == null) {
      separator.setCaptionCentered(true);
      separator.setFont(JBFont.regular());
    }
    return separator;
  }

  @NotNull
  private static JBBox createSpacer(long uid) {
    return new IconsBox(0);
  }

  private JComponent createIconButton(long uid, XmlEntry o, Image image) {
    try {
      long nameKey = uid ^ 0x2dc83312a982L;
      final JButton button = new ConsentIconButton(this);
      AccessibleContext accessibleContext = button.getAccessibleContext();
      Object[] nameArgs = ReflectionBridge.args(nameKey);
      Method nameMethod = ReflectionBridge.method(-2356371360194581260L, uid);
      String name;
      try {
        name = (String) nameMethod.invoke(o, nameArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      accessibleContext.setAccessibleName(name);
      Icon icon = (image != null) ? new ImageIcon(image) : AllIcons.General.NotificationWarning;
      button.setIcon(icon);
      button.setOpaque(false);
      button.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
      button.setContentAreaFilled(false);
      button.addActionListener(event -> {
        try {
          long clickBase = 10097056719962L;
          long clickKey = clickBase ^ 0x1d52b3d1807fL;
          Object[] clickArgs = ReflectionBridge.args(o, (int) (clickKey >>> 32), event, clickKey << 32 >>> 32);
          Method clickMethod = ReflectionBridge.method(-6358873112085416060L, clickBase);
          try {
            clickMethod.invoke(this, clickArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        catch (Throwable t) {
          throw sneakyThrow(t);
        }
      });
      Dimension preferredSize = button.getPreferredSize();
      preferredSize.width = 0x1e;
      button.setPreferredSize(preferredSize);
      return button;
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  private void loadProducts(long f, Consumer consumer) {
    try {
      long processKey = f ^ 0x762538c45b55L;
      Object consent = ReflectionBridge.field(-4307304890919972640L, f).get(this);
      Object[] processArgs = ReflectionBridge.args(processKey);
      Method processMethod = ReflectionBridge.method(-4306408432627492277L, f);
      Object request;
      try {
        request = processMethod.invoke(consent, processArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] timeoutArgs = ReflectionBridge.args(5000L, TimeUnit.MILLISECONDS);
      Method timeoutMethod = ReflectionBridge.method(-4309012947831175158L, f);
      Object timed;
      try {
        timed = timeoutMethod.invoke(request, timeoutArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] errorArgs = ReflectionBridge.args((Function<Throwable, List>) error -> {
        try {
          long errorKey = 38978399415101L;
          Object[] emptyArgs = ReflectionBridge.noArgs();
          Method emptyMethod = ReflectionBridge.method(-6152394209595279372L, errorKey);
          try {
            return (List) emptyMethod.invoke(null, emptyArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        catch (Throwable t) {
          throw sneakyThrow(t);
        }
      });
      Method errorMethod = ReflectionBridge.method(-4309086833212845720L, f);
      Object recovered;
      try {
        recovered = errorMethod.invoke(timed, errorArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] mapArgs = ReflectionBridge.args((Function<List, List>) list -> ContainerUtil.map(list,
                                                 entry -> loadImagePair((XmlEntry) entry)),
                                               AppExecutorUtil.getAppExecutorService());
      Method mapMethod = ReflectionBridge.method(-4308848619683539773L, f);
      Object mapped;
      try {
        mapped = mapMethod.invoke(recovered, mapArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] successArgs = ReflectionBridge.args(consumer, EdtExecutorService.getInstance());
      Method successMethod = ReflectionBridge.method(-4195288629716805293L, f);
      try {
        successMethod.invoke(mapped, successArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  private static Image loadIcon(XmlEntry info, long uid) {
    try {
      long darkKey = uid ^ 0xb03f0ec9371L;
      long lightKey = uid ^ 0x3fa0d72fc89dL;
      GuardToken[] guard = ChannelPhase.guard();
      boolean darcula = UIUtil.isUnderDarcula();
      String url;
      if (darcula) {
        Object[] darkArgs = ReflectionBridge.args(darkKey);
        Method darkMethod = ReflectionBridge.method(-4904229831202022953L, uid);
        try {
          url = (String) darkMethod.invoke(info, darkArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      else {
        Object[] lightArgs = ReflectionBridge.args(lightKey);
        Method lightMethod = ReflectionBridge.method(-4904176547634440530L, uid);
        try {
          url = (String) lightMethod.invoke(info, lightArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      try {
        String content = url;
        if (guard == null) {
          if (!content.equals(decryptString(-1152367440 + -(char) -10864, -1152498510 - -(char) -9091, (int) uid))) {
            return SVGLoader.load(new URL(url), 1.0f);
          }
          content = decryptString(-1152367440 + -(char) -10865, -1152367440 + -(char) -8133, (int) uid);
        }
        return SVGLoader.load(new ByteArrayInputStream(content.getBytes(StandardCharsets.UTF_8)), 1.0f);
      }
      catch (IOException e) {
        ((Logger) ReflectionBridge.field(-4903568062862603892L, uid).get(null))
          .warn(decryptString(-1152367440 + -(char) -10866, 1152498510 - (char) -17413, (int) uid) + url, e);
      }
      catch (Exception e) {
        ((Logger) ReflectionBridge.field(-4903568062862603892L, uid).get(null))
          .error(decryptString(-1152367440 + -(char) -10867, -1152367440 + -(char) -12770, (int) uid), e);
      }
      return null;
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  private static Pair<XmlEntry, Image> loadImagePair(XmlEntry entry)
  {
    try {
      long key = 75223488318735L;
      Object[] iconArgs = ReflectionBridge.args(entry, key ^ 0x5bc311fc7566L);
      Method iconMethod = ReflectionBridge.method(-3560910371367421450L, key);
      Image image;
      try {
        image = (Image) iconMethod.invoke(null, iconArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      return new Pair<>(entry, image);
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  private void trackClick(XmlEntry product, int x, ActionEvent event, long uid) {
    try {
      long key = (long) x << 32 | uid << 32 >>> 32;
      long registerKey = key ^ 0x768ef675e1ddL;
      long typeKey = key ^ 0x3e1eee9012e0L;
      long loggerKey = key ^ 0x5a37915d9c4fL;
      long eventKey = key ^ 0x7385c0ee4f74L;
      GuardToken[] guard = ChannelPhase.guard();

      Object consent = ReflectionBridge.field(2861784533136012142L, key).get(this);
      Object[] registerArgs = ReflectionBridge.args(product, registerKey);
      Method registerMethod = ReflectionBridge.method(2771478559767737194L, key);
      try {
        registerMethod.invoke(consent, registerArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      String buttonType;
      if (uid >= 0L && guard == null && product == null) {
        buttonType = decryptString(-1420536660 - -(char) -24900, -1420536660 - -(char) -29336, (int) key);
      }
      else {
        Object[] typeArgs = guard;
        if (uid >= 0L) {
          typeArgs = ReflectionBridge.args(typeKey);
        }
        Method typeMethod = ReflectionBridge.method(2821725026838363055L, key);
        try {
          buttonType = (String) typeMethod.invoke(product, typeArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      Object[] loggerArgs = ReflectionBridge.args(loggerKey);
      Method loggerMethod = ReflectionBridge.method(2703161612011206917L, key);
      Object logger;
      try {
        logger = loggerMethod.invoke(null, loggerArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] eventArgs = ReflectionBridge.args(eventKey,
                                                 ReflectionBridge.field(2861838664301240935L, key).get(null),
                                                 ReflectionBridge.field(2861941392938704484L, key).get(null),
                                                 buttonType,
                                                 FusInputEvent.from(event));
      Method eventMethod = ReflectionBridge.method(2771563184300722476L, key);
      try {
        eventMethod.invoke(logger, eventArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  private void showTooltip(@NotNull @Nls long uid, @NotNull @Nls String hintText,
                           @NotNull JComponent tooltipOwner) {
    try {
      final JPanel p = new JPanel();
      p.add(new JLabel(hintText));
      p.setBackground(JBColor.background());
      p.setBorder(JBUI.Borders.customLine(JBColor.gray));
      Object[] popupArgs = ReflectionBridge.args(tooltipOwner, p);
      Method popupMethod = ReflectionBridge.method(3985423711556944017L, uid);
      Popup created;
      try {
        created = (Popup) popupMethod.invoke(null, popupArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      final Popup popup = created;
      popup.show();
      final Alarm alarm = new Alarm(this);
      alarm.addRequest(()->popup.hide(), 3000);
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  // Rethrows any throwable without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }

    private static String decryptString(int x, int y, int z) {
        final int p = (x ^ z ^ 0xffffd759) & 0xFFFF;
        if (decryptedStrings[p] == null) {
            final char[] chars = encryptedStrings[p].toCharArray();
            final int key;
            switch (chars[0] & 0xFF) {
                case 0: {
                    key = 90;
                    break;
                }
                case 1: {
                    key = 32;
                    break;
                }
                case 2: {
                    key = 51;
                    break;
                }
                case 3: {
                    key = 132;
                    break;
                }
                case 4: {
                    key = 25;
                    break;
                }
                case 5: {
                    key = 254;
                    break;
                }
                case 6: {
                    key = 167;
                    break;
                }
                case 7: {
                    key = 39;
                    break;
                }
                case 8: {
                    key = 79;
                    break;
                }
                case 9: {
                    key = 197;
                    break;
                }
                case 10: {
                    key = 177;
                    break;
                }
                case 11: {
                    key = 175;
                    break;
                }
                case 12: {
                    key = 173;
                    break;
                }
                case 13: {
                    key = 19;
                    break;
                }
                case 14: {
                    key = 99;
                    break;
                }
                case 15: {
                    key = 213;
                    break;
                }
                case 16: {
                    key = 154;
                    break;
                }
                case 17: {
                    key = 201;
                    break;
                }
                case 18: {
                    key = 176;
                    break;
                }
                case 19: {
                    key = 178;
                    break;
                }
                case 20: {
                    key = 6;
                    break;
                }
                case 21: {
                    key = 209;
                    break;
                }
                case 22: {
                    key = 84;
                    break;
                }
                case 23: {
                    key = 156;
                    break;
                }
                case 24: {
                    key = 11;
                    break;
                }
                case 25: {
                    key = 190;
                    break;
                }
                case 26: {
                    key = 184;
                    break;
                }
                case 27: {
                    key = 229;
                    break;
                }
                case 28: {
                    key = 158;
                    break;
                }
                case 29: {
                    key = 244;
                    break;
                }
                case 30: {
                    key = 185;
                    break;
                }
                case 31: {
                    key = 242;
                    break;
                }
                case 32: {
                    key = 61;
                    break;
                }
                case 33: {
                    key = 141;
                    break;
                }
                case 34: {
                    key = 207;
                    break;
                }
                case 35: {
                    key = 140;
                    break;
                }
                case 36: {
                    key = 83;
                    break;
                }
                case 37: {
                    key = 100;
                    break;
                }
                case 38: {
                    key = 152;
                    break;
                }
                case 39: {
                    key = 41;
                    break;
                }
                case 40: {
                    key = 217;
                    break;
                }
                case 41: {
                    key = 37;
                    break;
                }
                case 42: {
                    key = 196;
                    break;
                }
                case 43: {
                    key = 113;
                    break;
                }
                case 44: {
                    key = 202;
                    break;
                }
                case 45: {
                    key = 89;
                    break;
                }
                case 46: {
                    key = 0;
                    break;
                }
                case 47: {
                    key = 203;
                    break;
                }
                case 48: {
                    key = 82;
                    break;
                }
                case 49: {
                    key = 74;
                    break;
                }
                case 50: {
                    key = 40;
                    break;
                }
                case 51: {
                    key = 2;
                    break;
                }
                case 52: {
                    key = 183;
                    break;
                }
                case 53: {
                    key = 20;
                    break;
                }
                case 54: {
                    key = 248;
                    break;
                }
                case 55: {
                    key = 71;
                    break;
                }
                case 56: {
                    key = 12;
                    break;
                }
                case 57: {
                    key = 211;
                    break;
                }
                case 58: {
                    key = 27;
                    break;
                }
                case 59: {
                    key = 65;
                    break;
                }
                case 60: {
                    key = 138;
                    break;
                }
                case 61: {
                    key = 239;
                    break;
                }
                case 62: {
                    key = 139;
                    break;
                }
                case 63: {
                    key = 60;
                    break;
                }
                case 64: {
                    key = 127;
                    break;
                }
                case 65: {
                    key = 109;
                    break;
                }
                case 66: {
                    key = 85;
                    break;
                }
                case 67: {
                    key = 119;
                    break;
                }
                case 68: {
                    key = 33;
                    break;
                }
                case 69: {
                    key = 145;
                    break;
                }
                case 70: {
                    key = 199;
                    break;
                }
                case 71: {
                    key = 134;
                    break;
                }
                case 72: {
                    key = 3;
                    break;
                }
                case 73: {
                    key = 62;
                    break;
                }
                case 74: {
                    key = 236;
                    break;
                }
                case 75: {
                    key = 157;
                    break;
                }
                case 76: {
                    key = 86;
                    break;
                }
                case 77: {
                    key = 4;
                    break;
                }
                case 78: {
                    key = 198;
                    break;
                }
                case 79: {
                    key = 67;
                    break;
                }
                case 80: {
                    key = 63;
                    break;
                }
                case 81: {
                    key = 7;
                    break;
                }
                case 82: {
                    key = 155;
                    break;
                }
                case 83: {
                    key = 18;
                    break;
                }
                case 84: {
                    key = 243;
                    break;
                }
                case 85: {
                    key = 188;
                    break;
                }
                case 86: {
                    key = 30;
                    break;
                }
                case 87: {
                    key = 15;
                    break;
                }
                case 88: {
                    key = 228;
                    break;
                }
                case 89: {
                    key = 216;
                    break;
                }
                case 90: {
                    key = 54;
                    break;
                }
                case 91: {
                    key = 246;
                    break;
                }
                case 92: {
                    key = 147;
                    break;
                }
                case 93: {
                    key = 87;
                    break;
                }
                case 94: {
                    key = 193;
                    break;
                }
                case 95: {
                    key = 48;
                    break;
                }
                case 96: {
                    key = 43;
                    break;
                }
                case 97: {
                    key = 81;
                    break;
                }
                case 98: {
                    key = 75;
                    break;
                }
                case 99: {
                    key = 96;
                    break;
                }
                case 100: {
                    key = 179;
                    break;
                }
                case 101: {
                    key = 103;
                    break;
                }
                case 102: {
                    key = 245;
                    break;
                }
                case 103: {
                    key = 9;
                    break;
                }
                case 104: {
                    key = 55;
                    break;
                }
                case 105: {
                    key = 17;
                    break;
                }
                case 106: {
                    key = 105;
                    break;
                }
                case 107: {
                    key = 144;
                    break;
                }
                case 108: {
                    key = 143;
                    break;
                }
                case 109: {
                    key = 163;
                    break;
                }
                case 110: {
                    key = 227;
                    break;
                }
                case 111: {
                    key = 251;
                    break;
                }
                case 112: {
                    key = 125;
                    break;
                }
                case 113: {
                    key = 22;
                    break;
                }
                case 114: {
                    key = 160;
                    break;
                }
                case 115: {
                    key = 111;
                    break;
                }
                case 116: {
                    key = 115;
                    break;
                }
                case 117: {
                    key = 123;
                    break;
                }
                case 118: {
                    key = 28;
                    break;
                }
                case 119: {
                    key = 5;
                    break;
                }
                case 120: {
                    key = 57;
                    break;
                }
                case 121: {
                    key = 161;
                    break;
                }
                case 122: {
                    key = 165;
                    break;
                }
                case 123: {
                    key = 122;
                    break;
                }
                case 124: {
                    key = 164;
                    break;
                }
                case 125: {
                    key = 121;
                    break;
                }
                case 126: {
                    key = 23;
                    break;
                }
                case 127: {
                    key = 102;
                    break;
                }
                case 128: {
                    key = 98;
                    break;
                }
                case 129: {
                    key = 159;
                    break;
                }
                case 130: {
                    key = 220;
                    break;
                }
                case 131: {
                    key = 50;
                    break;
                }
                case 132: {
                    key = 187;
                    break;
                }
                case 133: {
                    key = 46;
                    break;
                }
                case 134: {
                    key = 214;
                    break;
                }
                case 135: {
                    key = 112;
                    break;
                }
                case 136: {
                    key = 14;
                    break;
                }
                case 137: {
                    key = 120;
                    break;
                }
                case 138: {
                    key = 215;
                    break;
                }
                case 139: {
                    key = 247;
                    break;
                }
                case 140: {
                    key = 64;
                    break;
                }
                case 141: {
                    key = 95;
                    break;
                }
                case 142: {
                    key = 29;
                    break;
                }
                case 143: {
                    key = 150;
                    break;
                }
                case 144: {
                    key = 204;
                    break;
                }
                case 145: {
                    key = 73;
                    break;
                }
                case 146: {
                    key = 68;
                    break;
                }
                case 147: {
                    key = 36;
                    break;
                }
                case 148: {
                    key = 226;
                    break;
                }
                case 149: {
                    key = 88;
                    break;
                }
                case 150: {
                    key = 231;
                    break;
                }
                case 151: {
                    key = 148;
                    break;
                }
                case 152: {
                    key = 110;
                    break;
                }
                case 153: {
                    key = 151;
                    break;
                }
                case 154: {
                    key = 8;
                    break;
                }
                case 155: {
                    key = 92;
                    break;
                }
                case 156: {
                    key = 221;
                    break;
                }
                case 157: {
                    key = 13;
                    break;
                }
                case 158: {
                    key = 235;
                    break;
                }
                case 159: {
                    key = 31;
                    break;
                }
                case 160: {
                    key = 142;
                    break;
                }
                case 161: {
                    key = 126;
                    break;
                }
                case 162: {
                    key = 223;
                    break;
                }
                case 163: {
                    key = 194;
                    break;
                }
                case 164: {
                    key = 166;
                    break;
                }
                case 165: {
                    key = 241;
                    break;
                }
                case 166: {
                    key = 225;
                    break;
                }
                case 167: {
                    key = 172;
                    break;
                }
                case 168: {
                    key = 53;
                    break;
                }
                case 169: {
                    key = 232;
                    break;
                }
                case 170: {
                    key = 189;
                    break;
                }
                case 171: {
                    key = 218;
                    break;
                }
                case 172: {
                    key = 168;
                    break;
                }
                case 173: {
                    key = 200;
                    break;
                }
                case 174: {
                    key = 34;
                    break;
                }
                case 175: {
                    key = 131;
                    break;
                }
                case 176: {
                    key = 136;
                    break;
                }
                case 177: {
                    key = 171;
                    break;
                }
                case 178: {
                    key = 24;
                    break;
                }
                case 179: {
                    key = 170;
                    break;
                }
                case 180: {
                    key = 124;
                    break;
                }
                case 181: {
                    key = 1;
                    break;
                }
                case 182: {
                    key = 237;
                    break;
                }
                case 183: {
                    key = 192;
                    break;
                }
                case 184: {
                    key = 238;
                    break;
                }
                case 185: {
                    key = 69;
                    break;
                }
                case 186: {
                    key = 250;
                    break;
                }
                case 187: {
                    key = 149;
                    break;
                }
                case 188: {
                    key = 80;
                    break;
                }
                case 189: {
                    key = 38;
                    break;
                }
                case 190: {
                    key = 35;
                    break;
                }
                case 191: {
                    key = 129;
                    break;
                }
                case 192: {
                    key = 135;
                    break;
                }
                case 193: {
                    key = 101;
                    break;
                }
                case 194: {
                    key = 255;
                    break;
                }
                case 195: {
                    key = 104;
                    break;
                }
                case 196: {
                    key = 153;
                    break;
                }
                case 197: {
                    key = 49;
                    break;
                }
                case 198: {
                    key = 59;
                    break;
                }
                case 199: {
                    key = 212;
                    break;
                }
                case 200: {
                    key = 117;
                    break;
                }
                case 201: {
                    key = 45;
                    break;
                }
                case 202: {
                    key = 66;
                    break;
                }
                case 203: {
                    key = 114;
                    break;
                }
                case 204: {
                    key = 70;
                    break;
                }
                case 205: {
                    key = 253;
                    break;
                }
                case 206: {
                    key = 162;
                    break;
                }
                case 207: {
                    key = 21;
                    break;
                }
                case 208: {
                    key = 108;
                    break;
                }
                case 209: {
                    key = 234;
                    break;
                }
                case 210: {
                    key = 252;
                    break;
                }
                case 211: {
                    key = 116;
                    break;
                }
                case 212: {
                    key = 208;
                    break;
                }
                case 213: {
                    key = 78;
                    break;
                }
                case 214: {
                    key = 52;
                    break;
                }
                case 215: {
                    key = 58;
                    break;
                }
                case 216: {
                    key = 181;
                    break;
                }
                case 217: {
                    key = 93;
                    break;
                }
                case 218: {
                    key = 210;
                    break;
                }
                case 219: {
                    key = 182;
                    break;
                }
                case 220: {
                    key = 230;
                    break;
                }
                case 221: {
                    key = 146;
                    break;
                }
                case 222: {
                    key = 47;
                    break;
                }
                case 223: {
                    key = 233;
                    break;
                }
                case 224: {
                    key = 26;
                    break;
                }
                case 225: {
                    key = 249;
                    break;
                }
                case 226: {
                    key = 44;
                    break;
                }
                case 227: {
                    key = 240;
                    break;
                }
                case 228: {
                    key = 118;
                    break;
                }
                case 229: {
                    key = 206;
                    break;
                }
                case 230: {
                    key = 77;
                    break;
                }
                case 231: {
                    key = 106;
                    break;
                }
                case 232: {
                    key = 195;
                    break;
                }
                case 233: {
                    key = 224;
                    break;
                }
                case 234: {
                    key = 130;
                    break;
                }
                case 235: {
                    key = 97;
                    break;
                }
                case 236: {
                    key = 133;
                    break;
                }
                case 237: {
                    key = 205;
                    break;
                }
                case 238: {
                    key = 219;
                    break;
                }
                case 239: {
                    key = 76;
                    break;
                }
                case 240: {
                    key = 169;
                    break;
                }
                case 241: {
                    key = 128;
                    break;
                }
                case 242: {
                    key = 222;
                    break;
                }
                case 243: {
                    key = 107;
                    break;
                }
                case 244: {
                    key = 10;
                    break;
                }
                case 245: {
                    key = 180;
                    break;
                }
                case 246: {
                    key = 16;
                    break;
                }
                case 247: {
                    key = 56;
                    break;
                }
                case 248: {
                    key = 42;
                    break;
                }
                case 249: {
                    key = 137;
                    break;
                }
                case 250: {
                    key = 94;
                    break;
                }
                case 251: {
                    key = 186;
                    break;
                }
                case 252: {
                    key = 72;
                    break;
                }
                case 253: {
                    key = 191;
                    break;
                }
                case 254: {
                    key = 91;
                    break;
                }
                default: {
                    key = 174;
                    break;
                }
            }
            int pos = ((y ^ z) & 0xFF) - key;
            if (pos < 0) {
                pos += 256;
            }
            int it2;
            if ((it2 = (((y ^ z) >> 8 & 0xFF) - key)) < 0) {
                it2 += 256;
            }
            for (int i = 0; i < chars.length; ++i) {
                if (i % 2 == 0) {
                    chars[i] = (char)(chars[i] ^ pos);
                    pos = ((pos >>> 3 | pos << 5) ^ chars[i]) & 0xFF;
                }
                else {
                    chars[i] = (char)(chars[i] ^ it2);
                    it2 = ((it2 >>> 3 | it2 << 5) ^ chars[i]) & 0xFF;
                }
            }
            decryptedStrings[p] = new String(chars).intern();
        }
        return decryptedStrings[p];
    }
}
