/*
 * Exposes a collapsible label to assistive technology as a hyperlink that offers exactly one
 * action. Action index 0 reads a field value from this object and reflectively invokes a method on
 * it, with the field, method and arguments all resolved through ReflectionBridge. The action's
 * description is a UIManager string looked up under a key built once in the static initializer.
 */
package com.intellij.ide.dialogs;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import javax.accessibility.AccessibleAction;
import javax.accessibility.AccessibleRole;
import javax.swing.JLabel;
import javax.swing.UIManager;

import com.jetbrains.codeWithMe.model.ReflectionBridge;

public class HyperlinkLabelAccessible extends JLabel.AccessibleJLabel implements AccessibleAction {
  @Override
  public AccessibleRole getAccessibleRole() {
    return AccessibleRole.HYPERLINK;
  }

  @Override
  public AccessibleAction getAccessibleAction() {
    return this;
  }

  @Override
  public int getAccessibleActionCount() {
    return 1;
  }

  @Override
  public String getAccessibleActionDescription(int i) {
    if (i == 0) {
      // UIManager returns null when no value is registered under this key.
      return UIManager.getString(resourceKey);
    }
    else {
      return null;
    }
  }

  @Override
  public boolean doAccessibleAction(int i) {
    try {
      long key = 1644456043380L;
      // Each ReflectionBridge lookup below receives the same key, and the arguments lookup uses a
      // key derived from it by XOR.
      long argumentsKey = key ^ 0x49268ba602acL;
      if (i != 0) {
        return false;
      }
      Object target = ReflectionBridge.getField(-1839572088360133145L, key).get(this);
      Object[] arguments = ReflectionBridge.getArguments(argumentsKey);
      Method method = ReflectionBridge.getMethod(-1839700547893860198L, key);
      try {
        method.invoke(target, arguments);
        return true;
      }
      catch (InvocationTargetException invocationTargetException) {
        // Unwrapping the reflection wrapper lets callers see the invoked method's own exception.
        throw invocationTargetException.getTargetException();
      }
    }
    catch (Throwable throwable) {
      // Checked exceptions leave through rethrow without a throws clause; since rethrow always
      // throws, its return value is never used.
      throw rethrow(throwable);
    }
  }

  protected HyperlinkLabelAccessible(CollapsibleLabel label) {
    // AccessibleJLabel is an inner class, so this qualified super call binds it to the given label
    // as its enclosing instance.
    label.super();
    this.outer = label;
  }

  // Rethrows any throwable without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    // The cast to T is erased, so the compiler requires no declaration of the checked type.
    throw (T) thrown;
  }

  final CollapsibleLabel outer;
  private static final String resourceKey;

  static {
    char[] chars = "".toCharArray();
    int length = chars.length;
    int index = 0;
    // Each character is XOR-decoded with 28 and a key cycling over seven values.
    do {
      int key;
      switch (index % 7) {
        case 0:
          key = 89;
          break;
        case 1:
          key = 26;
          break;
        case 2:
          key = 81;
          break;
        case 3:
          key = 21;
          break;
        case 4:
          key = 5;
          break;
        case 5:
          key = 53;
          break;
        default:
          key = 127;
          break;
      }
      chars[index] = (char) (chars[index] ^ (28 ^ key));
      index++;
    }
    while (index < length);
    resourceKey = new String(chars).intern();
  }
}
