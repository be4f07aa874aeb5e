/*
 * Sends floating-ticket requests (ping, obtain, prolong, release) and checks the replies. Each
 * public request method derives several sub-keys by XOR-ing its `key` argument with fixed
 * constants. It fetches request fields through reflective static lookups from `MethodResolver`,
 * builds the request object, and passes it with the URL and a send key to a reflectively resolved
 * sender. `sendRequest` sends a prepared request, takes the response out of the reply and checks
 * its stamp before returning it. `resolveString` and `decodeString` supply string values, and
 * `decodeString` draws on two static arrays that the static initializer fills and caches.
 */
package com.jetbrains.config;

import com.jetbrains.codeWithMe.model.MethodResolver;
import com.jetbrains.ls.requests.AbstractRequest;
import com.jetbrains.ls.requests.ObtainTicketRequest;
import com.jetbrains.ls.requests.PingRequest;
import com.jetbrains.ls.requests.ProlongTicketRequest;
import com.jetbrains.ls.requests.ReleaseTicketRequest;
import com.jetbrains.ls.responses.AbstractFloatingResponse;
import com.jetbrains.ls.responses.ObtainTicketResponse;
import com.jetbrains.ls.responses.PingResponse;
import com.jetbrains.ls.responses.ProlongTicketResponse;
import com.jetbrains.ls.responses.ReleaseTicketResponse;
import com.jetbrains.ls.responses.ResponseCode;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

public class TicketClient extends BaseClient {
  /**
   * Masked string chunks, one per slot, filled once by the static initializer and read only by
   * `decodeString` as the input for its second decoding pass.
   */
  private static final String[] encodedStrings;
  /**
   * Lazy cache parallel to `encodedStrings`: a slot stays null until `decodeString` first decodes
   * it, and later calls return the cached interned string.
   */
  private static final String[] decodedStrings;

  static {
    // Room for exactly three chunks, so the packed text must hold no more than three, or the
    // `count++` store overflows the array.
    String[] strings = new String[3];
    int count = 0;
    String packed = "";
    int packedLength = packed.length();
    // The first chunk's length comes from this char literal ('K', that is 75), and each later
    // chunk's length is read from the packed text itself.
    char chunkLength = 'K';
    int offset = -1;
    // The packed text holds length-prefixed chunks, each masked per position
    while (true) {
      offset++;
      // `offset` is incremented before the substring, so after each length char is read the chunk
      // starts one past it; for the first chunk the -1 start makes it begin at index 0.
      char[] chars = packed.substring(offset, offset + chunkLength).toCharArray();
      int position = 0;
      do {
        int mask;
        // The mask repeats every 7 positions, so characters 0 and 7 of a chunk are unmasked with
        // the same value.
        switch (position % 7) {
          case 0: mask = 123; break;
          case 1: mask = 20; break;
          case 2: mask = 9; break;
          case 3: mask = 55; break;
          case 4: mask = 110; break;
          case 5: mask = 56; break;
          default: mask = 103; break;
        }
        // XOR with `51 ^ mask` is its own inverse, so this undoes the per-position masking;
        // applying it twice would give back the masked text.
        chars[position] = (char) (chars[position] ^ (51 ^ mask));
        position++;
      } while (position < chars.length);
      // Chunks fill slots in the order they appear, so a chunk's position in the packed text is
      // its slot index for `decodeString`.
      strings[count++] = new String(chars).intern();
      // Moves past the chunk just read; if text remains, the char at the new offset is the next
      // chunk's length, and the loop ends once the offset reaches the end.
      if ((offset += chunkLength) < packedLength) {
        chunkLength = packed.charAt(offset);
        continue;
      }
      break;
    }
    // Only the first pass is done here; the keyed second pass waits until `decodeString` asks for
    // a slot.
    encodedStrings = strings;
    // Same size as `encodedStrings`, so any slot index valid for one is valid for the other.
    decodedStrings = new String[3];
  }

  /**
   * Builds a `PingRequest` field by field through reflective static lookups and instance setters,
   * sets the build number directly, then sends it. Unlike the ticket methods, `key` here is the
   * third parameter rather than the last. Any exception from a resolved method, including checked
   * ones, reaches the caller unwrapped.
   */
  public static PingResponse ping(String apiUrl, String authToken, long key, Map resources) throws ClientException, IOException {
    try {
      // Each sub-key is `key` XOR its own constant, so one caller key yields different values for
      // every lookup, and the constants differ from method to method.
      long tokenKey = key ^ 0x21b712d25282L;
      int tokenKeyHigh = (int) (tokenKey >>> 32);
      // `<< 32 >>> 32` keeps only the low 32 bits, zero-extended; for a tokenKey of 0x1_00000005
      // this gives high = 1 and low = 5, and `resolveString` rebuilds the long from such a pair.
      long tokenKeyLow = tokenKey << 32 >>> 32;
      long primaryKey = key ^ 0x160a55de9e27L;
      long secondaryKey = key ^ 0x6362c2c8b3f0L;
      long buildKey = key ^ 0xb7537d91f75L;
      int buildKeyHigh = (int) (buildKey >>> 32);
      long buildKeyLow = buildKey << 32 >>> 32;
      long sendKey = key ^ 0x2181deec04baL;
      PingRequest pingRequest = new PingRequest();

      Object[] tokenArgs = MethodResolver.args(authToken, tokenKeyHigh, tokenKeyLow);
      // `MethodResolver.method` takes a per-call-site id plus `key`, so the same key must be
      // passed to every lookup in this method.
      Method tokenLookup = MethodResolver.method(-1902635129774970682L, key);
      Object resolvedToken;
      try {
        // A null target means the resolved method is invoked as static; the setters below instead
        // pass `pingRequest` as the target.
        resolvedToken = tokenLookup.invoke(null, tokenArgs);
      } catch (InvocationTargetException e) {
        // Unwraps the reflective wrapper so the callee's own exception, for example an
        // `IOException`, reaches the outer catch and the caller instead of an
        // `InvocationTargetException`.
        throw e.getTargetException();
      }
      Object[] tokenSetterArgs = MethodResolver.args(resolvedToken);
      Method tokenSetter = MethodResolver.method(-2014750329762654570L, key);
      try {
        tokenSetter.invoke(pingRequest, tokenSetterArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      Object[] primaryArgs = MethodResolver.args(primaryKey);
      Method primaryLookup = MethodResolver.method(-2014663284946564622L, key);
      Object primaryInfo;
      try {
        primaryInfo = primaryLookup.invoke(null, primaryArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] primarySetterArgs = MethodResolver.args(primaryInfo);
      Method primarySetter = MethodResolver.method(-2014649479127355502L, key);
      try {
        primarySetter.invoke(pingRequest, primarySetterArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      Object[] secondaryArgs = MethodResolver.args(secondaryKey);
      Method secondaryLookup = MethodResolver.method(-2014572789715893605L, key);
      Object secondaryInfo;
      try {
        secondaryInfo = secondaryLookup.invoke(null, secondaryArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] secondarySetterArgs = MethodResolver.args(secondaryInfo);
      Method secondarySetter = MethodResolver.method(-2013940473302181766L, key);
      try {
        secondarySetter.invoke(pingRequest, secondarySetterArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      Object[] authTokenArgs = MethodResolver.args(authToken);
      Method authTokenSetter = MethodResolver.method(-2013842548798495796L, key);
      try {
        authTokenSetter.invoke(pingRequest, authTokenArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      Object[] buildArgs = MethodResolver.args(buildKeyHigh, buildKeyLow);
      Method buildLookup = MethodResolver.method(-1856700882533988923L, key);
      String buildNumber;
      try {
        buildNumber = (String) buildLookup.invoke(null, buildArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The build number is set with a direct call, while the other fields go through resolved
      // setters; the lookup's result is cast to `String`, so a different return type fails with
      // `ClassCastException`.
      pingRequest.setBuildNumber(buildNumber);

      Object[] noArgs = MethodResolver.noArgs();
      Method sessionLookup = MethodResolver.method(-1872693666490653313L, key);
      long sessionId;
      try {
        // Unboxing the `Long` result throws `NullPointerException` if the lookup returns null, and
        // that exception is rethrown to the caller like any other.
        sessionId = (Long) sessionLookup.invoke(null, noArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] sessionArgs = MethodResolver.args(sessionId);
      Method sessionSetter = MethodResolver.method(-2013764156262022327L, key);
      try {
        sessionSetter.invoke(pingRequest, sessionArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      Object[] resourceArgs = MethodResolver.args(resources);
      Method resourceSetter = MethodResolver.method(-2013692087562079664L, key);
      try {
        resourceSetter.invoke(pingRequest, resourceArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      // The send arguments (URL, long key, request) have the same shape as `sendRequest`'s
      // parameters, and the request must be fully populated before this point because nothing is
      // set after sending.
      Object[] sendArgs = MethodResolver.args(apiUrl, sendKey, pingRequest);
      Method sender = MethodResolver.method(-2014211453835246392L, key);
      Object response;
      try {
        response = sender.invoke(null, sendArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The cast assumes the sender returns a `PingResponse`; any other type fails here with
      // `ClassCastException`.
      return (PingResponse) response;
    } catch (Throwable thrown) {
      // `rethrow` never returns, so this `throw` only satisfies the compiler; the original
      // throwable propagates as-is, checked or not.
      throw rethrow(thrown);
    }
  }

  /**
   * Collects the session id, a resolved token and three info strings, then passes them with the
   * caller's arguments to the `ObtainTicketRequest` constructor. After that it sets the build
   * number and resources and sends the request. `key` is the last parameter here.
   */
  public static ObtainTicketResponse obtainTicket(String apiUrl,
                                                  String authToken,
                                                  int timeoutSec,
                                                  int version,
                                                  boolean dense,
                                                  Map resources,
                                                  long key) throws ClientException, IOException {
    try {
      long tokenKey = key ^ 0x60b793bac6f3L;
      int tokenKeyHigh = (int) (tokenKey >>> 32);
      long tokenKeyLow = tokenKey << 32 >>> 32;
      long primaryKey = key ^ 0x226243a02781L;
      long secondaryKey = key ^ 0x570ad4b60a56L;
      long extraKey = key ^ 0x65d4b8d98e15L;
      long buildKey = key ^ 0x4a75b6b18b04L;
      int buildKeyHigh = (int) (buildKey >>> 32);
      long buildKeyLow = buildKey << 32 >>> 32;
      long sendKey = key ^ 0x60815f8490cbL;

      // The session id is fetched first because the request constructor below needs it; ping
      // instead sets it after construction.
      Object[] noArgs = MethodResolver.noArgs();
      Method sessionLookup = MethodResolver.method(8247104705065120014L, key);
      long sessionId;
      try {
        sessionId = (Long) sessionLookup.invoke(null, noArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      // The caller's `authToken` is passed both raw, to the constructor, and through this lookup
      // with the split token key, so the request carries both forms.
      Object[] tokenArgs = MethodResolver.args(authToken, tokenKeyHigh, tokenKeyLow);
      Method tokenLookup = MethodResolver.method(8208156042563812535L, key);
      String resolvedToken;
      try {
        resolvedToken = (String) tokenLookup.invoke(null, tokenArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      Object[] primaryArgs = MethodResolver.args(primaryKey);
      Method primaryLookup = MethodResolver.method(8105227776597530346L, key);
      String primaryInfo;
      try {
        primaryInfo = (String) primaryLookup.invoke(null, primaryArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      Object[] secondaryArgs = MethodResolver.args(secondaryKey);
      Method secondaryLookup = MethodResolver.method(8105137281370004867L, key);
      String secondaryInfo;
      try {
        secondaryInfo = (String) secondaryLookup.invoke(null, secondaryArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      Object[] extraArgs = MethodResolver.args(extraKey);
      Method extraLookup = MethodResolver.method(8235447475939482327L, key);
      String extraInfo;
      try {
        extraInfo = (String) extraLookup.invoke(null, extraArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      // Constructor argument order matters: the session id comes first and the raw token second,
      // followed by timeout, version, the dense flag and the four looked-up strings.
      ObtainTicketRequest request = new ObtainTicketRequest(sessionId, authToken, timeoutSec, version, dense, resolvedToken, primaryInfo, secondaryInfo, extraInfo);

      Object[] buildArgs = MethodResolver.args(buildKeyHigh, buildKeyLow);
      Method buildLookup = MethodResolver.method(8235655877839868340L, key);
      String buildNumber;
      try {
        buildNumber = (String) buildLookup.invoke(null, buildArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The build number and resources are set only after construction, so they are not among the
      // constructor's arguments.
      request.setBuildNumber(buildNumber);

      Object[] resourceArgs = MethodResolver.args(resources);
      Method resourceSetter = MethodResolver.method(8105543334034957857L, key);
      try {
        resourceSetter.invoke(request, resourceArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      // Sending happens last; changes made to `request` after this call would not be part of what
      // was sent.
      Object[] sendArgs = MethodResolver.args(apiUrl, sendKey, request);
      Method sender = MethodResolver.method(8105727650913849529L, key);
      Object response;
      try {
        response = sender.invoke(null, sendArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      return (ObtainTicketResponse) response;
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Same flow as `obtainTicket`, but the split key goes with `ticketId` instead of the token, and
   * the request is a `ProlongTicketRequest` built from the session id, token, ticket id and four
   * looked-up strings.
   */
  public static ProlongTicketResponse prolongTicket(String apiUrl,
                                                    String authToken,
                                                    String ticketId,
                                                    Map resources,
                                                    long key) throws ClientException, IOException {
    try {
      long ticketKey = key ^ 0x3fb37fdd44e3L;
      int ticketKeyHigh = (int) (ticketKey >>> 32);
      long ticketKeyLow = ticketKey << 32 >>> 32;
      long primaryKey = key ^ 0x7d66afc7a591L;
      long secondaryKey = key ^ 0x80e38d18846L;
      long extraKey = key ^ 0x3ad054be0c05L;
      long buildKey = key ^ 0x15715ad60914L;
      int buildKeyHigh = (int) (buildKey >>> 32);
      long buildKeyLow = buildKey << 32 >>> 32;
      long sendKey = key ^ 0x3f85b3e312dbL;

      Object[] noArgs = MethodResolver.noArgs();
      Method sessionLookup = MethodResolver.method(-1124838825798110434L, key);
      long sessionId;
      try {
        sessionId = (Long) sessionLookup.invoke(null, noArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      // The ticket id, not the auth token, is the value resolved with the split key in the prolong
      // and release flows.
      Object[] ticketArgs = MethodResolver.args(ticketId, ticketKeyHigh, ticketKeyLow);
      Method ticketLookup = MethodResolver.method(-866549945378111833L, key);
      String resolvedTicket;
      try {
        resolvedTicket = (String) ticketLookup.invoke(null, ticketArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      Object[] primaryArgs = MethodResolver.args(primaryKey);
      Method primaryLookup = MethodResolver.method(-978456785841154822L, key);
      String primaryInfo;
      try {
        primaryInfo = (String) primaryLookup.invoke(null, primaryArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      Object[] secondaryArgs = MethodResolver.args(secondaryKey);
      Method secondaryLookup = MethodResolver.method(-978578066325233773L, key);
      String secondaryInfo;
      try {
        secondaryInfo = (String) secondaryLookup.invoke(null, secondaryArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      Object[] extraArgs = MethodResolver.args(extraKey);
      Method extraLookup = MethodResolver.method(-1127464664534017849L, key);
      String extraInfo;
      try {
        extraInfo = (String) extraLookup.invoke(null, extraArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      // Here `authToken` comes before `ticketId`; `ReleaseTicketRequest` takes them in the
      // opposite order, so callers editing either constructor must keep each order as it is.
      ProlongTicketRequest request = new ProlongTicketRequest(sessionId, authToken, ticketId, resolvedTicket, primaryInfo, secondaryInfo, extraInfo);

      Object[] buildArgs = MethodResolver.args(buildKeyHigh, buildKeyLow);
      Method buildLookup = MethodResolver.method(-1127392605019614300L, key);
      String buildNumber;
      try {
        buildNumber = (String) buildLookup.invoke(null, buildArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      request.setBuildNumber(buildNumber);

      Object[] resourceArgs = MethodResolver.args(resources);
      Method resourceSetter = MethodResolver.method(-978139067632327631L, key);
      try {
        resourceSetter.invoke(request, resourceArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      Object[] sendArgs = MethodResolver.args(apiUrl, sendKey, request);
      Method sender = MethodResolver.method(-978113042179976535L, key);
      Object response;
      try {
        response = sender.invoke(null, sendArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      return (ProlongTicketResponse) response;
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Mirrors `prolongTicket` with its own constants and lookup ids, but places `key` third, before
   * `ticketId` and `resources`, and builds a `ReleaseTicketRequest`.
   */
  public static ReleaseTicketResponse releaseTicket(String apiUrl,
                                                    String authToken,
                                                    long key,
                                                    String ticketId,
                                                    Map resources) throws ClientException, IOException {
    try {
      long ticketKey = key ^ 0x38dfafc61539L;
      int ticketKeyHigh = (int) (ticketKey >>> 32);
      long ticketKeyLow = ticketKey << 32 >>> 32;
      long primaryKey = key ^ 0x7a0a7fdcf44bL;
      long secondaryKey = key ^ 0xf62e8cad99cL;
      long extraKey = key ^ 0x3dbc84a55ddfL;
      long buildKey = key ^ 0x121d8acd58ceL;
      int buildKeyHigh = (int) (buildKey >>> 32);
      long buildKeyLow = buildKey << 32 >>> 32;
      long sendKey = key ^ 0x38e963f84301L;

      Object[] noArgs = MethodResolver.noArgs();
      Method sessionLookup = MethodResolver.method(-6793184841066667324L, key);
      long sessionId;
      try {
        sessionId = (Long) sessionLookup.invoke(null, noArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      Object[] ticketArgs = MethodResolver.args(ticketId, ticketKeyHigh, ticketKeyLow);
      Method ticketLookup = MethodResolver.method(-6763454434694320259L, key);
      String resolvedTicket;
      try {
        resolvedTicket = (String) ticketLookup.invoke(null, ticketArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      Object[] primaryArgs = MethodResolver.args(primaryKey);
      Method primaryLookup = MethodResolver.method(-6651300084987902688L, key);
      String primaryInfo;
      try {
        primaryInfo = (String) primaryLookup.invoke(null, primaryArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      Object[] secondaryArgs = MethodResolver.args(secondaryKey);
      Method secondaryLookup = MethodResolver.method(-6651426313810129335L, key);
      String secondaryInfo;
      try {
        secondaryInfo = (String) secondaryLookup.invoke(null, secondaryArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      Object[] extraArgs = MethodResolver.args(extraKey);
      Method extraLookup = MethodResolver.method(-6809311036005529315L, key);
      String extraInfo;
      try {
        extraInfo = (String) extraLookup.invoke(null, extraArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      // Argument order differs from the prolong request: the ticket id comes before the auth
      // token.
      ReleaseTicketRequest request = new ReleaseTicketRequest(sessionId, ticketId, authToken, resolvedTicket, primaryInfo, secondaryInfo, extraInfo);

      Object[] buildArgs = MethodResolver.args(buildKeyHigh, buildKeyLow);
      Method buildLookup = MethodResolver.method(-6809243578548878722L, key);
      String buildNumber;
      try {
        buildNumber = (String) buildLookup.invoke(null, buildArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      request.setBuildNumber(buildNumber);

      Object[] resourceArgs = MethodResolver.args(resources);
      Method resourceSetter = MethodResolver.method(-6649858558520412693L, key);
      try {
        resourceSetter.invoke(request, resourceArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      Object[] sendArgs = MethodResolver.args(apiUrl, sendKey, request);
      Method sender = MethodResolver.method(-6649832915855948941L, key);
      Object response;
      try {
        response = sender.invoke(null, sendArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      return (ReleaseTicketResponse) response;
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Sends an already built request and returns the response held in the reply. When the check is
   * active, it returns a non-OK response unchanged, while an OK response must carry a stamp whose
   * leading number is not below a reference value. The stamp and detail are also passed to a
   * reporting call. Failed checks throw `ClientException` with a decoded message.
   */
  @NotNull
  public static AbstractFloatingResponse sendRequest(String parameter, long key, AbstractRequest requestData) throws ClientException, IOException {
    try {
      long sendKey = key ^ 0x66eb0efc4512L;
      long reportKey = key ^ 0x68a3064630L;
      // When `ClientException.isFlagged()` is true, every check below is skipped and the response
      // is returned as soon as it is read.
      int flag = ClientException.isFlagged() ? 1 : 0;
      Object[] sendArgs = MethodResolver.args(parameter, sendKey, requestData);
      Method sender = MethodResolver.method(-2254478928146141107L, key);
      Object reply;
      try {
        reply = sender.invoke(null, sendArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The response is read from a reflectively resolved field of the reply object rather than
      // taken as the reply itself.
      AbstractFloatingResponse response = (AbstractFloatingResponse) MethodResolver.field(-2142944564220814216L, key).get(reply);
      // A set flag returns before the response code is read, so even a non-OK response is returned
      // unchecked.
      if (flag != 0) {
        return response;
      }
      // Only OK responses go on to the stamp check; an error response is handed back so the caller
      // can inspect its code.
      if (response.getResponseCode() != ResponseCode.OK) {
        return response;
      }

      Object[] noArgs = MethodResolver.noArgs();
      Method stampGetter = MethodResolver.method(-2254423884236343455L, key);
      String stamp;
      try {
        // The stamp is read from the response itself through an instance getter, so it is the
        // server-supplied value that gets validated.
        stamp = (String) stampGetter.invoke(response, noArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      // `flag` is always 0 here, because a set flag returned earlier, so the inner `separator ==
      // 0` test holds whenever it is reached.
      int separator = flag;
      if (key >= 0L) {
        if (separator == 0) {
          if (stamp == null) {
            // A missing stamp on an OK response is rejected before any parsing, which avoids a
            // null dereference in `substring`.
            throw new ClientException(decodeString(-141360145, 141328732, (int) key));
          }
          Method detailGetter = MethodResolver.method(-2254371171908623756L, key);
          Object detail;
          try {
            detail = detailGetter.invoke(response, MethodResolver.noArgs());
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          // The reporting call gets the stamp, the detail object, its own sub-key and an empty
          // `RequestField` array, and runs before the stamp's number is parsed.
          Object[] reportArgs = MethodResolver.args(stamp, detail, reportKey, new RequestField[]{});
          Method reporter = MethodResolver.method(-2123172875766682993L, key);
          try {
            reporter.invoke(null, reportArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        // For a non-negative key the stamp is parsed up to the first ':'; for example "1500:abc"
        // yields the text "1500".
        separator = ':';
      }

      // The number before the separator must not be lower than the reference value
      long stampValue = Long.parseLong(stamp.substring(0, stamp.indexOf(separator)));
      // The reference value comes from a static no-arg lookup and is fetched fresh on each call
      // instead of being cached.
      Method referenceLookup = MethodResolver.method(-2109660956465339963L, key);
      long referenceValue;
      try {
        referenceValue = (Long) referenceLookup.invoke(null, MethodResolver.noArgs());
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Three-way comparison written out: -1, 0 or 1 for less, equal or greater, so the checks
      // below need only the sign.
      int comparison = stampValue < referenceValue ? -1 : stampValue == referenceValue ? 0 : 1;
      // For a non-negative key a stamp below the reference throws; otherwise the comparison is
      // reset to `flag` (0), so any value at or above the reference passes. With a reference of
      // 1000, a stamp number of 900 throws and 1500 returns the response.
      if (key >= 0L) {
        if (comparison < 0) {
          throw new ClientException(decodeString(-141360146, -141341950, (int) key));
        }
        comparison = flag;
      }
      // For a negative key the raw comparison stays, so only a stamp value equal to the reference
      // returns here.
      if (comparison == 0) {
        return response;
      }
      // Reached only with a negative key and a stamp value different from the reference; it reuses
      // the message slot from the null-stamp case.
      throw new ClientException(decodeString(-141360145, 141328732, (int) key));
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Rebuilds a long key from a high int and a low long and decodes a fixed string with it. It then
   * returns the result of one of two static lookups, chosen by whether `encodedValue` equals that
   * decoded string. When `ClientException.isFlagged()` is true, it returns the decoded string
   * instead.
   */
  public static String resolveString(String encodedValue, int keyHigh, long keyLow) {
    try {
      // The low half is masked to 32 bits before the OR, so a sign-extended or oversized `keyLow`
      // cannot spill into the high half; high 1 and low 5 give 0x1_00000005.
      long key = (long) keyHigh << 32 | keyLow << 32 >>> 32;
      long matchKey = key ^ 0x69048bbf352dL;
      long otherKey = key ^ 0x1365194535acL;
      // The flag is read once up front, so one call sees a single consistent value even if the
      // flag changes midway.
      boolean flagged = ClientException.isFlagged();
      // Only the low 32 bits of the key reach `decodeString`, so keys that differ only in their
      // high half decode the same slot.
      String decoded = decodeString(1001215444, -1001217183, (int) key);
      if (flagged) {
        return decoded;
      }
      // Calling `equals` on the decoded string means a null `encodedValue` just takes the other
      // branch instead of throwing.
      if (decoded.equals(encodedValue)) {
        Object[] matchArgs = MethodResolver.args(matchKey);
        Method matchLookup = MethodResolver.method(-5292484382429682955L, key);
        try {
          return (String) matchLookup.invoke(null, matchArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      // Any value that does not equal the decoded string, including null, goes to this second
      // lookup with its own sub-key.
      Object[] otherArgs = MethodResolver.args(otherKey);
      Method otherLookup = MethodResolver.method(-5423895230047338018L, key);
      try {
        return (String) otherLookup.invoke(null, otherArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Decodes and caches one slot of `encodedStrings`. The slot index and both rolling keys come
   * from its three ints, so callers must pass the exact pairs used at the call sites. The second
   * pass runs only once per slot.
   */
  private static String decodeString(int slotKey, int mixKey, int key) {
    // The index is the low 16 bits of this XOR, so only combinations that land in 0..2 index the
    // three-slot arrays; any other value throws `ArrayIndexOutOfBoundsException`.
    int slotIndex = (slotKey ^ key ^ 0xffffe0dd) & 0xffff;
    // A filled slot is returned at once, so later calls ignore `mixKey` and return whatever the
    // first decode produced.
    if (decodedStrings[slotIndex] == null) {
      char[] chars = encodedStrings[slotIndex].toCharArray();
      int seed;
      // The seed is picked by the low byte of the still-encoded first char, and that char is then
      // decoded along with the rest.
      switch (chars[0] & 0xff) {
        case 0: seed = 210; break;
        case 1: seed = 116; break;
        case 2: seed = 73; break;
        case 3: seed = 211; break;
        case 4: seed = 30; break;
        case 5: seed = 23; break;
        case 6: seed = 101; break;
        case 7: seed = 108; break;
        case 8: seed = 181; break;
        case 9: seed = 112; break;
        case 10: seed = 68; break;
        case 11: seed = 197; break;
        case 12: seed = 130; break;
        case 13: seed = 219; break;
        case 14: seed = 64; break;
        case 15: seed = 85; break;
        case 16: seed = 105; break;
        case 17: seed = 106; break;
        case 18: seed = 173; break;
        case 19: seed = 169; break;
        case 20: seed = 198; break;
        case 21: seed = 191; break;
        case 22: seed = 251; break;
        case 23: seed = 13; break;
        case 24: seed = 160; break;
        case 25: seed = 75; break;
        case 26: seed = 87; break;
        case 27: seed = 24; break;
        case 28: seed = 208; break;
        case 29: seed = 204; break;
        case 30: seed = 159; break;
        case 31: seed = 92; break;
        case 32: seed = 221; break;
        case 33: seed = 63; break;
        case 34: seed = 134; break;
        case 35: seed = 58; break;
        case 36: seed = 86; break;
        case 37: seed = 140; break;
        case 38: seed = 59; break;
        case 39: seed = 243; break;
        case 40: seed = 15; break;
        case 41: seed = 178; break;
        case 42: seed = 230; break;
        case 43: seed = 96; break;
        case 44: seed = 38; break;
        case 45: seed = 78; break;
        case 46: seed = 206; break;
        case 47: seed = 195; break;
        case 48: seed = 196; break;
        case 49: seed = 180; break;
        case 50: seed = 69; break;
        case 51: seed = 186; break;
        case 52: seed = 144; break;
        case 53: seed = 137; break;
        case 54: seed = 117; break;
        case 55: seed = 18; break;
        case 56: seed = 236; break;
        case 57: seed = 226; break;
        case 58: seed = 235; break;
        case 59: seed = 182; break;
        case 60: seed = 250; break;
        case 61: seed = 84; break;
        case 62: seed = 232; break;
        case 63: seed = 202; break;
        case 64: seed = 2; break;
        case 65: seed = 27; break;
        case 66: seed = 157; break;
        case 67: seed = 246; break;
        case 68: seed = 45; break;
        case 69: seed = 119; break;
        case 70: seed = 94; break;
        case 71: seed = 205; break;
        case 72: seed = 125; break;
        case 73: seed = 154; break;
        case 74: seed = 88; break;
        case 75: seed = 127; break;
        case 76: seed = 165; break;
        case 77: seed = 11; break;
        case 78: seed = 103; break;
        case 79: seed = 21; break;
        case 80: seed = 132; break;
        case 81: seed = 122; break;
        case 82: seed = 5; break;
        case 83: seed = 183; break;
        case 84: seed = 71; break;
        case 85: seed = 9; break;
        case 86: seed = 62; break;
        case 87: seed = 150; break;
        case 88: seed = 114; break;
        case 89: seed = 17; break;
        case 90: seed = 249; break;
        case 91: seed = 120; break;
        case 92: seed = 136; break;
        case 93: seed = 110; break;
        case 94: seed = 90; break;
        case 95: seed = 1; break;
        case 96: seed = 139; break;
        case 97: seed = 238; break;
        case 98: seed = 131; break;
        case 99: seed = 76; break;
        case 100: seed = 54; break;
        case 101: seed = 161; break;
        case 102: seed = 168; break;
        case 103: seed = 56; break;
        case 104: seed = 241; break;
        case 105: seed = 223; break;
        case 106: seed = 167; break;
        case 107: seed = 177; break;
        case 108: seed = 113; break;
        case 109: seed = 31; break;
        case 110: seed = 233; break;
        case 111: seed = 242; break;
        case 112: seed = 82; break;
        case 113: seed = 74; break;
        case 114: seed = 121; break;
        case 115: seed = 57; break;
        case 116: seed = 20; break;
        case 117: seed = 174; break;
        case 118: seed = 228; break;
        case 119: seed = 234; break;
        case 120: seed = 245; break;
        case 121: seed = 148; break;
        case 122: seed = 46; break;
        case 123: seed = 65; break;
        case 124: seed = 37; break;
        case 125: seed = 102; break;
        case 126: seed = 28; break;
        case 127: seed = 99; break;
        case 128: seed = 213; break;
        case 129: seed = 97; break;
        case 130: seed = 25; break;
        case 131: seed = 91; break;
        case 132: seed = 129; break;
        case 133: seed = 194; break;
        case 134: seed = 240; break;
        case 135: seed = 19; break;
        case 136: seed = 171; break;
        case 137: seed = 81; break;
        case 138: seed = 220; break;
        case 139: seed = 252; break;
        case 140: seed = 222; break;
        case 141: seed = 200; break;
        case 142: seed = 190; break;
        case 143: seed = 244; break;
        case 144: seed = 8; break;
        case 145: seed = 255; break;
        case 146: seed = 39; break;
        case 147: seed = 6; break;
        case 148: seed = 254; break;
        case 149: seed = 4; break;
        case 150: seed = 214; break;
        case 151: seed = 231; break;
        case 152: seed = 145; break;
        case 153: seed = 166; break;
        case 154: seed = 170; break;
        case 155: seed = 98; break;
        case 156: seed = 209; break;
        case 157: seed = 185; break;
        case 158: seed = 151; break;
        case 159: seed = 217; break;
        case 160: seed = 126; break;
        case 161: seed = 203; break;
        case 162: seed = 155; break;
        case 163: seed = 184; break;
        case 164: seed = 218; break;
        case 165: seed = 189; break;
        case 166: seed = 224; break;
        case 167: seed = 192; break;
        case 168: seed = 152; break;
        case 169: seed = 53; break;
        case 170: seed = 187; break;
        case 171: seed = 48; break;
        case 172: seed = 107; break;
        case 173: seed = 179; break;
        case 174: seed = 47; break;
        case 175: seed = 146; break;
        case 176: seed = 176; break;
        case 177: seed = 239; break;
        case 178: seed = 138; break;
        case 179: seed = 199; break;
        case 180: seed = 0; break;
        case 181: seed = 215; break;
        case 182: seed = 104; break;
        case 183: seed = 142; break;
        case 184: seed = 29; break;
        case 185: seed = 3; break;
        case 186: seed = 44; break;
        case 187: seed = 12; break;
        case 188: seed = 111; break;
        case 189: seed = 207; break;
        case 190: seed = 42; break;
        case 191: seed = 67; break;
        case 192: seed = 83; break;
        case 193: seed = 229; break;
        case 194: seed = 162; break;
        case 195: seed = 212; break;
        case 196: seed = 80; break;
        case 197: seed = 124; break;
        case 198: seed = 36; break;
        case 199: seed = 248; break;
        case 200: seed = 175; break;
        case 201: seed = 164; break;
        case 202: seed = 41; break;
        case 203: seed = 33; break;
        case 204: seed = 225; break;
        case 205: seed = 52; break;
        case 206: seed = 55; break;
        case 207: seed = 201; break;
        case 208: seed = 253; break;
        case 209: seed = 40; break;
        case 210: seed = 79; break;
        case 211: seed = 227; break;
        case 212: seed = 188; break;
        case 213: seed = 14; break;
        case 214: seed = 133; break;
        case 215: seed = 135; break;
        case 216: seed = 141; break;
        case 217: seed = 51; break;
        case 218: seed = 172; break;
        case 219: seed = 147; break;
        case 220: seed = 7; break;
        case 221: seed = 43; break;
        case 222: seed = 61; break;
        case 223: seed = 72; break;
        case 224: seed = 128; break;
        case 225: seed = 49; break;
        case 226: seed = 66; break;
        case 227: seed = 70; break;
        case 228: seed = 158; break;
        case 229: seed = 216; break;
        case 230: seed = 32; break;
        case 231: seed = 115; break;
        case 232: seed = 95; break;
        case 233: seed = 16; break;
        case 234: seed = 89; break;
        case 235: seed = 109; break;
        case 236: seed = 149; break;
        case 237: seed = 22; break;
        case 238: seed = 237; break;
        case 239: seed = 35; break;
        case 240: seed = 123; break;
        case 241: seed = 247; break;
        case 242: seed = 60; break;
        case 243: seed = 77; break;
        case 244: seed = 34; break;
        case 245: seed = 163; break;
        case 246: seed = 118; break;
        case 247: seed = 153; break;
        case 248: seed = 193; break;
        case 249: seed = 50; break;
        case 250: seed = 93; break;
        case 251: seed = 143; break;
        case 252: seed = 26; break;
        case 253: seed = 10; break;
        case 254: seed = 156; break;
        default: seed = 100; break;
      }
      // `mix` supplies both starting keys: its low byte for even positions and its second byte for
      // odd positions.
      int mix = mixKey ^ key;
      // Subtraction wrapped into 0..255; a low byte of 16 with a seed of 30 gives 16 - 30 + 256 =
      // 242.
      int evenKey = (mix & 0xff) - seed;
      if (evenKey < 0) {
        evenKey += 256;
      }
      // `(mix & 0xffff) >>> 8` isolates bits 8 to 15, so a mix of 0x3410 gives 0x34 (52) before
      // the seed is subtracted.
      int oddKey = ((mix & 0xffff) >>> 8) - seed;
      if (oddKey < 0) {
        oddKey += 256;
      }
      // Even and odd positions use separate rolling keys fed by the decoded chars
      for (int counter = 0; counter < chars.length; counter++) {
        if (counter % 2 == 0) {
          // The char is XOR-ed first and the key is updated afterward from the decoded char, so
          // each character depends on every earlier character of the same parity.
          chars[counter] = (char) (chars[counter] ^ evenKey);
          // `>>> 3 | << 5` masked with 0xff rotates the 8-bit key right by 3; for example 0x01
          // becomes 0x20 before the XOR with the decoded char.
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[counter]) & 0xff;
        } else {
          chars[counter] = (char) (chars[counter] ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[counter]) & 0xff;
        }
      }
      // Interned so that equal decoded text shares one instance; the slot is written only after
      // the whole char array is decoded.
      decodedStrings[slotIndex] = new String(chars).intern();
    }
    // Returns the cached value for both fresh and earlier decodes, never the local array.
    return decodedStrings[slotIndex];
  }

  // Throws any throwable without declaring it
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    // Java erases `T`, so this unchecked cast does no runtime check and the original throwable is
    // thrown unchanged. Callers write `throw rethrow(x)` so the compiler sees the path end.
    throw (T) thrown;
  }
}
