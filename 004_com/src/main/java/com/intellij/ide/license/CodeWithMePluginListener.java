/*
 * Reacts to plugins being loaded or unloaded in the IDE by turning each event into a set of plugin
 * ids and passing it along a chain of instance methods: the two handlers, applyPluginIds,
 * scheduleUpdate, unloadPlugins and drainPluginIds. Nearly every call and field access goes
 * through ReflectionBridge, which resolves a Method or Field from a long id together with a key
 * value. The instance calls receive a key derived by XOR from the caller's key, and their argument
 * shapes match the (long, Set) and (long, Set, long) signatures declared here. scheduleUpdate can
 * request a delayed run of drainPluginIds, which snapshots and clears a set shared on this
 * listener under that set's lock and passes the snapshot on. The state shared across calls is the
 * session, two AtomicBoolean flags, the plugin-id set and a five-entry string cache filled lazily
 * by decodeString from the table built in the static initializer.
 */
package com.intellij.ide.license;

import com.intellij.ide.plugins.DynamicPluginListener;
import com.intellij.ide.plugins.IdeaPluginDescriptor;
import com.intellij.openapi.extensions.PluginId;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import com.jetbrains.codeWithMe.model.ReflectionBridge;
import org.jetbrains.annotations.NotNull;

/**
 * Every handler wraps its body in a catch of Throwable that rethrows through sneakyThrow, so
 * checked exceptions from reflected calls leave the DynamicPluginListener methods without being
 * declared or wrapped.
 */
public class CodeWithMePluginListener implements DynamicPluginListener {
  /**
   * Package-private and final, set once in the constructor; unloadPlugins reads an AbstractSession
   * through a reflected field of this listener and calls into it.
   */
  final AbstractSession session;
  /**
   * Starts false in the constructor and is not touched directly afterwards; the handlers reach
   * flag objects through reflected fields and pass them true or false.
   */
  private final AtomicBoolean started;
  /**
   * Starts false like started; unloadPlugins passes true to a flag object read through a reflected
   * field, and its finally block later passes false to an object read through the same field id.
   */
  private final AtomicBoolean stopping;
  /**
   * Holds the set returned by the constructor's reflected call; drainPluginIds locks, copies and
   * clears a Set read through a reflected field of this listener.
   */
  private final Set<PluginId> pluginIds;

  /**
   * Five entries built by the static initializer; decodeString reads an entry's first char to pick
   * its offset and then XOR-decodes the whole entry.
   */
  private static final String[] encodedStrings;

  /**
   * Lazy cache parallel to encodedStrings, null at each index until decodeString fills it; the
   * first call for an index decides the cached text, since later calls return it without looking
   * at their salt or key.
   */
  private static final String[] decodedStrings;

  // Builds the encoded string table from the packed data chunks.
  static {
    // At most five strings fit here; a sixth chunk would throw ArrayIndexOutOfBoundsException at
    // count++ while the class is initialized.
    String[] strings = new String[5];
    int count = 0;
    String data = "";
    int dataLength = "".length();
    // The char literal is used as the first chunk's length through its numeric code; every later
    // length is read from the char that sits just before its chunk.
    char chunkLength = '>';
    int position = -1;
    int chunkKey = 85;
    boolean lastPart = false;
    while (true) {
      // Starting at -1 makes the first chunk begin at index 0; for later chunks position points at
      // the length char, and this increment steps past it, so a chunk of length L at 0 leaves its
      // next length at L and its next chunk at L + 1.
      position++;
      char[] chars = data.substring(position, position + chunkLength).toCharArray();
      int index = 0;
      do {
        int mask;
        // The mask cycles through seven values by index, so for example index 9 gives 9 % 7 = 2,
        // mask 108, and with chunkKey 85 the char is XORed with 85 ^ 108 = 57.
        switch (index % 7) {
          case 0:
            mask = 125;
            break;
          case 1:
            mask = 18;
            break;
          case 2:
            mask = 108;
            break;
          case 3:
            mask = 81;
            break;
          case 4:
            mask = 127;
            break;
          case 5:
            mask = 98;
            break;
          default:
            mask = 65;
            break;
        }
        // The key depends only on chunkKey and the index, not on earlier chars, so each char is
        // transformed independently of its neighbours.
        chars[index] = (char) (chars[index] ^ (chunkKey ^ mask));
        index++;
      } while (index < chars.length);
      // Interning makes equal decoded entries share one String instance.
      strings[count++] = new String(chars).intern();
      // When more data follows, the char at the new position becomes the next chunk length and the
      // loop continues in the same data string.
      if ((position += chunkLength) < dataLength) {
        chunkLength = data.charAt(position);
        continue;
      }
      // The first string ends with lastPart false, which triggers one switch to the second string;
      // once the second string runs out, lastPart is already true and the loop stops.
      if (lastPart) {
        break;
      }
      // The second pass restarts at position -1 with its own first chunk length and chunkKey 55,
      // and shares the same count, so its entries follow those of the first pass in the five-slot
      // array.
      data = "";
      dataLength = "".length();
      chunkLength = '\f';
      position = -1;
      chunkKey = 55;
      lastPart = true;
    }
    // Both arrays have five slots, so an index that is valid in encodedStrings is also valid in
    // the decodedStrings cache.
    encodedStrings = strings;
    decodedStrings = new String[5];
  }

  /**
   * startedTime serves only as the key for the reflected lookup below; it is not stored, and both
   * flags start false before the id set is fetched.
   */
  protected CodeWithMePluginListener(long startedTime, AbstractSession session) {
    try {
      this.session = session;
      started = new AtomicBoolean(false);
      stopping = new AtomicBoolean(false);
      // A fresh empty HashSet is the single argument; the static method's return value, not this
      // HashSet, is what gets stored in pluginIds after the cast to Set.
      Object[] args = ReflectionBridge.args(new HashSet());
      Method method = ReflectionBridge.method(-3229301263590694685L, startedTime);
      Set ids;
      try {
        ids = (Set) method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      pluginIds = ids;
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  @Override
  public void pluginLoaded(@NotNull IdeaPluginDescriptor pluginDescriptor) {
    try {
      // The key is a fixed constant used for every lookup in this method, and applyKey, derived
      // from it by XOR, is the value handed to the instance method as its leading long.
      long key = 68505997628737L;
      long applyKey = key ^ 0x405d9968967fL;
      // The parameter is annotated @NotNull, yet a null descriptor is still checked and triggers a
      // static reflected call with argument 0; pluginUnloaded passes 1 on its matching path.
      if (pluginDescriptor == null) {
        Object[] args = ReflectionBridge.args(0);
        Method method = ReflectionBridge.method(6307412178509545466L, key);
        try {
          method.invoke(null, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      // The plugin id is handed to a static reflected method, and its result, typed only as
      // Object, is forwarded unchanged as the second argument below.
      Object[] args = ReflectionBridge.args(pluginDescriptor.getPluginId());
      Method method = ReflectionBridge.method(6287890270384567870L, key);
      Object ids;
      try {
        ids = method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The argument order, a long key then the ids, matches the (long, Set) parameter lists of
      // applyPluginIds and unloadPlugins.
      Object[] applyArgs = ReflectionBridge.args(applyKey, ids);
      Method applyMethod = ReflectionBridge.method(6306906386843658947L, key);
      try {
        // Passing this as the receiver means the looked-up member is an instance method of this
        // listener rather than a static one.
        applyMethod.invoke(this, applyArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  @Override
  public void pluginUnloaded(@NotNull IdeaPluginDescriptor pluginDescriptor, boolean isUpdate) {
    try {
      // Follows the same three steps as pluginLoaded with its own key constant, XOR mask and
      // lookup ids, so the two handlers keep separate key values.
      long key = 120895366349094L;
      long applyKey = key ^ 0x13e7f7920218L;
      // Passes 1 where pluginLoaded passes 0 on its null path.
      if (pluginDescriptor == null) {
        Object[] args = ReflectionBridge.args(1);
        Method method = ReflectionBridge.method(-4328172206800360547L, key);
        try {
          method.invoke(null, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      Object[] args = ReflectionBridge.args(pluginDescriptor.getPluginId());
      Method method = ReflectionBridge.method(-4385308288555507111L, key);
      Object ids;
      try {
        ids = method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] applyArgs = ReflectionBridge.args(applyKey, ids);
      Method applyMethod = ReflectionBridge.method(-4331914958631600476L, key);
      try {
        applyMethod.invoke(this, applyArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Computes a delay for the given ids by calling a reflected method on an object held in a field
   * of this listener, then hands the key, the ids and that delay to a reflected instance method.
   */
  void applyPluginIds(long startedTime, Set myapplyNewPluginIds) {
    try {
      // The forwarded key is derived from startedTime by XOR, so the value the next method
      // receives depends on the key this method was given.
      long scheduleKey = startedTime ^ 0x75cc21c15fb9L;
      Object target = ReflectionBridge.field(-4469338673847544894L, startedTime).get(this);
      Object[] args = ReflectionBridge.args(myapplyNewPluginIds);
      Method method = ReflectionBridge.method(-4469892511215974682L, startedTime);
      long delay;
      try {
        // The result is cast to Long and unboxed into a long, so a null return would raise
        // NullPointerException, which the outer catch rethrows.
        delay = (Long) method.invoke(target, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The order (key, ids, delay) matches scheduleUpdate's (long, Set, long) parameters.
      Object[] scheduleArgs = ReflectionBridge.args(scheduleKey, myapplyNewPluginIds, delay);
      Method scheduleMethod = ReflectionBridge.method(-4522699711888986682L, startedTime);
      try {
        scheduleMethod.invoke(this, scheduleArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Calls a reflected method on a field object with the ids and, depending on
   * AbstractSession.flowFlag() and the Boolean results, requests a delayed run of drainPluginIds
   * through a static reflected call.
   */
  void scheduleUpdate(long startedTime, Set myapplyNewPluginIds, long delay) {
    try {
      long requestKey = startedTime ^ 0x5e486629d8ccL;
      // With flag 0 the first Boolean alone decides whether to schedule; any other flag value adds
      // a second check before that decision.
      int flag = AbstractSession.flowFlag();
      boolean result;
      Object target = ReflectionBridge.field(-7043202031311722293L, startedTime).get(this);
      Object[] args = ReflectionBridge.args(myapplyNewPluginIds);
      Method method = ReflectionBridge.method(-7043117699386238914L, startedTime);
      try {
        result = (Boolean) method.invoke(target, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // With a nonzero flag, a false first result returns without scheduling; a true result leads
      // to a call passing true on a second field object, and only a false answer from that call
      // goes on to schedule. For example, results true then false schedule a run, while true then
      // true do not.
      if (flag != 0) {
        if (!result) {
          return;
        }
        Object flagTarget = ReflectionBridge.field(-7043567162341704859L, startedTime).get(this);
        Object[] flagArgs = ReflectionBridge.args(true);
        Method flagMethod = ReflectionBridge.method(-7066818218176756227L, startedTime);
        try {
          result = (Boolean) flagMethod.invoke(flagTarget, flagArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      if (!result) {
        // The Runnable is a method reference bound to this listener, so the scheduled run drains
        // this instance's set; it is passed with the delay from applyPluginIds and a key derived
        // from startedTime.
        Object[] requestArgs = ReflectionBridge.args(delay, (Runnable) this::drainPluginIds, requestKey);
        Method requestMethod = ReflectionBridge.method(-7016044807872367112L, startedTime);
        try {
          requestMethod.invoke(null, requestArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Checks the given ids and a flag object, may run an update on the session through reflection,
   * and may afterwards call a reflected instance method with the flush key and the ids; the sign
   * of startedTime and the flowFlag value both steer which of these steps run.
   */
  private void unloadPlugins(long startedTime, Set myapplyNewPluginIds) {
    try {
      long checkKey = startedTime ^ 0x60ed43203a6eL;
      long sessionKey = startedTime ^ 0x2160810f9f21L;
      long flushKey = startedTime ^ 0x4edd01e581b2L;
      int flag = AbstractSession.flowFlag();
      boolean empty;
      // The no-argument method is invoked on the ids set itself, and its Boolean result is kept as
      // empty.
      Object[] emptyArgs = ReflectionBridge.emptyArgs();
      Method emptyMethod = ReflectionBridge.method(4895996092364530045L, startedTime);
      try {
        empty = (Boolean) emptyMethod.invoke(myapplyNewPluginIds, emptyArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // wasActive starts as the empty result, which is the value the catch below sees if the
      // acquire call throws while the flag is 0.
      boolean wasActive = empty;
      // With a nonzero flag an empty result ends the method at once; otherwise wasActive is
      // cleared before the acquire step.
      if (flag != 0) {
        if (empty) {
          return;
        }
        wasActive = false;
      }
      // set once the flag was acquired and the update path was entered
      boolean updateEntered = false;
      // Everything up to the end of this try is covered by the catch below, which may make the
      // flush call before rethrowing the failure.
      try {
        Object stoppingFlag = ReflectionBridge.field(4630868248388162460L, startedTime).get(this);
        Object[] acquireArgs = ReflectionBridge.args(true);
        Method acquireMethod = ReflectionBridge.method(4892779827753655286L, startedTime);
        boolean acquired;
        try {
          acquired = (Boolean) acquireMethod.invoke(stoppingFlag, acquireArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // With flag 0, wasActive simply copies the acquire result and no update is attempted; with
        // a nonzero flag a true result marks wasActive, and a false result enters the update path.
        // For example, a nonzero flag, a non-empty set and acquired false lead to the check call.
        if (flag == 0) {
          wasActive = acquired;
        } else if (acquired) {
          wasActive = true;
        } else {
          // Marking the path entered here is what later lets a negative startedTime still pass the
          // early return before the flush step.
          updateEntered = true;
          try {
            Object[] checkArgs = ReflectionBridge.args(checkKey);
            Method checkMethod = ReflectionBridge.method(4632923830833950780L, startedTime);
            boolean allowed;
            try {
              allowed = (Boolean) checkMethod.invoke(null, checkArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            // A false check result skips the update and marks wasActive, so the flush call runs
            // afterwards.
            if (!allowed) {
              wasActive = true;
            } else {
              AbstractSession currentSession =
                (AbstractSession) ReflectionBridge.field(4633068198999315056L, startedTime).get(this);
              // A negative startedTime skips the session update entirely and marks wasActive
              // instead.
              if (startedTime < 0L) {
                wasActive = true;
              } else {
                Object holder = ReflectionBridge.field(4848042484943010460L, startedTime).get(currentSession);
                Object[] stateArgs = ReflectionBridge.emptyArgs();
                Method stateMethod = ReflectionBridge.method(4893120498564717833L, startedTime);
                Object state;
                try {
                  state = stateMethod.invoke(holder, stateArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                // The state is compared by identity with a static field's value, not by equals, so
                // only the same object counts as a match and lets the update run.
                if (state != ReflectionBridge.field(4847930168006284895L, startedTime).get(null)) {
                  wasActive = true;
                } else {
                  // The session field is read again just before the update rather than reusing
                  // currentSession, so the update targets whatever object the field holds at that
                  // moment.
                  currentSession = (AbstractSession) ReflectionBridge.field(4633068198999315056L, startedTime).get(this);
                  Object[] updateArgs = ReflectionBridge.args(sessionKey, myapplyNewPluginIds);
                  Method updateMethod = ReflectionBridge.method(4630959702408672576L, startedTime);
                  try {
                    updateMethod.invoke(currentSession, updateArgs);
                  } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                }
              }
            }
          }
          finally {
            // Because this sits in a finally block, false is passed to the flag object on every
            // exit from the update path, whether the update finished, was skipped or threw.
            Object flagToReset = ReflectionBridge.field(4630868248388162460L, startedTime).get(this);
            Object[] resetArgs = ReflectionBridge.args(false);
            Method resetMethod = ReflectionBridge.method(4831929759156707008L, startedTime);
            try {
              resetMethod.invoke(flagToReset, resetArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
        }
      } catch (Throwable failure) {
        // On failure the flush call runs only for a positive startedTime with wasActive set, and
        // the original failure is rethrown after it; if the flush call itself throws, that
        // exception replaces the original.
        if (startedTime > 0L && wasActive) {
          Object[] flushArgs = ReflectionBridge.args(flushKey, myapplyNewPluginIds);
          Method flushMethod = ReflectionBridge.method(4632989542016122126L, startedTime);
          try {
            flushMethod.invoke(this, flushArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        throw failure;
      }
      // A negative startedTime that never entered the update path returns here, so neither the
      // flush call nor anything after it runs.
      if (startedTime < 0L && !updateEntered) {
        return;
      }
      // Trace: a nonzero flag, acquired false, check allowed, startedTime 0 and a matching state
      // run the update and leave wasActive false, so no flush happens; acquired true with a
      // nonzero flag sets wasActive and reaches this flush.
      if (wasActive) {
        Object[] flushArgs = ReflectionBridge.args(flushKey, myapplyNewPluginIds);
        Method flushMethod = ReflectionBridge.method(4632989542016122126L, startedTime);
        try {
          flushMethod.invoke(this, flushArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Runs as the Runnable requested by scheduleUpdate: it first passes false to a flag object read
   * through a reflected field, then moves the accumulated ids out of the shared set and forwards
   * them with a derived key.
   */
  private void drainPluginIds() {
    try {
      long key = 128488028455796L;
      long applyKey = key ^ 0x4415206101f8L;
      // The reset happens before the snapshot is taken, so it has already been made by the time
      // the set is copied and cleared.
      Object startedFlag = ReflectionBridge.field(4734206798020600982L, key).get(this);
      Object[] resetArgs = ReflectionBridge.args(false);
      Method resetMethod = ReflectionBridge.method(4825099673994633016L, key);
      try {
        resetMethod.invoke(startedFlag, resetArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      HashSet myapplyNewPluginIds;
      // The lock is the set object itself, read from a field of this listener, so any code that
      // also locks that set cannot add ids between the copy and the clear.
      synchronized ((Set) ReflectionBridge.field(4734121129275242296L, key).get(this)) {
        // Copying into a new HashSet before clearing gives the forwarded set its own contents,
        // unaffected by the clear and by later additions to the shared set.
        myapplyNewPluginIds = new HashSet<>((Set) ReflectionBridge.field(4734121129275242296L, key).get(this));
        Object ids = ReflectionBridge.field(4734121129275242296L, key).get(this);
        Object[] clearArgs = ReflectionBridge.emptyArgs();
        Method clearMethod = ReflectionBridge.method(4736928556921313832L, key);
        try {
          clearMethod.invoke(ids, clearArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      // The forwarding call runs after the synchronized block ends, so the shared set's lock is
      // not held while the snapshot is processed.
      Object[] applyArgs = ReflectionBridge.args(applyKey, myapplyNewPluginIds);
      Method applyMethod = ReflectionBridge.method(4736806793361857678L, key);
      try {
        applyMethod.invoke(this, applyArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Builds a format string and three arguments through decodeString and always ends by throwing
   * IllegalArgumentException; it never returns normally.
   */
  private static void throwInvalidArgument(int i) {
    long key = 136363403944610L;
    int flag = AbstractSession.flowFlag();
    // Every decodeString call here passes the same key, the fixed long truncated to int, with a
    // different id and salt for each string.
    String format = decodeString(1807717440 - 32354, -1807717440 - -9965, (int) key);
    Object[] e = new Object[3];
    e[0] = decodeString(1807717440 - 32353, 1807717440 - 24409, (int) key);
    e[1] = decodeString(1807717440 - 32356, 1807717440 - 28940, (int) key);
    // The third argument is filled only when the flag is nonzero, where i equal to 1 selects one
    // entry and any other value selects another; with flag 0 it stays null in the argument array.
    if (flag != 0) {
      switch (i) {
        case 1:
          e[2] = decodeString(1807717440 - 32358, 1807717440 - 15249, (int) key);
          break;
        default:
          e[2] = decodeString(1807717440 - 32355, -1807717440 - -9368, (int) key);
          break;
      }
    }
    // String.format applies the decoded format to the three arguments; a format that does not
    // match them would throw from String.format before the IllegalArgumentException is created.
    throw new IllegalArgumentException(String.format(format, e));
  }

  // Decodes and caches one entry of the string table.
  private static String decodeString(int id, int salt, int key) {
    // After the mask storageId can be anything from 0 to 65535, but only 0 through 4 index the
    // five-entry arrays; any other value throws ArrayIndexOutOfBoundsException at the cache check.
    int storageId = (id ^ key ^ 0xffffb77c) & 0xffff;
      // Decoding happens only on the first request for an index; later calls return the cached
      // string directly.
      if (decodedStrings[storageId] == null) {
          char[] chars = encodedStrings[storageId].toCharArray();
          int offset;
          // The first char's low byte, 0 to 255, picks exactly one offset: cases cover 0 through
          // 254 and the default covers 255. The first char is still decoded by the loop below like
          // every other char.
          switch (chars[0] & 0xFF) {
              case 0:
                  offset = 102;
                  break;
              case 1:
                  offset = 81;
                  break;
              case 2:
                  offset = 19;
                  break;
              case 3:
                  offset = 54;
                  break;
              case 4:
                  offset = 201;
                  break;
              case 5:
                  offset = 188;
                  break;
              case 6:
                  offset = 218;
                  break;
              case 7:
                  offset = 72;
                  break;
              case 8:
                  offset = 220;
                  break;
              case 9:
                  offset = 137;
                  break;
              case 10:
                  offset = 175;
                  break;
              case 11:
                  offset = 145;
                  break;
              case 12:
                  offset = 171;
                  break;
              case 13:
                  offset = 150;
                  break;
              case 14:
                  offset = 62;
                  break;
              case 15:
                  offset = 193;
                  break;
              case 16:
                  offset = 240;
                  break;
              case 17:
                  offset = 50;
                  break;
              case 18:
                  offset = 3;
                  break;
              case 19:
                  offset = 124;
                  break;
              case 20:
                  offset = 120;
                  break;
              case 21:
                  offset = 106;
                  break;
              case 22:
                  offset = 44;
                  break;
              case 23:
                  offset = 74;
                  break;
              case 24:
                  offset = 221;
                  break;
              case 25:
                  offset = 68;
                  break;
              case 26:
                  offset = 85;
                  break;
              case 27:
                  offset = 123;
                  break;
              case 28:
                  offset = 43;
                  break;
              case 29:
                  offset = 195;
                  break;
              case 30:
                  offset = 170;
                  break;
              case 31:
                  offset = 59;
                  break;
              case 32:
                  offset = 107;
                  break;
              case 33:
                  offset = 178;
                  break;
              case 34:
                  offset = 174;
                  break;
              case 35:
                  offset = 21;
                  break;
              case 36:
                  offset = 230;
                  break;
              case 37:
                  offset = 70;
                  break;
              case 38:
                  offset = 127;
                  break;
              case 39:
                  offset = 15;
                  break;
              case 40:
                  offset = 36;
                  break;
              case 41:
                  offset = 35;
                  break;
              case 42:
                  offset = 78;
                  break;
              case 43:
                  offset = 41;
                  break;
              case 44:
                  offset = 9;
                  break;
              case 45:
                  offset = 12;
                  break;
              case 46:
                  offset = 179;
                  break;
              case 47:
                  offset = 82;
                  break;
              case 48:
                  offset = 207;
                  break;
              case 49:
                  offset = 173;
                  break;
              case 50:
                  offset = 219;
                  break;
              case 51:
                  offset = 116;
                  break;
              case 52:
                  offset = 60;
                  break;
              case 53:
                  offset = 37;
                  break;
              case 54:
                  offset = 192;
                  break;
              case 55:
                  offset = 191;
                  break;
              case 56:
                  offset = 254;
                  break;
              case 57:
                  offset = 242;
                  break;
              case 58:
                  offset = 96;
                  break;
              case 59:
                  offset = 225;
                  break;
              case 60:
                  offset = 2;
                  break;
              case 61:
                  offset = 29;
                  break;
              case 62:
                  offset = 184;
                  break;
              case 63:
                  offset = 203;
                  break;
              case 64:
                  offset = 227;
                  break;
              case 65:
                  offset = 23;
                  break;
              case 66:
                  offset = 185;
                  break;
              case 67:
                  offset = 24;
                  break;
              case 68:
                  offset = 249;
                  break;
              case 69:
                  offset = 34;
                  break;
              case 70:
                  offset = 155;
                  break;
              case 71:
                  offset = 166;
                  break;
              case 72:
                  offset = 27;
                  break;
              case 73:
                  offset = 224;
                  break;
              case 74:
                  offset = 252;
                  break;
              case 75:
                  offset = 165;
                  break;
              case 76:
                  offset = 202;
                  break;
              case 77:
                  offset = 205;
                  break;
              case 78:
                  offset = 238;
                  break;
              case 79:
                  offset = 75;
                  break;
              case 80:
                  offset = 110;
                  break;
              case 81:
                  offset = 16;
                  break;
              case 82:
                  offset = 122;
                  break;
              case 83:
                  offset = 142;
                  break;
              case 84:
                  offset = 216;
                  break;
              case 85:
                  offset = 151;
                  break;
              case 86:
                  offset = 161;
                  break;
              case 87:
                  offset = 229;
                  break;
              case 88:
                  offset = 136;
                  break;
              case 89:
                  offset = 56;
                  break;
              case 90:
                  offset = 200;
                  break;
              case 91:
                  offset = 92;
                  break;
              case 92:
                  offset = 125;
                  break;
              case 93:
                  offset = 144;
                  break;
              case 94:
                  offset = 7;
                  break;
              case 95:
                  offset = 66;
                  break;
              case 96:
                  offset = 251;
                  break;
              case 97:
                  offset = 4;
                  break;
              case 98:
                  offset = 91;
                  break;
              case 99:
                  offset = 234;
                  break;
              case 100:
                  offset = 11;
                  break;
              case 101:
                  offset = 135;
                  break;
              case 102:
                  offset = 49;
                  break;
              case 103:
                  offset = 246;
                  break;
              case 104:
                  offset = 217;
                  break;
              case 105:
                  offset = 93;
                  break;
              case 106:
                  offset = 65;
                  break;
              case 107:
                  offset = 244;
                  break;
              case 108:
                  offset = 228;
                  break;
              case 109:
                  offset = 208;
                  break;
              case 110:
                  offset = 211;
                  break;
              case 111:
                  offset = 241;
                  break;
              case 112:
                  offset = 186;
                  break;
              case 113:
                  offset = 147;
                  break;
              case 114:
                  offset = 53;
                  break;
              case 115:
                  offset = 80;
                  break;
              case 116:
                  offset = 167;
                  break;
              case 117:
                  offset = 115;
                  break;
              case 118:
                  offset = 14;
                  break;
              case 119:
                  offset = 111;
                  break;
              case 120:
                  offset = 28;
                  break;
              case 121:
                  offset = 182;
                  break;
              case 122:
                  offset = 146;
                  break;
              case 123:
                  offset = 31;
                  break;
              case 124:
                  offset = 38;
                  break;
              case 125:
                  offset = 206;
                  break;
              case 126:
                  offset = 196;
                  break;
              case 127:
                  offset = 1;
                  break;
              case 128:
                  offset = 156;
                  break;
              case 129:
                  offset = 226;
                  break;
              case 130:
                  offset = 133;
                  break;
              case 131:
                  offset = 51;
                  break;
              case 132:
                  offset = 169;
                  break;
              case 133:
                  offset = 129;
                  break;
              case 134:
                  offset = 149;
                  break;
              case 135:
                  offset = 177;
                  break;
              case 136:
                  offset = 141;
                  break;
              case 137:
                  offset = 215;
                  break;
              case 138:
                  offset = 128;
                  break;
              case 139:
                  offset = 104;
                  break;
              case 140:
                  offset = 48;
                  break;
              case 141:
                  offset = 95;
                  break;
              case 142:
                  offset = 84;
                  break;
              case 143:
                  offset = 33;
                  break;
              case 144:
                  offset = 176;
                  break;
              case 145:
                  offset = 121;
                  break;
              case 146:
                  offset = 180;
                  break;
              case 147:
                  offset = 143;
                  break;
              case 148:
                  offset = 159;
                  break;
              case 149:
                  offset = 183;
                  break;
              case 150:
                  offset = 212;
                  break;
              case 151:
                  offset = 94;
                  break;
              case 152:
                  offset = 89;
                  break;
              case 153:
                  offset = 45;
                  break;
              case 154:
                  offset = 253;
                  break;
              case 155:
                  offset = 105;
                  break;
              case 156:
                  offset = 239;
                  break;
              case 157:
                  offset = 47;
                  break;
              case 158:
                  offset = 130;
                  break;
              case 159:
                  offset = 30;
                  break;
              case 160:
                  offset = 112;
                  break;
              case 161:
                  offset = 245;
                  break;
              case 162:
                  offset = 0;
                  break;
              case 163:
                  offset = 231;
                  break;
              case 164:
                  offset = 132;
                  break;
              case 165:
                  offset = 134;
                  break;
              case 166:
                  offset = 172;
                  break;
              case 167:
                  offset = 40;
                  break;
              case 168:
                  offset = 79;
                  break;
              case 169:
                  offset = 119;
                  break;
              case 170:
                  offset = 97;
                  break;
              case 171:
                  offset = 255;
                  break;
              case 172:
                  offset = 13;
                  break;
              case 173:
                  offset = 187;
                  break;
              case 174:
                  offset = 114;
                  break;
              case 175:
                  offset = 157;
                  break;
              case 176:
                  offset = 194;
                  break;
              case 177:
                  offset = 222;
                  break;
              case 178:
                  offset = 64;
                  break;
              case 179:
                  offset = 67;
                  break;
              case 180:
                  offset = 26;
                  break;
              case 181:
                  offset = 5;
                  break;
              case 182:
                  offset = 83;
                  break;
              case 183:
                  offset = 199;
                  break;
              case 184:
                  offset = 10;
                  break;
              case 185:
                  offset = 181;
                  break;
              case 186:
                  offset = 87;
                  break;
              case 187:
                  offset = 71;
                  break;
              case 188:
                  offset = 52;
                  break;
              case 189:
                  offset = 189;
                  break;
              case 190:
                  offset = 118;
                  break;
              case 191:
                  offset = 250;
                  break;
              case 192:
                  offset = 190;
                  break;
              case 193:
                  offset = 214;
                  break;
              case 194:
                  offset = 163;
                  break;
              case 195:
                  offset = 55;
                  break;
              case 196:
                  offset = 39;
                  break;
              case 197:
                  offset = 158;
                  break;
              case 198:
                  offset = 243;
                  break;
              case 199:
                  offset = 88;
                  break;
              case 200:
                  offset = 131;
                  break;
              case 201:
                  offset = 168;
                  break;
              case 202:
                  offset = 86;
                  break;
              case 203:
                  offset = 198;
                  break;
              case 204:
                  offset = 209;
                  break;
              case 205:
                  offset = 113;
                  break;
              case 206:
                  offset = 213;
                  break;
              case 207:
                  offset = 69;
                  break;
              case 208:
                  offset = 61;
                  break;
              case 209:
                  offset = 164;
                  break;
              case 210:
                  offset = 32;
                  break;
              case 211:
                  offset = 101;
                  break;
              case 212:
                  offset = 233;
                  break;
              case 213:
                  offset = 18;
                  break;
              case 214:
                  offset = 152;
                  break;
              case 215:
                  offset = 57;
                  break;
              case 216:
                  offset = 139;
                  break;
              case 217:
                  offset = 248;
                  break;
              case 218:
                  offset = 210;
                  break;
              case 219:
                  offset = 204;
                  break;
              case 220:
                  offset = 160;
                  break;
              case 221:
                  offset = 126;
                  break;
              case 222:
                  offset = 235;
                  break;
              case 223:
                  offset = 17;
                  break;
              case 224:
                  offset = 22;
                  break;
              case 225:
                  offset = 109;
                  break;
              case 226:
                  offset = 46;
                  break;
              case 227:
                  offset = 42;
                  break;
              case 228:
                  offset = 154;
                  break;
              case 229:
                  offset = 103;
                  break;
              case 230:
                  offset = 232;
                  break;
              case 231:
                  offset = 76;
                  break;
              case 232:
                  offset = 98;
                  break;
              case 233:
                  offset = 99;
                  break;
              case 234:
                  offset = 6;
                  break;
              case 235:
                  offset = 223;
                  break;
              case 236:
                  offset = 197;
                  break;
              case 237:
                  offset = 63;
                  break;
              case 238:
                  offset = 73;
                  break;
              case 239:
                  offset = 20;
                  break;
              case 240:
                  offset = 153;
                  break;
              case 241:
                  offset = 138;
                  break;
              case 242:
                  offset = 58;
                  break;
              case 243:
                  offset = 140;
                  break;
              case 244:
                  offset = 90;
                  break;
              case 245:
                  offset = 236;
                  break;
              case 246:
                  offset = 247;
                  break;
              case 247:
                  offset = 108;
                  break;
              case 248:
                  offset = 77;
                  break;
              case 249:
                  offset = 100;
                  break;
              case 250:
                  offset = 237;
                  break;
              case 251:
                  offset = 162;
                  break;
              case 252:
                  offset = 117;
                  break;
              case 253:
                  offset = 148;
                  break;
              case 254:
                  offset = 25;
                  break;
              default:
                  offset = 8;
                  break;
          }
          // Mixing salt with key gives the two starting bytes, the low byte for even positions and
          // the second byte for odd ones, each minus the offset and wrapped into 0 to 255. For
          // example, a low byte of 10 with offset 102 gives -92, and adding 256 makes 164.
          int mixed = salt ^ key;
          int evenKey = (mixed & 0xff) - offset;
          if (evenKey < 0) {
              evenKey += 256;
          }
          int oddKey = ((mixed & 0xffff) >>> 8) - offset;
          if (oddKey < 0) {
              oddKey += 256;
          }
          // Even and odd positions use separate running keys. After each char, its key is rotated
          // right by three bits within a byte and XORed with the decoded char, so 164 rotates to
          // 148 before that XOR, and each later char depends on every earlier decoded char at the
          // same parity.
          for (int index = 0; index < chars.length; index++) {
              switch (index % 2) {
                  case  0:
                      chars[index] = (char)(chars[index] ^ evenKey);
                      evenKey = (((evenKey >>> 3) | (evenKey << 5)) ^ chars[index]) & 0xFF;
                      break;
                  default:
                      chars[index] = (char)(chars[index] ^ oddKey);
                      oddKey = (((oddKey >>> 3) | (oddKey << 5)) ^ chars[index]) & 0xFF;
              }
          }
          // The decoded text is interned and stored, so it becomes the permanent answer for this
          // index regardless of the salt or key used by later calls.
          decodedStrings[storageId] = new String(chars).intern();
      }
    return decodedStrings[storageId];
  }

  // Rethrows any throwable without declaring it.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // The unchecked cast to T erases at runtime, so the original throwable is thrown as is; the
    // RuntimeException return type lets callers write throw sneakyThrow(t), which the compiler
    // treats as ending the method.
    throw (T) thrown;
  }
}
