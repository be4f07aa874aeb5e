/*
 * Wraps a consent option around an ItemHolder model, with an optional description and a required
 * flag. Its public operations include reading a value text, building a tooltip, checking
 * acceptance, submitting consent text, resetting and notifying listeners. Nearly every member is
 * reached through ReflectionBridge field and method lookups keyed by a constant id plus the
 * caller's long key. Each reflective call's InvocationTargetException is unwrapped and passed on
 * unchanged through sneakyThrow. Tooltip message keys come from an 18-entry string table that the
 * static initializer fills and decodeString turns into strings on first use, caching each result.
 */
package com.intellij.ide.consent;

import com.intellij.ide.IdeBundle;
import com.intellij.ide.dialogs.ItemListener;
import com.intellij.ide.license.model.ConsentException;
import com.intellij.ide.license.model.ConsentGroup;
import com.intellij.ide.license.model.ItemHolder;
import com.intellij.ide.license.model.ResultHandler;
import com.jetbrains.codeWithMe.model.ReflectionBridge;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.concurrent.Future;

import org.jetbrains.annotations.Nls;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Consent option backed by an {@link ItemHolder}. Members are reached through {@link ReflectionBridge}
 * lookups that depend on the key passed by the caller.
 */
public class OptionItem extends ConsentItem {
  /**
   * Holder passed to the constructor and stored without any check; the annotation is its only
   * guard against null.
   */
  @NotNull
  private final ItemHolder<ItemListener> model;
  /**
   * Optional text kept from the constructor; null is accepted.
   */
  @Nullable
  private final String description;
  private final boolean required;
  private boolean initialized;
  private Future<?> pendingTask;
  /**
   * String table filled once by the static initializer, one entry per length-prefixed segment;
   * decodeString reads entries by index and does not change them.
   */
  private static final String[] encryptedStrings;
  /**
   * Lazily filled companion to encryptedStrings with the same length; a null slot means that index
   * has not been decoded yet.
   */
  private static final String[] decodedCache;

  // Builds the encoded string table from the length-prefixed segments of two blobs
  static {
    // One slot per segment across both blobs, so the two blobs together can supply at most 18
    // segments before count runs past the array.
    String[] decoded = new String[18];
    int count = 0;
    String blob = "";
    int blobLength = "".length();
    // The first segment's length comes from this literal; each later length is read from the blob
    // character just after the previous segment.
    int segmentLength = '$';
    // Starts one before the first character because the loop increments position before cutting
    // each segment; later the increment steps over the length character.
    int position = -1;
    int salt = 58;
    boolean lastBlob = false;
    while (true) {
      position++;
      char[] chars = blob.substring(position, position + segmentLength).toCharArray();
      for (int j = 0; j < chars.length; j++) {
        int mask;
        // The mask repeats with period seven along the segment and is combined with the current
        // blob's salt, so equal characters at different offsets map differently.
        switch (j % 7) {
          case 0:
            mask = 36;
            break;
          case 1:
            mask = 15;
            break;
          case 2:
            mask = 109;
            break;
          case 3:
            mask = 28;
            break;
          case 4:
            mask = 14;
            break;
          case 5:
            mask = 105;
            break;
          default:
            mask = 119;
            break;
        }
        // XOR is its own inverse, so applying the same (salt ^ mask) again would restore the
        // segment's characters.
        chars[j] = (char)(chars[j] ^ (salt ^ mask));
      }
      // Interned so that equal table entries share one String instance.
      decoded[count++] = new String(chars).intern();
      position += segmentLength;
      // If the current blob still has characters, the one at position gives the length of the next
      // segment and the loop goes on in the same blob.
      if (position < blobLength) {
        segmentLength = blob.charAt(position);
        continue;
      }
      // The second blob has ended, so the table is complete.
      if (lastBlob) {
        break;
      }
      // Switches to the second blob with its own starting length and salt; position is reset to -1
      // for the same reason as at the start.
      blob = "";
      blobLength = "".length();
      segmentLength = '\u0011';
      position = -1;
      salt = 26;
      lastBlob = true;
    }
    // Assigned only after both blobs are processed, so the final fields never see a partly filled
    // array.
    encryptedStrings = decoded;
    // Cache starts empty; decodeString fills slots on demand.
    decodedCache = new String[18];
  }

  /**
   * Stores the model, required flag and description; the session goes to the superclass, and the
   * key parameter is not read here.
   */
  public OptionItem(RemoteSessionImpl session, long key, @NotNull ItemHolder model, boolean required, @Nullable String description) {
    super(session);
    this.model = model;
    this.required = required;
    this.description = description;
  }

  /**
   * Reads a holder object from a key-selected field of this instance, then calls a key-selected
   * method on it with a derived key as the only argument. The result is cast to String and may be
   * null. Any failure, including a wrapped target exception, leaves the method unchanged through
   * sneakyThrow.
   */
  @Nullable
  public String getValueText(long key) {
    try {
      // The derived key is the caller's key XOR a fixed constant, so a different caller key yields
      // a different argument to the looked-up method.
      long valueKey = key ^ 0x15f783f6bde5L;
      Object holder = ReflectionBridge.getField(8176266153324983243L, key).get(this);
      Object[] valueArgs = ReflectionBridge.toArgs(valueKey);
      Method valueGetter = ReflectionBridge.getMethod(8159470512158443935L, key);
      try {
        return (String)valueGetter.invoke(holder, valueArgs);
      }
      catch (InvocationTargetException e) {
        // Rethrows the invoked method's own exception instead of the reflective wrapper, so
        // callers see the real cause.
        throw e.getTargetException();
      }
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Calls a key-selected method on this with the parent, false and a derived key. That argument
   * shape matches updateChildren's parameters, with showBanner false. reset uses the same shape
   * with true.
   */
  @Override
  protected void setParent(long key, @NotNull ConsentGroup parent) {
    try {
      long updateKey = key ^ 0x18df0f8193a1L;
      Object[] updateArgs = ReflectionBridge.toArgs(parent, false, updateKey);
      Method update = ReflectionBridge.getMethod(7870196208654042448L, key);
      try {
        update.invoke(this, updateArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Checks the parent through a reflected boolean call. If that check fails, each
   * ConsentStateListener gets a value read from a held object. Every ConsentListener is then
   * notified with the parent. If the same check still fails afterwards, a boolean field is set to
   * true and every ConsentListener is notified again with showBanner and a split key.
   */
  private void updateChildren(@NotNull ConsentGroup parent, boolean showBanner, long key) {
    try {
      // The derived key is split so it can be passed as an int plus a long, the same shape
      // isAcceptable takes as its parameters.
      long checkKey = key ^ 0x37ee0a08865cL;
      // High 32 bits of the derived key; for example 0x000012340000ABCD gives 0x1234.
      int checkKeyPart = (int)(checkKey >>> 32);
      // Shifting left then unsigned right by 32 keeps only the low 32 bits, zero-extended, so
      // 0x000012340000ABCD gives 0xABCD with no sign spill.
      long checkKeyRest = checkKey << 32 >>> 32;
      Object[] checkArgs = ReflectionBridge.toArgs(checkKeyPart, checkKeyRest);
      Method check = ReflectionBridge.getMethod(-512861262245016221L, key);
      boolean accepted;
      try {
        // Unboxing the reflected result throws NullPointerException if the invoked method returns
        // null.
        accepted = (Boolean)check.invoke(parent, checkArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // State listeners hear from this item only while the parent check fails at this point.
      if (!accepted) {
        ((Collection<ConsentStateListener>)ReflectionBridge.getField(-434096206081691471L, key).get(this)).forEach(listener -> {
          try {
            // The lambdas use fixed keys rather than the caller's key, so their lookups do not
            // depend on what was passed to updateChildren.
            long lambdaKey = 117931290324781L;
            long valueKey = lambdaKey ^ 0x3cd8f16d8518L;
            Object holder = ReflectionBridge.getField(-1494243770516816732L, lambdaKey).get(this);
            Object[] valueArgs = ReflectionBridge.toArgs(valueKey);
            Method valueGetter = ReflectionBridge.getMethod(-1341289362352928732L, lambdaKey);
            Object value;
            try {
              value = valueGetter.invoke(holder, valueArgs);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            // The value fetched from the held object is forwarded as the only argument to each
            // state listener.
            Object[] notifyArgs = ReflectionBridge.toArgs(value);
            Method notify = ReflectionBridge.getMethod(-1423907847508015837L, lambdaKey);
            try {
              notify.invoke(listener, notifyArgs);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          catch (Throwable t) {
            throw sneakyThrow(t);
          }
        });
      }
      ((Collection<ConsentListener>)ReflectionBridge.getField(-434276258053129807L, key).get(this)).forEach(listener -> {
        try {
          long lambdaKey = 39268840033081L;
          Object[] listenerArgs = ReflectionBridge.toArgs(parent, lambdaKey ^ 0x52b16e175869L);
          Method notify = ReflectionBridge.getMethod(-3506372892231551902L, lambdaKey);
          try {
            notify.invoke(listener, listenerArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        catch (Throwable t) {
          throw sneakyThrow(t);
        }
      });
      // The check runs again after the listeners ran, so any change they made to the parent is
      // seen before deciding whether to flag this item.
      Object[] recheckArgs = ReflectionBridge.toArgs(checkKeyPart, checkKeyRest);
      Method recheck = ReflectionBridge.getMethod(-512861262245016221L, key);
      try {
        accepted = (Boolean)recheck.invoke(parent, recheckArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Once the parent passes the check, no flag is set and no second notification is sent.
      if (accepted) {
        return;
      }
      // Sets a boolean field chosen by the key; this happens only when the second check also
      // fails.
      ReflectionBridge.getField(-100791447441785750L, key).setBoolean(this, true);
      ((Collection<ConsentListener>)ReflectionBridge.getField(-434276258053129807L, key).get(this)).forEach(listener -> {
        try {
          long lambdaKey = 8883438498748L;
          long bannerKey = lambdaKey ^ 0x65187abb8a1cL;
          // Each listener gets showBanner followed by the fixed lambda key split into its high int
          // and low 32-bit long.
          Object[] bannerArgs = ReflectionBridge.toArgs(showBanner, (int)(bannerKey >>> 32), bannerKey << 32 >>> 32);
          Method notify = ReflectionBridge.getMethod(4022750810932940789L, lambdaKey);
          try {
            notify.invoke(listener, bannerArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        catch (Throwable t) {
          throw sneakyThrow(t);
        }
      });
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Builds a localized tooltip. If a reflected value getter returns null, the text uses a name
   * field or a bundled fallback name. Otherwise a reflected boolean picks one of two message keys,
   * each formatted with the value. Message keys come from decodeString, called with the low 32
   * bits of the caller's key.
   */
  @NotNull
  @Nls
  public String getTooltip(long key) {
    try {
      // Two derived keys are prepared up front; valueKey goes to the value getter and flagKey is
      // used only on the non-null branch.
      long valueKey = key ^ 0x2c0945ec7d5L;
      long flagKey = key ^ 0x7e3c34e197cL;
      Object[] valueArgs = ReflectionBridge.toArgs(valueKey);
      Method valueGetter = ReflectionBridge.getMethod(-5287190007497213417L, key);
      String value;
      try {
        value = (String)valueGetter.invoke(this, valueArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      String tooltip;
      // A null value selects the branch that formats the tooltip from a name plus two extra
      // decoded strings.
      if (value == null) {
        // The name field is read again below when it is non-null, so a non-null name always ends
        // up as the field's current content.
        String name = (String)ReflectionBridge.getField(-5286977043490740542L, key).get(this);
        if (name != null) {
          name = (String)ReflectionBridge.getField(-5286977043490740542L, key).get(this);
        }
        else {
          // With no name stored, the fallback name comes from the message bundle under a key taken
          // from the string table.
          name = IdeBundle.message(decodeString(-280489800 - -29978, 280489800 - (char) -30872, (int) key));
        }
        // The message receives three arguments: the resolved name and two more table strings.
        tooltip = IdeBundle.message(decodeString(-280489800 - -29979, 280489800 - (char) -6234, (int) key),
                                    name,
                                    decodeString(-280489800 - -29976, 280489800 - (char) -15340, (int) key),
                                    decodeString(-280489800 - -29977, -280489800 - -28838, (int) key));
      }
      else {
        Object[] flagArgs = ReflectionBridge.toArgs(flagKey);
        Method flagGetter = ReflectionBridge.getMethod(-5287079586781864360L, key);
        boolean flag;
        try {
          flag = (Boolean)flagGetter.invoke(this, flagArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // The flag picks which of two message keys formats the non-null value; both take the value
        // as their only argument.
        if (flag) {
          tooltip = IdeBundle.message(decodeString(-280489800 - -29982, 280489800 - (char) -19399, (int) key), value);
        }
        else {
          tooltip = IdeBundle.message(decodeString(-280489800 - -29983, -280489800 - -(char) -4632, (int) key), value);
        }
      }
      return tooltip;
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Joins keyPart and the low half of key into one 64-bit key. A field chosen by that key supplies
   * a holder, and a check method is called on it with a derived key split the same way. The boxed
   * Boolean result is unboxed, so a null result throws.
   */
  public boolean isAcceptable(int keyPart, long key) {
    try {
      // For example keyPart 0x1234 and key 0x89ABCDEF give 0x0000123489ABCDEF. The shifts drop
      // key's upper 32 bits, so only its low half contributes.
      long fullKey = (long)keyPart << 32 | key << 32 >>> 32;
      long checkKey = fullKey ^ 0x2d1a496265edL;
      int checkKeyPart = (int)(checkKey >>> 32);
      long checkKeyRest = checkKey << 32 >>> 32;
      // All lookups in this method use the joined key, not the two parameters separately.
      Object holder = ReflectionBridge.getField(5931470325781434604L, fullKey).get(this);
      Object[] checkArgs = ReflectionBridge.toArgs(checkKeyPart, checkKeyRest);
      Method check = ReflectionBridge.getMethod(6132560121854011561L, fullKey);
      try {
        return (Boolean)check.invoke(holder, checkArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Submits consent text. Any task already stored and not yet finished gets a reflected call with
   * true. A request is then made on a held object, which returns a ResultHandler. A method on this
   * turns that handler into a new task, which replaces the stored one. A ConsentException from
   * these steps is wrapped by a static factory and reported through another method on this.
   */
  public void setText(long key, @NotNull String consentText) {
    try {
      long requestKey = key ^ 0x3a037e85500L;
      long taskKey = key ^ 0xb1628f9b96L;
      long errorKey = key ^ 0x79c6b3ca4e3eL;
      int errorKeyPart = (int)(errorKey >>> 32);
      long errorKeyRest = errorKey << 32 >>> 32;
      long failureKey = key ^ 0x38ee1865415bL;
      // The stored task is optional; on the first submission the field is null and the cancel step
      // is skipped.
      if (ReflectionBridge.getField(3198473292868893948L, key).get(this) != null) {
        Object task = ReflectionBridge.getField(3198473292868893948L, key).get(this);
        Object[] stateArgs = ReflectionBridge.noArgs();
        Method stateCheck = ReflectionBridge.getMethod(2982040928653980392L, key);
        boolean finished;
        try {
          finished = (Boolean)stateCheck.invoke(task, stateArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // A task whose no-argument check returns true is left alone; only one still reporting
        // false gets the call with argument true.
        if (!finished) {
          Object current = ReflectionBridge.getField(3198473292868893948L, key).get(this);
          Object[] cancelArgs = ReflectionBridge.toArgs(true);
          Method cancel = ReflectionBridge.getMethod(2983021650655966244L, key);
          try {
            cancel.invoke(current, cancelArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      }
      ConsentException error;
      try {
        // This try covers only the request, the task start and the store, so a ConsentException
        // from any of them takes the failure path below.
        Object holder = ReflectionBridge.getField(3198337347837325022L, key).get(this);
        Object[] requestArgs = ReflectionBridge.toArgs(consentText, requestKey);
        Method request = ReflectionBridge.getMethod(3111279441941574749L, key);
        ResultHandler handler;
        try {
          handler = (ResultHandler)request.invoke(holder, requestArgs);
        }
        catch (InvocationTargetException e) {
          // Unwrapping here is what lets the ConsentException catch below match; left wrapped, the
          // request's exception would arrive as InvocationTargetException.
          throw e.getTargetException();
        }
        Object[] taskArgs = ReflectionBridge.toArgs(handler, taskKey);
        Method start = ReflectionBridge.getMethod(3198187643989539276L, key);
        Object newTask;
        try {
          newTask = start.invoke(this, taskArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // Replacing the stored task means a later setText or reset only ever sees the most recent
        // one.
        ReflectionBridge.getField(3198473292868893948L, key).set(this, newTask);
        return;
      }
      catch (ConsentException e) {
        error = e;
      }
      // The failure factory receives the exception followed by a derived key split into a high int
      // and a low 32-bit long.
      Object[] failureArgs = ReflectionBridge.toArgs(error, errorKeyPart, errorKeyRest);
      Method failureFactory = ReflectionBridge.getMethod(3110633606840320603L, key);
      Object failure;
      try {
        // A null receiver means the looked-up method is called statically.
        failure = failureFactory.invoke(null, failureArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The report method receives its own derived key first and the failure object second.
      Object[] reportArgs = ReflectionBridge.toArgs(failureKey, failure);
      Method report = ReflectionBridge.getMethod(3198438923510079328L, key);
      try {
        report.invoke(this, reportArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Reads a boolean field chosen by the key; no other state is consulted.
   */
  public boolean isVisible(long key) {
    try {
      return ReflectionBridge.getField(-5774323051405031065L, key).getBoolean(this);
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Same single field read as isVisible, using a different lookup id.
   */
  @Override
  public boolean isEnabled(long key) {
    try {
      return ReflectionBridge.getField(7567617544074177526L, key).getBoolean(this);
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Handles the stored task the same way setText does, then obtains a parent from a static
   * no-argument method. That parent is passed with true and a derived key to a method on this, the
   * same shape as updateChildren's parameters with showBanner true.
   */
  @Override
  public void reset(long key) {
    try {
      long updateKey = key ^ 0xa7077d104ddL;
      if (ReflectionBridge.getField(-413090082888357157L, key).get(this) != null) {
        Object task = ReflectionBridge.getField(-413090082888357157L, key).get(this);
        Object[] stateArgs = ReflectionBridge.noArgs();
        Method stateCheck = ReflectionBridge.getMethod(-52499284940200753L, key);
        boolean finished;
        try {
          finished = (Boolean)stateCheck.invoke(task, stateArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (!finished) {
          Object current = ReflectionBridge.getField(-413090082888357157L, key).get(this);
          Object[] cancelArgs = ReflectionBridge.toArgs(true);
          Method cancel = ReflectionBridge.getMethod(-53207413875006973L, key);
          try {
            cancel.invoke(current, cancelArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      }
      Object[] parentArgs = ReflectionBridge.noArgs();
      Method parentGetter = ReflectionBridge.getMethod(-245100891237059756L, key);
      Object parent;
      try {
        // Static call with no receiver; the parent does not come from this instance.
        parent = parentGetter.invoke(null, parentArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Passing true here, where setParent passes false, is the only difference in argument shape
      // between the two update paths.
      Object[] updateArgs = ReflectionBridge.toArgs(parent, true, updateKey);
      Method update = ReflectionBridge.getMethod(-413029964420230612L, key);
      try {
        update.invoke(this, updateArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Notifies every listener in a key-selected collection, passing a derived key and this item;
   * listener exceptions leave through sneakyThrow and stop later listeners.
   */
  @Override
  void notifyChildren(long key) {
    try {
      ((Collection<ConsentListener>)ReflectionBridge.getField(4160543311572154869L, key).get(this)).forEach(listener -> {
        try {
          long lambdaKey = 61012821016989L;
          // Argument order here is key first, then the item, unlike updateChildren's listener
          // calls, which pass the parent first.
          Object[] listenerArgs = ReflectionBridge.toArgs(lambdaKey ^ 0x4c98c67fddc5L, this);
          Method notify = ReflectionBridge.getMethod(428509395484721469L, lambdaKey);
          try {
            notify.invoke(listener, listenerArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        catch (Throwable t) {
          throw sneakyThrow(t);
        }
      });
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  // Decodes one entry of the string table; decoded entries are cached
  private static String decodeString(int id, int seed, int key) {
    // Index into the 18-entry table; only id and key values that land in 0..17 after masking are
    // usable, and others throw ArrayIndexOutOfBoundsException.
    int idx = ((id ^ key) ^ 14108) & 65535;
    // Each index is decoded at most once per successful call; later calls return the cached
    // string.
    if (decodedCache[idx] == null) {
      char[] value = encryptedStrings[idx].toCharArray();

      int baseKey;
      // The first character's low byte chooses a base key from a 256-way table that XORs the two
      // running keys below.
      switch (value[0] & 255) {
        case 0: {
          baseKey = 173;
          break;
        }
        case 1: {
          baseKey = 149;
          break;
        }
        case 2: {
          baseKey = 165;
          break;
        }
        case 3: {
          baseKey = 15;
          break;
        }
        case 4: {
          baseKey = 198;
          break;
        }
        case 5: {
          baseKey = 62;
          break;
        }
        case 6: {
          baseKey = 1;
          break;
        }
        case 7: {
          baseKey = 224;
          break;
        }
        case 8: {
          baseKey = 68;
          break;
        }
        case 9: {
          baseKey = 191;
          break;
        }
        case 10: {
          baseKey = 231;
          break;
        }
        case 11: {
          baseKey = 43;
          break;
        }
        case 12: {
          baseKey = 69;
          break;
        }
        case 13: {
          baseKey = 18;
          break;
        }
        case 14: {
          baseKey = 32;
          break;
        }
        case 15: {
          baseKey = 117;
          break;
        }
        case 16: {
          baseKey = 137;
          break;
        }
        case 17: {
          baseKey = 30;
          break;
        }
        case 18: {
          baseKey = 234;
          break;
        }
        case 19: {
          baseKey = 207;
          break;
        }
        case 20: {
          baseKey = 0;
          break;
        }
        case 21: {
          baseKey = 190;
          break;
        }
        case 22: {
          baseKey = 23;
          break;
        }
        case 23: {
          baseKey = 197;
          break;
        }
        case 24: {
          baseKey = 247;
          break;
        }
        case 25: {
          baseKey = 121;
          break;
        }
        case 26: {
          baseKey = 250;
          break;
        }
        case 27: {
          baseKey = 42;
          break;
        }
        case 28: {
          baseKey = 131;
          break;
        }
        case 29: {
          baseKey = 230;
          break;
        }
        case 30: {
          baseKey = 116;
          break;
        }
        case 31: {
          baseKey = 97;
          break;
        }
        case 32: {
          baseKey = 176;
          break;
        }
        case 33: {
          baseKey = 52;
          break;
        }
        case 34: {
          baseKey = 192;
          break;
        }
        case 35: {
          baseKey = 178;
          break;
        }
        case 36: {
          baseKey = 55;
          break;
        }
        case 37: {
          baseKey = 105;
          break;
        }
        case 38: {
          baseKey = 180;
          break;
        }
        case 39: {
          baseKey = 72;
          break;
        }
        case 40: {
          baseKey = 103;
          break;
        }
        case 41: {
          baseKey = 204;
          break;
        }
        case 42: {
          baseKey = 76;
          break;
        }
        case 43: {
          baseKey = 172;
          break;
        }
        case 44: {
          baseKey = 111;
          break;
        }
        case 45: {
          baseKey = 73;
          break;
        }
        case 46: {
          baseKey = 46;
          break;
        }
        case 47: {
          baseKey = 118;
          break;
        }
        case 48: {
          baseKey = 241;
          break;
        }
        case 49: {
          baseKey = 80;
          break;
        }
        case 50: {
          baseKey = 252;
          break;
        }
        case 51: {
          baseKey = 84;
          break;
        }
        case 52: {
          baseKey = 233;
          break;
        }
        case 53: {
          baseKey = 253;
          break;
        }
        case 54: {
          baseKey = 199;
          break;
        }
        case 55: {
          baseKey = 206;
          break;
        }
        case 56: {
          baseKey = 16;
          break;
        }
        case 57: {
          baseKey = 100;
          break;
        }
        case 58: {
          baseKey = 223;
          break;
        }
        case 59: {
          baseKey = 187;
          break;
        }
        case 60: {
          baseKey = 67;
          break;
        }
        case 61: {
          baseKey = 81;
          break;
        }
        case 62: {
          baseKey = 151;
          break;
        }
        case 63: {
          baseKey = 38;
          break;
        }
        case 64: {
          baseKey = 6;
          break;
        }
        case 65: {
          baseKey = 28;
          break;
        }
        case 66: {
          baseKey = 124;
          break;
        }
        case 67: {
          baseKey = 164;
          break;
        }
        case 68: {
          baseKey = 39;
          break;
        }
        case 69: {
          baseKey = 148;
          break;
        }
        case 70: {
          baseKey = 102;
          break;
        }
        case 71: {
          baseKey = 65;
          break;
        }
        case 72: {
          baseKey = 40;
          break;
        }
        case 73: {
          baseKey = 86;
          break;
        }
        case 74: {
          baseKey = 4;
          break;
        }
        case 75: {
          baseKey = 11;
          break;
        }
        case 76: {
          baseKey = 71;
          break;
        }
        case 77: {
          baseKey = 203;
          break;
        }
        case 78: {
          baseKey = 125;
          break;
        }
        case 79: {
          baseKey = 95;
          break;
        }
        case 80: {
          baseKey = 47;
          break;
        }
        case 81: {
          baseKey = 119;
          break;
        }
        case 82: {
          baseKey = 159;
          break;
        }
        case 83: {
          baseKey = 94;
          break;
        }
        case 84: {
          baseKey = 221;
          break;
        }
        case 85: {
          baseKey = 245;
          break;
        }
        case 86: {
          baseKey = 186;
          break;
        }
        case 87: {
          baseKey = 138;
          break;
        }
        case 88: {
          baseKey = 78;
          break;
        }
        case 89: {
          baseKey = 135;
          break;
        }
        case 90: {
          baseKey = 193;
          break;
        }
        case 91: {
          baseKey = 213;
          break;
        }
        case 92: {
          baseKey = 175;
          break;
        }
        case 93: {
          baseKey = 54;
          break;
        }
        case 94: {
          baseKey = 27;
          break;
        }
        case 95: {
          baseKey = 251;
          break;
        }
        case 96: {
          baseKey = 201;
          break;
        }
        case 97: {
          baseKey = 87;
          break;
        }
        case 98: {
          baseKey = 110;
          break;
        }
        case 99: {
          baseKey = 161;
          break;
        }
        case 100: {
          baseKey = 126;
          break;
        }
        case 101: {
          baseKey = 37;
          break;
        }
        case 102: {
          baseKey = 184;
          break;
        }
        case 103: {
          baseKey = 17;
          break;
        }
        case 104: {
          baseKey = 139;
          break;
        }
        case 105: {
          baseKey = 188;
          break;
        }
        case 106: {
          baseKey = 114;
          break;
        }
        case 107: {
          baseKey = 226;
          break;
        }
        case 108: {
          baseKey = 171;
          break;
        }
        case 109: {
          baseKey = 185;
          break;
        }
        case 110: {
          baseKey = 244;
          break;
        }
        case 111: {
          baseKey = 219;
          break;
        }
        case 112: {
          baseKey = 255;
          break;
        }
        case 113: {
          baseKey = 163;
          break;
        }
        case 114: {
          baseKey = 142;
          break;
        }
        case 115: {
          baseKey = 112;
          break;
        }
        case 116: {
          baseKey = 210;
          break;
        }
        case 117: {
          baseKey = 19;
          break;
        }
        case 118: {
          baseKey = 208;
          break;
        }
        case 119: {
          baseKey = 157;
          break;
        }
        case 120: {
          baseKey = 12;
          break;
        }
        case 121: {
          baseKey = 127;
          break;
        }
        case 122: {
          baseKey = 153;
          break;
        }
        case 123: {
          baseKey = 232;
          break;
        }
        case 124: {
          baseKey = 22;
          break;
        }
        case 125: {
          baseKey = 75;
          break;
        }
        case 126: {
          baseKey = 177;
          break;
        }
        case 127: {
          baseKey = 89;
          break;
        }
        case 128: {
          baseKey = 130;
          break;
        }
        case 129: {
          baseKey = 108;
          break;
        }
        case 130: {
          baseKey = 254;
          break;
        }
        case 131: {
          baseKey = 134;
          break;
        }
        case 132: {
          baseKey = 56;
          break;
        }
        case 133: {
          baseKey = 246;
          break;
        }
        case 134: {
          baseKey = 168;
          break;
        }
        case 135: {
          baseKey = 216;
          break;
        }
        case 136: {
          baseKey = 20;
          break;
        }
        case 137: {
          baseKey = 249;
          break;
        }
        case 138: {
          baseKey = 8;
          break;
        }
        case 139: {
          baseKey = 132;
          break;
        }
        case 140: {
          baseKey = 209;
          break;
        }
        case 141: {
          baseKey = 92;
          break;
        }
        case 142: {
          baseKey = 140;
          break;
        }
        case 143: {
          baseKey = 3;
          break;
        }
        case 144: {
          baseKey = 88;
          break;
        }
        case 145: {
          baseKey = 147;
          break;
        }
        case 146: {
          baseKey = 189;
          break;
        }
        case 147: {
          baseKey = 146;
          break;
        }
        case 148: {
          baseKey = 195;
          break;
        }
        case 149: {
          baseKey = 242;
          break;
        }
        case 150: {
          baseKey = 179;
          break;
        }
        case 151: {
          baseKey = 51;
          break;
        }
        case 152: {
          baseKey = 58;
          break;
        }
        case 153: {
          baseKey = 239;
          break;
        }
        case 154: {
          baseKey = 156;
          break;
        }
        case 155: {
          baseKey = 145;
          break;
        }
        case 156: {
          baseKey = 60;
          break;
        }
        case 157: {
          baseKey = 225;
          break;
        }
        case 158: {
          baseKey = 181;
          break;
        }
        case 159: {
          baseKey = 229;
          break;
        }
        case 160: {
          baseKey = 107;
          break;
        }
        case 161: {
          baseKey = 196;
          break;
        }
        case 162: {
          baseKey = 90;
          break;
        }
        case 163: {
          baseKey = 7;
          break;
        }
        case 164: {
          baseKey = 141;
          break;
        }
        case 165: {
          baseKey = 160;
          break;
        }
        case 166: {
          baseKey = 49;
          break;
        }
        case 167: {
          baseKey = 218;
          break;
        }
        case 168: {
          baseKey = 79;
          break;
        }
        case 169: {
          baseKey = 152;
          break;
        }
        case 170: {
          baseKey = 162;
          break;
        }
        case 171: {
          baseKey = 174;
          break;
        }
        case 172: {
          baseKey = 133;
          break;
        }
        case 173: {
          baseKey = 123;
          break;
        }
        case 174: {
          baseKey = 104;
          break;
        }
        case 175: {
          baseKey = 217;
          break;
        }
        case 176: {
          baseKey = 99;
          break;
        }
        case 177: {
          baseKey = 202;
          break;
        }
        case 178: {
          baseKey = 96;
          break;
        }
        case 179: {
          baseKey = 57;
          break;
        }
        case 180: {
          baseKey = 74;
          break;
        }
        case 181: {
          baseKey = 228;
          break;
        }
        case 182: {
          baseKey = 220;
          break;
        }
        case 183: {
          baseKey = 24;
          break;
        }
        case 184: {
          baseKey = 214;
          break;
        }
        case 185: {
          baseKey = 10;
          break;
        }
        case 186: {
          baseKey = 48;
          break;
        }
        case 187: {
          baseKey = 35;
          break;
        }
        case 188: {
          baseKey = 98;
          break;
        }
        case 189: {
          baseKey = 33;
          break;
        }
        case 190: {
          baseKey = 238;
          break;
        }
        case 191: {
          baseKey = 70;
          break;
        }
        case 192: {
          baseKey = 169;
          break;
        }
        case 193: {
          baseKey = 155;
          break;
        }
        case 194: {
          baseKey = 115;
          break;
        }
        case 195: {
          baseKey = 143;
          break;
        }
        case 196: {
          baseKey = 5;
          break;
        }
        case 197: {
          baseKey = 13;
          break;
        }
        case 198: {
          baseKey = 21;
          break;
        }
        case 199: {
          baseKey = 50;
          break;
        }
        case 200: {
          baseKey = 14;
          break;
        }
        case 201: {
          baseKey = 63;
          break;
        }
        case 202: {
          baseKey = 82;
          break;
        }
        case 203: {
          baseKey = 77;
          break;
        }
        case 204: {
          baseKey = 170;
          break;
        }
        case 205: {
          baseKey = 128;
          break;
        }
        case 206: {
          baseKey = 166;
          break;
        }
        case 207: {
          baseKey = 182;
          break;
        }
        case 208: {
          baseKey = 59;
          break;
        }
        case 209: {
          baseKey = 227;
          break;
        }
        case 210: {
          baseKey = 101;
          break;
        }
        case 211: {
          baseKey = 44;
          break;
        }
        case 212: {
          baseKey = 2;
          break;
        }
        case 213: {
          baseKey = 34;
          break;
        }
        case 214: {
          baseKey = 113;
          break;
        }
        case 215: {
          baseKey = 144;
          break;
        }
        case 216: {
          baseKey = 93;
          break;
        }
        case 217: {
          baseKey = 9;
          break;
        }
        case 218: {
          baseKey = 25;
          break;
        }
        case 219: {
          baseKey = 122;
          break;
        }
        case 220: {
          baseKey = 236;
          break;
        }
        case 221: {
          baseKey = 222;
          break;
        }
        case 222: {
          baseKey = 243;
          break;
        }
        case 223: {
          baseKey = 36;
          break;
        }
        case 224: {
          baseKey = 154;
          break;
        }
        case 225: {
          baseKey = 248;
          break;
        }
        case 226: {
          baseKey = 91;
          break;
        }
        case 227: {
          baseKey = 129;
          break;
        }
        case 228: {
          baseKey = 194;
          break;
        }
        case 229: {
          baseKey = 150;
          break;
        }
        case 230: {
          baseKey = 109;
          break;
        }
        case 231: {
          baseKey = 83;
          break;
        }
        case 232: {
          baseKey = 200;
          break;
        }
        case 233: {
          baseKey = 66;
          break;
        }
        case 234: {
          baseKey = 106;
          break;
        }
        case 235: {
          baseKey = 167;
          break;
        }
        case 236: {
          baseKey = 240;
          break;
        }
        case 237: {
          baseKey = 41;
          break;
        }
        case 238: {
          baseKey = 85;
          break;
        }
        case 239: {
          baseKey = 215;
          break;
        }
        case 240: {
          baseKey = 235;
          break;
        }
        case 241: {
          baseKey = 26;
          break;
        }
        case 242: {
          baseKey = 45;
          break;
        }
        case 243: {
          baseKey = 64;
          break;
        }
        case 244: {
          baseKey = 158;
          break;
        }
        case 245: {
          baseKey = 205;
          break;
        }
        case 246: {
          baseKey = 237;
          break;
        }
        case 247: {
          baseKey = 29;
          break;
        }
        case 248: {
          baseKey = 53;
          break;
        }
        case 249: {
          baseKey = 31;
          break;
        }
        case 250: {
          baseKey = 120;
          break;
        }
        case 251: {
          baseKey = 211;
          break;
        }
        case 252: {
          baseKey = 212;
          break;
        }
        case 253: {
          baseKey = 183;
          break;
        }
        case 254: {
          baseKey = 136;
          break;
        }
        // Covers the only remaining byte value, 255, since the masked value ranges over 0..255.
        default: {
          baseKey = 61;
        }
      }

      // Low byte of seed ^ key minus the base key, wrapped into 0..255; for example a low byte of
      // 10 with base key 30 gives -20, which becomes 236.
      int key1 = (seed ^ key) & 255;
      key1 = (key1 - baseKey);
      if (key1 < 0) {
        key1 += 256;
      }

      // Second byte of seed ^ key, treated the same way; for seed ^ key = 0x1234 it starts at 0x12
      // (18) before the base key is subtracted.
      int key2 = ((seed ^ key) & 65535) >>> 8;
      key2 = (key2 - baseKey);
      if (key2 < 0) {
        key2 += 256;
      }

      // Even positions use key1 and odd positions key2, so the two running keys advance
      // independently.
      for (int i = 0; i < value.length; i++) {
        if (i % 2 == 0) {
          value[i] = (char)(value[i] ^ key1);
          // Rotates the byte right by three; for example 9 becomes (1 | 288) & 255 = 33.
          key1 = (key1 >>> 3 | key1 << 5) & 255;
          // Feeding the just-decoded character back into the key makes each later character depend
          // on all earlier ones at the same parity.
          key1 = (key1 ^ value[i]) & 255;
        } else {
          value[i] = (char)(value[i] ^ key2);
          key2 = (key2 >>> 3 | key2 << 5) & 255;
          key2 = (key2 ^ value[i]) & 255;
        }
      }
      // Interned and cached so repeated tooltip builds return the same instance without decoding
      // again.
      decodedCache[idx] = new String(value).intern();
    }
    return decodedCache[idx];
  }

  // Rethrows any throwable without declaring it
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // Generic erasure turns this cast into a no-op, so any throwable, checked or not, is thrown
    // without being declared. The method never returns; callers write throw sneakyThrow(t) so the
    // compiler treats their path as ending.
    throw (T)thrown;
  }
}
