/*
 * Computes the display strings of a license or consent UI, such as texts, labels, tooltips,
 * subtitles and expiration messages, for one ConsentContext. Nearly every step is a reflective
 * call: a Method or Field is fetched from ReflectionCache by a constant id combined with the
 * caller's key, arguments are packed with ReflectionCache.args, and InvocationTargetException is
 * unwrapped so the callee's own exception surfaces. Each public method derives its argument keys
 * by XORing its incoming key with per-call constants, and often splits a derived key into a high
 * int and a low 32-bit long, which the protected helpers rebuild into one long. Literal text comes
 * from decode, which decrypts entries of the static STRINGS table on first use and keeps them in
 * STRING_CACHE. Null arguments lead to a reflected static call with a small index, the same index
 * scheme reportNull turns into exceptions. FlowFlags.primary() and FlowFlags.secondary() choose
 * between branches in most methods.
 */
package com.intellij.ide.dialogs;

import com.intellij.ide.license.ActionContext;
import com.intellij.ide.license.Checksum;
import com.intellij.ide.license.model.DateKey;
import com.intellij.ide.license.LicenseSource;
import com.intellij.ide.license.Probe;
import com.intellij.ide.license.model.ProductKey;
import com.intellij.ide.license.model.SerialKey;
import com.intellij.ide.license.model.SerialNumberKey;
import com.intellij.openapi.util.NlsSafe;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.product.components.ComponentTarget;
import com.jetbrains.codeWithMe.model.ReflectionCache;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Date;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Instances do not change after construction; the only state that changes is the static
 * STRING_CACHE, which all instances share.
 */
public class RemoteProxy implements Context {

  /**
   * Assigned once in the constructor and never reassigned in the shown code.
   */
  @NotNull
  private final ConsentContext target;
  /**
   * Encrypted table of 33 entries, filled once by the static initializer; decode reads entries by
   * index and never writes to this array.
   */
  private static final String[] STRINGS;
  /**
   * Slot i holds the decrypted, interned form of STRINGS[i] once decode has computed it, and is
   * null until then. The first value computed for a slot is kept and returned for every later call
   * that maps to the same index, whatever mask and salt those later calls pass.
   */
  private static final String[] STRING_CACHE;

  static {
    // Fills the encoded string table from two chunked data strings
    String[] decoded = new String[33];
    int count = 0;
    String data = "";
    int dataLength = "".length();
    // Length of the first chunk, 24 characters; each later length is read from the data character
    // that follows the previous chunk.
    char chunkLength = '\u0018';
    // Starts at -1 because the loop increments before reading. The first chunk therefore starts at
    // 0, and each later increment steps past the length character: after a 24-char chunk, offset
    // becomes 24, the length is read at 24, and the next chunk starts at 25.
    int offset = -1;
    // Key for the first data string; the second pass switches it to 84.
    int xorKey = 14;
    boolean lastPart = false;
    while (true) {
      offset++;
      char[] chars = data.substring(offset, offset + chunkLength).toCharArray();
      int position = 0;
      do {
        int mask;
        // Positions 0 to 6 use masks 19, 15, 20, 46, 122, 101 and 101, and position 7 starts the
        // cycle again with 19.
        switch (position % 7) {
          case 0:
            mask = 19;
            break;
          case 1:
            mask = 15;
            break;
          case 2:
            mask = 20;
            break;
          case 3:
            mask = 46;
            break;
          case 4:
            mask = 122;
            break;
          case 5:
            mask = 101;
            break;
          default:
            mask = 101;
            break;
        }
        // Each character is XORed with xorKey ^ mask; in the first pass, position 0 uses 14 ^ 19 =
        // 29.
        chars[position] = (char) (chars[position] ^ (xorKey ^ mask));
        position++;
      }
      while (position < chars.length);
      // Entries are stored in the order their chunks appear, so a table index is fixed by the
      // chunk's position across both passes.
      decoded[count++] = new String(chars).intern();
      // If more data follows, the character at the new offset gives the next chunk's length, and
      // the loop's increment then skips that length character.
      if ((offset += chunkLength) < dataLength) {
        chunkLength = data.charAt(offset);
        continue;
      }
      // lastPart separates the two passes: the end of the first data string starts the second
      // pass, and the end of the second one ends the loop.
      if (lastPart) {
        break;
      }
      // Second pass: the offset resets to -1, the first chunk length is 12 ('\f') and the XOR key
      // is 84, while count keeps growing so these entries follow the first pass's entries.
      data = "";
      dataLength = "".length();
      chunkLength = '\f';
      offset = -1;
      xorKey = 84;
      lastPart = true;
    }
    STRINGS = decoded;
    // Every cache slot starts null, so each entry is decrypted lazily on its first decode call.
    STRING_CACHE = new String[33];
  }

  /**
   * The key parameter is neither stored nor used here.
   */
  public RemoteProxy(@NotNull ConsentContext target, long key) {
    if (target == null) {
      // reportNull(0) always throws IllegalArgumentException, because index 0 is neither 2 nor 9,
      // so a null target is never stored.
      reportNull(0);
    }
    this.target = target;
  }

  @Override
  @NlsSafe
  @NotNull
  public String getDisplayText(@NotNull long key, @NotNull ActionContext context) {
    try {
      Object result = context;
      if (key > 0L) {
        // Index 1 is reported for a null context before the delegate is called.
        if (context == null) {
          Object[] callArgs = ReflectionCache.args(1);
          Method method = ReflectionCache.method(2386848367756946264L, key);
          try {
            // The reflected method is static (null receiver) and receives only the small index.
            method.invoke(null, callArgs);
          } catch (InvocationTargetException e) {
            // Unwrapping rethrows the callee's own exception; the outer catch then passes it
            // through sneakyThrow unchanged.
            throw e.getTargetException();
          }
        }
        Object delegate = ReflectionCache.field(2385010567095897982L, key).get(this);
        Object[] callArgs = ReflectionCache.args(context);
        Method method = ReflectionCache.method(2352705182545387845L, key);
        try {
          result = method.invoke(delegate, callArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      String text = (String) result;
      // A null delegate result with a positive key is reported with index 2, one of the two
      // indexes reportNull maps to IllegalStateException rather than IllegalArgumentException.
      if (key > 0L && text == null) {
        Object[] callArgs = ReflectionCache.args(2);
        Method method = ReflectionCache.method(2386848367756946264L, key);
        try {
          method.invoke(null, callArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      return text;
    } catch (Throwable thrown) {
      // sneakyThrow never returns; it is written inside a throw statement so the compiler accepts
      // the path, and checked exceptions leave this method without being declared.
      throw sneakyThrow(thrown);
    }
  }

  @Override
  @Nullable
  public String resolveKey(@NotNull long key, @NotNull ActionContext context) {
    try {
      // The derived key is split into a high int and the low 32 bits, the form the protected
      // helpers below rebuild with (long) high << 32 | low << 32 >>> 32; for callKey 0x1_00000002,
      // callKeyHigh is 1 and callKeyLow is 2.
      long callKey = key ^ 0x17ecf4c34625L;
      int callKeyHigh = (int) (callKey >>> 32);
      // Shifting left then unsigned right by 32 keeps only the low 32 bits as a non-negative
      // value: 0xFFFFFFFF80000000 becomes 0x80000000, which is 2147483648 and not negative.
      long callKeyLow = callKey << 32 >>> 32;
      // Index 3 is reported for a null context.
      if (context == null) {
        Object[] callArgs = ReflectionCache.args(3);
        Method method = ReflectionCache.method(-5214423598340620827L, key);
        try {
          method.invoke(null, callArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      Object delegate = ReflectionCache.field(-5213990972434916925L, key).get(this);
      Object[] callArgs = ReflectionCache.args(callKeyHigh, context, callKeyLow);
      Method method = ReflectionCache.method(-5213925232931900318L, key);
      try {
        // The delegate's result is returned as is, so null passes through, as @Nullable allows.
        return (String) method.invoke(delegate, callArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  @Nullable
  public String lookupName(@NotNull ComponentTarget licenseSource, long key) {
    try {
      // Each check gets its own derived key, and formatKey goes to the final format call; all are
      // XORs of the same incoming key.
      long visibleKey = key ^ 0xef7bc221c5bL;
      int visibleHigh = (int) (visibleKey >>> 32);
      long visibleLow = visibleKey << 32 >>> 32;
      long enabledKey = key ^ 0x48e257d9b1e2L;
      int enabledHigh = (int) (enabledKey >>> 32);
      long enabledLow = enabledKey << 32 >>> 32;
      long formatKey = key ^ 0x11b1ee192cc4L;
      long applicableKey = key ^ 0x383d4f46e17bL;
      // primary() must be non-zero for the second and third checks to run at all.
      int flag = FlowFlags.primary();
      if (licenseSource == null) {
        // Index 4 is reported for a null license source.
        Object[] callArgs = ReflectionCache.args(4);
        Method method = ReflectionCache.method(2882168734448725432L, key);
        try {
          method.invoke(null, callArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      Object[] visibleArgs = ReflectionCache.args(visibleHigh, licenseSource, visibleLow);
      Method visibleMethod = ReflectionCache.method(2880129643240203471L, key);
      int shown;
      try {
        // The Boolean result is turned into 1 or 0 so the same variable can later hold a message
        // selector.
        shown = ((Boolean) visibleMethod.invoke(this, visibleArgs)).booleanValue() ? 1 : 0;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // a positive first check selects the first message, otherwise the next check is tried
      boolean firstMessage = false;
      // This block runs only for a positive key; shown still holds the first check's result here.
      if (key > 0L && flag != 0) {
        if (shown != 0) {
          firstMessage = true;
        } else {
          Object[] enabledArgs = ReflectionCache.args(licenseSource, enabledHigh, enabledLow);
          Method enabledMethod = ReflectionCache.method(2880204443147989418L, key);
          try {
            shown = ((Boolean) enabledMethod.invoke(this, enabledArgs)).booleanValue() ? 1 : 0;
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      }
      // If the first check failed, shown now holds the second check's result: a pass selects the
      // first message, and a failure runs the third check.
      if (!firstMessage && flag != 0) {
        if (shown != 0) {
          firstMessage = true;
        } else {
          Object[] applicableArgs = ReflectionCache.args(licenseSource, applicableKey);
          Method applicableMethod = ReflectionCache.method(2880310748347110535L, key);
          try {
            shown = ((Boolean) applicableMethod.invoke(this, applicableArgs)).booleanValue() ? 1 : 0;
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      }
      if (firstMessage) {
        // A char cast wraps negative values into 0 to 65535, so (char) -30942 is 34594; the
        // selector, mask and low 32 bits of key together pick and decrypt the table entry.
        Object[] formatArgs = ReflectionCache.args(decode(246149460 + (char) -30942, -246149460 - 30867,
            (int) key), formatKey, new Object[0]);
        Method formatMethod = ReflectionCache.method(2670660686642641488L, key);
        try {
          return (String) formatMethod.invoke(null, formatArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      // With a non-negative key, a failure of every check returns null; otherwise shown is
      // overwritten with the selector of the second message.
      if (key >= 0L) {
        if (shown == 0) {
          return null;
        }
        shown = 246149460 + (char) -30941;
      }
      Object[] formatArgs = ReflectionCache.args(decode(shown, 246149460 + 19773, (int) key), formatKey,
          new Object[0]);
      Method formatMethod = ReflectionCache.method(2670660686642641488L, key);
      try {
        return (String) formatMethod.invoke(null, formatArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Rebuilds the long its caller split and asks the license source, through a reflected method,
   * for a Boolean.
   */
  protected boolean isVisible(@NotNull int feature, @NotNull ComponentTarget licenseSource, long offset) {
    try {
      // feature supplies the high 32 bits and only the low 32 bits of offset are kept; feature 1
      // with offset 5 gives 0x1_00000005.
      long fullKey = (long) feature << 32 | offset << 32 >>> 32;
      long callKey = fullKey ^ 0x9b80c960cedL;
      int flag = FlowFlags.primary();
      // Index 5 is reported for a null source, but only while primary() is non-zero.
      if (flag != 0 && licenseSource == null) {
        Object[] callArgs = ReflectionCache.args(5);
        Method method = ReflectionCache.method(4297713627805233635L, fullKey);
        try {
          method.invoke(null, callArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      Object[] callArgs = ReflectionCache.args(callKey);
      Method method = ReflectionCache.method(4196260775234094662L, fullKey);
      try {
        // The Boolean is unboxed for the boolean return, so a null result from the reflected call
        // throws NullPointerException.
        return (Boolean) method.invoke(licenseSource, callArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Works like isVisible, with the source as first parameter and its own key constant, reflected
   * method and report index 6.
   */
  protected boolean isEnabledFor(@NotNull ComponentTarget licenseSource, int feature, long offset) {
    try {
      long fullKey = (long) feature << 32 | offset << 32 >>> 32;
      long callKey = fullKey ^ 0x4bbb1f6c58caL;
      int flag = FlowFlags.primary();
      if (flag != 0 && licenseSource == null) {
        Object[] callArgs = ReflectionCache.args(6);
        Method method = ReflectionCache.method(-7629715883944567718L, fullKey);
        try {
          method.invoke(null, callArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      Object[] callArgs = ReflectionCache.args(callKey);
      Method method = ReflectionCache.method(-7528551194595156803L, fullKey);
      try {
        return (Boolean) method.invoke(licenseSource, callArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Reads data from the license source, probes it with a new Probe and the halves of a derived
   * key, and answers true only when the probe returns Boolean.TRUE.
   */
  protected boolean isApplicable(@NotNull ComponentTarget licenseSource, long offset) {
    try {
      long sourceKey = offset ^ 0x266e5034960L;
      long probeKey = offset ^ 0x3519892c6d18L;
      int probeHigh = (int) (probeKey >>> 32);
      long probeLow = probeKey << 32 >>> 32;
      int flag = FlowFlags.secondary();
      // The null report (index 7) and the type test run only when secondary() is zero; a source
      // that is not a LicenseSource then gives false without any reflected call.
      if (flag == 0) {
        if (licenseSource == null) {
          Object[] callArgs = ReflectionCache.args(7);
          Method method = ReflectionCache.method(-4141977894802207549L, offset);
          try {
            method.invoke(null, callArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        if (!(licenseSource instanceof LicenseSource)) {
          return false;
        }
      }
      LicenseSource source = (LicenseSource) licenseSource;
      Boolean expected = Boolean.TRUE;
      Object[] sourceArgs = ReflectionCache.args(sourceKey);
      Method sourceMethod = ReflectionCache.method(-4290522402341690272L, offset);
      Object data;
      try {
        data = sourceMethod.invoke(source, sourceArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] probeArgs = ReflectionCache.args(new Probe(), probeHigh, probeLow);
      Method probeMethod = ReflectionCache.method(-4290382903539564761L, offset);
      Object value;
      try {
        value = probeMethod.invoke(data, probeArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Boolean.TRUE.equals is null-safe, so a null, FALSE or non-Boolean probe result gives
      // false.
      return expected.equals(value);
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  @NlsSafe
  @NotNull
  public String buildLabel(@NotNull long key, @NotNull ComponentTarget wrapper) {
    try {
      long sourceKey = key ^ 0x2e3f8d8c584eL;
      long fieldKey = key ^ 0x1940e1a37c36L;
      int fieldHigh = (int) (fieldKey >>> 32);
      long fieldLow = fieldKey << 32 >>> 32;
      long nameKey = key ^ 0xab3a82af6feL;
      long formatKey = key ^ 0x5d5c9d0dc91L;
      int flag = FlowFlags.primary();
      // Index 8 is reported for a null wrapper while primary() is non-zero.
      if (flag != 0 && wrapper == null) {
        Object[] callArgs = ReflectionCache.args(8);
        Method method = ReflectionCache.method(-2906350812432933395L, key);
        try {
          method.invoke(null, callArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      Object value = wrapper;
      String label;
      // Selector of the message pattern: 694539930 - 20090 = 694519840.
      int messageIndex = 694539930 - 20090;
      if (key < 0L) {
        label = (String) value;
      } else if (flag != 0 && value instanceof LicenseSource) {
        LicenseSource source = (LicenseSource) wrapper;
        Object[] sourceArgs = ReflectionCache.args(sourceKey);
        Method sourceMethod = ReflectionCache.method(-3072813108559973042L, key);
        Checksum data;
        try {
          data = (Checksum) sourceMethod.invoke(source, sourceArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // Both fields are read with the same reflected method and the same key halves; only the
        // SerialKey or ProductKey argument differs.
        Object[] serialArgs = ReflectionCache.args(new SerialKey(), fieldHigh, fieldLow);
        Method serialMethod = ReflectionCache.method(-3072770913568920055L, key);
        Object serialValue;
        try {
          serialValue = serialMethod.invoke(data, serialArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // String.valueOf turns a null value into the four-character text null, which
        // StringUtil.isEmpty does not treat as empty, so a null serial still produces a suffix.
        String serial = String.valueOf(serialValue);
        Object[] productArgs = ReflectionCache.args(new ProductKey(), fieldHigh, fieldLow);
        Method productMethod = ReflectionCache.method(-3072770913568920055L, key);
        Object productValue;
        try {
          productValue = productMethod.invoke(data, productArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        String product = String.valueOf(productValue);
        String suffix;
        if (StringUtil.isEmpty(serial)) {
          suffix = "";
        } else {
          // The suffix is a decoded separator followed by the serial; an empty serial adds
          // nothing, leaving the product text alone.
          suffix = decode(694539930 - 20089, -694539930 - -798, (int) key) + serial;
        }
        label = product + suffix;
        // This branch already excludes negative keys, so only a key of exactly 0 replaces the
        // selector with the flag value.
        if (key <= 0L) {
          messageIndex = flag;
        }
      } else {
        Object[] nameArgs = ReflectionCache.args(nameKey);
        Method nameMethod = ReflectionCache.method(-3044899027947654189L, key);
        try {
          // Any wrapper that is not a LicenseSource, or any wrapper when primary() is zero, gets
          // its label from a reflected method invoked on the wrapper itself.
          value = nameMethod.invoke(value, nameArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        label = (String) value;
      }
      // A negative key returns this decoded pattern without inserting the label.
      String text = decode(messageIndex, 694539930 - 16358, (int) key);
      if (key < 0L) {
        return text;
      }
      int reportIndex = 1;
      if (flag != 0) {
        // The format call receives the pattern, a derived key and the label as its only value.
        Object[] formatArgs = ReflectionCache.args(text, formatKey, new Object[]{label});
        Method formatMethod = ReflectionCache.method(-3079050533233325563L, key);
        try {
          text = (String) formatMethod.invoke(null, formatArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // A non-null formatted text is returned; a null one is reported with index 9, one of the
        // two indexes that map to IllegalStateException.
        if (text != null) {
          return text;
        }
        reportIndex = 9;
      }
      // This report call runs with index 1 when primary() is zero, and with index 9 after a null
      // format result.
      Object[] reportArgs = ReflectionCache.args(reportIndex);
      Method reportMethod = ReflectionCache.method(-2906350812432933395L, key);
      try {
        reportMethod.invoke(null, reportArgs);
        return text;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  @NlsSafe
  @Nullable
  public String getExpirationText(@NotNull ComponentTarget component, long key) {
    try {
      long modifiedKey = key ^ 0x99cc6de4497L;
      long timestampKey = key ^ 0x413ebdf0945fL;
      int timestampHigh = (int) (timestampKey >>> 32);
      long timestampLow = timestampKey << 32 >>> 32;
      long formatKey = key ^ 0x6f6877904dL;
      int flag = FlowFlags.secondary();
      // Index 10 is reported for a null component.
      if (component == null) {
        Object[] callArgs = ReflectionCache.args(10);
        Method method = ReflectionCache.method(-7244439196194893519L, key);
        try {
          method.invoke(null, callArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      // The argument shape (key, component) matches getLastModified, and the next call's
      // (component, high, low) matches getTimestamp.
      Object[] modifiedArgs = ReflectionCache.args(modifiedKey, component);
      Method modifiedMethod = ReflectionCache.method(-7244331012039918881L, key);
      Date lastModified;
      try {
        lastModified = (Date) modifiedMethod.invoke(this, modifiedArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] timestampArgs = ReflectionCache.args(component, timestampHigh, timestampLow);
      Method timestampMethod = ReflectionCache.method(-7245945476413620008L, key);
      Date timestamp;
      try {
        timestamp = (Date) timestampMethod.invoke(this, timestampArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object reference = lastModified;
      // When secondary() is zero, a positive key needs both dates non-null, and a key of zero or
      // below needs only lastModified; otherwise the method returns null.
      if (flag == 0) {
        if (key > 0L) {
          if (reference == null) {
            return null;
          }
          reference = timestamp;
        }
        if (reference == null) {
          return null;
        }
        // The reference becomes the current time, taken fresh on each call, so the same dates can
        // give a different message at a later moment.
        reference = new Date();
      }
      Object[] compareArgs = ReflectionCache.args(timestamp);
      // The reflected method is invoked on the reference with the timestamp, and its Boolean
      // result picks the message.
      Method compareMethod = ReflectionCache.method(-7292201765178102550L, key);
      Object compared;
      try {
        compared = compareMethod.invoke(reference, compareArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      int messageIndex = ((Boolean) compared).booleanValue() ? 1 : 0;
      // With a positive key, a true comparison returns the first message at once, and a false one
      // switches the selector to the second message.
      if (key > 0L) {
        if (messageIndex != 0) {
          Object[] formatArgs = ReflectionCache.args(decode(-2000521410 - -19901, 2000521410 - 32685,
              (int) key), formatKey, new Object[]{});
          Method formatMethod = ReflectionCache.method(-7378859504537844007L, key);
          try {
            return (String) formatMethod.invoke(null, formatArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        messageIndex = -2000521410 - -19900;
      }
      Object[] formatArgs = ReflectionCache.args(decode(messageIndex, -2000521410 - -31335, (int) key), formatKey,
          new Object[]{});
      Method formatMethod = ReflectionCache.method(-7378859504537844007L, key);
      try {
        return (String) formatMethod.invoke(null, formatArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Nullable
  protected Date getLastModified(@NotNull long offset, @NotNull ComponentTarget component) {
    try {
      long callKey = offset ^ 0x14c0122ec2ecL;
      int flag = FlowFlags.primary();
      // Index 11 is reported for a null component while primary() is non-zero.
      if (flag != 0 && component == null) {
        Object[] callArgs = ReflectionCache.args(11);
        Method method = ReflectionCache.method(-2314395612768021082L, offset);
        try {
          method.invoke(null, callArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      Object[] callArgs = ReflectionCache.args(callKey);
      Method method = ReflectionCache.method(-2420996627445624932L, offset);
      try {
        return (Date) method.invoke(component, callArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Nullable
  protected Date getTimestamp(@NotNull ComponentTarget component, int disabledOffset, long offset) {
    try {
      // Four derived keys come from one rebuilt long, one per reflected call.
      long fullKey = (long) disabledOffset << 32 | offset << 32 >>> 32;
      long dataKey = fullKey ^ 0x6abb91db80cdL;
      long codeKey = fullKey ^ 0x6fe695a25a82L;
      long dateKey = fullKey ^ 0x3c2eae49e552L;
      long valueKey = fullKey ^ 0x5dc4fdf4a4b5L;
      int valueHigh = (int) (valueKey >>> 32);
      long valueLow = valueKey << 32 >>> 32;
      int flag = FlowFlags.primary();
      // Index 12 is reported for a null component.
      if (component == null) {
        Object[] callArgs = ReflectionCache.args(12);
        Method method = ReflectionCache.method(1092639481260115310L, fullKey);
        try {
          method.invoke(null, callArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      Date date = null;
      // With primary() non-zero, a component that is not a LicenseSource gives null before any
      // lookup.
      if (flag != 0 && !(component instanceof LicenseSource)) {
        return date;
      }
      LicenseSource source = (LicenseSource) component;
      Object[] dataArgs = ReflectionCache.args(dataKey);
      Method dataMethod = ReflectionCache.method(997661967441833421L, fullKey);
      Checksum data;
      try {
        data = (Checksum) dataMethod.invoke(source, dataArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] codeArgs = ReflectionCache.args(codeKey);
      Method codeMethod = ReflectionCache.method(999055189134632788L, fullKey);
      String code;
      try {
        code = (String) codeMethod.invoke(source, codeArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] valueArgs = ReflectionCache.args(new DateKey(dateKey, code), valueHigh, valueLow);
      Method valueMethod = ReflectionCache.method(997573321220798090L, fullKey);
      Object value;
      try {
        value = valueMethod.invoke(data, valueArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The looked-up value must be a Date or null; any other type fails the cast with
      // ClassCastException.
      date = (Date) value;
      return date;
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  @NlsSafe
  @Nullable
  public String getTooltip(@NotNull long key, @NotNull ComponentTarget component) {
    try {
      long callKey = key ^ 0x716c8c956727L;
      int flag = FlowFlags.secondary();
      // Index 13 is reported for a null component, but only when secondary() is zero.
      if (flag == 0 && component == null) {
        Object[] callArgs = ReflectionCache.args(13);
        Method method = ReflectionCache.method(-1646154057916652704L, key);
        try {
          method.invoke(null, callArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      Object[] callArgs = ReflectionCache.args(callKey);
      Method method = ReflectionCache.method(-1684775120989692203L, key);
      try {
        return (String) method.invoke(component, callArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  @NlsSafe
  @Nullable
  public String getSubtitle(@NotNull long key, @NotNull ComponentTarget component) {
    try {
      long sourceKey = key ^ 0x34fe23f4a476L;
      long fieldKey = key ^ 0x3814fdb800eL;
      int fieldHigh = (int) (fieldKey >>> 32);
      long fieldLow = fieldKey << 32 >>> 32;
      long formatKey = key ^ 0x1f1467a820a9L;
      int flag = FlowFlags.secondary();
      // Index 14 is reported for a null component when secondary() is zero.
      if (flag == 0 && component == null) {
        Object[] callArgs = ReflectionCache.args(14);
        Method method = ReflectionCache.method(3139725358106714581L, key);
        try {
          method.invoke(null, callArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      String serialNumber = null;
      if (flag != 0 || component instanceof LicenseSource) {
        LicenseSource source = (LicenseSource) component;
        Object[] sourceArgs = ReflectionCache.args(sourceKey);
        Method sourceMethod = ReflectionCache.method(2982286767805598070L, key);
        Checksum data;
        try {
          data = (Checksum) sourceMethod.invoke(source, sourceArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] valueArgs = ReflectionCache.args(new SerialNumberKey(), fieldHigh, fieldLow);
        Method valueMethod = ReflectionCache.method(2982308620960174641L, key);
        Object value;
        try {
          value = valueMethod.invoke(data, valueArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        String text;
        // With secondary() zero, a null value becomes a null text instead of going through
        // toString.
        if (flag == 0 && value == null) {
          text = null;
        } else {
          text = value.toString();
        }
        // The serial text is kept only for a negative key or when secondary() is zero.
        if (key < 0L || flag == 0) {
          serialNumber = text;
        }
      }
      String format = serialNumber;
      int size = flag;
      // With a non-negative key and secondary() zero, a missing serial number returns null;
      // otherwise the format pattern is a decoded string.
      if (key >= 0L) {
        if (flag == 0) {
          if (serialNumber == null) {
            return null;
          }
          format = decode(-2028177180 - -(char) -1223, -2028177180 - -(char) -15035, (int) key);
        }
        size = 1;
      }
      // Every path with a non-negative key sets size to 1; the array needs at least one slot,
      // because slot 0 is always written.
      Object[] formatValues = new Object[size];
      formatValues[0] = serialNumber;
      Object[] formatArgs = ReflectionCache.args(format, formatKey, formatValues);
      Method formatMethod = ReflectionCache.method(2989573332193408573L, key);
      try {
        return (String) formatMethod.invoke(null, formatArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  @Nullable
  public String getValueText(@NotNull ComponentTarget wrapper, @NotNull ActionContext context, long key) {
    try {
      long enabledKey = key ^ 0x6147302367bL;
      int enabledHigh = (int) (enabledKey >>> 32);
      long enabledLow = enabledKey << 32 >>> 32;
      long providerKey = key ^ 0x75ef5c8320c6L;
      long instanceKey = key ^ 0x6a825b2cd46eL;
      long nameKey = key ^ 0xbb0d37e675dL;
      long formatKey = key ^ 0x5f47cac2ab5dL;
      // Index 15 is reported for a null wrapper, and index 16 for a null context when the key is
      // non-negative.
      if (wrapper == null) {
        Object[] callArgs = ReflectionCache.args(15);
        Method method = ReflectionCache.method(-6888594521583113695L, key);
        try {
          method.invoke(null, callArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      Object enabled = context;
      if (key >= 0L) {
        if (context == null) {
          Object[] callArgs = ReflectionCache.args(16);
          Method method = ReflectionCache.method(-6888594521583113695L, key);
          try {
            method.invoke(null, callArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        Object[] callArgs = ReflectionCache.args(wrapper, enabledHigh, enabledLow);
        Method method = ReflectionCache.method(-6890010070540749261L, key);
        try {
          enabled = method.invoke(this, callArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      // Unboxing requires a non-null Boolean here; a null value throws NullPointerException.
      boolean visible = (Boolean) enabled;
      if (visible) {
        Object[] providerArgs = ReflectionCache.args(providerKey);
        Method providerMethod = ReflectionCache.method(-6730149513332484178L, key);
        Object provider;
        try {
          // The provider comes from a static reflected method, the instance from the provider, and
          // the name from the instance with the context, false and a derived key.
          provider = providerMethod.invoke(null, providerArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] instanceArgs = ReflectionCache.args(instanceKey);
        Method instanceMethod = ReflectionCache.method(-6743776340835544427L, key);
        Object instance;
        try {
          instance = instanceMethod.invoke(provider, instanceArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] nameArgs = ReflectionCache.args(context, false, nameKey);
        Method nameMethod = ReflectionCache.method(-6743142643242462213L, key);
        String name;
        try {
          name = (String) nameMethod.invoke(instance, nameArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] formatArgs = ReflectionCache.args(decode(712496520 + 10848, -712496520 - -5724, (int) key),
            formatKey, new Object[]{});
        Method formatMethod = ReflectionCache.method(-6734753599798837815L, key);
        try {
          return (String) formatMethod.invoke(null, formatArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      return null;
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  // Throws IllegalStateException for indexes 2 and 9, IllegalArgumentException otherwise
  private static void reportNull(int index) {
    // The low 32 bits of this constant are the salt for every decode call in this method.
    long key = 95932766056467L;
    int flag = FlowFlags.secondary();
    String format;
    // Indexes 2 and 9 share one message pattern; all other indexes share another.
    switch (index) {
      case 2:
      case 9:
        format = decode(376564110 - (char) -17034, -376564110 - -(char) -29850, (int) key);
        break;
      default:
        format = decode(376564110 - (char) -17035, -376564110 - -(char) -19822, (int) key);
        break;
    }
    int size;
    // With secondary() zero, indexes 2 and 9 get a two-slot argument array and all others three
    // slots, matching the slots the switches below fill.
    if (flag != 0) {
      size = index;
    } else {
      switch (index) {
        case 2:
        case 9:
          size = 2;
          break;
        default:
          size = 3;
          break;
      }
    }
    Object[] args = new Object[size];
    if (flag == 0) {
      // With secondary() zero, the first argument is picked by group; index 0, which the
      // constructor uses, is the only index from 0 to 16 that reaches the default.
      switch (index) {
        case 1:
        case 3:
          args[0] = decode(376564110 - (char) -17036, 376564110 - (char) -5774, (int) key);
          break;
        case 2:
        case 9:
          args[0] = decode(376564110 - (char) -17039, -376564110 - -(char) -19235, (int) key);
          break;
        case 4:
        case 5:
        case 6:
        case 7:
        case 15:
          args[0] = decode(376564110 - (char) -17038, 376564110 - (char) -32325, (int) key);
          break;
        case 8:
        case 10:
        case 11:
        case 12:
        case 13:
        case 14:
          args[0] = decode(376564110 - (char) -17041, 376564110 - (char) -25952, (int) key);
          break;
        case 16:
          args[0] = decode(376564110 - (char) -17040, 376564110 - 27593, (int) key);
          break;
        default:
          args[0] = decode(376564110 - (char) -17037, -376564110 - -(char) -9539, (int) key);
          break;
      }
    }
    // with the flag set, each case falls through into the following ones
    switch (index) {
      default:
        args[1] = decode(376564110 - (char) -17011, -376564110 - -(char) -30985, (int) key);
        if (flag == 0) {
          break;
        }
      case 2:
        args[1] = decode(376564110 - (char) -17010, 376564110 - (char) -28221, (int) key);
        if (flag == 0) {
          break;
        }
      case 9:
        args[1] = decode(376564110 - (char) -17013, 376564110 - 30480, (int) key);
        break;
    }
    // Indexes 2 and 9 leave args[2] untouched when secondary() is zero, which they must, because
    // their array has only two slots; indexes 15 and 16 share one text.
    switch (index) {
      default:
        args[2] = decode(376564110 - (char) -17012, 376564110 - (char) -23865, (int) key);
        if (flag == 0) {
          break;
        }
      case 1:
        args[2] = decode(376564110 - (char) -17015, 376564110 - (char) -29560, (int) key);
        if (flag == 0) {
          break;
        }
      case 2:
      case 9:
        if (flag == 0) {
          break;
        }
      case 3:
        args[2] = decode(376564110 - (char) -17014, -376564110 - -(char) -19424, (int) key);
        if (flag == 0) {
          break;
        }
      case 4:
        args[2] = decode(376564110 - (char) -17017, 376564110 - (char) -11440, (int) key);
        if (flag == 0) {
          break;
        }
      case 5:
        args[2] = decode(376564110 - (char) -17016, 376564110 - (char) -20954, (int) key);
        if (flag == 0) {
          break;
        }
      case 6:
        args[2] = decode(376564110 - (char) -17019, -376564110 - -(char) -16607, (int) key);
        if (flag == 0) {
          break;
        }
      case 7:
        args[2] = decode(376564110 - (char) -17018, -376564110 - -(char) -21219, (int) key);
        if (flag == 0) {
          break;
        }
      case 8:
        args[2] = decode(376564110 - (char) -17021, -376564110 - -(char) -17663, (int) key);
        if (flag == 0) {
          break;
        }
      case 10:
        args[2] = decode(376564110 - (char) -17020, -376564110 - -(char) -24551, (int) key);
        if (flag == 0) {
          break;
        }
      case 11:
        args[2] = decode(376564110 - (char) -17023, -376564110 - -(char) -18330, (int) key);
        if (flag == 0) {
          break;
        }
      case 12:
        args[2] = decode(376564110 - (char) -17022, -376564110 - -(char) -24123, (int) key);
        if (flag == 0) {
          break;
        }
      case 13:
        args[2] = decode(376564110 - (char) -17025, 376564110 - 28219, (int) key);
        if (flag == 0) {
          break;
        }
      case 14:
        args[2] = decode(376564110 - (char) -17024, -376564110 - -(char) -8927, (int) key);
        if (flag == 0) {
          break;
        }
      case 15:
      case 16:
        args[2] = decode(376564110 - (char) -17059, 376564110 - (char) -14130, (int) key);
        break;
    }
    // The array spreads into String.format's varargs, one value per pattern placeholder.
    String message = String.format(format, args);
    RuntimeException exception;
    // Indexes 2 and 9 become IllegalStateException; every other index becomes
    // IllegalArgumentException.
    switch (index) {
      case 2:
      case 9:
        exception = new IllegalStateException(message);
        break;
      default:
        exception = new IllegalArgumentException(message);
        break;
    }
    throw exception;
  }

  // Decodes and caches the table entry picked by the selector
  private static String decode(int selector, int mask, int salt) {
    // The table index is the low 16 bits of selector ^ salt ^ 0x5c02, and it must fall within the
    // 33 table entries.
    int index = (selector ^ salt ^ 0x5c02) & 0xffff;
    if (STRING_CACHE[index] == null) {
      char[] chars = STRINGS[index].toCharArray();
      int seed;
      // The seed is picked by the low byte of the entry's still-encrypted first character.
      switch (chars[0] & 0xff) {
        case 0: seed = 21; break;
        case 1: seed = 135; break;
        case 2: seed = 234; break;
        case 3: seed = 28; break;
        case 4: seed = 68; break;
        case 5: seed = 202; break;
        case 6: seed = 137; break;
        case 7: seed = 136; break;
        case 8: seed = 66; break;
        case 9: seed = 248; break;
        case 10: seed = 19; break;
        case 11: seed = 255; break;
        case 12: seed = 187; break;
        case 13: seed = 166; break;
        case 14: seed = 215; break;
        case 15: seed = 240; break;
        case 16: seed = 11; break;
        case 17: seed = 83; break;
        case 18: seed = 201; break;
        case 19: seed = 23; break;
        case 20: seed = 222; break;
        case 21: seed = 204; break;
        case 22: seed = 140; break;
        case 23: seed = 105; break;
        case 24: seed = 60; break;
        case 25: seed = 253; break;
        case 26: seed = 3; break;
        case 27: seed = 64; break;
        case 28: seed = 218; break;
        case 29: seed = 127; break;
        case 30: seed = 58; break;
        case 31: seed = 251; break;
        case 32: seed = 115; break;
        case 33: seed = 106; break;
        case 34: seed = 243; break;
        case 35: seed = 130; break;
        case 36: seed = 160; break;
        case 37: seed = 203; break;
        case 38: seed = 147; break;
        case 39: seed = 171; break;
        case 40: seed = 138; break;
        case 41: seed = 119; break;
        case 42: seed = 125; break;
        case 43: seed = 39; break;
        case 44: seed = 213; break;
        case 45: seed = 244; break;
        case 46: seed = 236; break;
        case 47: seed = 228; break;
        case 48: seed = 96; break;
        case 49: seed = 12; break;
        case 50: seed = 31; break;
        case 51: seed = 221; break;
        case 52: seed = 155; break;
        case 53: seed = 163; break;
        case 54: seed = 157; break;
        case 55: seed = 210; break;
        case 56: seed = 181; break;
        case 57: seed = 159; break;
        case 58: seed = 51; break;
        case 59: seed = 8; break;
        case 60: seed = 230; break;
        case 61: seed = 56; break;
        case 62: seed = 14; break;
        case 63: seed = 82; break;
        case 64: seed = 186; break;
        case 65: seed = 61; break;
        case 66: seed = 184; break;
        case 67: seed = 55; break;
        case 68: seed = 211; break;
        case 69: seed = 182; break;
        case 70: seed = 178; break;
        case 71: seed = 53; break;
        case 72: seed = 149; break;
        case 73: seed = 72; break;
        case 74: seed = 237; break;
        case 75: seed = 145; break;
        case 76: seed = 151; break;
        case 77: seed = 99; break;
        case 78: seed = 224; break;
        case 79: seed = 35; break;
        case 80: seed = 63; break;
        case 81: seed = 108; break;
        case 82: seed = 219; break;
        case 83: seed = 117; break;
        case 84: seed = 26; break;
        case 85: seed = 193; break;
        case 86: seed = 233; break;
        case 87: seed = 47; break;
        case 88: seed = 144; break;
        case 89: seed = 126; break;
        case 90: seed = 216; break;
        case 91: seed = 180; break;
        case 92: seed = 41; break;
        case 93: seed = 100; break;
        case 94: seed = 69; break;
        case 95: seed = 89; break;
        case 96: seed = 37; break;
        case 97: seed = 165; break;
        case 98: seed = 65; break;
        case 99: seed = 33; break;
        case 100: seed = 49; break;
        case 101: seed = 116; break;
        case 102: seed = 176; break;
        case 103: seed = 154; break;
        case 104: seed = 54; break;
        case 105: seed = 13; break;
        case 106: seed = 62; break;
        case 107: seed = 249; break;
        case 108: seed = 194; break;
        case 109: seed = 200; break;
        case 110: seed = 92; break;
        case 111: seed = 122; break;
        case 112: seed = 111; break;
        case 113: seed = 190; break;
        case 114: seed = 134; break;
        case 115: seed = 48; break;
        case 116: seed = 123; break;
        case 117: seed = 74; break;
        case 118: seed = 57; break;
        case 119: seed = 241; break;
        case 120: seed = 156; break;
        case 121: seed = 78; break;
        case 122: seed = 16; break;
        case 123: seed = 189; break;
        case 124: seed = 143; break;
        case 125: seed = 199; break;
        case 126: seed = 84; break;
        case 127: seed = 209; break;
        case 128: seed = 101; break;
        case 129: seed = 170; break;
        case 130: seed = 158; break;
        case 131: seed = 59; break;
        case 132: seed = 169; break;
        case 133: seed = 172; break;
        case 134: seed = 254; break;
        case 135: seed = 132; break;
        case 136: seed = 75; break;
        case 137: seed = 7; break;
        case 138: seed = 90; break;
        case 139: seed = 150; break;
        case 140: seed = 225; break;
        case 141: seed = 188; break;
        case 142: seed = 95; break;
        case 143: seed = 0; break;
        case 144: seed = 24; break;
        case 145: seed = 185; break;
        case 146: seed = 20; break;
        case 147: seed = 162; break;
        case 148: seed = 245; break;
        case 149: seed = 5; break;
        case 150: seed = 50; break;
        case 151: seed = 97; break;
        case 152: seed = 67; break;
        case 153: seed = 153; break;
        case 154: seed = 206; break;
        case 155: seed = 148; break;
        case 156: seed = 9; break;
        case 157: seed = 146; break;
        case 158: seed = 235; break;
        case 159: seed = 104; break;
        case 160: seed = 220; break;
        case 161: seed = 30; break;
        case 162: seed = 164; break;
        case 163: seed = 183; break;
        case 164: seed = 205; break;
        case 165: seed = 22; break;
        case 166: seed = 246; break;
        case 167: seed = 6; break;
        case 168: seed = 120; break;
        case 169: seed = 70; break;
        case 170: seed = 152; break;
        case 171: seed = 229; break;
        case 172: seed = 124; break;
        case 173: seed = 197; break;
        case 174: seed = 91; break;
        case 175: seed = 80; break;
        case 176: seed = 226; break;
        case 177: seed = 107; break;
        case 178: seed = 17; break;
        case 179: seed = 142; break;
        case 180: seed = 25; break;
        case 181: seed = 85; break;
        case 182: seed = 43; break;
        case 183: seed = 34; break;
        case 184: seed = 195; break;
        case 185: seed = 81; break;
        case 186: seed = 168; break;
        case 187: seed = 118; break;
        case 188: seed = 175; break;
        case 189: seed = 133; break;
        case 190: seed = 94; break;
        case 191: seed = 247; break;
        case 192: seed = 36; break;
        case 193: seed = 1; break;
        case 194: seed = 38; break;
        case 195: seed = 131; break;
        case 196: seed = 179; break;
        case 197: seed = 177; break;
        case 198: seed = 129; break;
        case 199: seed = 242; break;
        case 200: seed = 231; break;
        case 201: seed = 86; break;
        case 202: seed = 141; break;
        case 203: seed = 98; break;
        case 204: seed = 87; break;
        case 205: seed = 217; break;
        case 206: seed = 207; break;
        case 207: seed = 10; break;
        case 208: seed = 71; break;
        case 209: seed = 110; break;
        case 210: seed = 238; break;
        case 211: seed = 214; break;
        case 212: seed = 112; break;
        case 213: seed = 40; break;
        case 214: seed = 161; break;
        case 215: seed = 232; break;
        case 216: seed = 46; break;
        case 217: seed = 102; break;
        case 218: seed = 250; break;
        case 219: seed = 18; break;
        case 220: seed = 128; break;
        case 221: seed = 167; break;
        case 222: seed = 239; break;
        case 223: seed = 173; break;
        case 224: seed = 42; break;
        case 225: seed = 4; break;
        case 226: seed = 191; break;
        case 227: seed = 79; break;
        case 228: seed = 198; break;
        case 229: seed = 212; break;
        case 230: seed = 73; break;
        case 231: seed = 139; break;
        case 232: seed = 45; break;
        case 233: seed = 121; break;
        case 234: seed = 88; break;
        case 235: seed = 103; break;
        case 236: seed = 44; break;
        case 237: seed = 27; break;
        case 238: seed = 29; break;
        case 239: seed = 76; break;
        case 240: seed = 252; break;
        case 241: seed = 227; break;
        case 242: seed = 93; break;
        case 243: seed = 2; break;
        case 244: seed = 192; break;
        case 245: seed = 113; break;
        case 246: seed = 77; break;
        case 247: seed = 174; break;
        case 248: seed = 208; break;
        case 249: seed = 32; break;
        case 250: seed = 109; break;
        case 251: seed = 196; break;
        case 252: seed = 223; break;
        case 253: seed = 114; break;
        case 254: seed = 52; break;
        default: seed = 15; break;
      }
      // Two 8-bit starting keys come from mask ^ salt: its low byte minus the seed for even
      // positions, and its second byte minus the seed for odd positions, each wrapped into 0 to
      // 255; a low byte of 10 with seed 21 gives -11, which becomes 245.
      int bits = mask ^ salt;
      int even = (bits & 0xff) - seed;
      if (even < 0) {
        even += 256;
      }
      int odd = ((bits & 0xffff) >>> 8) - seed;
      if (odd < 0) {
        odd += 256;
      }
      // Every character, including the first, is XORed with its position's key. That key is then
      // rotated right by 3 within 8 bits and XORed with the decrypted character, so each key
      // depends on the text decrypted so far; 245 rotates to 190.
      for (int position = 0; position < chars.length; position++) {
        char c = chars[position];
        if (position % 2 == 0) {
          chars[position] = (char) (c ^ even);
          even = ((even >>> 3 | even << 5) ^ chars[position]) & 0xff;
        } else {
          chars[position] = (char) (c ^ odd);
          odd = ((odd >>> 3 | odd << 5) ^ chars[position]) & 0xff;
        }
      }
      // Interning makes repeated results the same String instance, and once the slot is filled
      // later calls skip decryption entirely.
      STRING_CACHE[index] = new String(chars).intern();
    }
    return STRING_CACHE[index];
  }

  // Rethrows any throwable without declaring it
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // Generics erase the cast to T, so the original throwable is rethrown whatever its type; at
    // each call site T is inferred as RuntimeException, which is why callers need no throws
    // clause.
    throw (T) thrown;
  }
}
