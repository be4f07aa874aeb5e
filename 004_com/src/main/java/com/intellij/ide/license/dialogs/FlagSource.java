package com.intellij.ide.license.dialogs;

import com.intellij.common.target.ComponentTarget;
import com.intellij.diagnostic.LoadingState;
import com.intellij.ide.AppLifecycleListener;
import com.intellij.ide.license.NotificationActionHolder;
import com.intellij.ide.license.NotificationData;
import com.intellij.ide.license.NotificationSetting;
import com.intellij.ide.ui.InProductNotificationDialog;
import com.intellij.notification.Notification;
import com.intellij.notification.NotificationAction;
import com.intellij.notification.NotificationType;
import com.intellij.notification.Notifications;
import com.intellij.notification.NotificationsManager;
import com.intellij.openapi.application.Application;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.application.ModalityState;
import com.intellij.openapi.util.JDOMUtil;
import com.intellij.openapi.util.NlsContexts;
import com.intellij.openapi.util.NlsSafe;
import com.intellij.util.concurrency.AppExecutorUtil;
import com.intellij.util.ui.EdtInvocationManager;
import com.jetbrains.codeWithMe.model.ReflectionTable;
import com.jetbrains.config.ValidationResult;

import java.awt.KeyboardFocusManager;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Predicate;

import javax.swing.JTextArea;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

import org.jdom.Element;
import org.jdom.Namespace;
import org.jetbrains.annotations.NotNull;

/**
 * Notification and threading helpers. Most calls they make are resolved by key at run time
 * through {@link ReflectionTable}.
 */
public final class FlagSource {
  private static int state;
  private static final String[] ENCRYPTED_STRINGS;
  private static final String[] DECRYPTED_STRINGS;

  // Decrypts the string table in two parts, each with its own key.
  static {
    String[] decoded = new String[21];
    int count = 0;
    String data = "";
    int dataLength = ""
      .length();
    setState(29);
    char chunkLength = '\u000b';
    int position = -1;
    int chunkKey = 15;
    boolean lastPart = false;
    while (true) {
      position++;
      char[] chars = data.substring(position, position + chunkLength).toCharArray();
      int index = 0;
      do {
        int mask;
        switch (index % 7) {
          case 0:
            mask = 100;
            break;
          case 1:
            mask = 19;
            break;
          case 2:
            mask = 119;
            break;
          case 3:
            mask = 106;
            break;
          case 4:
            mask = 63;
            break;
          case 5:
            mask = 88;
            break;
          default:
            mask = 55;
            break;
        }
        chars[index] = (char) (chars[index] ^ (chunkKey ^ mask));
        index++;
      }
      while (index < chars.length);
      decoded[count++] = new String(chars).intern();
      if ((position += chunkLength) < dataLength) {
        chunkLength = data.charAt(position);
        continue;
      }
      if (lastPart) {
        break;
      }
      data = "";
      dataLength = ""
        .length();
      chunkLength = '\u0018';
      position = -1;
      chunkKey = 74;
      lastPart = true;
    }
    ENCRYPTED_STRINGS = decoded;
    DECRYPTED_STRINGS = new String[21];
  }

  public static void applyFocusTraversalKeys(long sessionId, JTextArea textArea) {
    try {
      Object[] forwardArgs = ReflectionTable.args(KeyStroke.getKeyStroke(decrypt(-1355788080 - -(char) -595,
                                                                                 1355657010 + (char) -8758, (int) sessionId)));
      Method forwardMethod = ReflectionTable.method(2807557234559436683L, sessionId);
      Set forwardKeys;
      try {
        forwardKeys = (Set) forwardMethod.invoke(null, forwardArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      textArea.setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, forwardKeys);
      Object[] backwardArgs = ReflectionTable.args(KeyStroke.getKeyStroke(decrypt(-1355788080 - -(char) -596,
                                                                                  -1355788080 - -(char) -7821, (int) sessionId)));
      Method backwardMethod = ReflectionTable.method(2807557234559436683L, sessionId);
      Set backwardKeys;
      try {
        backwardKeys = (Set) backwardMethod.invoke(null, backwardArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      textArea.setFocusTraversalKeys(KeyboardFocusManager.BACKWARD_TRAVERSAL_KEYS, backwardKeys);
    }
    catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * Shows a notification built from the given title and content. When no notification data can be
   * obtained for them, a plain notification of the given type is shown instead.
   */
  public static void showNotification(@NlsContexts.NotificationTitle String title,
                                      @NlsContexts.NotificationContent String context,
                                      long sessionId,
                                      NotificationType type) {
    try {
      long parseKey = sessionId ^ 0x51daaf094772L;
      int parseKeyHigh = (int) (parseKey >>> 32);
      long parseKeyLow = parseKey << 32 >>> 32;
      long notifyKey = sessionId ^ 0x5160e35364b3L;
      long settingKey = sessionId ^ 0x5272f77f8179L;
      long titleKey = sessionId ^ 0x7ed4b8e9f565L;
      long contentKey = sessionId ^ 0x2465e0427afaL;
      long typeKey = sessionId ^ 0x6fec4783569eL;
      int typeKeyHigh = (int) (typeKey >>> 32);
      long typeKeyLow = typeKey << 32 >>> 32;
      int flag = getFlagValue();

      Object[] parseArgs = ReflectionTable.args(parseKeyHigh, title, context, parseKeyLow);
      Method parseMethod = ReflectionTable.method(89134055438291581L, sessionId);
      NotificationData data;
      try {
        data = (NotificationData) parseMethod.invoke(null, parseArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      Object settingValue = data;
      if (sessionId > 0L) {
        if (flag == 0 && data == null) {
          Object[] plainArgs = ReflectionTable.args(title, context, notifyKey, type,
                                                    (Function<Notification, Notification>) notification -> notification);
          Method plainMethod = ReflectionTable.method(188402125261352168L, sessionId);
          try {
            plainMethod.invoke(null, plainArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          return;
        }
        Object[] settingArgs = ReflectionTable.args(settingKey);
        Method settingMethod = ReflectionTable.method(88911172035195133L, sessionId);
        try {
          settingValue = settingMethod.invoke(data, settingArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      NotificationSetting setting = (NotificationSetting) settingValue;

      Object[] titleArgs = ReflectionTable.args(titleKey);
      Method titleMethod = ReflectionTable.method(88816982673733467L, sessionId);
      String notificationTitle;
      try {
        notificationTitle = (String) titleMethod.invoke(data, titleArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] contentArgs = ReflectionTable.args(contentKey);
      Method contentMethod = ReflectionTable.method(89069974186721440L, sessionId);
      String notificationContent;
      try {
        notificationContent = (String) contentMethod.invoke(data, contentArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      NotificationType notificationType;
      if (sessionId >= 0L && flag == 0 && setting == null) {
        notificationType = type;
      }
      else {
        Object[] typeArgs = ReflectionTable.args(sessionId < 0L ? flag : typeKeyHigh, typeKeyLow);
        Method typeMethod = ReflectionTable.method(88962369322757464L, sessionId);
        try {
          notificationType = (NotificationType) typeMethod.invoke(setting, typeArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }

      Object[] notifyArgs = ReflectionTable.args(notificationTitle, notificationContent, notifyKey, notificationType,
                                                 (Function<Notification, Notification>) notification -> {
        try {
          long lambdaKey = 69103100808444L;
          long actionsKey = lambdaKey ^ 0x11e82257c71L;
          long actionKey = lambdaKey ^ 0x2e66a687d82aL;
          int mode = getState();
          Object[] actionsArgs = ReflectionTable.args(actionsKey);
          Method actionsMethod = ReflectionTable.method(-3540245056766888461L, lambdaKey);
          Object actions;
          try {
            actions = actionsMethod.invoke(data, actionsArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] iteratorArgs = ReflectionTable.noArgs();
          Method iteratorMethod = ReflectionTable.method(-3628968473874818581L, lambdaKey);
          Iterator iterator;
          try {
            iterator = (Iterator) iteratorMethod.invoke(actions, iteratorArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          while (true) {
            Object[] hasNextArgs = ReflectionTable.noArgs();
            Method hasNextMethod = ReflectionTable.method(-3627215555891658662L, lambdaKey);
            boolean hasNext;
            try {
              hasNext = (Boolean) hasNextMethod.invoke(iterator, hasNextArgs);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            if (!hasNext) {
              break;
            }
            Object[] nextArgs = ReflectionTable.noArgs();
            Method nextMethod = ReflectionTable.method(-3627096055293631046L, lambdaKey);
            Object next;
            try {
              next = nextMethod.invoke(iterator, nextArgs);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            NotificationActionHolder holder = (NotificationActionHolder) next;
            Object[] actionArgs = ReflectionTable.args(actionKey);
            Method actionMethod = ReflectionTable.method(-3540151607560215755L, lambdaKey);
            NotificationAction action;
            try {
              action = (NotificationAction) actionMethod.invoke(holder, actionArgs);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            Notification result = notification.addAction(action);
            if (mode == 0) {
              return result;
            }
          }
          return notification;
        }
        catch (Throwable t) {
          throw rethrow(t);
        }
      });
      Method notifyMethod = ReflectionTable.method(188402125261352168L, sessionId);
      try {
        notifyMethod.invoke(null, notifyArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable t) {
      throw rethrow(t);
    }
  }

  private static NotificationData parseNotification(@NlsContexts.NotificationTitle int bundleId,
                                                    @NlsContexts.NotificationTitle String title,
                                                    String rawData,
                                                    long sessionId) {
    @NlsSafe long key = (long) bundleId << 32 | sessionId << 32 >>> 32;
    int mode = getState();
    try {
      Element element = JDOMUtil.load(rawData);
      if (!decrypt(626252460 + 21557, -626252460 - 18749, (int) key).equals(element.getName())) {
        return null;
      }
      Namespace namespace = element.getNamespace();
      String text = element.getChildText(decrypt(626252460 + 21556, -626252460 - 20647, (int) key), namespace);
      String context = text;
      if (mode != 0) {
        if (text == null) {
          return null;
        }
        context = element.getChildText(decrypt(626252460 + 21563, -626252460 + -(char) -29200, (int) key), namespace);
      }
      String settingName = element.getChildText(decrypt(626252460 + 21562, 626252460 + (char) -29381, (int) key),
                                                namespace);

      NotificationSetting setting;
      resolved:
      {
        int match;
        int check;
        secondCheck:
        {
          afterFirst:
          {
            match = decrypt(626252460 + 21561, 626252460 + (char) -32630, (int) key).equals(settingName) ? 1 : 0;
            check = mode;
            if (sessionId <= 0L) {
              break secondCheck;
            }
            if (check == 0) {
              break afterFirst;
            }
            if (match != 0) {
              setting = (NotificationSetting) ReflectionTable.field(5064408877657500280L, key).get(null);
              match = mode;
              if (match != 0) {
                break resolved;
              }
            }
            match = decrypt(626252460 + 21560, 626252460 + 14888, (int) key).equals(settingName) ? 1 : 0;
          }
          check = mode;
        }
        thirdCheck:
        {
          if (check == 0) {
            break thirdCheck;
          }
          if (match != 0) {
            setting = (NotificationSetting) ReflectionTable.field(5064351423802264712L, key).get(null);
            match = mode;
            if (bundleId <= 0) {
              break thirdCheck;
            }
            if (match != 0) {
              break resolved;
            }
          }
          match = decrypt(626252460 + 21567, -626252460 - 15552, (int) key).equals(settingName) ? 1 : 0;
        }
        if (match != 0) {
          setting = (NotificationSetting) ReflectionTable.field(5065388069544451358L, key).get(null);
          if (mode != 0) {
            break resolved;
          }
        }
        setting = null;
      }

      Element eActions = element.getChild(decrypt(626252460 + 21566, 626252460 + (char) -25731, (int) key), namespace);
      Object actionsValue = eActions;
      List actions;
      collected:
      {
        if (bundleId >= 0) {
          if (actionsValue != null) {
            actions = new ArrayList<>();
            List children = eActions.getChildren(decrypt(626252460 + 21565, -626252460 - 18152, (int) key), namespace);
            Iterator iterator = (Iterator) ReflectionTable.method(4988975843966406194L, key)
              .invoke(children, ReflectionTable.noArgs());
            do {
              Object[] hasNextArgs = ReflectionTable.noArgs();
              Method hasNextMethod = ReflectionTable.method(4989902956063885516L, key);
              boolean hasNext = (Boolean) hasNextMethod.invoke(iterator, hasNextArgs);
              if (!hasNext) {
                break;
              }
              Object[] nextArgs = ReflectionTable.noArgs();
              Method nextMethod = ReflectionTable.method(4989935321439415596L, key);
              Element eAction = (Element) nextMethod.invoke(iterator, nextArgs);
              String actionId = eAction.getChildText(decrypt(626252460 + 21564, -626252460 - 19565, (int) key), namespace);
              if (mode == 0) {
                break collected;
              }
              if (actionId == null) {
                continue;
              }
              String actionName = eAction.getChildText(decrypt(626252460 + 21571, 626252460 + 14653, (int) key), namespace);
              if (bundleId >= 0 && actionName != null) {
                Object[] addArgs = ReflectionTable.args(new NamedValue(actionId, actionName));
                Method addMethod = ReflectionTable.method(5027528502384061139L, key);
                addMethod.invoke(actions, addArgs);
              }
            }
            while (mode != 0);
            if (sessionId <= 0L || mode != 0) {
              break collected;
            }
          }
          Object[] emptyArgs = ReflectionTable.noArgs();
          Method emptyMethod = ReflectionTable.method(5028668503194196131L, key);
          actionsValue = emptyMethod.invoke(null, emptyArgs);
        }
        actions = (List) actionsValue;
      }

      return new NotificationDescriptor(setting, context, title, text, actions);
    }
    catch (Throwable ignored) {
      return null;
    }
  }

  public static void maybeShowDialog(ComponentTarget component, NotificationData data, long sessionId) {
    try {
      long checkKey = sessionId ^ 0x840ce5ec958L;
      long levelKey = sessionId ^ 0x2e4c3f8a6636L;
      long sourceKey = sessionId ^ 0xc9f42f20be7L;
      long contentKey = sessionId ^ 0x562e1a598478L;
      long settingKey = sessionId ^ 0x20390d647ffbL;
      long typeKey = sessionId ^ 0x1da7bd98a81cL;
      int typeKeyHigh = (int) (typeKey >>> 32);
      long typeKeyLow = typeKey << 32 >>> 32;
      long notifyKey = sessionId ^ 0x232b19489a31L;
      int flag = getFlagValue();

      Object source;
      resolved:
      {
        fallback:
        {
          Object[] checkArgs = ReflectionTable.args(checkKey);
          Method checkMethod = ReflectionTable.method(-33463593467706381L, sessionId);
          int value;
          try {
            value = ((Boolean) checkMethod.invoke(component, checkArgs)).booleanValue() ? 1 : 0;
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          if (flag == 0) {
            if (value == 0) {
              break fallback;
            }
            source = data;
            if (sessionId < 0L) {
              break resolved;
            }
            Object[] levelArgs = ReflectionTable.args(levelKey);
            Method levelMethod = ReflectionTable.method(-19904703755110660L, sessionId);
            try {
              value = (Integer) levelMethod.invoke(data, levelArgs);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          if (sessionId >= 0L) {
            if (value < 0) {
              break fallback;
            }
            value = InProductNotificationDialog.enabled() ? 1 : 0;
          }
          if (value == 0) {
            break fallback;
          }
          Application application = ApplicationManager.getApplication();
          Object[] laterArgs = ReflectionTable.args((Runnable) () -> {
            try {
              long dialogKey = 765399355920L;
              Object[] idArgs = ReflectionTable.args(dialogKey ^ 0xb507a97c9bcL);
              Method idMethod = ReflectionTable.method(5779083535391168886L, dialogKey);
              int dialogId;
              try {
                dialogId = (Integer) idMethod.invoke(data, idArgs);
              }
              catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              Object[] timeArgs = ReflectionTable.noArgs();
              Method timeMethod = ReflectionTable.method(6024664797611086054L, dialogKey);
              long time;
              try {
                time = (Long) timeMethod.invoke(null, timeArgs);
              }
              catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              InProductNotificationDialog dialog = new InProductNotificationDialog(null, dialogId, time);
              dialog.show();
              dialog.handleAction();
            }
            catch (Throwable t) {
              throw rethrow(t);
            }
          }, ModalityState.nonModal());
          Method laterMethod = ReflectionTable.method(-286426986775696130L, sessionId);
          try {
            laterMethod.invoke(application, laterArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          if (flag == 0) {
            return;
          }
        }
        Object[] sourceArgs = ReflectionTable.args(sourceKey);
        Method sourceMethod = ReflectionTable.method(-19711113456137767L, sessionId);
        try {
          source = sourceMethod.invoke(data, sourceArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }

      Object[] contentArgs = ReflectionTable.args(contentKey);
      Method contentMethod = ReflectionTable.method(-18574184924414430L, sessionId);
      Object notificationContent;
      try {
        notificationContent = contentMethod.invoke(data, contentArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] settingArgs = ReflectionTable.args(settingKey);
      Method settingMethod = ReflectionTable.method(-19823685365707137L, sessionId);
      Object setting;
      try {
        setting = settingMethod.invoke(data, settingArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] typeArgs = ReflectionTable.args(typeKeyHigh, typeKeyLow);
      Method typeMethod = ReflectionTable.method(-18440432156945446L, sessionId);
      Object notificationType;
      try {
        notificationType = typeMethod.invoke(setting, typeArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      Object[] notifyArgs = ReflectionTable.args(source, notificationContent, notifyKey, notificationType,
                                                 (Function<Notification, Notification>) notification -> {
        try {
          long lambdaKey = 87357364216277L;
          long actionsKey = lambdaKey ^ 0x70b4ab4a1158L;
          long actionKey = lambdaKey ^ 0x5fcc8fe8b503L;
          int mode = getState();
          Object[] actionsArgs = ReflectionTable.args(actionsKey);
          Method actionsMethod = ReflectionTable.method(-6631563325115410214L, lambdaKey);
          Object actions;
          try {
            actions = actionsMethod.invoke(data, actionsArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] iteratorArgs = ReflectionTable.noArgs();
          Method iteratorMethod = ReflectionTable.method(-6878648319640931134L, lambdaKey);
          Iterator iterator;
          try {
            iterator = (Iterator) iteratorMethod.invoke(actions, iteratorArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          while (true) {
            Object[] hasNextArgs = ReflectionTable.noArgs();
            Method hasNextMethod = ReflectionTable.method(-6881224247396405901L, lambdaKey);
            boolean hasNext;
            try {
              hasNext = (Boolean) hasNextMethod.invoke(iterator, hasNextArgs);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            if (!hasNext) {
              break;
            }
            Object[] nextArgs = ReflectionTable.noArgs();
            Method nextMethod = ReflectionTable.method(-6881351861187655533L, lambdaKey);
            Object next;
            try {
              next = nextMethod.invoke(iterator, nextArgs);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            NotificationActionHolder holder = (NotificationActionHolder) next;
            Object[] actionArgs = ReflectionTable.args(actionKey);
            Method actionMethod = ReflectionTable.method(-6631643408400708068L, lambdaKey);
            NotificationAction action;
            try {
              action = (NotificationAction) actionMethod.invoke(holder, actionArgs);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            Notification result = notification.addAction(action);
            if (mode == 0) {
              return result;
            }
          }
          return notification;
        }
        catch (Throwable t) {
          throw rethrow(t);
        }
      });
      Method notifyMethod = ReflectionTable.method(-279464004618136982L, sessionId);
      try {
        notifyMethod.invoke(null, notifyArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable t) {
      throw rethrow(t);
    }
  }

  public static void showNotificationWithActions(@NlsContexts.NotificationTitle String title,
                                                 @NlsContexts.NotificationContent String content,
                                                 long sessionId,
                                                 NotificationType type,
                                                 Function customizer) {
    try {
      long scheduleKey = sessionId ^ 0x22e90b8ae381L;
      Object[] scheduleArgs = ReflectionTable.args((LicenseAction) application -> {
        try {
          long actionKey = 72746661518598L;
          long expireKey = actionKey ^ 0x8481cbd9ba9L;
          int expireKeyHigh = (int) (expireKey >>> 32);
          long expireKeyLow = expireKey << 32 >>> 32;
          long notificationKey = actionKey ^ 0x257bfbbadd80L;
          // expires earlier notifications with the same type, title and content
          Object[] expireArgs = ReflectionTable.args(expireKeyHigh, expireKeyLow, (Predicate<Notification>) notification -> {
            try {
              long compareKey = 48065465987867L;
              int flag = getFlagValue();
              Object[] typeArgs = ReflectionTable.args(type, notification.getType());
              Method typeEquals = ReflectionTable.method(-5571048740170230620L, compareKey);
              boolean matches;
              try {
                matches = (Boolean) typeEquals.invoke(null, typeArgs);
              }
              catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              if (flag == 0) {
                if (!matches) {
                  return false;
                }
                Object[] titleArgs = ReflectionTable.args(title, notification.getTitle());
                Method titleEquals = ReflectionTable.method(-5571048740170230620L, compareKey);
                try {
                  matches = (Boolean) titleEquals.invoke(null, titleArgs);
                }
                catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
              }
              if (flag == 0) {
                if (!matches) {
                  return false;
                }
                Object[] contentArgs = ReflectionTable.args(content, notification.getContent());
                Method contentEquals = ReflectionTable.method(-5571048740170230620L, compareKey);
                try {
                  matches = (Boolean) contentEquals.invoke(null, contentArgs);
                }
                catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
              }
              return matches;
            }
            catch (Throwable t) {
              throw rethrow(t);
            }
          });
          Method expireMethod = ReflectionTable.method(2243604414916324754L, actionKey);
          try {
            expireMethod.invoke(null, expireArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] customizeArgs = ReflectionTable.args(new ExpirableNotification(notificationKey, title, content, type));
          Method customizeMethod = ReflectionTable.method(2068565452662320503L, actionKey);
          Object customized;
          try {
            customized = customizeMethod.invoke(customizer, customizeArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Notifications.Bus.notify((Notification) customized);
        }
        catch (Throwable t) {
          throw rethrow(t);
        }
      }, (int) (scheduleKey >>> 32), scheduleKey << 32 >>> 32);
      Method scheduleMethod = ReflectionTable.method(7363812798153069477L, sessionId);
      try {
        scheduleMethod.invoke(null, scheduleArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable t) {
      throw rethrow(t);
    }
  }

  public static void expireNotifications(int id, long sessionId, Predicate filter) {
    try {
      long key = (long) id << 32 | sessionId << 32 >>> 32;
      int mode = getState();
      ExpirableNotification[] notifications = NotificationsManager.getNotificationsManager()
        .getNotificationsOfType(ExpirableNotification.class, null);
      int count = notifications.length;
      int index = 0;
      while (index < count) {
        ExpirableNotification notification = notifications[index];
        if (sessionId >= 0L && mode != 0) {
          Object[] filterArgs = ReflectionTable.args(notification);
          Method filterMethod = ReflectionTable.method(-8717866868977106756L, key);
          boolean matches;
          try {
            matches = (Boolean) filterMethod.invoke(filter, filterArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          if (matches) {
            notification.expire();
          }
          index++;
        }
        if (mode == 0) {
          break;
        }
      }
    }
    catch (Throwable t) {
      throw rethrow(t);
    }
  }

  public static void consumeAsync(Consumer consumer, long sessionId, Runnable callback) {
    try {
      long invokeKey = sessionId ^ 0x10dbda321f43L;
      Object[] invokeArgs = ReflectionTable.args(new ConsumerRunnable(consumer, callback), (int) (invokeKey >>> 32),
                                                 invokeKey << 32 >>> 32);
      Method invokeMethod = ReflectionTable.method(-7281275462870143129L, sessionId);
      try {
        invokeMethod.invoke(null, invokeArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable t) {
      throw rethrow(t);
    }
  }

  public static void invokeLaterSafely(@NotNull LicenseAction version, int action, long sessionId) {
    try {
      long key = (long) action << 32 | sessionId << 32 >>> 32;
      int mode = getState();
      if (mode != 0 && version == null) {
        Object[] errorArgs = ReflectionTable.args(0);
        Method errorMethod = ReflectionTable.method(-8788461389011527307L, key);
        try {
          errorMethod.invoke(null, errorArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      SwingUtilities.invokeLater(() -> {
        try {
          long runKey = 83972078813323L;
          long retryKey = runKey ^ 0x19c8d0ca84c0L;
          long disposedKey = runKey ^ 0x1f28848bfa2aL;
          int runMode = getState();
          Application application = ApplicationManager.getApplication();
          if (runMode == 0 || application == null || !LoadingState.APP_READY.isOccurred()) {
            // not ready yet: try again later
            Object[] retryArgs = ReflectionTable.args(application == null ? 3000L : 100L, (Runnable) () -> {
              try {
                long retryCallKey = 10005692202671L;
                long nestedKey = retryCallKey ^ 0x2d75c33e3a85L;
                Object[] againArgs = ReflectionTable.args(version, (int) (nestedKey >>> 32), nestedKey << 32 >>> 32);
                Method againMethod = ReflectionTable.method(-4668672446548194655L, retryCallKey);
                try {
                  againMethod.invoke(null, againArgs);
                }
                catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
              }
              catch (Throwable t) {
                throw rethrow(t);
              }
            }, retryKey);
            Method retryMethod = ReflectionTable.method(-4418515106331596300L, runKey);
            try {
              retryMethod.invoke(null, retryArgs);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            if (runMode != 0) {
              return;
            }
          }
          boolean disposed = application.isDisposed();
          if (disposed) {
            Object[] disposedArgs = ReflectionTable.args(disposedKey);
            Method disposedMethod = ReflectionTable.method(-4418554686197670184L, runKey);
            try {
              disposedMethod.invoke(version, disposedArgs);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            if (runMode != 0) {
              return;
            }
          }
          Object[] runArgs = ReflectionTable.args(application);
          Method runMethod = ReflectionTable.method(-4514282833657535431L, runKey);
          try {
            runMethod.invoke(version, runArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        catch (Throwable t) {
          throw rethrow(t);
        }
      });
    }
    catch (Throwable t) {
      throw rethrow(t);
    }
  }

  public static void executeWhenReady(@NotNull long sessionId, @NotNull Runnable action) {
    try {
      if (sessionId >= 0L && action == null) {
        Object[] errorArgs = ReflectionTable.args(1);
        Method errorMethod = ReflectionTable.method(3131461049583989769L, sessionId);
        try {
          errorMethod.invoke(null, errorArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      if (sessionId <= 0L) {
        return;
      }
      if (LoadingState.APP_READY.isOccurred() && ApplicationManager.getApplication() != null) {
        ExecutorService executor = AppExecutorUtil.getAppExecutorService();
        Object[] executeArgs = ReflectionTable.args(action);
        Method executeMethod = ReflectionTable.method(2923701907548147025L, sessionId);
        try {
          executeMethod.invoke(executor, executeArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        return;
      }
      ScheduledExecutorService scheduler = AppExecutorUtil.getAppScheduledExecutorService();
      Object[] scheduleArgs = ReflectionTable.args((Runnable) () -> {
        try {
          long retryKey = 60282430208434L;
          Object[] retryArgs = ReflectionTable.args(retryKey ^ 0x216a2b8590e4L, action);
          Method retryMethod = ReflectionTable.method(-4921314178756430614L, retryKey);
          try {
            retryMethod.invoke(null, retryArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        catch (Throwable t) {
          throw rethrow(t);
        }
      }, 3000L, TimeUnit.MILLISECONDS);
      Method scheduleMethod = ReflectionTable.method(2898699996236420723L, sessionId);
      try {
        scheduleMethod.invoke(scheduler, scheduleArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * Runs {@code action} right away if the application is already disposed; otherwise hands it to a listener
   * on the application lifecycle topic. Until the application is ready, tries again after 3 seconds.
   */
  public static void runAfterStartup(@NotNull Runnable action, long sessionId) {
    try {
      long retryDelayKey = sessionId ^ 0x79bceb8ce4f7L;
      if (action == null) {
        Object[] errorArgs = ReflectionTable.args(2);
        Method errorMethod = ReflectionTable.method(-6728636601958367773L, sessionId);
        try {
          errorMethod.invoke(null, errorArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      if (sessionId <= 0L) {
        return;
      }
      if (LoadingState.APP_READY.isOccurred() && ApplicationManager.getApplication() != null) {
        Application application = ApplicationManager.getApplication();
        if (application.isDisposed()) {
          action.run();
          return;
        }
        application.getMessageBus().simpleConnect().subscribe(AppLifecycleListener.TOPIC, new RunnableLifecycleListener(action));
        return;
      }
      Object[] retryArgs = ReflectionTable.args(3000L, (Runnable) () -> {
        try {
          long retryKey = 33611279466061L;
          Object[] againArgs = ReflectionTable.args(action, retryKey ^ 0x32bac2f4def1L);
          Method againMethod = ReflectionTable.method(9167319733815907929L, retryKey);
          try {
            againMethod.invoke(null, againArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        catch (Throwable t) {
          throw rethrow(t);
        }
      }, retryDelayKey);
      Method retryMethod = ReflectionTable.method(-6730304600128222781L, sessionId);
      try {
        retryMethod.invoke(null, retryArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable t) {
      throw rethrow(t);
    }
  }

  public static boolean invokeNonModal(Runnable runnable, int action, long sessionId) {
    try {
      long key = (long) action << 32 | sessionId << 32 >>> 32;
      Object[] invokeArgs = ReflectionTable.args(runnable, ModalityState.nonModal(), key ^ 0x216f8e872272L);
      Method invokeMethod = ReflectionTable.method(-7742591324689938246L, key);
      try {
        return (Boolean) invokeMethod.invoke(null, invokeArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable t) {
      throw rethrow(t);
    }
  }

  public static boolean invokeInModality(Runnable runnable, @NotNull ModalityState state, long sessionId) {
    try {
      long resultKey = sessionId ^ 0x735f0b6b8f40L;
      long readKey = sessionId ^ 0x2ab28f3a248dL;
      if (state == null) {
        Object[] errorArgs = ReflectionTable.args(3);
        Method errorMethod = ReflectionTable.method(-5399675232254465428L, sessionId);
        try {
          errorMethod.invoke(null, errorArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      ValidationResult result = new ValidationResult<>(Boolean.TRUE, resultKey);
      EdtInvocationManager.invokeAndWaitIfNeeded(() -> {
        try {
          long runKey = 98622557400998L;
          long updateKey = runKey ^ 0x7609ce36ccfbL;
          int mode = getState();
          Application application = ApplicationManager.getApplication();
          if (application != null && !ModalityState.current().accepts(state)) {
            // the current modality doesn't accept the requested one: report it
            Object[] updateArgs = ReflectionTable.args(updateKey, Boolean.FALSE);
            Method updateMethod = ReflectionTable.method(3288714009732112301L, runKey);
            try {
              updateMethod.invoke(result, updateArgs);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            if (mode != 0) {
              return;
            }
          }
          runnable.run();
        }
        catch (Throwable t) {
          throw rethrow(t);
        }
      });
      Object[] readArgs = ReflectionTable.args(readKey);
      Method readMethod = ReflectionTable.method(-5389100718575259854L, sessionId);
      Object value;
      try {
        value = readMethod.invoke(result, readArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      return (Boolean) value;
    }
    catch (Throwable t) {
      throw rethrow(t);
    }
  }

  // Builds and throws the error message for the given argument index.
  private static void throwIllegalArgument(int level) {
    long sessionId = 81277533691296L;
    final String msg = decrypt(-427419270 - -23978, -427419270 - -60, (int) sessionId);
    final Object[] params = new Object[3];
    switch (level) {
      case 3:
        params[0] = decrypt(-427419270 - -23980, -427419270 - -23170, (int) sessionId);
        break;
      default:
        params[0] = decrypt(-427419270 - -23981, -427419270 - 3357, (int) sessionId);
        break;
    }
    params[1] = decrypt(-427419270 - -23999, -427419270 - -23499, (int) sessionId);

    switch (level) {
      case 1:
        params[2] = decrypt(-427419270 - -24001, 427419270 - 20802, (int) sessionId);
        break;
      case 2:
        params[2] = decrypt(-427419270 - -24000, -427419270 - -2215, (int) sessionId);
        break;
      case 3:
        params[2] = decrypt(-427419270 - -24003, -427419270 - -17310, (int) sessionId);
        break;
      default:
        params[2] = decrypt(-427419270 - -23998, -427419270 - -22863, (int) sessionId);
        break;
    }
    String message = String.format(msg, params);
    throw new IllegalArgumentException(message);
  }

  public static void setState(int s1) {
    state = s1;
  }

  public static int getState() {
    return state;
  }

  public static int getFlagValue() {
    return getState() == 0 ? 4 : 0;
  }

  // Decrypts the string at the slot derived from the arguments and caches it.
  private static String decrypt(int sessionKey, int sessionSalt, int sessionId) {
    int sessionFingerprint = (sessionKey ^ sessionId ^ 0x6a89) & 0xFFFF;
    if (DECRYPTED_STRINGS[sessionFingerprint] == null) {
      char[] key = ENCRYPTED_STRINGS[sessionFingerprint].toCharArray();
      int offset;
      switch (key[0] & 0xFF) {
        case 0: offset = 142; break;
        case 1: offset = 175; break;
        case 2: offset = 174; break;
        case 3: offset = 129; break;
        case 4: offset = 204; break;
        case 5: offset = 25; break;
        case 6: offset = 10; break;
        case 7: offset = 86; break;
        case 8: offset = 169; break;
        case 9: offset = 102; break;
        case 10: offset = 4; break;
        case 11: offset = 59; break;
        case 12: offset = 75; break;
        case 13: offset = 170; break;
        case 14: offset = 147; break;
        case 15: offset = 67; break;
        case 16: offset = 69; break;
        case 17: offset = 8; break;
        case 18: offset = 33; break;
        case 19: offset = 205; break;
        case 20: offset = 189; break;
        case 21: offset = 233; break;
        case 22: offset = 2; break;
        case 23: offset = 41; break;
        case 24: offset = 15; break;
        case 25: offset = 87; break;
        case 26: offset = 80; break;
        case 27: offset = 61; break;
        case 28: offset = 181; break;
        case 29: offset = 128; break;
        case 30: offset = 254; break;
        case 31: offset = 137; break;
        case 32: offset = 239; break;
        case 33: offset = 82; break;
        case 34: offset = 165; break;
        case 35: offset = 161; break;
        case 36: offset = 184; break;
        case 37: offset = 3; break;
        case 38: offset = 127; break;
        case 39: offset = 235; break;
        case 40: offset = 195; break;
        case 41: offset = 171; break;
        case 42: offset = 162; break;
        case 43: offset = 115; break;
        case 44: offset = 252; break;
        case 45: offset = 229; break;
        case 46: offset = 13; break;
        case 47: offset = 209; break;
        case 48: offset = 160; break;
        case 49: offset = 243; break;
        case 50: offset = 220; break;
        case 51: offset = 54; break;
        case 52: offset = 150; break;
        case 53: offset = 9; break;
        case 54: offset = 236; break;
        case 55: offset = 159; break;
        case 56: offset = 212; break;
        case 57: offset = 224; break;
        case 58: offset = 201; break;
        case 59: offset = 113; break;
        case 60: offset = 30; break;
        case 61: offset = 234; break;
        case 62: offset = 138; break;
        case 63: offset = 149; break;
        case 64: offset = 110; break;
        case 65: offset = 18; break;
        case 66: offset = 101; break;
        case 67: offset = 255; break;
        case 68: offset = 5; break;
        case 69: offset = 0; break;
        case 70: offset = 83; break;
        case 71: offset = 65; break;
        case 72: offset = 74; break;
        case 73: offset = 89; break;
        case 74: offset = 245; break;
        case 75: offset = 145; break;
        case 76: offset = 28; break;
        case 77: offset = 134; break;
        case 78: offset = 155; break;
        case 79: offset = 123; break;
        case 80: offset = 168; break;
        case 81: offset = 186; break;
        case 82: offset = 98; break;
        case 83: offset = 202; break;
        case 84: offset = 216; break;
        case 85: offset = 218; break;
        case 86: offset = 146; break;
        case 87: offset = 105; break;
        case 88: offset = 231; break;
        case 89: offset = 116; break;
        case 90: offset = 16; break;
        case 91: offset = 50; break;
        case 92: offset = 52; break;
        case 93: offset = 222; break;
        case 94: offset = 99; break;
        case 95: offset = 125; break;
        case 96: offset = 126; break;
        case 97: offset = 131; break;
        case 98: offset = 77; break;
        case 99: offset = 95; break;
        case 100: offset = 247; break;
        case 101: offset = 117; break;
        case 102: offset = 124; break;
        case 103: offset = 121; break;
        case 104: offset = 47; break;
        case 105: offset = 197; break;
        case 106: offset = 139; break;
        case 107: offset = 68; break;
        case 108: offset = 198; break;
        case 109: offset = 208; break;
        case 110: offset = 40; break;
        case 111: offset = 240; break;
        case 112: offset = 104; break;
        case 113: offset = 107; break;
        case 114: offset = 154; break;
        case 115: offset = 219; break;
        case 116: offset = 193; break;
        case 117: offset = 55; break;
        case 118: offset = 178; break;
        case 119: offset = 64; break;
        case 120: offset = 228; break;
        case 121: offset = 36; break;
        case 122: offset = 190; break;
        case 123: offset = 143; break;
        case 124: offset = 48; break;
        case 125: offset = 49; break;
        case 126: offset = 114; break;
        case 127: offset = 136; break;
        case 128: offset = 70; break;
        case 129: offset = 78; break;
        case 130: offset = 242; break;
        case 131: offset = 250; break;
        case 132: offset = 24; break;
        case 133: offset = 56; break;
        case 134: offset = 244; break;
        case 135: offset = 1; break;
        case 136: offset = 152; break;
        case 137: offset = 73; break;
        case 138: offset = 46; break;
        case 139: offset = 23; break;
        case 140: offset = 203; break;
        case 141: offset = 97; break;
        case 142: offset = 180; break;
        case 143: offset = 194; break;
        case 144: offset = 156; break;
        case 145: offset = 31; break;
        case 146: offset = 196; break;
        case 147: offset = 172; break;
        case 148: offset = 84; break;
        case 149: offset = 133; break;
        case 150: offset = 63; break;
        case 151: offset = 221; break;
        case 152: offset = 90; break;
        case 153: offset = 135; break;
        case 154: offset = 7; break;
        case 155: offset = 191; break;
        case 156: offset = 238; break;
        case 157: offset = 37; break;
        case 158: offset = 34; break;
        case 159: offset = 85; break;
        case 160: offset = 32; break;
        case 161: offset = 237; break;
        case 162: offset = 58; break;
        case 163: offset = 76; break;
        case 164: offset = 12; break;
        case 165: offset = 230; break;
        case 166: offset = 163; break;
        case 167: offset = 140; break;
        case 168: offset = 206; break;
        case 169: offset = 81; break;
        case 170: offset = 39; break;
        case 171: offset = 179; break;
        case 172: offset = 111; break;
        case 173: offset = 167; break;
        case 174: offset = 210; break;
        case 175: offset = 21; break;
        case 176: offset = 223; break;
        case 177: offset = 148; break;
        case 178: offset = 92; break;
        case 179: offset = 6; break;
        case 180: offset = 211; break;
        case 181: offset = 119; break;
        case 182: offset = 182; break;
        case 183: offset = 100; break;
        case 184: offset = 241; break;
        case 185: offset = 94; break;
        case 186: offset = 226; break;
        case 187: offset = 188; break;
        case 188: offset = 72; break;
        case 189: offset = 38; break;
        case 190: offset = 44; break;
        case 191: offset = 29; break;
        case 192: offset = 106; break;
        case 193: offset = 249; break;
        case 194: offset = 185; break;
        case 195: offset = 22; break;
        case 196: offset = 79; break;
        case 197: offset = 192; break;
        case 198: offset = 215; break;
        case 199: offset = 96; break;
        case 200: offset = 45; break;
        case 201: offset = 27; break;
        case 202: offset = 144; break;
        case 203: offset = 232; break;
        case 204: offset = 130; break;
        case 205: offset = 62; break;
        case 206: offset = 19; break;
        case 207: offset = 93; break;
        case 208: offset = 217; break;
        case 209: offset = 103; break;
        case 210: offset = 57; break;
        case 211: offset = 122; break;
        case 212: offset = 120; break;
        case 213: offset = 43; break;
        case 214: offset = 14; break;
        case 215: offset = 176; break;
        case 216: offset = 51; break;
        case 217: offset = 199; break;
        case 218: offset = 35; break;
        case 219: offset = 166; break;
        case 220: offset = 88; break;
        case 221: offset = 112; break;
        case 222: offset = 183; break;
        case 223: offset = 164; break;
        case 224: offset = 173; break;
        case 225: offset = 132; break;
        case 226: offset = 141; break;
        case 227: offset = 118; break;
        case 228: offset = 177; break;
        case 229: offset = 227; break;
        case 230: offset = 17; break;
        case 231: offset = 42; break;
        case 232: offset = 187; break;
        case 233: offset = 157; break;
        case 234: offset = 200; break;
        case 235: offset = 213; break;
        case 236: offset = 11; break;
        case 237: offset = 109; break;
        case 238: offset = 53; break;
        case 239: offset = 246; break;
        case 240: offset = 91; break;
        case 241: offset = 225; break;
        case 242: offset = 207; break;
        case 243: offset = 214; break;
        case 244: offset = 153; break;
        case 245: offset = 108; break;
        case 246: offset = 66; break;
        case 247: offset = 251; break;
        case 248: offset = 248; break;
        case 249: offset = 26; break;
        case 250: offset = 60; break;
        case 251: offset = 151; break;
        case 252: offset = 158; break;
        case 253: offset = 20; break;
        case 254: offset = 71; break;
        default: offset = 253; break;
      }

      int mixed = sessionSalt ^ sessionId;
      int evenKey = (mixed & 0xFF) - offset;
      if (evenKey < 0) {
        evenKey += 256;
      }
      int oddKey = ((mixed & 0xFFFF) >>> 8) - offset;
      if (oddKey < 0) {
        oddKey += 256;
      }
      for (int keyIndex = 0; keyIndex < key.length; keyIndex++) {
        if (keyIndex % 2 == 0) {
          key[keyIndex] = (char) (key[keyIndex] ^ evenKey);
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ key[keyIndex]) & 0xFF;
        }
        else {
          key[keyIndex] = (char) (key[keyIndex] ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ key[keyIndex]) & 0xFF;
        }
      }
      DECRYPTED_STRINGS[sessionFingerprint] = new String(key).intern();
    }
    return DECRYPTED_STRINGS[sessionFingerprint];
  }

  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
