/*
 * Checks for a newer text of a named end-user agreement and stores it locally when one is
 * returned. The constructor captures the product code, the agreement name, the major release build
 * date as a number and the EAP flag. checkForUpdates reads the accepted agreement version, obtains
 * an asset id and name through a chain of reflectively resolved calls, and hands them to
 * fetchAgreement. fetchAgreement sends the request and, on an OK response with non-empty text,
 * replaces the stored agreement content. Log texts and the date pattern come from decryptString,
 * which reads the tables filled by the static initializer and caches each entry it decodes.
 */
package com.intellij.ide.agreement;

import com.intellij.ide.license.Action2;
import com.intellij.ide.license.ConnectionInfo;
import com.intellij.ide.license.LicensedAsset;
import com.intellij.ide.gdpr.EndUserAgreement;
import com.intellij.ide.gdpr.Version;
import com.intellij.openapi.application.ex.ApplicationInfoEx;
import com.intellij.openapi.application.impl.ApplicationInfoImpl;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.platform.component.AppComponent;
import com.jetbrains.codeWithMe.model.ReflectionBridge;
import com.jetbrains.ls.responses.ObtainAgreementResponse;
import com.jetbrains.ls.responses.ResponseCode;
import com.jetbrains.remote.client.ServiceException;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Locale;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class AgreementFetcher {
  /**
   * Assigned last in the static initializer because its category name is itself produced by
   * decryptString, which needs both string tables to exist first.
   */
  private static final Logger LOG;
  /**
   * Decoded from the string table once, at class load.
   */
  private static final String decodedText;
  @NotNull
  private final String productCode;
  @NotNull
  private final String agreementName;
  /**
   * The major release build date rendered with a pattern from the string table and parsed as a
   * decimal number; it is sent with the agreement request.
   */
  private final long buildDate;
  /**
   * Whether the running application reports itself as EAP, captured once in the constructor and
   * passed along with the request.
   */
  private final boolean eap;
  /**
   * Entries produced by the static initializer; decryptString indexes into it, and its 23 entries
   * match the size of stringCache.
   */
  private static final String[] encryptedStrings;
  /**
   * Parallel to encryptedStrings: slot i stays null until decryptString first decodes entry i,
   * then holds the interned result for every later call.
   */
  private static final String[] stringCache;

  // unpacks the string table: each chunk is prefixed by its length and masked per character
  static {
    // Only the low 32 bits of this value reach decryptString, through the int cast, when
    // decodedText and LOG are set below.
    long key = 55821483052581L;
    String[] decoded = new String[23];
    int count = 0;
    String packed = "";
    int packedLength = packed.length();
    // The first block starts with a chunk of 8 chars under chunk key 35; every later chunk length
    // is read from the data itself.
    int chunkLength = 8;
    int position = -1;
    int chunkKey = 35;
    boolean lastBlock = false;
    while (true) {
      // Incrementing first steps over the length char read at the end of the previous chunk, and
      // turns the initial -1 into 0 so the first slice starts at the beginning.
      position++;
      char[] chars = packed.substring(position, position + chunkLength).toCharArray();
      int index = 0;
      do {
        int mask;
        // The mask cycles through seven values by position within the chunk and is combined with
        // chunkKey, so the same XOR applied twice gives back the input char.
        switch (index % 7) {
          case 0: mask = 47; break;
          case 1: mask = 2; break;
          case 2: mask = 85; break;
          case 3: mask = 64; break;
          case 4: mask = 106; break;
          case 5: mask = 15; break;
          default: mask = 63; break;
        }
        chars[index] = (char) (chars[index] ^ (chunkKey ^ mask));
        index++;
      }
      while (index < chars.length);
      // Entries are appended in the order they appear, so their position in the table is fixed by
      // the packing order.
      decoded[count++] = new String(chars).intern();
      // Stepping past the chunk lands on the next chunk's length char; while data remains, that
      // char becomes the next chunk length.
      if ((position += chunkLength) < packedLength) {
        chunkLength = packed.charAt(position);
        continue;
      }
      // Reached when the current block is exhausted; after the second block the loop ends.
      if (lastBlock) {
        break;
      }
      // Switches to the second block with its own starting length of 15 and chunk key 117;
      // lastBlock makes the next exhaustion end the loop.
      packed = "";
      packedLength = packed.length();
      chunkLength = 15;
      position = -1;
      chunkKey = 117;
      lastBlock = true;
    }
    // Both arrays must be assigned before any decryptString call, since it reads each of them.
    encryptedStrings = decoded;
    stringCache = new String[23];
    // Declaration order matters here: these decodes run only after the arrays above are in place,
    // and LOG is needed by the instance methods.
    decodedText = decryptString(206891949, 206886531, (int) key);
    LOG = Logger.getInstance(decryptString(206828460 + (char) -2044, 206828460 + (char) -17715, (int) key));
  }

  /**
   * Gathers everything the agreement request needs at construction, so fetchAgreement only reads
   * fields and its own arguments.
   */
  public AgreementFetcher(@NotNull String productCode,
                          @NotNull String agreementName) {
    long key = 117678340267039L;
    boolean flag = ExecutionFlags.isPrimary();
    this.productCode = productCode;
    this.agreementName = agreementName;
    ApplicationInfoEx appInfo = ApplicationInfoImpl.getShadowInstance();

    // The build date is formatted with Locale.US and parsed with Long.parseLong, so the pattern
    // must produce digits only, or a NumberFormatException leaves the constructor.
    buildDate = Long.parseLong(new SimpleDateFormat(decryptString(-531357780 - -(char) -26155, -531357780 - -(char) -23197, (int) key), Locale.US)
                                 .format(appInfo.getMajorReleaseBuildDate().getTime()));

    eap = appInfo.isEAP();
    // With the primary flag set, Action2.record is called once with a fresh two-element array of
    // zeros.
    if (flag) {
      Action2.record(new int[2]);
    }
  }

  /**
   * Reads the version of this agreement that EndUserAgreement has recorded as accepted;
   * checkForUpdates asks it isUnknown and sends its text with the request.
   */
  @NotNull
  private Version getAcceptedVersion() {
    Version version = EndUserAgreement.getAcceptedVersion(agreementName);
    return version;
  }

  /**
   * Runs one update check and never lets an exception reach the caller: every failure, from
   * reflection, casts or the request, is caught and dropped.
   */
  public void checkForUpdates() {
    long key = 85764057327119L;
    // Each reflective call site gets its own arguments key by XORing the method key with a fixed
    // constant; the result goes to ReflectionBridge.argumentsFor for that call.
    long actionArgumentsKey = key ^ 0x5fb8f6df6524L;
    long connectionArgumentsKey = key ^ 0x4c9d28dc5653L;
    long componentArgumentsKey = key ^ 0x1ea412884fb9L;
    long sourceArgumentsKey = key ^ 0x2874496c90e9L;
    long valueKey = key ^ 0x7708df617d30L;
    // The value key is split into halves: the int cast keeps bits 32 and up, and shifting left
    // then unsigned right by 32 clears them; for 0x123456789ABC that gives 0x1234 and 0x56789ABC.
    int valueKeyHigh = (int) (valueKey >>> 32);
    long valueKeyLow = valueKey << 32 >>> 32;
    long assetIdArgumentsKey = key ^ 0x546e5e2fbf40L;
    long assetNameKey = key ^ 0x61d4a58fc57fL;
    int assetNameKeyHigh = (int) (assetNameKey >>> 32);
    long assetNameKeyLow = assetNameKey << 32 >>> 32;
    boolean flag = ExecutionFlags.isSecondary();
    Version currentVersion = this.getAcceptedVersion();
    // With the secondary flag set, an unknown accepted version ends the check before any request
    // is made; otherwise the check is logged with the agreement name.
    if (flag) {
      if (currentVersion.isUnknown()) {
        return;
      }
      LOG.info(decryptString(2144567340 + (char) -31900, 2144567340 + (char) -29721, (int) key) + this.agreementName
               + decryptString(2144567340 + (char) -31897, -2144567340 + -(char) -20484, (int) key));
    }

    try {
      String assetName = null;

      // Six calls follow in a fixed order, each using the previous result as receiver: a static
      // call yields the Action2, then the ConnectionInfo, then the AppComponent; a second static
      // call yields a source, then a value, then the asset id.
      Object[] arguments = ReflectionBridge.argumentsFor(actionArgumentsKey);
      Method method = ReflectionBridge.resolveMethod(-1766643626750717364L, key);
      Action2 action;
      try {
        action = (Action2) method.invoke(null, arguments);
      }
      catch (InvocationTargetException e) {
        // Unwrapping rethrows the invoked method's own exception instead of the reflection
        // wrapper; the outer catch then drops it.
        throw e.getTargetException();
      }

      arguments = ReflectionBridge.argumentsFor(connectionArgumentsKey);
      method = ReflectionBridge.resolveMethod(-1761061660864074817L, key);
      ConnectionInfo connection;
      try {
        connection = (ConnectionInfo) method.invoke(action, arguments);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      arguments = ReflectionBridge.argumentsFor(componentArgumentsKey);
      method = ReflectionBridge.resolveMethod(-1768045317633511852L, key);
      AppComponent component;
      try {
        component = (AppComponent) method.invoke(connection, arguments);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      arguments = ReflectionBridge.argumentsFor(sourceArgumentsKey);
      method = ReflectionBridge.resolveMethod(-1738485781598422819L, key);
      Object source;
      try {
        source = method.invoke(null, arguments);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      arguments = ReflectionBridge.argumentsFor(valueKeyHigh, valueKeyLow);
      method = ReflectionBridge.resolveMethod(-1765202309731144325L, key);
      Object value;
      try {
        value = method.invoke(source, arguments);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      arguments = ReflectionBridge.defaultArguments();
      method = ReflectionBridge.resolveMethod(-1756604427891814250L, key);
      String assetId;
      try {
        assetId = (String) method.invoke(value, arguments);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      // Without the secondary flag the cast is attempted on any component, and a non-asset ends in
      // the outer catch; with the flag only a LicensedAsset enters, and otherwise the asset name
      // stays null.
      if (!flag || component instanceof LicensedAsset) {
        LicensedAsset asset = (LicensedAsset) component;
        if (flag) {
          // A missing asset id is read from the asset instead, so the request can still carry one.
          if (assetId == null) {
            arguments = ReflectionBridge.argumentsFor(assetIdArgumentsKey);
            method = ReflectionBridge.resolveMethod(-1747390789035555235L, key);
            try {
              assetId = (String) method.invoke(asset, arguments);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          // With the flag set, the asset name always comes from the asset itself, using the split
          // key halves as arguments.
          arguments = ReflectionBridge.argumentsFor(assetNameKeyHigh, assetNameKeyLow);
          method = ReflectionBridge.resolveMethod(-1992251344192513969L, key);
          try {
            assetName = (String) method.invoke(asset, arguments);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        else {
          // Without the flag, the asset id also serves as the asset name.
          assetName = assetId;
        }
      }

      try {
        // Anything fetchAgreement throws, including the exceptions it logs and rethrows, is
        // dropped here, so a failed check leaves the stored agreement as it was.
        fetchAgreement(currentVersion, assetName, assetId);
      }
      catch (Throwable e) {
        // failures of the update check are ignored
      }
    }
    catch (Throwable e) {
      // failures of the update check are ignored
    }
  }

  /**
   * Sends one agreement request and applies the answer: on an OK code with non-empty text the
   * stored content is replaced; otherwise the response's message is kept and logged after the try.
   * IOException and ServiceException are logged with their message and rethrown unchanged.
   */
  private void fetchAgreement(@NotNull Version currentVersion, @Nullable String assetName, @Nullable String assetId) throws IOException, ServiceException {
    long key = 51857418777201L;
    // The request key is derived from the method key by XOR and passed to the request as a plain
    // argument.
    long requestKey = key ^ 0x748eef469ee0L;
    boolean flag = ExecutionFlags.isPrimary();
    String message = null;

    try {
      try {
        // Arguments are positional: product code, agreement name, accepted version as text, asset
        // name, request key, asset id, a null, build date and the EAP flag.
        Object[] arguments = ReflectionBridge.argumentsFor(productCode, this.agreementName, currentVersion.toString(), assetName, requestKey, assetId, null, this.buildDate, this.eap);
        Method method = ReflectionBridge.resolveMethod(8342063245869534830L, key);
        ObtainAgreementResponse response;
        try {
          response = (ObtainAgreementResponse) method.invoke(null, arguments);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }

        // code stays null when the primary flag is set, which sends control to the message branch
        // below whatever the server answered.
        ResponseCode code = null;
        if (!flag) {
          arguments = ReflectionBridge.defaultArguments();
          method = ReflectionBridge.resolveMethod(8523013233780361130L, key);
          try {
            code = (ResponseCode) method.invoke(response, arguments);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }

        // Only an OK code with the primary flag clear reads the agreement text from the response.
        if (!flag && code == ResponseCode.OK) {
          arguments = ReflectionBridge.defaultArguments();
          method = ReflectionBridge.resolveMethod(8522616750288636534L, key);
          String text;
          try {
            text = (String) method.invoke(response, arguments);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          // Null or empty text is only logged and leaves the stored agreement unchanged; non-empty
          // text replaces it through EndUserAgreement.updateContent.
          if (text != null && !text.isEmpty()) {
            LOG.info(decryptString(16383750 - 26394, 16383750 - 1005, (int) key) + this.agreementName
                     + decryptString(16383750 - 26395, -16383750 - -20023, (int) key));
            EndUserAgreement.updateContent(this.agreementName, text);
          }
          else {
            LOG.info(decryptString(16383750 - 26396, 16383750 - 15388, (int) key) + this.agreementName
                     + decryptString(16383750 - 26397, 16383750 - 17971, (int) key));
          }
        }
        else {
          // Reached on any code other than OK, or always when the primary flag is set; the
          // response's message is kept for the log line after the try.
          arguments = ReflectionBridge.defaultArguments();
          method = ReflectionBridge.resolveMethod(8522546899936653915L, key);
          try {
            message = (String) method.invoke(response, arguments);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      }
      catch (IOException | ServiceException e) {
        // The message is kept so the outer handler can log it before the same exception continues
        // upward.
        message = e.getMessage();

        throw e;
      }
    }
    catch (Throwable e) {
      // Every Throwable passes through here, including those rethrown just above; it is logged
      // only when a message was captured.
      if (message != null) {
        LOG.info(decryptString(16383750 - 26400, -16383750 - -6005, (int) key) + this.agreementName
                 + decryptString(16383750 - 26401, 16383750 - 21202, (int) key) + message);
      }
      // sneakyThrow throws the original object itself, so the caller sees the same exception type,
      // and the throw keyword only marks that this path ends.
      throw sneakyThrow(e);
    }

    // A message captured from a non-OK response is logged here after the request completed without
    // an exception.
    if (message != null) {
      LOG.info(decryptString(16383750 - 26398, 16383750 - 3686, (int) key) + this.agreementName
               + decryptString(16383750 - 26399, -16383750 - -26843, (int) key) + message);
    }
  }

  /**
   * Returns the table entry chosen by seed1 and keyParam, decoding it on first use and serving
   * every later call from stringCache. The index is the low 16 bits of keyParam XOR seed1 XOR
   * 0xffffe59e, while seed2 XOR keyParam supplies the two starting key bytes.
   */
  private static String decryptString(int seed1, int seed2, int keyParam) {
    int index = (keyParam ^ seed1 ^ 0xffffe59e) & 0xFFFF;
    // A null slot means this entry has not been decoded yet; once filled, the slot is returned
    // directly below.
    if (stringCache[index] == null) {
      char[] chars = encryptedStrings[index].toCharArray();
      
      int arithBase1;
      // The low byte of the entry's first char selects a base from the table; cases 0 through 254
      // are listed, so only 255 falls to the default.
      switch (chars[0] & 0xFF) {
        case 0: arithBase1 = 130; break;
        case 1: arithBase1 = 124; break;
        case 2: arithBase1 = 216; break;
        case 3: arithBase1 = 215; break;
        case 4: arithBase1 = 127; break;
        case 5: arithBase1 = 20; break;
        case 6: arithBase1 = 252; break;
        case 7: arithBase1 = 238; break;
        case 8: arithBase1 = 18; break;
        case 9: arithBase1 = 49; break;
        case 10: arithBase1 = 247; break;
        case 11: arithBase1 = 56; break;
        case 12: arithBase1 = 138; break;
        case 13: arithBase1 = 186; break;
        case 14: arithBase1 = 60; break;
        case 15: arithBase1 = 39; break;
        case 16: arithBase1 = 199; break;
        case 17: arithBase1 = 181; break;
        case 18: arithBase1 = 145; break;
        case 19: arithBase1 = 177; break;
        case 20: arithBase1 = 255; break;
        case 21: arithBase1 = 92; break;
        case 22: arithBase1 = 44; break;
        case 23: arithBase1 = 110; break;
        case 24: arithBase1 = 176; break;
        case 25: arithBase1 = 45; break;
        case 26: arithBase1 = 183; break;
        case 27: arithBase1 = 72; break;
        case 28: arithBase1 = 29; break;
        case 29: arithBase1 = 0; break;
        case 30: arithBase1 = 188; break;
        case 31: arithBase1 = 9; break;
        case 32: arithBase1 = 170; break;
        case 33: arithBase1 = 16; break;
        case 34: arithBase1 = 205; break;
        case 35: arithBase1 = 195; break;
        case 36: arithBase1 = 165; break;
        case 37: arithBase1 = 112; break;
        case 38: arithBase1 = 156; break;
        case 39: arithBase1 = 201; break;
        case 40: arithBase1 = 193; break;
        case 41: arithBase1 = 180; break;
        case 42: arithBase1 = 80; break;
        case 43: arithBase1 = 47; break;
        case 44: arithBase1 = 104; break;
        case 45: arithBase1 = 209; break;
        case 46: arithBase1 = 244; break;
        case 47: arithBase1 = 153; break;
        case 48: arithBase1 = 143; break;
        case 49: arithBase1 = 33; break;
        case 50: arithBase1 = 106; break;
        case 51: arithBase1 = 196; break;
        case 52: arithBase1 = 109; break;
        case 53: arithBase1 = 5; break;
        case 54: arithBase1 = 158; break;
        case 55: arithBase1 = 239; break;
        case 56: arithBase1 = 241; break;
        case 57: arithBase1 = 194; break;
        case 58: arithBase1 = 214; break;
        case 59: arithBase1 = 250; break;
        case 60: arithBase1 = 95; break;
        case 61: arithBase1 = 197; break;
        case 62: arithBase1 = 35; break;
        case 63: arithBase1 = 48; break;
        case 64: arithBase1 = 172; break;
        case 65: arithBase1 = 232; break;
        case 66: arithBase1 = 17; break;
        case 67: arithBase1 = 221; break;
        case 68: arithBase1 = 64; break;
        case 69: arithBase1 = 136; break;
        case 70: arithBase1 = 204; break;
        case 71: arithBase1 = 59; break;
        case 72: arithBase1 = 78; break;
        case 73: arithBase1 = 140; break;
        case 74: arithBase1 = 160; break;
        case 75: arithBase1 = 52; break;
        case 76: arithBase1 = 253; break;
        case 77: arithBase1 = 71; break;
        case 78: arithBase1 = 139; break;
        case 79: arithBase1 = 108; break;
        case 80: arithBase1 = 229; break;
        case 81: arithBase1 = 218; break;
        case 82: arithBase1 = 142; break;
        case 83: arithBase1 = 3; break;
        case 84: arithBase1 = 133; break;
        case 85: arithBase1 = 254; break;
        case 86: arithBase1 = 240; break;
        case 87: arithBase1 = 62; break;
        case 88: arithBase1 = 132; break;
        case 89: arithBase1 = 224; break;
        case 90: arithBase1 = 233; break;
        case 91: arithBase1 = 19; break;
        case 92: arithBase1 = 234; break;
        case 93: arithBase1 = 58; break;
        case 94: arithBase1 = 155; break;
        case 95: arithBase1 = 191; break;
        case 96: arithBase1 = 91; break;
        case 97: arithBase1 = 61; break;
        case 98: arithBase1 = 113; break;
        case 99: arithBase1 = 248; break;
        case 100: arithBase1 = 12; break;
        case 101: arithBase1 = 131; break;
        case 102: arithBase1 = 129; break;
        case 103: arithBase1 = 7; break;
        case 104: arithBase1 = 65; break;
        case 105: arithBase1 = 74; break;
        case 106: arithBase1 = 25; break;
        case 107: arithBase1 = 179; break;
        case 108: arithBase1 = 86; break;
        case 109: arithBase1 = 38; break;
        case 110: arithBase1 = 220; break;
        case 111: arithBase1 = 166; break;
        case 112: arithBase1 = 203; break;
        case 113: arithBase1 = 141; break;
        case 114: arithBase1 = 79; break;
        case 115: arithBase1 = 34; break;
        case 116: arithBase1 = 245; break;
        case 117: arithBase1 = 154; break;
        case 118: arithBase1 = 99; break;
        case 119: arithBase1 = 96; break;
        case 120: arithBase1 = 63; break;
        case 121: arithBase1 = 208; break;
        case 122: arithBase1 = 115; break;
        case 123: arithBase1 = 242; break;
        case 124: arithBase1 = 190; break;
        case 125: arithBase1 = 87; break;
        case 126: arithBase1 = 26; break;
        case 127: arithBase1 = 1; break;
        case 128: arithBase1 = 46; break;
        case 129: arithBase1 = 122; break;
        case 130: arithBase1 = 22; break;
        case 131: arithBase1 = 198; break;
        case 132: arithBase1 = 146; break;
        case 133: arithBase1 = 117; break;
        case 134: arithBase1 = 150; break;
        case 135: arithBase1 = 182; break;
        case 136: arithBase1 = 102; break;
        case 137: arithBase1 = 174; break;
        case 138: arithBase1 = 185; break;
        case 139: arithBase1 = 105; break;
        case 140: arithBase1 = 24; break;
        case 141: arithBase1 = 51; break;
        case 142: arithBase1 = 212; break;
        case 143: arithBase1 = 27; break;
        case 144: arithBase1 = 178; break;
        case 145: arithBase1 = 97; break;
        case 146: arithBase1 = 169; break;
        case 147: arithBase1 = 43; break;
        case 148: arithBase1 = 107; break;
        case 149: arithBase1 = 164; break;
        case 150: arithBase1 = 37; break;
        case 151: arithBase1 = 161; break;
        case 152: arithBase1 = 21; break;
        case 153: arithBase1 = 135; break;
        case 154: arithBase1 = 103; break;
        case 155: arithBase1 = 219; break;
        case 156: arithBase1 = 206; break;
        case 157: arithBase1 = 125; break;
        case 158: arithBase1 = 10; break;
        case 159: arithBase1 = 76; break;
        case 160: arithBase1 = 4; break;
        case 161: arithBase1 = 228; break;
        case 162: arithBase1 = 251; break;
        case 163: arithBase1 = 53; break;
        case 164: arithBase1 = 235; break;
        case 165: arithBase1 = 15; break;
        case 166: arithBase1 = 111; break;
        case 167: arithBase1 = 93; break;
        case 168: arithBase1 = 211; break;
        case 169: arithBase1 = 41; break;
        case 170: arithBase1 = 246; break;
        case 171: arithBase1 = 168; break;
        case 172: arithBase1 = 32; break;
        case 173: arithBase1 = 162; break;
        case 174: arithBase1 = 70; break;
        case 175: arithBase1 = 94; break;
        case 176: arithBase1 = 144; break;
        case 177: arithBase1 = 69; break;
        case 178: arithBase1 = 13; break;
        case 179: arithBase1 = 134; break;
        case 180: arithBase1 = 90; break;
        case 181: arithBase1 = 23; break;
        case 182: arithBase1 = 175; break;
        case 183: arithBase1 = 157; break;
        case 184: arithBase1 = 36; break;
        case 185: arithBase1 = 75; break;
        case 186: arithBase1 = 54; break;
        case 187: arithBase1 = 243; break;
        case 188: arithBase1 = 147; break;
        case 189: arithBase1 = 137; break;
        case 190: arithBase1 = 226; break;
        case 191: arithBase1 = 101; break;
        case 192: arithBase1 = 187; break;
        case 193: arithBase1 = 88; break;
        case 194: arithBase1 = 114; break;
        case 195: arithBase1 = 210; break;
        case 196: arithBase1 = 152; break;
        case 197: arithBase1 = 11; break;
        case 198: arithBase1 = 207; break;
        case 199: arithBase1 = 167; break;
        case 200: arithBase1 = 159; break;
        case 201: arithBase1 = 128; break;
        case 202: arithBase1 = 8; break;
        case 203: arithBase1 = 230; break;
        case 204: arithBase1 = 83; break;
        case 205: arithBase1 = 50; break;
        case 206: arithBase1 = 202; break;
        case 207: arithBase1 = 100; break;
        case 208: arithBase1 = 171; break;
        case 209: arithBase1 = 173; break;
        case 210: arithBase1 = 30; break;
        case 211: arithBase1 = 148; break;
        case 212: arithBase1 = 81; break;
        case 213: arithBase1 = 77; break;
        case 214: arithBase1 = 89; break;
        case 215: arithBase1 = 119; break;
        case 216: arithBase1 = 14; break;
        case 217: arithBase1 = 249; break;
        case 218: arithBase1 = 149; break;
        case 219: arithBase1 = 217; break;
        case 220: arithBase1 = 151; break;
        case 221: arithBase1 = 189; break;
        case 222: arithBase1 = 163; break;
        case 223: arithBase1 = 126; break;
        case 224: arithBase1 = 121; break;
        case 225: arithBase1 = 227; break;
        case 226: arithBase1 = 28; break;
        case 227: arithBase1 = 55; break;
        case 228: arithBase1 = 184; break;
        case 229: arithBase1 = 120; break;
        case 230: arithBase1 = 123; break;
        case 231: arithBase1 = 57; break;
        case 232: arithBase1 = 225; break;
        case 233: arithBase1 = 73; break;
        case 234: arithBase1 = 236; break;
        case 235: arithBase1 = 192; break;
        case 236: arithBase1 = 84; break;
        case 237: arithBase1 = 6; break;
        case 238: arithBase1 = 118; break;
        case 239: arithBase1 = 200; break;
        case 240: arithBase1 = 85; break;
        case 241: arithBase1 = 67; break;
        case 242: arithBase1 = 98; break;
        case 243: arithBase1 = 31; break;
        case 244: arithBase1 = 82; break;
        case 245: arithBase1 = 2; break;
        case 246: arithBase1 = 40; break;
        case 247: arithBase1 = 231; break;
        case 248: arithBase1 = 68; break;
        case 249: arithBase1 = 223; break;
        case 250: arithBase1 = 222; break;
        case 251: arithBase1 = 237; break;
        case 252: arithBase1 = 66; break;
        case 253: arithBase1 = 116; break;
        case 254: arithBase1 = 213; break;
        default: arithBase1 = 42; break;
      }
      
      // XOR key split: low 8 bits and high 8 bits from second param
      int key1 = seed2 ^ keyParam, key1Lo = key1 & 0xFF, key1Hi = key1 & 0xFFFF;
      
      // Subtraction is kept within 0 to 255 by adding 256 when negative: a low byte of 10 with a
      // base of 20 gives -10, then 246.
      int n1 = key1Lo - arithBase1;
      if (n1 < 0) n1 += 256;
      
      // key1Hi held 16 bits, so shifting right by 8 keeps bits 8 to 15 before the same modular
      // subtraction.
      key1Hi = (key1Hi >>> 8) - arithBase1;
      if (key1Hi < 0) key1Hi += 256;
      
      // Each decoded char feeds the next key of its parity: the 8-bit key is rotated left by 5 and
      // XORed with the decoded char, masked to a byte; key 1 becomes 32, and with a decoded 65 the
      // next key is 97.
      for (int ai = 0; ai < chars.length; ai++) {
        char c = chars[ai];
        if (ai % 2 == 0) {
          // even positions use the low key byte, odd positions the high one
          chars[ai] = (char) (c ^ n1);
          n1 = (chars[ai] ^ (n1 << 5 | n1 >>> 3)) & 0xFF;
        } else {
          chars[ai] = (char) (c ^ key1Hi);
          key1Hi = (chars[ai] ^ (key1Hi << 5 | key1Hi >>> 3)) & 0xFF;
        }
      }
      
      // Interning means every caller asking for the same entry gets the same String instance.
      stringCache[index] = (new String(chars)).intern();
    }
    return stringCache[index];
  }

  // rethrows any throwable without declaring it
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // The cast to T is unchecked, so the original throwable leaves unchanged even when checked;
    // the RuntimeException return type lets callers write throw sneakyThrow(e).
    throw (T) thrown;
  }
}
