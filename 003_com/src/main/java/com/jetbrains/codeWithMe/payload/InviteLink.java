package com.jetbrains.codeWithMe.payload;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.util.Base64;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Objects;
import java.util.function.Function;
import java.util.stream.Collectors;
import java.util.stream.StreamSupport;

import kotlinx.serialization.json.Json;
import kotlinx.serialization.json.JsonArray;
import kotlinx.serialization.json.JsonElement;
import kotlinx.serialization.json.JsonObject;
import kotlinx.serialization.json.JsonPrimitive;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * A signed token made of four parts: an identifier, the JSON payload, the signature of the payload
 * and the certificate whose key verifies that signature.
 */
public class InviteLink {

  private static final @NotNull String EMPTY = "";

  private static final @NotNull CertChainValidator primaryCodec;
  private static final @NotNull CertChainValidator secondaryCodec;

  private static final @NotNull Function<Map<String, JsonElement>, String> titleExtractor;
  private static final @NotNull Function<Map<String, JsonElement>, String> codeExtractor;
  private static final @NotNull Function<Map<String, JsonElement>, String> secretExtractor;
  private static final @NotNull Function<Map<String, JsonElement>, String> nonceExtractor;
  private static final @NotNull Function<Map<String, JsonElement>, String> signatureExtractor;
  private static final @NotNull Function<Map<String, JsonElement>, Boolean> expiredExtractor;
  private static final @NotNull Function<Map<String, JsonElement>, String> ownerExtractor;
  private static final @NotNull Function<Map<String, JsonElement>, String> descriptionExtractor;
  private static final @NotNull Function<Map<String, JsonElement>, Integer> limitExtractor;
  private static final @NotNull Function<Map<String, JsonElement>, Boolean> revokedExtractor;
  private static final @NotNull Function<Map<String, JsonElement>, Iterable<Map<String, JsonElement>>> rolesExtractor;
  private static final @NotNull Function<Map<String, JsonElement>, String> entryNameExtractor;
  private static final @NotNull Function<Map<String, JsonElement>, LocalDate> entryDateExtractor;
  private static final @NotNull Function<Map<String, JsonElement>, LocalDate> entryOptionalDateExtractor;
  private static final @NotNull Function<Map<String, JsonElement>, Boolean> entryFlagExtractor;
  private static final @NotNull Function<Map<String, JsonElement>, Map<String, JsonElement>> payloadExtractor;
  private static final @NotNull Function<Map<String, JsonElement>, String> flagValueExtractor;
  private static final @NotNull Function<Map<String, JsonElement>, String> stringValueExtractor;
  private static final @NotNull Function<Map<String, JsonElement>, String> namedValueExtractor;

  private final @NotNull String token;
  private final @NotNull Map<String, JsonElement> root;

  public InviteLink(@NotNull String token) throws Exception {
    this(token, false);
  }

  public InviteLink(@NotNull String token, boolean alternative) throws Exception {
    long stringKey = 85788417380602L;
    this.token = token;

    String[] components = token.split(EMPTY);
    if (components.length != 4) {
      throw new CertChainException(decodeString(-740545500 + -(char) -1999, -740676570 - -(char) -2461, (int) stringKey));
    }

    JsonElement doc = Json.Default.parseToJsonElement(
      decrypt(components[1], components[2], components[3], alternative)
    );

    if (!(doc instanceof JsonObject)) {
      throw new CertChainException(decodeString(-740545500 + -(char) -1998, 740545500 + (char) -9865, (int) stringKey));
    }
    root = (JsonObject)doc;
    if (!components[0].equals(getTitle())) {
      throw new CertChainException(decodeString(-740545500 + -(char) -1997, -740545500 + -(char) -14870, (int) stringKey));
    }
  }

  /**
   * @return the link parsed from {@code link} if the name of any of its entries is among {@code roles},
   * otherwise {@code null}; also {@code null} if {@code link} is {@code null}, {@code roles} is empty or the link cannot be parsed.
   * @param link the token to parse
   * @param roles the entry names to look for
   */
  public static @Nullable InviteLink find(@Nullable String link, @NotNull Iterable<@NotNull String> roles) {
    try {
      if (link != null) {
        HashSet<String> wanted = new HashSet<>();
        for (String role : roles) {
          wanted.add(role);
        }
        if (!wanted.isEmpty()) {
          InviteLink form = new InviteLink(link);

          for (String its : form.getRoles()) {
            if (wanted.contains(its)) return form;
          }
          return null;
        }
      }
      return null;
    } catch (Exception ignore) {
      return null;
    }
  }

  /**
   * The raw token this link was parsed from.
   */
  public @NotNull String getToken() {
    return this.token;
  }

  public @Nullable String getTitle() {
    return titleExtractor.apply(root);
  }

  public @Nullable String getCode() {
    return codeExtractor.apply(root);
  }

  public @Nullable String getSecret() {
    return secretExtractor.apply(root);
  }

  public @Nullable String getNonce() {
    return nonceExtractor.apply(root);
  }

  public @Nullable String getSignature() {
    return signatureExtractor.apply(root);
  }

  public boolean isExpired() {
    return Boolean.TRUE.equals(expiredExtractor.apply(root));
  }

  public boolean isRevoked() {
    return Boolean.TRUE.equals(revokedExtractor.apply(root));
  }

  public @Nullable String getOwner() {
    return ownerExtractor.apply(root);
  }

  public @Nullable String getDescription() {
    return descriptionExtractor.apply(root);
  }

  /**
   * @return the number of extra days allowed after an entry's date, or {@code 0} if not present.
   */
  public int getLimit() {
    Integer value = limitExtractor.apply(root);
    return value == null ? 0 : value;
  }

  /**
   * @return the names of all entries of this token.
   */
  public @NotNull Iterable<String> getRoles() {
    return StreamSupport.stream(rolesExtractor.apply(root).spliterator(), false)
      .map(entryNameExtractor)
      .filter(Objects::nonNull)
      .collect(Collectors.toList());
  }

  /**
   * @return the date of the named entry, or {@code null} if the entry or its date is missing.
   */
  public @Nullable LocalDate readDate(@NotNull String name) {
    return entryDateExtractor.apply(findEntry(name));
  }

  /**
   * @return the optional date of the named entry, or {@code null} if the entry or that date is missing.
   */
  public @Nullable LocalDate readOptionalDate(@NotNull String name) {
    return entryOptionalDateExtractor.apply(findEntry(name));
  }

  /**
   * @return {@code true} if the named entry has its flag set, otherwise {@code false}.
   */
  public boolean hasFlag(@NotNull String name) {
    boolean value = Boolean.TRUE.equals(entryFlagExtractor.apply(findEntry(name)));
    return value;
  }

  /**
   * @return {@code true} if the named entry is missing, or if its date plus {@link #getLimit()} days and one more day
   * lies before today; {@code false} if the entry has no date or that day is not yet past.
   */
  public boolean isValid(@NotNull String claim) {
    Map<String, JsonElement> entry = findEntry(claim);
    if (entry.isEmpty()) {
      return true;
    }
    LocalDate date = entryDateExtractor.apply(entry);
    if (date == null) {
      return false;
    }
    LocalDate today = LocalDate.now();
    return date.isBefore(today) && date.plusDays(1 + getLimit()).isBefore(today);
  }

  /**
   * @return the value resolved for the named entry, parsed as an int, or {@code -1} if it is missing or not a number.
   */
  public int readInt(@NotNull String name) {
    long stringKey = 133549632340518L;
    try {
      String value = resolve(name, decodeString(-1919258010 - -11974, 1919258010 - 32110, (int) stringKey));
      if (value == null) {
        return -1;
      }
      int claimPeriod = Integer.parseInt(value);
      return claimPeriod;
    }
    catch (NumberFormatException e) {
      return -1;
    }
  }

  /**
   * @return the flag value from the data object of the named entry, or {@code null} if not present.
   */
  public @Nullable Boolean readBoolean(@NotNull String claim) {
    Map<String, JsonElement> data = payloadExtractor.apply(findEntry(claim));
    String value = flagValueExtractor.apply(data);
    if (value == null) {
      return null;
    }
    boolean claimFlag = Boolean.parseBoolean(value);
    return claimFlag;
  }

  /**
   * @return the string value from the data object of the named entry, or {@code null} if not present.
   */
  public @Nullable String readString(@NotNull String claim) {
    return stringValueExtractor.apply(
      payloadExtractor.apply(
        findEntry(claim)
      )
    );
  }

  /**
   * @return the string field {@code field} from the data object of the named entry, or {@code null} if not present.
   */
  public @Nullable String resolve(@NotNull String claim, @NotNull String field) {
    long stringKey = 101411927217571L;
    Function<Map<String, JsonElement>, String> fieldExtractor;
    if (decodeString(840551910 + 26824, 840551910 + (char) -24162, (int) stringKey).equals(field)) {
      fieldExtractor = namedValueExtractor;
    } else {
      fieldExtractor = stringExtractor(field);
    }
    return fieldExtractor.apply(payloadExtractor.apply(findEntry(claim)));
  }

  /**
   * @return the entry whose name equals {@code claim}, or an empty map if there is none.
   */
  private @NotNull Map<String, JsonElement> findEntry(@NotNull String claim) {
    for (Map<String, JsonElement> entry : rolesExtractor.apply(root)) {
      if (claim.equals(entryNameExtractor.apply(entry))) {
        return entry;
      }
    }

    return Collections.emptyMap();
  }

  /**
   * Verifies the signature of the payload with the key of the given certificate and returns the payload as text.
   */
  private static @NotNull String decrypt(
    @NotNull String payload,
    @NotNull String signature,
    @NotNull String secret,
    boolean alternative
  ) throws Exception {
    long stringKey = 46147501673987L;

    ByteSink writer = new ByteSink();

    CertChainValidator keyStream = alternative ? secondaryCodec : primaryCodec;

    byte[] key = Base64.getUrlDecoder().decode(secret);
    Switches manager = (Switches)keyStream.init(key, Collections.emptySet(), false);
    writer.initVerify(manager.getCertificate().getPublicKey());
    byte[] hash = Base64.getUrlDecoder().decode(payload);
    writer.update(hash, 0, hash.length);
    byte[] b = Base64.getUrlDecoder().decode(signature);
    if (writer.verify(b)) {
      return new String(hash, StandardCharsets.UTF_8);
    }
    throw new CertChainException(decodeString(1921879410 + (char) -24675, -1921879410 + -(char) -29526, (int) stringKey));
  }

  /**
   * @return the function that extracts a non-string primitive integer from the given field.
   * @param propertyName the name of the field to extract.
   */
  private static @NotNull Function<Map<String, JsonElement>, Integer> intExtractor(final @NotNull String propertyName) {
    return extractor(propertyName, element -> {
      if (!(element instanceof JsonPrimitive) || ((JsonPrimitive)element).isString()) {
        return null;
      }
      try {
        return Integer.parseInt(((JsonPrimitive)element).getContent());
      }
      catch (NumberFormatException e) {
        return null;
      }
    });
  }

  /**
   * @return the function that extracts a primitive string from the given field.
   * @param propertyName the name of the field to extract.
   */
  private static @NotNull Function<Map<String, JsonElement>, String> stringExtractor(final @NotNull String propertyName) {
    return extractor(propertyName, element -> {
      return !(element instanceof JsonPrimitive) || !((JsonPrimitive)element).isString() ? null : ((JsonPrimitive)element).getContent();
    });
  }

  /**
   * @return the function that extracts a non-string primitive boolean from the given field.
   * @param propertyName the name of the field to extract.
   */
  private static @NotNull Function<Map<String, JsonElement>, Boolean> booleanExtractor(final @NotNull String propertyName) {
    return extractor(propertyName, element -> {
      return !(element instanceof JsonPrimitive) || ((JsonPrimitive)element).isString() ? null :
             Boolean.parseBoolean(((JsonPrimitive)element).getContent());
    });
  }

  /**
   * @return the function that extracts a date written as a string from the given field.
   * @param propertyName the name of the field to extract.
   */
  private static @NotNull Function<Map<String, JsonElement>, LocalDate> dateExtractor(final @NotNull String propertyName) {
    return extractor(propertyName, element -> {
      return !(element instanceof JsonPrimitive) || !((JsonPrimitive)element).isString() ? null :
             parseDate(((JsonPrimitive)element).getContent());
    });
  }

  /**
   * @return the ISO date parsed from {@code timestamp}, or {@code null} if it cannot be parsed.
   */
  public static @Nullable LocalDate parseDate(final @NotNull String timestamp) {
    try {
      return LocalDate.parse(timestamp);
    }
    catch (DateTimeParseException e) {
      return null;
    }
  }

  /**
   * @return the function that extracts the objects of the array in the given field, skipping other elements.
   * @param propertyName the name of the field to extract.
   */
  private static @NotNull Function<Map<String, JsonElement>, Iterable<Map<String, JsonElement>>> iterableExtractor(final @NotNull String propertyName) {
    return extractor(propertyName, element -> {
      if (!(element instanceof JsonArray)) {
        return Collections.emptyList();
      }
      return ((JsonArray)element).stream()
        .<Map<String, JsonElement>>map(element1 -> element1 instanceof JsonObject ? (JsonObject)element1 : null)
        .filter(Objects::nonNull)
        .collect(Collectors.toList());
    });
  }

  /**
   * Returns the function that extracts a field of the given property.
   * @param propertyName the property name.
   * @param extractor the extractor function that converts the raw {@code JsonElement} to the target field type.
   * @param <T> the target field type.
   * @return the function that extracts a field of the given property.
   */
  private static <T> @NotNull Function<Map<String, JsonElement>, T> extractor(final @NotNull String propertyName, final @NotNull Function<JsonElement, T> extractor) {
    return document -> {
      return extractor.apply(document.get(propertyName));
    };
  }

  static {
    long secret = 76793847828085L;
    String[] strings = new String[24];
    int len = 0;
    String input = "";
    int inputLen = "".length();
    char c = '\u0015';
    int position = -1;
    int passKey = 14;
    boolean secondPass = false;
    // Two passes over packed chunks; each chunk after the first is preceded by its length.
    while (true) {
      String chunk = input.substring(++position, position + c);
      char[] chars = chunk.toCharArray();
      int i1 = 0;
      do {
        int mask;
        switch (i1 % 7) {
          case 0: mask = 26; break;
          case 1: mask = 86; break;
          case 2: mask = 36; break;
          case 3: mask = 34; break;
          case 4: mask = 121; break;
          case 5: mask = 123; break;
          default: mask = 25; break;
        }
        chars[i1] = (char) (chars[i1] ^ (passKey ^ mask));
        i1++;
      } while (i1 < chars.length);
      strings[len++] = new String(chars).intern();
      if ((position += c) < inputLen) {
        c = input.charAt(position);
        continue;
      }
      if (secondPass) {
        break;
      }
      input = "";
      inputLen = "".length();
      c = '\u000b';
      position = -1;
      passKey = 114;
      secondPass = true;
    }
    encodedStrings = strings;
    decodedCache = new String[24];
    primaryCodec = CertChainValidator.primary();
    secondaryCodec = CertChainValidator.secondary();
    titleExtractor = stringExtractor(decodeString(167376390 + (char) -18572, -167376390 + -(char) -22769, (int) secret));
    codeExtractor = stringExtractor(decodeString(167376390 + (char) -18571, 167376390 + (char) -3919, (int) secret));
    secretExtractor = stringExtractor(decodeString(167376390 + (char) -18578, -167376390 + -(char) -26652, (int) secret));
    nonceExtractor = stringExtractor(decodeString(167376390 + (char) -18577, -167376390 + -(char) -16708, (int) secret));
    signatureExtractor = stringExtractor(decodeString(167376390 + (char) -18576, -167376390 + -(char) -12276, (int) secret));
    expiredExtractor = booleanExtractor(decodeString(167376390 + (char) -18575, -167376390 + -(char) -5559, (int) secret));
    ownerExtractor = stringExtractor(decodeString(167376390 + (char) -18582, -167376390 + -(char) -12514, (int) secret));
    descriptionExtractor = stringExtractor(decodeString(167376390 + (char) -18581, -167376390 + -(char) -29790, (int) secret));
    limitExtractor = intExtractor(decodeString(167376390 + (char) -18580, -167376390 + -(char) -4716, (int) secret));
    revokedExtractor = booleanExtractor(decodeString(167376390 + (char) -18579, -167376390 + -(char) -29785, (int) secret));
    rolesExtractor = iterableExtractor(decodeString(167376390 + (char) -18586, -167376390 + -(char) -6487, (int) secret));
    entryNameExtractor = stringExtractor(decodeString(167376390 + (char) -18585, 167376390 + (char) -13050, (int) secret));
    entryDateExtractor = dateExtractor(decodeString(167376390 + (char) -18584, 167376390 + (char) -7070, (int) secret));
    entryOptionalDateExtractor = dateExtractor(decodeString(167376390 + (char) -18583, -167376390 + -(char) -8585, (int) secret));
    entryFlagExtractor = booleanExtractor(decodeString(167376390 + (char) -18590, -167376390 + -(char) -25191, (int) secret));
    payloadExtractor = extractor(decodeString(167376390 + (char) -18589, -167376390 + -(char) -11500, (int) secret), element -> {
      return element instanceof JsonObject ? (JsonObject)element : Collections.<String, JsonElement>emptyMap();
    });
    flagValueExtractor = stringExtractor(decodeString(167376390 + (char) -18574, 167376390 + (char) -436, (int) secret));
    stringValueExtractor = stringExtractor(decodeString(167376390 + (char) -18588, -167376390 + -(char) -7607, (int) secret));
    namedValueExtractor = stringExtractor(decodeString(167376390 + (char) -18587, -167376390 + -(char) -2033, (int) secret));
  }

  private static final String[] encodedStrings;

  private static final String[] decodedCache;

private static String decodeString(final int kk, final int n, final int secret) {
 final int slot = (kk ^ secret ^ 0xffffe309) & 0xffff;
 if (decodedCache[slot] == null) {
  char hiddenChars[] = encodedStrings[slot].toCharArray();
  int c;
  switch (hiddenChars[0] & 0xff) {
   case 0: c = 7; break;
   case 1: c = 13; break;
   case 2: c = 161; break;
   case 3: c = 140; break;
   case 4: c = 97; break;
   case 5: c = 72; break;
   case 6: c = 40; break;
   case 7: c = 10; break;
   case 8: c = 62; break;
   case 9: c = 47; break;
   case 10: c = 170; break;
   case 11: c = 215; break;
   case 12: c = 246; break;
   case 13: c = 147; break;
   case 14: c = 188; break;
   case 15: c = 74; break;
   case 16: c = 0; break;
   case 17: c = 49; break;
   case 18: c = 148; break;
   case 19: c = 156; break;
   case 20: c = 190; break;
   case 21: c = 129; break;
   case 22: c = 242; break;
   case 23: c = 80; break;
   case 24: c = 130; break;
   case 25: c = 122; break;
   case 26: c = 117; break;
   case 27: c = 94; break;
   case 28: c = 219; break;
   case 29: c = 57; break;
   case 30: c = 37; break;
   case 31: c = 238; break;
   case 32: c = 60; break;
   case 33: c = 134; break;
   case 34: c = 184; break;
   case 35: c = 23; break;
   case 36: c = 205; break;
   case 37: c = 209; break;
   case 38: c = 58; break;
   case 39: c = 230; break;
   case 40: c = 6; break;
   case 41: c = 138; break;
   case 42: c = 1; break;
   case 43: c = 71; break;
   case 44: c = 96; break;
   case 45: c = 218; break;
   case 46: c = 33; break;
   case 47: c = 79; break;
   case 48: c = 38; break;
   case 49: c = 169; break;
   case 50: c = 4; break;
   case 51: c = 200; break;
   case 52: c = 164; break;
   case 53: c = 3; break;
   case 54: c = 241; break;
   case 55: c = 232; break;
   case 56: c = 76; break;
   case 57: c = 237; break;
   case 58: c = 52; break;
   case 59: c = 221; break;
   case 60: c = 247; break;
   case 61: c = 185; break;
   case 62: c = 85; break;
   case 63: c = 86; break;
   case 64: c = 206; break;
   case 65: c = 121; break;
   case 66: c = 61; break;
   case 67: c = 14; break;
   case 68: c = 93; break;
   case 69: c = 203; break;
   case 70: c = 191; break;
   case 71: c = 193; break;
   case 72: c = 234; break;
   case 73: c = 28; break;
   case 74: c = 213; break;
   case 75: c = 81; break;
   case 76: c = 127; break;
   case 77: c = 154; break;
   case 78: c = 65; break;
   case 79: c = 113; break;
   case 80: c = 91; break;
   case 81: c = 55; break;
   case 82: c = 111; break;
   case 83: c = 179; break;
   case 84: c = 225; break;
   case 85: c = 173; break;
   case 86: c = 233; break;
   case 87: c = 63; break;
   case 88: c = 123; break;
   case 89: c = 211; break;
   case 90: c = 112; break;
   case 91: c = 87; break;
   case 92: c = 116; break;
   case 93: c = 75; break;
   case 94: c = 105; break;
   case 95: c = 235; break;
   case 96: c = 187; break;
   case 97: c = 252; break;
   case 98: c = 43; break;
   case 99: c = 194; break;
   case 100: c = 239; break;
   case 101: c = 64; break;
   case 102: c = 192; break;
   case 103: c = 212; break;
   case 104: c = 18; break;
   case 105: c = 224; break;
   case 106: c = 149; break;
   case 107: c = 228; break;
   case 108: c = 160; break;
   case 109: c = 16; break;
   case 110: c = 77; break;
   case 111: c = 217; break;
   case 112: c = 56; break;
   case 113: c = 141; break;
   case 114: c = 174; break;
   case 115: c = 30; break;
   case 116: c = 29; break;
   case 117: c = 12; break;
   case 118: c = 162; break;
   case 119: c = 133; break;
   case 120: c = 210; break;
   case 121: c = 27; break;
   case 122: c = 68; break;
   case 123: c = 139; break;
   case 124: c = 115; break;
   case 125: c = 153; break;
   case 126: c = 199; break;
   case 127: c = 73; break;
   case 128: c = 45; break;
   case 129: c = 177; break;
   case 130: c = 167; break;
   case 131: c = 155; break;
   case 132: c = 95; break;
   case 133: c = 207; break;
   case 134: c = 32; break;
   case 135: c = 145; break;
   case 136: c = 53; break;
   case 137: c = 103; break;
   case 138: c = 78; break;
   case 139: c = 17; break;
   case 140: c = 157; break;
   case 141: c = 244; break;
   case 142: c = 181; break;
   case 143: c = 150; break;
   case 144: c = 35; break;
   case 145: c = 131; break;
   case 146: c = 135; break;
   case 147: c = 142; break;
   case 148: c = 54; break;
   case 149: c = 222; break;
   case 150: c = 251; break;
   case 151: c = 202; break;
   case 152: c = 165; break;
   case 153: c = 44; break;
   case 154: c = 214; break;
   case 155: c = 69; break;
   case 156: c = 159; break;
   case 157: c = 208; break;
   case 158: c = 8; break;
   case 159: c = 20; break;
   case 160: c = 126; break;
   case 161: c = 226; break;
   case 162: c = 67; break;
   case 163: c = 102; break;
   case 164: c = 151; break;
   case 165: c = 144; break;
   case 166: c = 15; break;
   case 167: c = 249; break;
   case 168: c = 216; break;
   case 169: c = 166; break;
   case 170: c = 26; break;
   case 171: c = 41; break;
   case 172: c = 24; break;
   case 173: c = 152; break;
   case 174: c = 172; break;
   case 175: c = 48; break;
   case 176: c = 83; break;
   case 177: c = 223; break;
   case 178: c = 171; break;
   case 179: c = 89; break;
   case 180: c = 250; break;
   case 181: c = 182; break;
   case 182: c = 204; break;
   case 183: c = 163; break;
   case 184: c = 114; break;
   case 185: c = 92; break;
   case 186: c = 186; break;
   case 187: c = 180; break;
   case 188: c = 118; break;
   case 189: c = 11; break;
   case 190: c = 109; break;
   case 191: c = 100; break;
   case 192: c = 255; break;
   case 193: c = 21; break;
   case 194: c = 39; break;
   case 195: c = 124; break;
   case 196: c = 88; break;
   case 197: c = 34; break;
   case 198: c = 84; break;
   case 199: c = 46; break;
   case 200: c = 66; break;
   case 201: c = 51; break;
   case 202: c = 101; break;
   case 203: c = 110; break;
   case 204: c = 143; break;
   case 205: c = 36; break;
   case 206: c = 108; break;
   case 207: c = 227; break;
   case 208: c = 189; break;
   case 209: c = 176; break;
   case 210: c = 119; break;
   case 211: c = 5; break;
   case 212: c = 254; break;
   case 213: c = 229; break;
   case 214: c = 82; break;
   case 215: c = 128; break;
   case 216: c = 106; break;
   case 217: c = 70; break;
   case 218: c = 107; break;
   case 219: c = 98; break;
   case 220: c = 104; break;
   case 221: c = 125; break;
   case 222: c = 236; break;
   case 223: c = 240; break;
   case 224: c = 99; break;
   case 225: c = 195; break;
   case 226: c = 158; break;
   case 227: c = 168; break;
   case 228: c = 178; break;
   case 229: c = 25; break;
   case 230: c = 50; break;
   case 231: c = 137; break;
   case 232: c = 198; break;
   case 233: c = 22; break;
   case 234: c = 146; break;
   case 235: c = 132; break;
   case 236: c = 31; break;
   case 237: c = 248; break;
   case 238: c = 183; break;
   case 239: c = 243; break;
   case 240: c = 19; break;
   case 241: c = 197; break;
   case 242: c = 90; break;
   case 243: c = 220; break;
   case 244: c = 59; break;
   case 245: c = 2; break;
   case 246: c = 245; break;
   case 247: c = 120; break;
   case 248: c = 9; break;
   case 249: c = 196; break;
   case 250: c = 42; break;
   case 251: c = 231; break;
   case 252: c = 175; break;
   case 253: c = 136; break;
   case 254: c = 201; break;
   default: c = 253; break;
  }
  int mixed = n ^ secret;
  int evenKey = (mixed & 0xff) - c;
  if (evenKey < 0) evenKey += 256;
  int oddKey = ((mixed & 0xffff) >>> 8) - c;
  if (oddKey < 0) oddKey += 256;
  // even and odd positions use separate keys, each rotated and mixed with the decoded char
  for (int i = 0; i < hiddenChars.length; i++) {
   if (i % 2 == 0) {
    hiddenChars[i] = (char) (hiddenChars[i] ^ evenKey);
    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ hiddenChars[i]) & 0xff;
   } else {
    hiddenChars[i] = (char) (hiddenChars[i] ^ oddKey);
    oddKey = ((oddKey >>> 3 | oddKey << 5) ^ hiddenChars[i]) & 0xff;
   }
  }
  decodedCache[slot] = new String(hiddenChars).intern();
 }
 return decodedCache[slot];
}

}
