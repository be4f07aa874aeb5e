/*
 * Computes a BLAKE2b hash over 128-byte blocks. The constructor reads settings from a
 * configuration object and creates a Blake2bState from the digest length. For tree hashing it
 * decides whether this node is the last one, then runs an initializer that copies eight starting
 * chain words into the state. update buffers input and compresses full blocks. The finishing step
 * pads the last partial block with zeros, sets the final-block flags and compresses it, after
 * which digest writes the chain out as bytes and testAll checks them with a predicate. Nearly
 * every field access and call goes through ReflectionBridge lookups keyed by a long, and each
 * method passes a key derived by XOR down to the next call.
 */
package com.jetbrains.config;

import com.jetbrains.codeWithMe.model.ReflectionBridge;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.function.Predicate;

final class Blake2bDigest {

  /**
   * Configuration object created at the start of the constructor, before any bridge lookup reads
   * settings.
   */
  private final Blake2bConfig params;
  /**
   * Hashing state object holding the arrays that the compression, padding and output steps read
   * and change in place.
   */
  private Blake2bState state;
  /**
   * An all-zero array the size of one 128-byte block, created once in the static initializer.
   */
  private static final byte[] padding;
  /**
   * True when assertions are disabled for the Blake2b class; set once in the static initializer
   * and never changed.
   */
  static final boolean assertionsDisabled;
  /**
   * Encoded strings, filled by the static initializer; decrypt decodes an entry the first time it
   * is asked for.
   */
  private static final String[] encryptedStrings;
  /**
   * Cache of decoded strings, the same length as the encoded table; a null slot means that entry
   * has not been decoded yet.
   */
  private static final String[] decryptedStrings;

  // Unpacks the encoded string table.
  static {
    // Two slots, matching the size of the decoded cache created below, so every index decrypt can
    // use exists in both arrays.
    String[] strings = new String[2];
    int index = 0;
    String packed = "";
    int packedLength = "".length();
    // The first chunk length is fixed; each later chunk length is read from the packed text, at
    // the character just after the previous chunk.
    char chunkLength = '\u001d';
    int offset = -1;
    outer:
    while (true) {
      offset++;
      char[] chars = packed.substring(offset, offset + chunkLength).toCharArray();
      int position = 0;
      int end = chars.length;
      // Each character of a chunk is XORed with this seed combined with a mask that cycles through
      // seven values, chosen by position modulo 7.
      int seed = 72;
      boolean decoding = chars.length <= 1;
      while (true) {
        if (decoding) {
          int mask;
          switch (position % 7) {
            case 0: mask = 28; break;
            case 1: mask = 43; break;
            case 2: mask = 93; break;
            case 3: mask = 65; break;
            case 4: mask = 7; break;
            case 5: mask = 85; break;
            default: mask = 84; break;
          }
          // Decodes one character in place; position then advances, so the chunk is processed
          // strictly left to right.
          chars[position] = (char) (chars[position] ^ (seed ^ mask));
          position++;
          decoding = false;
          continue;
        }
        if (end <= position) {
          // A finished chunk is interned and stored in the next slot, in the order the chunks
          // appear.
          strings[index++] = new String(chars).intern();
          // Moves offset past the chunk; if text remains, the character there gives the next
          // length and the outer loop, which adds one to offset, starts the next chunk after it.
          if ((offset += chunkLength) < packedLength) {
            chunkLength = packed.charAt(offset);
            break;
          }
          encryptedStrings = strings;
          decryptedStrings = new String[2];
          boolean disabled;
          try {
            // Assertion status of the Blake2b class is read once here and stored, so later checks
            // do not ask the class again.
            disabled = !Blake2b.class.desiredAssertionStatus();
          } catch (IllegalArgumentException e) {
            throw forward(e);
          }
          assertionsDisabled = disabled;
          // The zero block is created only after the string tables are set, as the last step of
          // class setup.
          padding = new byte[128];
          break outer;
        }
        // Characters remain in the chunk, so the next pass through the loop decodes one of them.
        decoding = true;
      }
    }
  }

  /**
   * Builds the hashing state from the configuration, decides the last-node flag for tree hashing,
   * then runs the reflected initializer; any reflected failure is unwrapped so the called method's
   * own exception propagates.
   */
  Blake2bDigest() {
    try {
      // Base key; each sub-key below is this value XORed with a fixed constant and is handed to
      // exactly one reflected call.
      long key = 113617259298770L;
      long lengthKey = key ^ 0x9a1f0c30851L;
      // The length key is split into its high 32 bits and its low 32 bits because the reflected
      // getter takes it as an int and a long; e.g. 0x0000123456789ABC gives high 0x1234 and low
      // 0x56789ABC.
      int lengthKeyHigh = (int) (lengthKey >>> 32);
      // Shifting left then unsigned right by 32 clears the upper half, leaving only the low 32
      // bits as a non-negative long.
      long lengthKeyLow = lengthKey << 32 >>> 32;
      long stateKey = key ^ 0x170c67271ac6L;
      long depthKey = key ^ 0x27c2ef974868L;
      long nodeDepthKey = key ^ 0x1237ad60ebc5L;
      long nodeOffsetKey = key ^ 0x2e8f7b9fcfc3L;
      long fanoutKey = key ^ 0x24094cfa5840L;
      long initKey = key ^ 0x2985aabf4b7aL;
      params = new Blake2bConfig();
      // The configuration is read back through the bridge before each getter call instead of being
      // kept in a local between calls.
      Object config = ReflectionBridge.field(8872062520928180029L, key).get(this);
      Object[] arguments = ReflectionBridge.args(lengthKeyHigh, lengthKeyLow);
      Method getter = ReflectionBridge.method(8863859816204808908L, key);
      int digestLength;
      try {
        // The getter's result is unboxed to int; a null or non-Integer return would throw here and
        // leave the constructor through the outer catch.
        digestLength = (Integer) getter.invoke(config, arguments);
      } catch (InvocationTargetException e) {
        // Rethrowing the target exception surfaces the getter's own failure rather than the
        // reflection wrapper; the outer catch then passes it on unchecked.
        throw e.getTargetException();
      }
      // The state is sized from the digest length just read, so that length must be valid before
      // any hashing.
      Blake2bState newState = new Blake2bState(digestLength, stateKey);
      ReflectionBridge.field(8871993315311176191L, key).set(this, newState);
      config = ReflectionBridge.field(8872062520928180029L, key).get(this);
      arguments = ReflectionBridge.args(depthKey);
      getter = ReflectionBridge.method(8863806046020758908L, key);
      int depth;
      try {
        // Depth decides whether the tree-hashing checks below run at all.
        depth = (Integer) getter.invoke(config, arguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      lastNode:
      {
        // Only configurations deeper than one level need the last-node decision; with depth one or
        // less the flag is left as the new state set it.
        if (depth > 1) {
          config = ReflectionBridge.field(8872062520928180029L, key).get(this);
          arguments = ReflectionBridge.args(nodeDepthKey);
          getter = ReflectionBridge.method(8864010708357863730L, key);
          int nodeDepth;
          try {
            // Node depth and node offset are both read before either is tested, since both
            // branches below use the offset.
            nodeDepth = (Integer) getter.invoke(config, arguments);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          config = ReflectionBridge.field(8872062520928180029L, key).get(this);
          arguments = ReflectionBridge.args(nodeOffsetKey);
          getter = ReflectionBridge.method(8863978491005233969L, key);
          long nodeOffset;
          try {
            nodeOffset = (Long) getter.invoke(config, arguments);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          notRoot:
          {
            config = ReflectionBridge.field(8872062520928180029L, key).get(this);
            arguments = ReflectionBridge.args(depthKey);
            getter = ReflectionBridge.method(8863806046020758908L, key);
            int currentDepth;
            try {
              // Depth is read again here and compared with the node depth; e.g. depth 3 with node
              // depth 2 takes the last-node path, node depth 1 does not.
              currentDepth = (Integer) getter.invoke(config, arguments);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            // Nodes not exactly one level below the top depth skip to the fanout check instead.
            if (nodeDepth != currentDepth - 1) {
              break notRoot;
            }
            Object stateObject = ReflectionBridge.field(8871993315311176191L, key).get(this);
            // Sets the last-node boolean in the state object, which the finishing step later turns
            // into an all-ones second flag word.
            ReflectionBridge.field(8871498733032802925L, key).setBoolean(stateObject, true);
            // A static boolean read through the bridge, or a node offset of zero, lets
            // construction go on; otherwise an AssertionError stops it.
            if (ReflectionBridge.field(8864183050794185567L, key).getBoolean(null) || nodeOffset == 0L) {
              break lastNode;
            }
            // The error message text comes from the decoded string table via decrypt.
            throw new AssertionError(decrypt(1805620320 - (char) -8342, 1805620320 - (char) -6860, (int) key));
          }
          config = ReflectionBridge.field(8872062520928180029L, key).get(this);
          arguments = ReflectionBridge.args(fanoutKey);
          getter = ReflectionBridge.method(8864098794341048438L, key);
          int fanout;
          try {
            // Fanout is read only on the path where the node depth is not one below the depth.
            fanout = (Integer) getter.invoke(config, arguments);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          // Other nodes get the last-node flag only when their offset is the final slot of the
          // fanout; e.g. fanout 4 flags offset 3 and no other.
          if (nodeOffset == fanout - 1) {
            Object stateObject = ReflectionBridge.field(8871993315311176191L, key).get(this);
            ReflectionBridge.field(8871498733032802925L, key).setBoolean(stateObject, true);
          }
        }
      }
      // The reflected initializer runs last, after the state exists, since it copies into that
      // state's arrays.
      arguments = ReflectionBridge.args(initKey);
      Method init = ReflectionBridge.method(8863167435440002815L, key);
      try {
        init.invoke(this, arguments);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      // Any failure, checked or not, leaves as an unchecked throw through sneakyThrow, so the
      // constructor declares no exceptions.
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Copies the starting chain words from the configuration into the state's chain array; it must
   * run after the state is created and before any block is compressed.
   */
  private void initState(long key) {
    try {
      // Key for the configuration getter that returns the starting chain words.
      long ivKey = key ^ 0x6c2d39cd4104L;
      Object config = ReflectionBridge.field(3487418194363440199L, key).get(this);
      Object[] arguments = ReflectionBridge.args(ivKey);
      Method getter = ReflectionBridge.method(3487583368875926664L, key);
      long[] initialChain;
      try {
        // The getter must return a long array; a different type throws ClassCastException here.
        initialChain = (long[]) getter.invoke(config, arguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object stateObject = ReflectionBridge.field(3487351196366930565L, key).get(this);
      // Copies eight words from index 0 into index 0, so the source and the destination must each
      // hold at least eight words.
      Object[] copyArgs = ReflectionBridge.args(initialChain, 0,
          (long[]) ReflectionBridge.field(3487508218460321612L, key).get(stateObject), 0, 8);
      Method arrayCopy = ReflectionBridge.method(3517454849717902501L, key);
      try {
        // Invoked with a null receiver, so the method the bridge resolves must be static.
        arrayCopy.invoke(null, copyArgs);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Appends length bytes from input at offset. Bytes fill a 128-byte buffer, and a full buffer is
   * compressed only when more bytes follow. With an empty buffer, whole blocks are compressed
   * straight from input, but never the last one, so the finishing step always has a block left to
   * flag as final.
   */
  private void update(byte[] input, int offset, int length, int keyHigh, long keyLow) {
    try {
      // Rejoins the two key halves: the high int shifted up, OR the low 32 bits of keyLow; e.g.
      // keyHigh 0x1 and keyLow 0x2 give 0x100000002.
      long key = (long) keyHigh << 32 | keyLow << 32 >>> 32;
      long compressKey = key ^ 0x30d351881796L;
      try {
        // Null input fails with IllegalArgumentException before any state is touched; a length of
        // zero or less returns at the loop top with no change.
        if (input == null) {
          throw new IllegalArgumentException(decrypt(-1756731210 + -(char) -22106, 1756731210 + (char) -29228,
              (int) key));
        }
      } catch (IllegalArgumentException e) {
        throw forward(e);
      }
      Object stateObject = ReflectionBridge.field(8140408951961567768L, key).get(this);
      // Counter and buffer arrays are fetched once and changed in place, so every write below
      // lands in the state.
      long[] counter = (long[]) ReflectionBridge.field(8141318190422113463L, key).get(stateObject);
      stateObject = ReflectionBridge.field(8140408951961567768L, key).get(this);
      byte[] buffer = (byte[]) ReflectionBridge.field(8141296034277078700L, key).get(stateObject);
      while (true) {
        // The loop runs until every input byte has gone into the buffer or a compressed block.
        if (length <= 0) {
          return;
        }
        int available;
        copy:
        {
          remaining:
          {
            stateObject = ReflectionBridge.field(8140408951961567768L, key).get(this);
            // available here is the number of bytes already held in the buffer.
            available = ReflectionBridge.field(8140926940570134833L, key).getInt(stateObject);
            if (keyHigh > 0) {
              // Fast path: with an empty buffer, blocks are compressed directly from input without
              // copying.
              if (available == 0) {
                // Compress whole blocks straight from the input.
                while (true) {
                  // Stops once 128 or fewer bytes remain, keeping the last block for the buffer;
                  // e.g. 300 bytes compress two blocks (300 to 172 to 44) and buffer 44.
                  if (length <= 128 || keyHigh <= 0) {
                    break remaining;
                  }
                  // The byte counter is two words, low word first; it is advanced before
                  // compressing so each block is hashed with its own end position.
                  counter[0] += 128L;
                  long high = counter[1];
                  long carry = 0L;
                  if (counter[0] < 0L) {
                    stateObject = ReflectionBridge.field(8140408951961567768L, key).get(this);
                    if (ReflectionBridge.field(8140926940570134833L, key).getInt(stateObject) > -counter[0]) {
                      carry = 1L;
                    }
                  }
                  counter[1] = high + carry;
                  // The compressor reads 128 bytes from input starting at offset, so offset plus
                  // 128 must lie within input.
                  Object[] blockArgs = ReflectionBridge.args(input, offset, compressKey);
                  Method compress = ReflectionBridge.method(8140886011207429028L, key);
                  try {
                    compress.invoke(this, blockArgs);
                  } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                  // The input window moves one block forward after each direct compression.
                  length -= 128;
                  offset += 128;
                  if (keyHigh <= 0) {
                    break;
                  }
                }
              }
              stateObject = ReflectionBridge.field(8140408951961567768L, key).get(this);
              // The buffer count is read again after the fast path, which never changes it.
              available = ReflectionBridge.field(8140926940570134833L, key).getInt(stateObject);
            }
            if (keyHigh <= 0) {
              break copy;
            }
            // A partly filled buffer just receives more bytes; only a full buffer is compressed.
            if (available != 128) {
              break remaining;
            }
            // The buffer is full: compress it and start over.
            counter[0] += 128L;
            long high = counter[1];
            // A carry of one moves into the high word when the low word wraps to exactly zero.
            long carry = counter[0] == 0L ? 1L : 0L;
            counter[1] = high + carry;
            // The buffer is compressed from index 0 with the same compress key as direct blocks.
            Object[] bufferArgs = ReflectionBridge.args(buffer, 0, compressKey);
            Method compress = ReflectionBridge.method(8140886011207429028L, key);
            try {
              compress.invoke(this, bufferArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            stateObject = ReflectionBridge.field(8140408951961567768L, key).get(this);
            // Setting the position to zero empties the buffer for the copy that follows.
            ReflectionBridge.field(8140926940570134833L, key).setInt(stateObject, 0);
            if (keyLow <= 0L) {
              break remaining;
            }
            continue;
          }
          // Paths leaving the block above set available to the remaining length before the room
          // check below.
          available = length;
        }
        // available becomes the free room in the buffer, 128 minus the bytes held; a zero value
        // here returns with nothing copied.
        if (keyLow >= 0L) {
          if (available == 0) {
            return;
          }
          stateObject = ReflectionBridge.field(8140408951961567768L, key).get(this);
          available = 128 - ReflectionBridge.field(8140926940570134833L, key).getInt(stateObject);
        }
        int room = available;
        int count = length;
        if (keyHigh > 0) {
          // Copies the smaller of the remaining input and the free room; e.g. 50 bytes held and
          // 100 left gives room 78, so 78 are copied and 22 wait for the next pass.
          count = count > room ? room : length;
        }
        stateObject = ReflectionBridge.field(8140408951961567768L, key).get(this);
        Object[] copyArgs = ReflectionBridge.args(input, offset, buffer,
            ReflectionBridge.field(8140926940570134833L, key).getInt(stateObject), count);
        Method arrayCopy = ReflectionBridge.method(8092272732672187448L, key);
        try {
          arrayCopy.invoke(null, copyArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Blake2bState current = (Blake2bState) ReflectionBridge.field(8140408951961567768L, key).get(this);
        // Advances the buffer position by the bytes copied, then moves the input window past them.
        int position = ReflectionBridge.field(8140926940570134833L, key).getInt(current) + count;
        ReflectionBridge.field(8140926940570134833L, key).setInt(current, position);
        length -= count;
        offset += count;
        if (keyHigh <= 0) {
          return;
        }
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Finishes the hash with any last input and returns a new array filled from the chain words. The
   * array is sized by an int field read through the bridge, and the same value is passed as the
   * count to write.
   */
  private byte[] digest(byte[] input, long key) {
    try {
      long finishKey = key ^ 0x2d6a44c0906cL;
      long outputKey = key ^ 0x41d2b386847L;
      // Finishing must run before output: it compresses the final block with the final flags set,
      // so the chain holds the finished value.
      Object[] finishArgs = ReflectionBridge.args(finishKey, input);
      Method finish = ReflectionBridge.method(1618577621419132668L, key);
      try {
        finish.invoke(this, finishArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object target = ReflectionBridge.field(1615068097149215881L, key).get(this);
      // A new array is built on each call, so callers own the result.
      byte[] output = new byte[ReflectionBridge.field(1618660941460993193L, key).getInt(target)];
      target = ReflectionBridge.field(1615068097149215881L, key).get(this);
      Object[] outputArgs = ReflectionBridge.args(outputKey, output, 0,
          ReflectionBridge.field(1618660941460993193L, key).getInt(target));
      Method write = ReflectionBridge.method(1618737704431373550L, key);
      try {
        write.invoke(this, outputArgs);
        return output;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Finishes the hash like digest but, instead of building an output array, returns whether the
   * predicate accepts the output bytes, using a count read through the bridge.
   */
  private boolean testAll(long key, byte[] input, Predicate predicate) {
    try {
      long finishKey = key ^ 0x50ee9f99cdL;
      long matchKey = key ^ 0x64a0ff5b0931L;
      // The finishing call runs first, so the predicate sees the finished chain and never a
      // partial one.
      Object[] finishArgs = ReflectionBridge.args(finishKey, input);
      Method finish = ReflectionBridge.method(2294437774231244637L, key);
      try {
        finish.invoke(this, finishArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object target = ReflectionBridge.field(2290347429456391464L, key).get(this);
      Object[] matchArgs = ReflectionBridge.args(predicate, matchKey,
          ReflectionBridge.field(2294459449412943112L, key).getInt(target));
      Method match = ReflectionBridge.method(2294048215992565918L, key);
      try {
        // The reflected match result is unboxed to a boolean and returned unchanged.
        return (Boolean) match.invoke(this, matchArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Feeds the last input, zero-fills the rest of the buffer, adds the buffered byte count to the
   * counter, sets the two flag words and compresses the buffer once more.
   */
  private void finalizeBlock(long key, byte[] input) {
    try {
      // The update key is split into a high int and low 32 bits, the two key arguments update
      // expects.
      long updateKey = key ^ 0x78453a71f6fdL;
      int updateKeyHigh = (int) (updateKey >>> 32);
      long updateKeyLow = updateKey << 32 >>> 32;
      long compressKey = key ^ 0x48966bf9e16bL;
      long[] flags;
      int flagIndex;
      long flagValue;
      flagsSet:
      {
        Field field;
        Object target;
        lastFlag:
        {
          counted:
          {
            // The whole input array from index 0 is fed, so a null input fails inside update.
            Object[] updateArgs = ReflectionBridge.args(input, 0, input.length, updateKeyHigh, updateKeyLow);
            Method updateMethod = ReflectionBridge.method(-8788817258636647384L, key);
            try {
              updateMethod.invoke(this, updateArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            // Zero-fill the rest of the buffer.
            byte[] zeros = (byte[]) ReflectionBridge.field(-8784235042007067042L, key).get(null);
            Object stateObject = ReflectionBridge.field(-8789352419493038875L, key).get(this);
            byte[] buffer = (byte[]) ReflectionBridge.field(-8789115663486533551L, key).get(stateObject);
            stateObject = ReflectionBridge.field(-8789352419493038875L, key).get(this);
            int position = ReflectionBridge.field(-8789027909564702772L, key).getInt(stateObject);
            stateObject = ReflectionBridge.field(-8789352419493038875L, key).get(this);
            // Pads from the buffer position to the end of the block; e.g. position 44 copies 84
            // zero bytes, so the compressed block never carries stale bytes from an earlier block.
            Object[] padArgs = ReflectionBridge.args(zeros, 0, buffer, position,
                128 - ReflectionBridge.field(-8789027909564702772L, key).getInt(stateObject));
            Method arrayCopy = ReflectionBridge.method(-8741206047018931515L, key);
            try {
              arrayCopy.invoke(null, padArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            stateObject = ReflectionBridge.field(-8789352419493038875L, key).get(this);
            field = ReflectionBridge.field(-8789027909564702772L, key);
            target = stateObject;
            if (key <= 0L) {
              break lastFlag;
            }
            // An empty buffer adds nothing to the counter.
            if (field.getInt(target) <= 0) {
              break counted;
            }
            stateObject = ReflectionBridge.field(-8789352419493038875L, key).get(this);
            long[] counter = (long[]) ReflectionBridge.field(-8789129233940559286L, key).get(stateObject);
            long low = counter[0];
            stateObject = ReflectionBridge.field(-8789352419493038875L, key).get(this);
            // The counter grows by the buffered byte count only, not a full 128, since the last
            // block is partial; e.g. 44 buffered bytes add 44.
            counter[0] = low + ReflectionBridge.field(-8789027909564702772L, key).getInt(stateObject);
            stateObject = ReflectionBridge.field(-8789352419493038875L, key).get(this);
            long[] carryCounter = (long[]) ReflectionBridge.field(-8789129233940559286L, key).get(stateObject);
            long high = carryCounter[1];
            stateObject = ReflectionBridge.field(-8789352419493038875L, key).get(this);
            // Carry into the high word when the low word is exactly zero after the addition.
            long carry = ((long[]) ReflectionBridge.field(-8789129233940559286L, key).get(stateObject))[0]
                == 0L ? 1L : 0L;
            carryCounter[1] = high + carry;
          }
          Object stateObject = ReflectionBridge.field(-8789352419493038875L, key).get(this);
          flags = (long[]) ReflectionBridge.field(-8784133284192828924L, key).get(stateObject);
          flagIndex = 0;
          // All ones in the first flag word mark this as the final block.
          flagValue = -1L;
          if (key < 0L) {
            break flagsSet;
          }
          // The first flag word is written here; the second is chosen below from the last-node
          // flag.
          flags[flagIndex] = flagValue;
          stateObject = ReflectionBridge.field(-8789352419493038875L, key).get(this);
          field = ReflectionBridge.field(-8784133284192828924L, key);
          target = stateObject;
        }
        flags = (long[]) field.get(target);
        flagIndex = 1;
        Object stateObject = ReflectionBridge.field(-8789352419493038875L, key).get(this);
        // The second flag word is all ones only when the state's last-node flag is set, as the
        // constructor decides for tree hashing, and zero otherwise.
        flagValue = ReflectionBridge.field(-8788861014925281417L, key).getBoolean(stateObject) ? -1L : 0L;
      }
      flags[flagIndex] = flagValue;
      Object stateObject = ReflectionBridge.field(-8789352419493038875L, key).get(this);
      // Compresses the padded buffer from index 0 with both flag words already in place.
      Object[] compressArgs = ReflectionBridge.args(
          (byte[]) ReflectionBridge.field(-8789115663486533551L, key).get(stateObject), 0, compressKey);
      Method compress = ReflectionBridge.method(-8788980329327698599L, key);
      try {
        compress.invoke(this, compressArgs);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Writes length bytes of the chain to output at offset in little-endian order: whole 8-byte
   * words first, then the low bytes of the next word for any remainder.
   */
  private void toBytes(long key, byte[] output, int offset, int length) {
    try {
      // Number of whole words; e.g. length 20 gives 2 words (16 bytes) and a 4-byte tail.
      int words = length >>> 3;
      long word = 0L;
      int position = offset;
      Object stateObject = ReflectionBridge.field(9092446580360694990L, key).get(this);
      long[] chain = (long[]) ReflectionBridge.field(9092005330752403719L, key).get(stateObject);
      int index = 0;
      while (index < words) {
        long value = chain[index];
        // Lowest byte first: each cast keeps the low 8 bits, then an unsigned shift brings the
        // next byte down; e.g. 0x0102030405060708 writes 08 07 06 05 04 03 02 01.
        output[position] = (byte) (int) value;
        value >>>= 8;
        output[position + 1] = (byte) (int) value;
        value >>>= 8;
        output[position + 2] = (byte) (int) value;
        value >>>= 8;
        output[position + 3] = (byte) (int) value;
        value >>>= 8;
        output[position + 4] = (byte) (int) value;
        value >>>= 8;
        output[position + 5] = (byte) (int) value;
        value >>>= 8;
        output[position + 6] = (byte) (int) value;
        // The last byte of the word is shifted into a separate variable and written from there.
        word = value >>> 8;
        output[position + 7] = (byte) (int) word;
        position += 8;
        index++;
        if (key <= 0L) {
          break;
        }
      }
      int start;
      int shift;
      tail:
      {
        start = length;
        shift = 64;
        if (key < 0L) {
          break tail;
        }
        // Exactly 64 bytes means eight whole words were written and no tail remains, so it returns
        // without reading chain[8].
        if (start == shift) {
          return;
        }
        // The tail comes from the next word after the whole ones.
        word = chain[words];
        start = words;
        shift = 3;
      }
      // The tail starts at byte words times 8; e.g. length 20 starts at 16 and writes bytes 16 to
      // 19 from the four low bytes of chain[2].
      int byteIndex = start << shift;
      while (byteIndex < length) {
        output[offset + byteIndex] = (byte) (int) word;
        word >>>= 8;
        byteIndex++;
        if (key <= 0L) {
          break;
        }
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * When FeatureSwitch reports enabled, tests each of the first length output bytes in the same
   * little-endian order toBytes writes. It returns false at the first rejected byte and true when
   * all pass; e.g. length 20 tests all bytes of chain[0] and chain[1], then the four low bytes of
   * chain[2].
   */
  private boolean allBytesMatch(Predicate predicate, long key, int length) {
    try {
      int words = length >>> 3;
      // guard is read once, so every check in the loops below sees the same value for the whole
      // call.
      int guard = FeatureSwitch.enabled() ? 1 : 0;
      Object stateObject = ReflectionBridge.field(1655519792248988697L, key).get(this);
      long[] chain = (long[]) ReflectionBridge.field(1655643691010232784L, key).get(stateObject);
      int wordIndex = 0;
      nextWord:
      while (true) {
        int current = wordIndex;
        restart:
        while (true) {
          // Stage 0 tests a whole word; stage 1 moves to the tail once every whole word has been
          // tested.
          int stage = current < words ? 0 : 1;
          dispatch:
          while (true) {
            int check;
            haveCheck:
            {
              loadCheck:
              {
                if (stage == 0) {
                  // The word is copied to a local, so shifting it does not change the chain.
                  long word = chain[wordIndex];
                  current = 0;
                  check = guard;
                  scan:
                  while (key > 0L) {
                    if (check == 0) {
                      break loadCheck;
                    }
                    int byteIndex = current;
                    while (true) {
                      int exhausted;
                      if (byteIndex < 8) {
                        // Tests the lowest remaining byte of the word, boxed as a Byte for the raw
                        // Predicate; current then holds 1 if accepted and 0 if rejected.
                        current = predicate.test((byte) (int) word) ? 1 : 0;
                        exhausted = 0;
                      } else {
                        exhausted = 1;
                      }
                      while (true) {
                        if (exhausted != 0) {
                          // After eight bytes the scan moves to the next chain word and restarts
                          // the byte count.
                          wordIndex++;
                          current = guard;
                          if (key > 0L) {
                            if (current == 0) {
                              stage = 1;
                              continue dispatch;
                            }
                            continue nextWord;
                          }
                          exhausted = 0;
                          continue;
                        }
                        if (guard == 0) {
                          continue restart;
                        }
                        check = guard;
                        if (key < 0L) {
                          continue scan;
                        }
                        if (check == 0) {
                          return (current & 1) != 0;
                        }
                        // A rejected byte ends the scan with false at once; later bytes are never
                        // tested.
                        if (current == 0) {
                          return false;
                        }
                        // Accepted: step to the next byte, shifting it into the low position.
                        byteIndex++;
                        word >>>= 8;
                        if (guard != 0) {
                          break;
                        }
                        exhausted = 1;
                      }
                    }
                  }
                  break haveCheck;
                }
                if (key <= 0L) {
                  stage = 0;
                  continue;
                }
                // In stage 1, current becomes the requested length so it can be compared with 64
                // below.
                current = length;
              }
              check = guard;
            }
            lastWord:
            {
              if (key > 0L) {
                if (check == 0) {
                  return (current & 1) != 0;
                }
                // With length exactly 64 all eight whole words were already tested and nothing
                // remains, so the result is true without reading chain[8].
                check = 64;
              }
              if (current != check) {
                break lastWord;
              }
              return true;
            }
            // Test the bytes of the trailing partial word.
            long word = chain[words];
            // The tail starts at byte words times 8; e.g. length 20 starts at 16 and tests bytes
            // 16 to 19.
            int byteIndex = words << 3;
            while (true) {
              int exhausted = byteIndex < length ? 0 : 1;
              while (true) {
                boolean test;
                if (exhausted == 0) {
                  test = predicate.test((byte) (int) word);
                  int guardCheck = guard;
                  if (key >= 0L) {
                    if (guardCheck == 0) {
                      return test;
                    }
                    guardCheck = guard;
                  }
                  if (guardCheck == 0) {
                    return test;
                  }
                  // A rejected tail byte returns false without testing the rest.
                  if (!test) {
                    return false;
                  }
                  word >>>= 8;
                  byteIndex++;
                  if (guard == 0) {
                    exhausted = 1;
                    continue;
                  }
                  break;
                }
                // Past the last byte with no rejection, the answer is true.
                if (key >= 0L) {
                  test = true;
                  return test;
                }
                exhausted = 0;
              }
            }
          }
        }
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Compresses one 128-byte block at input[offset]. It reads sixteen 64-bit message words and
   * builds the sixteen-word work vector from the chain, fixed constants, counter and flags. It
   * then runs twelve mixing rounds and XORs both halves of the work vector back into the chain.
   */
  private void loadWords(byte[] input, int offset, long key) {
    try {
      Object stateObject = ReflectionBridge.field(7453099065813521806L, key).get(this);
      long[] message = (long[]) ReflectionBridge.field(7453489609542960349L, key).get(stateObject);
      for (int index = 0; index < 16; index++) {
        // Word i comes from the eight bytes at offset plus 8 times i; e.g. word 15 starts at
        // offset+120, so the block spans offset to offset+127.
        Object[] readArgs = ReflectionBridge.args(input, offset + index * 8);
        Method readLong = ReflectionBridge.method(7453736757588685504L, key);
        try {
          message[index] = (Long) readLong.invoke(null, readArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      stateObject = ReflectionBridge.field(7453099065813521806L, key).get(this);
      long[] work = (long[]) ReflectionBridge.field(7453650218242392346L, key).get(stateObject);
      stateObject = ReflectionBridge.field(7453099065813521806L, key).get(this);
      long[] chain = (long[]) ReflectionBridge.field(7452660564984422471L, key).get(stateObject);
      stateObject = ReflectionBridge.field(7453099065813521806L, key).get(this);
      long[] counter = (long[]) ReflectionBridge.field(7452882412368898849L, key).get(stateObject);
      stateObject = ReflectionBridge.field(7453099065813521806L, key).get(this);
      long[] flags = (long[]) ReflectionBridge.field(7454360941002072943L, key).get(stateObject);
      // The first half of the work vector starts as a copy of the chain.
      work[0] = chain[0];
      work[1] = chain[1];
      work[2] = chain[2];
      work[3] = chain[3];
      work[4] = chain[4];
      work[5] = chain[5];
      work[6] = chain[6];
      work[7] = chain[7];
      // The second half starts from fixed BLAKE2b constants; words 12 and 13 mix in the two
      // counter words and words 14 and 15 the two flag words, so the same block hashes differently
      // by position and finality.
      work[8] = 7640891576956012808L;
      work[9] = -4942790177534073029L;
      work[10] = 4354685564936845355L;
      work[11] = -6534734903238641935L;
      work[12] = counter[0] ^ 0x510e527fade682d1L;
      work[13] = counter[1] ^ 0x9b05688c2b3e6c1fL;
      work[14] = flags[0] ^ 0x1f83d9abfb41bd6bL;
      work[15] = flags[1] ^ 0x5be0cd19137e2179L;
      // Twelve reflected round calls follow; the first two method ids are reused for the last two,
      // so ten distinct round methods run and the first two run again at the end.
      Object[] roundArgs = ReflectionBridge.args(work, message);
      // Each round call passes the same work and message arrays, which the round changes in place.
      Method round = ReflectionBridge.method(7455543828866819612L, key);
      try {
        round.invoke(this, roundArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      roundArgs = ReflectionBridge.args(work, message);
      round = ReflectionBridge.method(7455432632372732904L, key);
      try {
        round.invoke(this, roundArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      roundArgs = ReflectionBridge.args(work, message);
      round = ReflectionBridge.method(7455686744337442722L, key);
      try {
        round.invoke(this, roundArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      roundArgs = ReflectionBridge.args(work, message);
      round = ReflectionBridge.method(7455615605909862408L, key);
      try {
        round.invoke(this, roundArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      roundArgs = ReflectionBridge.args(work, message);
      round = ReflectionBridge.method(7455230042682165030L, key);
      try {
        round.invoke(this, roundArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      roundArgs = ReflectionBridge.args(work, message);
      round = ReflectionBridge.method(7455174108028549386L, key);
      try {
        round.invoke(this, roundArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      roundArgs = ReflectionBridge.args(work, message);
      round = ReflectionBridge.method(7455392530513475161L, key);
      try {
        round.invoke(this, roundArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      roundArgs = ReflectionBridge.args(work, message);
      round = ReflectionBridge.method(7455320781319448759L, key);
      try {
        round.invoke(this, roundArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      roundArgs = ReflectionBridge.args(work, message);
      round = ReflectionBridge.method(7454970819038026657L, key);
      try {
        round.invoke(this, roundArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      roundArgs = ReflectionBridge.args(work, message);
      round = ReflectionBridge.method(7454889473971670229L, key);
      try {
        round.invoke(this, roundArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      roundArgs = ReflectionBridge.args(work, message);
      round = ReflectionBridge.method(7455543828866819612L, key);
      try {
        round.invoke(this, roundArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      roundArgs = ReflectionBridge.args(work, message);
      round = ReflectionBridge.method(7455432632372732904L, key);
      try {
        round.invoke(this, roundArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Feed-forward: each chain word absorbs its work word and the one eight places on, so the
      // new chain depends on both the old chain and the block.
      chain[0] ^= work[0] ^ work[8];
      chain[1] ^= work[1] ^ work[9];
      chain[2] ^= work[2] ^ work[10];
      chain[3] ^= work[3] ^ work[11];
      chain[4] ^= work[4] ^ work[12];
      chain[5] ^= work[5] ^ work[13];
      chain[6] ^= work[6] ^ work[14];
      chain[7] ^= work[7] ^ work[15];
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Mixes the work vector v with message words taken in plain order 0 to 15. It mixes the four
   * columns (v0, v4, v8, v12 through v3, v7, v11, v15), then the four diagonals, each mix adding
   * two message words and rotating right by 32, 24, 16 and 63 bits.
   */
  private void mixRound0(long[] v, long[] m) {
    // Additions wrap modulo 2 to the 64, the arithmetic the mix relies on.
    v[0] += v[4] + m[0];
    v[12] ^= v[0];
    // Rotation right by 32 written as two shifts; e.g. 0x0000000100000000 becomes
    // 0x0000000000000001.
    v[12] = v[12] >>> 32 | v[12] << 32;
    v[8] += v[12];
    v[4] ^= v[8];
    // Rotation right by 24: the bits shifted out at the bottom come back at the top through the
    // left shift of 40, and 24 plus 40 is 64.
    v[4] = v[4] >>> 24 | v[4] << 40;
    v[0] += v[4] + m[1];
    v[12] ^= v[0];
    // Rotation right by 16, with the left shift of 48 completing the 64 bits.
    v[12] = v[12] >>> 16 | v[12] << 48;
    v[8] += v[12];
    v[4] ^= v[8];
    // Rotation right by 63, the same as a left rotation by one; e.g. 0x8000000000000000 becomes
    // 0x0000000000000001.
    v[4] = v[4] >>> 63 | v[4] << 1;
    // Second column: v1, v5, v9, v13 with the next two message words; the third and fourth columns
    // follow the same pattern.
    v[1] += v[5] + m[2];
    v[13] ^= v[1];
    v[13] = v[13] >>> 32 | v[13] << 32;
    v[9] += v[13];
    v[5] ^= v[9];
    v[5] = v[5] >>> 24 | v[5] << 40;
    v[1] += v[5] + m[3];
    v[13] ^= v[1];
    v[13] = v[13] >>> 16 | v[13] << 48;
    v[9] += v[13];
    v[5] ^= v[9];
    v[5] = v[5] >>> 63 | v[5] << 1;
    v[2] += v[6] + m[4];
    v[14] ^= v[2];
    v[14] = v[14] >>> 32 | v[14] << 32;
    v[10] += v[14];
    v[6] ^= v[10];
    v[6] = v[6] >>> 24 | v[6] << 40;
    v[2] += v[6] + m[5];
    v[14] ^= v[2];
    v[14] = v[14] >>> 16 | v[14] << 48;
    v[10] += v[14];
    v[6] ^= v[10];
    v[6] = v[6] >>> 63 | v[6] << 1;
    v[3] += v[7] + m[6];
    v[15] ^= v[3];
    v[15] = v[15] >>> 32 | v[15] << 32;
    v[11] += v[15];
    v[7] ^= v[11];
    v[7] = v[7] >>> 24 | v[7] << 40;
    v[3] += v[7] + m[7];
    v[15] ^= v[3];
    v[15] = v[15] >>> 16 | v[15] << 48;
    v[11] += v[15];
    v[7] ^= v[11];
    v[7] = v[7] >>> 63 | v[7] << 1;
    // Diagonal step: the same mixing on v0, v5, v10, v15, then v1, v6, v11, v12, then v2, v7, v8,
    // v13, then v3, v4, v9, v14.
    v[0] += v[5] + m[8];
    v[15] ^= v[0];
    v[15] = v[15] >>> 32 | v[15] << 32;
    v[10] += v[15];
    v[5] ^= v[10];
    v[5] = v[5] >>> 24 | v[5] << 40;
    v[0] += v[5] + m[9];
    v[15] ^= v[0];
    v[15] = v[15] >>> 16 | v[15] << 48;
    v[10] += v[15];
    v[5] ^= v[10];
    v[5] = v[5] >>> 63 | v[5] << 1;
    v[1] += v[6] + m[10];
    v[12] ^= v[1];
    v[12] = v[12] >>> 32 | v[12] << 32;
    v[11] += v[12];
    v[6] ^= v[11];
    v[6] = v[6] >>> 24 | v[6] << 40;
    v[1] += v[6] + m[11];
    v[12] ^= v[1];
    v[12] = v[12] >>> 16 | v[12] << 48;
    v[11] += v[12];
    v[6] ^= v[11];
    v[6] = v[6] >>> 63 | v[6] << 1;
    v[2] += v[7] + m[12];
    v[13] ^= v[2];
    v[13] = v[13] >>> 32 | v[13] << 32;
    v[8] += v[13];
    v[7] ^= v[8];
    v[7] = v[7] >>> 24 | v[7] << 40;
    v[2] += v[7] + m[13];
    v[13] ^= v[2];
    v[13] = v[13] >>> 16 | v[13] << 48;
    v[8] += v[13];
    v[7] ^= v[8];
    v[7] = v[7] >>> 63 | v[7] << 1;
    v[3] += v[4] + m[14];
    v[14] ^= v[3];
    v[14] = v[14] >>> 32 | v[14] << 32;
    v[9] += v[14];
    v[4] ^= v[9];
    v[4] = v[4] >>> 24 | v[4] << 40;
    v[3] += v[4] + m[15];
    v[14] ^= v[3];
    v[14] = v[14] >>> 16 | v[14] << 48;
    v[9] += v[14];
    v[4] ^= v[9];
    v[4] = v[4] >>> 63 | v[4] << 1;
  }

  /**
   * Same column and diagonal mixing and rotations as mixRound0, taking message words in the order
   * 14, 10, 4, 8, 9, 15, 13, 6, 1, 12, 0, 2, 11, 7, 5, 3, so each word is used once.
   */
  private void mixRound1(long[] v, long[] m) {
    v[0] += v[4] + m[14];
    v[12] ^= v[0];
    v[12] = v[12] >>> 32 | v[12] << 32;
    v[8] += v[12];
    v[4] ^= v[8];
    v[4] = v[4] >>> 24 | v[4] << 40;
    v[0] += v[4] + m[10];
    v[12] ^= v[0];
    v[12] = v[12] >>> 16 | v[12] << 48;
    v[8] += v[12];
    v[4] ^= v[8];
    v[4] = v[4] >>> 63 | v[4] << 1;
    v[1] += v[5] + m[4];
    v[13] ^= v[1];
    v[13] = v[13] >>> 32 | v[13] << 32;
    v[9] += v[13];
    v[5] ^= v[9];
    v[5] = v[5] >>> 24 | v[5] << 40;
    v[1] += v[5] + m[8];
    v[13] ^= v[1];
    v[13] = v[13] >>> 16 | v[13] << 48;
    v[9] += v[13];
    v[5] ^= v[9];
    v[5] = v[5] >>> 63 | v[5] << 1;
    v[2] += v[6] + m[9];
    v[14] ^= v[2];
    v[14] = v[14] >>> 32 | v[14] << 32;
    v[10] += v[14];
    v[6] ^= v[10];
    v[6] = v[6] >>> 24 | v[6] << 40;
    v[2] += v[6] + m[15];
    v[14] ^= v[2];
    v[14] = v[14] >>> 16 | v[14] << 48;
    v[10] += v[14];
    v[6] ^= v[10];
    v[6] = v[6] >>> 63 | v[6] << 1;
    v[3] += v[7] + m[13];
    v[15] ^= v[3];
    v[15] = v[15] >>> 32 | v[15] << 32;
    v[11] += v[15];
    v[7] ^= v[11];
    v[7] = v[7] >>> 24 | v[7] << 40;
    v[3] += v[7] + m[6];
    v[15] ^= v[3];
    v[15] = v[15] >>> 16 | v[15] << 48;
    v[11] += v[15];
    v[7] ^= v[11];
    v[7] = v[7] >>> 63 | v[7] << 1;
    // Diagonal step of this round, using message words 1, 12, 0, 2, 11, 7, 5 and 3 in that order.
    v[0] += v[5] + m[1];
    v[15] ^= v[0];
    v[15] = v[15] >>> 32 | v[15] << 32;
    v[10] += v[15];
    v[5] ^= v[10];
    v[5] = v[5] >>> 24 | v[5] << 40;
    v[0] += v[5] + m[12];
    v[15] ^= v[0];
    v[15] = v[15] >>> 16 | v[15] << 48;
    v[10] += v[15];
    v[5] ^= v[10];
    v[5] = v[5] >>> 63 | v[5] << 1;
    v[1] += v[6] + m[0];
    v[12] ^= v[1];
    v[12] = v[12] >>> 32 | v[12] << 32;
    v[11] += v[12];
    v[6] ^= v[11];
    v[6] = v[6] >>> 24 | v[6] << 40;
    v[1] += v[6] + m[2];
    v[12] ^= v[1];
    v[12] = v[12] >>> 16 | v[12] << 48;
    v[11] += v[12];
    v[6] ^= v[11];
    v[6] = v[6] >>> 63 | v[6] << 1;
    v[2] += v[7] + m[11];
    v[13] ^= v[2];
    v[13] = v[13] >>> 32 | v[13] << 32;
    v[8] += v[13];
    v[7] ^= v[8];
    v[7] = v[7] >>> 24 | v[7] << 40;
    v[2] += v[7] + m[7];
    v[13] ^= v[2];
    v[13] = v[13] >>> 16 | v[13] << 48;
    v[8] += v[13];
    v[7] ^= v[8];
    v[7] = v[7] >>> 63 | v[7] << 1;
    v[3] += v[4] + m[5];
    v[14] ^= v[3];
    v[14] = v[14] >>> 32 | v[14] << 32;
    v[9] += v[14];
    v[4] ^= v[9];
    v[4] = v[4] >>> 24 | v[4] << 40;
    v[3] += v[4] + m[3];
    v[14] ^= v[3];
    v[14] = v[14] >>> 16 | v[14] << 48;
    v[9] += v[14];
    v[4] ^= v[9];
    v[4] = v[4] >>> 63 | v[4] << 1;
  }

  /**
   * Same mixing as mixRound0 with message order 11, 8, 12, 0, 5, 2, 15, 13, 10, 14, 3, 6, 7, 1, 9,
   * 4, each word used once.
   */
  private void mixRound2(long[] v, long[] m) {
    v[0] += v[4] + m[11];
    v[12] ^= v[0];
    v[12] = v[12] >>> 32 | v[12] << 32;
    v[8] += v[12];
    v[4] ^= v[8];
    v[4] = v[4] >>> 24 | v[4] << 40;
    v[0] += v[4] + m[8];
    v[12] ^= v[0];
    v[12] = v[12] >>> 16 | v[12] << 48;
    v[8] += v[12];
    v[4] ^= v[8];
    v[4] = v[4] >>> 63 | v[4] << 1;
    v[1] += v[5] + m[12];
    v[13] ^= v[1];
    v[13] = v[13] >>> 32 | v[13] << 32;
    v[9] += v[13];
    v[5] ^= v[9];
    v[5] = v[5] >>> 24 | v[5] << 40;
    v[1] += v[5] + m[0];
    v[13] ^= v[1];
    v[13] = v[13] >>> 16 | v[13] << 48;
    v[9] += v[13];
    v[5] ^= v[9];
    v[5] = v[5] >>> 63 | v[5] << 1;
    v[2] += v[6] + m[5];
    v[14] ^= v[2];
    v[14] = v[14] >>> 32 | v[14] << 32;
    v[10] += v[14];
    v[6] ^= v[10];
    v[6] = v[6] >>> 24 | v[6] << 40;
    v[2] += v[6] + m[2];
    v[14] ^= v[2];
    v[14] = v[14] >>> 16 | v[14] << 48;
    v[10] += v[14];
    v[6] ^= v[10];
    v[6] = v[6] >>> 63 | v[6] << 1;
    v[3] += v[7] + m[15];
    v[15] ^= v[3];
    v[15] = v[15] >>> 32 | v[15] << 32;
    v[11] += v[15];
    v[7] ^= v[11];
    v[7] = v[7] >>> 24 | v[7] << 40;
    v[3] += v[7] + m[13];
    v[15] ^= v[3];
    v[15] = v[15] >>> 16 | v[15] << 48;
    v[11] += v[15];
    v[7] ^= v[11];
    v[7] = v[7] >>> 63 | v[7] << 1;
    // Diagonal step of this round, using message words 10, 14, 3, 6, 7, 1, 9 and 4.
    v[0] += v[5] + m[10];
    v[15] ^= v[0];
    v[15] = v[15] >>> 32 | v[15] << 32;
    v[10] += v[15];
    v[5] ^= v[10];
    v[5] = v[5] >>> 24 | v[5] << 40;
    v[0] += v[5] + m[14];
    v[15] ^= v[0];
    v[15] = v[15] >>> 16 | v[15] << 48;
    v[10] += v[15];
    v[5] ^= v[10];
    v[5] = v[5] >>> 63 | v[5] << 1;
    v[1] += v[6] + m[3];
    v[12] ^= v[1];
    v[12] = v[12] >>> 32 | v[12] << 32;
    v[11] += v[12];
    v[6] ^= v[11];
    v[6] = v[6] >>> 24 | v[6] << 40;
    v[1] += v[6] + m[6];
    v[12] ^= v[1];
    v[12] = v[12] >>> 16 | v[12] << 48;
    v[11] += v[12];
    v[6] ^= v[11];
    v[6] = v[6] >>> 63 | v[6] << 1;
    v[2] += v[7] + m[7];
    v[13] ^= v[2];
    v[13] = v[13] >>> 32 | v[13] << 32;
    v[8] += v[13];
    v[7] ^= v[8];
    v[7] = v[7] >>> 24 | v[7] << 40;
    v[2] += v[7] + m[1];
    v[13] ^= v[2];
    v[13] = v[13] >>> 16 | v[13] << 48;
    v[8] += v[13];
    v[7] ^= v[8];
    v[7] = v[7] >>> 63 | v[7] << 1;
    v[3] += v[4] + m[9];
    v[14] ^= v[3];
    v[14] = v[14] >>> 32 | v[14] << 32;
    v[9] += v[14];
    v[4] ^= v[9];
    v[4] = v[4] >>> 24 | v[4] << 40;
    v[3] += v[4] + m[4];
    v[14] ^= v[3];
    v[14] = v[14] >>> 16 | v[14] << 48;
    v[9] += v[14];
    v[4] ^= v[9];
    v[4] = v[4] >>> 63 | v[4] << 1;
  }

  /**
   * Same mixing as mixRound0 with message order 7, 9, 3, 1, 13, 12, 11, 14, 2, 6, 5, 10, 4, 0, 15,
   * 8, each word used once.
   */
  private void mixRound3(long[] v, long[] m) {
    v[0] += v[4] + m[7];
    v[12] ^= v[0];
    v[12] = v[12] >>> 32 | v[12] << 32;
    v[8] += v[12];
    v[4] ^= v[8];
    v[4] = v[4] >>> 24 | v[4] << 40;
    v[0] += v[4] + m[9];
    v[12] ^= v[0];
    v[12] = v[12] >>> 16 | v[12] << 48;
    v[8] += v[12];
    v[4] ^= v[8];
    v[4] = v[4] >>> 63 | v[4] << 1;
    v[1] += v[5] + m[3];
    v[13] ^= v[1];
    v[13] = v[13] >>> 32 | v[13] << 32;
    v[9] += v[13];
    v[5] ^= v[9];
    v[5] = v[5] >>> 24 | v[5] << 40;
    v[1] += v[5] + m[1];
    v[13] ^= v[1];
    v[13] = v[13] >>> 16 | v[13] << 48;
    v[9] += v[13];
    v[5] ^= v[9];
    v[5] = v[5] >>> 63 | v[5] << 1;
    v[2] += v[6] + m[13];
    v[14] ^= v[2];
    v[14] = v[14] >>> 32 | v[14] << 32;
    v[10] += v[14];
    v[6] ^= v[10];
    v[6] = v[6] >>> 24 | v[6] << 40;
    v[2] += v[6] + m[12];
    v[14] ^= v[2];
    v[14] = v[14] >>> 16 | v[14] << 48;
    v[10] += v[14];
    v[6] ^= v[10];
    v[6] = v[6] >>> 63 | v[6] << 1;
    v[3] += v[7] + m[11];
    v[15] ^= v[3];
    v[15] = v[15] >>> 32 | v[15] << 32;
    v[11] += v[15];
    v[7] ^= v[11];
    v[7] = v[7] >>> 24 | v[7] << 40;
    v[3] += v[7] + m[14];
    v[15] ^= v[3];
    v[15] = v[15] >>> 16 | v[15] << 48;
    v[11] += v[15];
    v[7] ^= v[11];
    v[7] = v[7] >>> 63 | v[7] << 1;
    // Diagonal step of this round, using message words 2, 6, 5, 10, 4, 0, 15 and 8.
    v[0] += v[5] + m[2];
    v[15] ^= v[0];
    v[15] = v[15] >>> 32 | v[15] << 32;
    v[10] += v[15];
    v[5] ^= v[10];
    v[5] = v[5] >>> 24 | v[5] << 40;
    v[0] += v[5] + m[6];
    v[15] ^= v[0];
    v[15] = v[15] >>> 16 | v[15] << 48;
    v[10] += v[15];
    v[5] ^= v[10];
    v[5] = v[5] >>> 63 | v[5] << 1;
    v[1] += v[6] + m[5];
    v[12] ^= v[1];
    v[12] = v[12] >>> 32 | v[12] << 32;
    v[11] += v[12];
    v[6] ^= v[11];
    v[6] = v[6] >>> 24 | v[6] << 40;
    v[1] += v[6] + m[10];
    v[12] ^= v[1];
    v[12] = v[12] >>> 16 | v[12] << 48;
    v[11] += v[12];
    v[6] ^= v[11];
    v[6] = v[6] >>> 63 | v[6] << 1;
    v[2] += v[7] + m[4];
    v[13] ^= v[2];
    v[13] = v[13] >>> 32 | v[13] << 32;
    v[8] += v[13];
    v[7] ^= v[8];
    v[7] = v[7] >>> 24 | v[7] << 40;
    v[2] += v[7] + m[0];
    v[13] ^= v[2];
    v[13] = v[13] >>> 16 | v[13] << 48;
    v[8] += v[13];
    v[7] ^= v[8];
    v[7] = v[7] >>> 63 | v[7] << 1;
    v[3] += v[4] + m[15];
    v[14] ^= v[3];
    v[14] = v[14] >>> 32 | v[14] << 32;
    v[9] += v[14];
    v[4] ^= v[9];
    v[4] = v[4] >>> 24 | v[4] << 40;
    v[3] += v[4] + m[8];
    v[14] ^= v[3];
    v[14] = v[14] >>> 16 | v[14] << 48;
    v[9] += v[14];
    v[4] ^= v[9];
    v[4] = v[4] >>> 63 | v[4] << 1;
  }

  /**
   * Same mixing as mixRound0 with message order 9, 0, 5, 7, 2, 4, 10, 15, 14, 1, 11, 12, 6, 8, 3,
   * 13, each word used once.
   */
  private void mixRound4(long[] v, long[] m) {
    v[0] += v[4] + m[9];
    v[12] ^= v[0];
    v[12] = v[12] >>> 32 | v[12] << 32;
    v[8] += v[12];
    v[4] ^= v[8];
    v[4] = v[4] >>> 24 | v[4] << 40;
    v[0] += v[4] + m[0];
    v[12] ^= v[0];
    v[12] = v[12] >>> 16 | v[12] << 48;
    v[8] += v[12];
    v[4] ^= v[8];
    v[4] = v[4] >>> 63 | v[4] << 1;
    v[1] += v[5] + m[5];
    v[13] ^= v[1];
    v[13] = v[13] >>> 32 | v[13] << 32;
    v[9] += v[13];
    v[5] ^= v[9];
    v[5] = v[5] >>> 24 | v[5] << 40;
    v[1] += v[5] + m[7];
    v[13] ^= v[1];
    v[13] = v[13] >>> 16 | v[13] << 48;
    v[9] += v[13];
    v[5] ^= v[9];
    v[5] = v[5] >>> 63 | v[5] << 1;
    v[2] += v[6] + m[2];
    v[14] ^= v[2];
    v[14] = v[14] >>> 32 | v[14] << 32;
    v[10] += v[14];
    v[6] ^= v[10];
    v[6] = v[6] >>> 24 | v[6] << 40;
    v[2] += v[6] + m[4];
    v[14] ^= v[2];
    v[14] = v[14] >>> 16 | v[14] << 48;
    v[10] += v[14];
    v[6] ^= v[10];
    v[6] = v[6] >>> 63 | v[6] << 1;
    v[3] += v[7] + m[10];
    v[15] ^= v[3];
    v[15] = v[15] >>> 32 | v[15] << 32;
    v[11] += v[15];
    v[7] ^= v[11];
    v[7] = v[7] >>> 24 | v[7] << 40;
    v[3] += v[7] + m[15];
    v[15] ^= v[3];
    v[15] = v[15] >>> 16 | v[15] << 48;
    v[11] += v[15];
    v[7] ^= v[11];
    v[7] = v[7] >>> 63 | v[7] << 1;
    // Diagonal step of this round, using message words 14, 1, 11, 12, 6, 8, 3 and 13.
    v[0] += v[5] + m[14];
    v[15] ^= v[0];
    v[15] = v[15] >>> 32 | v[15] << 32;
    v[10] += v[15];
    v[5] ^= v[10];
    v[5] = v[5] >>> 24 | v[5] << 40;
    v[0] += v[5] + m[1];
    v[15] ^= v[0];
    v[15] = v[15] >>> 16 | v[15] << 48;
    v[10] += v[15];
    v[5] ^= v[10];
    v[5] = v[5] >>> 63 | v[5] << 1;
    v[1] += v[6] + m[11];
    v[12] ^= v[1];
    v[12] = v[12] >>> 32 | v[12] << 32;
    v[11] += v[12];
    v[6] ^= v[11];
    v[6] = v[6] >>> 24 | v[6] << 40;
    v[1] += v[6] + m[12];
    v[12] ^= v[1];
    v[12] = v[12] >>> 16 | v[12] << 48;
    v[11] += v[12];
    v[6] ^= v[11];
    v[6] = v[6] >>> 63 | v[6] << 1;
    v[2] += v[7] + m[6];
    v[13] ^= v[2];
    v[13] = v[13] >>> 32 | v[13] << 32;
    v[8] += v[13];
    v[7] ^= v[8];
    v[7] = v[7] >>> 24 | v[7] << 40;
    v[2] += v[7] + m[8];
    v[13] ^= v[2];
    v[13] = v[13] >>> 16 | v[13] << 48;
    v[8] += v[13];
    v[7] ^= v[8];
    v[7] = v[7] >>> 63 | v[7] << 1;
    v[3] += v[4] + m[3];
    v[14] ^= v[3];
    v[14] = v[14] >>> 32 | v[14] << 32;
    v[9] += v[14];
    v[4] ^= v[9];
    v[4] = v[4] >>> 24 | v[4] << 40;
    v[3] += v[4] + m[13];
    v[14] ^= v[3];
    v[14] = v[14] >>> 16 | v[14] << 48;
    v[9] += v[14];
    v[4] ^= v[9];
    v[4] = v[4] >>> 63 | v[4] << 1;
  }

  /**
   * Same mixing as mixRound0 with message order 2, 12, 6, 10, 0, 11, 8, 3, 4, 13, 7, 5, 15, 14, 1,
   * 9, each word used once.
   */
  private void mixRound5(long[] v, long[] m) {
    v[0] += v[4] + m[2];
    v[12] ^= v[0];
    v[12] = v[12] >>> 32 | v[12] << 32;
    v[8] += v[12];
    v[4] ^= v[8];
    v[4] = v[4] >>> 24 | v[4] << 40;
    v[0] += v[4] + m[12];
    v[12] ^= v[0];
    v[12] = v[12] >>> 16 | v[12] << 48;
    v[8] += v[12];
    v[4] ^= v[8];
    v[4] = v[4] >>> 63 | v[4] << 1;
    v[1] += v[5] + m[6];
    v[13] ^= v[1];
    v[13] = v[13] >>> 32 | v[13] << 32;
    v[9] += v[13];
    v[5] ^= v[9];
    v[5] = v[5] >>> 24 | v[5] << 40;
    v[1] += v[5] + m[10];
    v[13] ^= v[1];
    v[13] = v[13] >>> 16 | v[13] << 48;
    v[9] += v[13];
    v[5] ^= v[9];
    v[5] = v[5] >>> 63 | v[5] << 1;
    v[2] += v[6] + m[0];
    v[14] ^= v[2];
    v[14] = v[14] >>> 32 | v[14] << 32;
    v[10] += v[14];
    v[6] ^= v[10];
    v[6] = v[6] >>> 24 | v[6] << 40;
    v[2] += v[6] + m[11];
    v[14] ^= v[2];
    v[14] = v[14] >>> 16 | v[14] << 48;
    v[10] += v[14];
    v[6] ^= v[10];
    v[6] = v[6] >>> 63 | v[6] << 1;
    v[3] += v[7] + m[8];
    v[15] ^= v[3];
    v[15] = v[15] >>> 32 | v[15] << 32;
    v[11] += v[15];
    v[7] ^= v[11];
    v[7] = v[7] >>> 24 | v[7] << 40;
    v[3] += v[7] + m[3];
    v[15] ^= v[3];
    v[15] = v[15] >>> 16 | v[15] << 48;
    v[11] += v[15];
    v[7] ^= v[11];
    v[7] = v[7] >>> 63 | v[7] << 1;
    // Diagonal step of this round, using message words 4, 13, 7, 5, 15, 14, 1 and 9.
    v[0] += v[5] + m[4];
    v[15] ^= v[0];
    v[15] = v[15] >>> 32 | v[15] << 32;
    v[10] += v[15];
    v[5] ^= v[10];
    v[5] = v[5] >>> 24 | v[5] << 40;
    v[0] += v[5] + m[13];
    v[15] ^= v[0];
    v[15] = v[15] >>> 16 | v[15] << 48;
    v[10] += v[15];
    v[5] ^= v[10];
    v[5] = v[5] >>> 63 | v[5] << 1;
    v[1] += v[6] + m[7];
    v[12] ^= v[1];
    v[12] = v[12] >>> 32 | v[12] << 32;
    v[11] += v[12];
    v[6] ^= v[11];
    v[6] = v[6] >>> 24 | v[6] << 40;
    v[1] += v[6] + m[5];
    v[12] ^= v[1];
    v[12] = v[12] >>> 16 | v[12] << 48;
    v[11] += v[12];
    v[6] ^= v[11];
    v[6] = v[6] >>> 63 | v[6] << 1;
    v[2] += v[7] + m[15];
    v[13] ^= v[2];
    v[13] = v[13] >>> 32 | v[13] << 32;
    v[8] += v[13];
    v[7] ^= v[8];
    v[7] = v[7] >>> 24 | v[7] << 40;
    v[2] += v[7] + m[14];
    v[13] ^= v[2];
    v[13] = v[13] >>> 16 | v[13] << 48;
    v[8] += v[13];
    v[7] ^= v[8];
    v[7] = v[7] >>> 63 | v[7] << 1;
    v[3] += v[4] + m[1];
    v[14] ^= v[3];
    v[14] = v[14] >>> 32 | v[14] << 32;
    v[9] += v[14];
    v[4] ^= v[9];
    v[4] = v[4] >>> 24 | v[4] << 40;
    v[3] += v[4] + m[9];
    v[14] ^= v[3];
    v[14] = v[14] >>> 16 | v[14] << 48;
    v[9] += v[14];
    v[4] ^= v[9];
    v[4] = v[4] >>> 63 | v[4] << 1;
  }

  /**
   * Same mixing as mixRound0 with message order 12, 5, 1, 15, 14, 13, 4, 10, 0, 7, 6, 3, 9, 2, 8,
   * 11, each word used once.
   */
  private void mixRound6(long[] v, long[] m) {
    v[0] += v[4] + m[12];
    v[12] ^= v[0];
    v[12] = v[12] >>> 32 | v[12] << 32;
    v[8] += v[12];
    v[4] ^= v[8];
    v[4] = v[4] >>> 24 | v[4] << 40;
    v[0] += v[4] + m[5];
    v[12] ^= v[0];
    v[12] = v[12] >>> 16 | v[12] << 48;
    v[8] += v[12];
    v[4] ^= v[8];
    v[4] = v[4] >>> 63 | v[4] << 1;
    v[1] += v[5] + m[1];
    v[13] ^= v[1];
    v[13] = v[13] >>> 32 | v[13] << 32;
    v[9] += v[13];
    v[5] ^= v[9];
    v[5] = v[5] >>> 24 | v[5] << 40;
    v[1] += v[5] + m[15];
    v[13] ^= v[1];
    v[13] = v[13] >>> 16 | v[13] << 48;
    v[9] += v[13];
    v[5] ^= v[9];
    v[5] = v[5] >>> 63 | v[5] << 1;
    v[2] += v[6] + m[14];
    v[14] ^= v[2];
    v[14] = v[14] >>> 32 | v[14] << 32;
    v[10] += v[14];
    v[6] ^= v[10];
    v[6] = v[6] >>> 24 | v[6] << 40;
    v[2] += v[6] + m[13];
    v[14] ^= v[2];
    v[14] = v[14] >>> 16 | v[14] << 48;
    v[10] += v[14];
    v[6] ^= v[10];
    v[6] = v[6] >>> 63 | v[6] << 1;
    v[3] += v[7] + m[4];
    v[15] ^= v[3];
    v[15] = v[15] >>> 32 | v[15] << 32;
    v[11] += v[15];
    v[7] ^= v[11];
    v[7] = v[7] >>> 24 | v[7] << 40;
    v[3] += v[7] + m[10];
    v[15] ^= v[3];
    v[15] = v[15] >>> 16 | v[15] << 48;
    v[11] += v[15];
    v[7] ^= v[11];
    v[7] = v[7] >>> 63 | v[7] << 1;
    // Diagonal step of this round, using message words 0, 7, 6, 3, 9, 2, 8 and 11.
    v[0] += v[5] + m[0];
    v[15] ^= v[0];
    v[15] = v[15] >>> 32 | v[15] << 32;
    v[10] += v[15];
    v[5] ^= v[10];
    v[5] = v[5] >>> 24 | v[5] << 40;
    v[0] += v[5] + m[7];
    v[15] ^= v[0];
    v[15] = v[15] >>> 16 | v[15] << 48;
    v[10] += v[15];
    v[5] ^= v[10];
    v[5] = v[5] >>> 63 | v[5] << 1;
    v[1] += v[6] + m[6];
    v[12] ^= v[1];
    v[12] = v[12] >>> 32 | v[12] << 32;
    v[11] += v[12];
    v[6] ^= v[11];
    v[6] = v[6] >>> 24 | v[6] << 40;
    v[1] += v[6] + m[3];
    v[12] ^= v[1];
    v[12] = v[12] >>> 16 | v[12] << 48;
    v[11] += v[12];
    v[6] ^= v[11];
    v[6] = v[6] >>> 63 | v[6] << 1;
    v[2] += v[7] + m[9];
    v[13] ^= v[2];
    v[13] = v[13] >>> 32 | v[13] << 32;
    v[8] += v[13];
    v[7] ^= v[8];
    v[7] = v[7] >>> 24 | v[7] << 40;
    v[2] += v[7] + m[2];
    v[13] ^= v[2];
    v[13] = v[13] >>> 16 | v[13] << 48;
    v[8] += v[13];
    v[7] ^= v[8];
    v[7] = v[7] >>> 63 | v[7] << 1;
    v[3] += v[4] + m[8];
    v[14] ^= v[3];
    v[14] = v[14] >>> 32 | v[14] << 32;
    v[9] += v[14];
    v[4] ^= v[9];
    v[4] = v[4] >>> 24 | v[4] << 40;
    v[3] += v[4] + m[11];
    v[14] ^= v[3];
    v[14] = v[14] >>> 16 | v[14] << 48;
    v[9] += v[14];
    v[4] ^= v[9];
    v[4] = v[4] >>> 63 | v[4] << 1;
  }

  /**
   * Same mixing as mixRound0 with message order 13, 11, 7, 14, 12, 1, 3, 9, 5, 0, 15, 4, 8, 6, 2,
   * 10, each word used once.
   */
  private void mixRound7(long[] v, long[] m) {
    v[0] += v[4] + m[13];
    v[12] ^= v[0];
    v[12] = v[12] >>> 32 | v[12] << 32;
    v[8] += v[12];
    v[4] ^= v[8];
    v[4] = v[4] >>> 24 | v[4] << 40;
    v[0] += v[4] + m[11];
    v[12] ^= v[0];
    v[12] = v[12] >>> 16 | v[12] << 48;
    v[8] += v[12];
    v[4] ^= v[8];
    v[4] = v[4] >>> 63 | v[4] << 1;
    v[1] += v[5] + m[7];
    v[13] ^= v[1];
    v[13] = v[13] >>> 32 | v[13] << 32;
    v[9] += v[13];
    v[5] ^= v[9];
    v[5] = v[5] >>> 24 | v[5] << 40;
    v[1] += v[5] + m[14];
    v[13] ^= v[1];
    v[13] = v[13] >>> 16 | v[13] << 48;
    v[9] += v[13];
    v[5] ^= v[9];
    v[5] = v[5] >>> 63 | v[5] << 1;
    v[2] += v[6] + m[12];
    v[14] ^= v[2];
    v[14] = v[14] >>> 32 | v[14] << 32;
    v[10] += v[14];
    v[6] ^= v[10];
    v[6] = v[6] >>> 24 | v[6] << 40;
    v[2] += v[6] + m[1];
    v[14] ^= v[2];
    v[14] = v[14] >>> 16 | v[14] << 48;
    v[10] += v[14];
    v[6] ^= v[10];
    v[6] = v[6] >>> 63 | v[6] << 1;
    v[3] += v[7] + m[3];
    v[15] ^= v[3];
    v[15] = v[15] >>> 32 | v[15] << 32;
    v[11] += v[15];
    v[7] ^= v[11];
    v[7] = v[7] >>> 24 | v[7] << 40;
    v[3] += v[7] + m[9];
    v[15] ^= v[3];
    v[15] = v[15] >>> 16 | v[15] << 48;
    v[11] += v[15];
    v[7] ^= v[11];
    v[7] = v[7] >>> 63 | v[7] << 1;
    // Diagonal step of this round, using message words 5, 0, 15, 4, 8, 6, 2 and 10.
    v[0] += v[5] + m[5];
    v[15] ^= v[0];
    v[15] = v[15] >>> 32 | v[15] << 32;
    v[10] += v[15];
    v[5] ^= v[10];
    v[5] = v[5] >>> 24 | v[5] << 40;
    v[0] += v[5] + m[0];
    v[15] ^= v[0];
    v[15] = v[15] >>> 16 | v[15] << 48;
    v[10] += v[15];
    v[5] ^= v[10];
    v[5] = v[5] >>> 63 | v[5] << 1;
    v[1] += v[6] + m[15];
    v[12] ^= v[1];
    v[12] = v[12] >>> 32 | v[12] << 32;
    v[11] += v[12];
    v[6] ^= v[11];
    v[6] = v[6] >>> 24 | v[6] << 40;
    v[1] += v[6] + m[4];
    v[12] ^= v[1];
    v[12] = v[12] >>> 16 | v[12] << 48;
    v[11] += v[12];
    v[6] ^= v[11];
    v[6] = v[6] >>> 63 | v[6] << 1;
    v[2] += v[7] + m[8];
    v[13] ^= v[2];
    v[13] = v[13] >>> 32 | v[13] << 32;
    v[8] += v[13];
    v[7] ^= v[8];
    v[7] = v[7] >>> 24 | v[7] << 40;
    v[2] += v[7] + m[6];
    v[13] ^= v[2];
    v[13] = v[13] >>> 16 | v[13] << 48;
    v[8] += v[13];
    v[7] ^= v[8];
    v[7] = v[7] >>> 63 | v[7] << 1;
    v[3] += v[4] + m[2];
    v[14] ^= v[3];
    v[14] = v[14] >>> 32 | v[14] << 32;
    v[9] += v[14];
    v[4] ^= v[9];
    v[4] = v[4] >>> 24 | v[4] << 40;
    v[3] += v[4] + m[10];
    v[14] ^= v[3];
    v[14] = v[14] >>> 16 | v[14] << 48;
    v[9] += v[14];
    v[4] ^= v[9];
    v[4] = v[4] >>> 63 | v[4] << 1;
  }

  /**
   * Same mixing as mixRound0 with message order 6, 15, 14, 9, 11, 3, 0, 8, 12, 2, 13, 7, 1, 4, 10,
   * 5, each word used once.
   */
  private void mixRound8(long[] v, long[] m) {
    v[0] += v[4] + m[6];
    v[12] ^= v[0];
    v[12] = v[12] >>> 32 | v[12] << 32;
    v[8] += v[12];
    v[4] ^= v[8];
    v[4] = v[4] >>> 24 | v[4] << 40;
    v[0] += v[4] + m[15];
    v[12] ^= v[0];
    v[12] = v[12] >>> 16 | v[12] << 48;
    v[8] += v[12];
    v[4] ^= v[8];
    v[4] = v[4] >>> 63 | v[4] << 1;
    v[1] += v[5] + m[14];
    v[13] ^= v[1];
    v[13] = v[13] >>> 32 | v[13] << 32;
    v[9] += v[13];
    v[5] ^= v[9];
    v[5] = v[5] >>> 24 | v[5] << 40;
    v[1] += v[5] + m[9];
    v[13] ^= v[1];
    v[13] = v[13] >>> 16 | v[13] << 48;
    v[9] += v[13];
    v[5] ^= v[9];
    v[5] = v[5] >>> 63 | v[5] << 1;
    v[2] += v[6] + m[11];
    v[14] ^= v[2];
    v[14] = v[14] >>> 32 | v[14] << 32;
    v[10] += v[14];
    v[6] ^= v[10];
    v[6] = v[6] >>> 24 | v[6] << 40;
    v[2] += v[6] + m[3];
    v[14] ^= v[2];
    v[14] = v[14] >>> 16 | v[14] << 48;
    v[10] += v[14];
    v[6] ^= v[10];
    v[6] = v[6] >>> 63 | v[6] << 1;
    v[3] += v[7] + m[0];
    v[15] ^= v[3];
    v[15] = v[15] >>> 32 | v[15] << 32;
    v[11] += v[15];
    v[7] ^= v[11];
    v[7] = v[7] >>> 24 | v[7] << 40;
    v[3] += v[7] + m[8];
    v[15] ^= v[3];
    v[15] = v[15] >>> 16 | v[15] << 48;
    v[11] += v[15];
    v[7] ^= v[11];
    v[7] = v[7] >>> 63 | v[7] << 1;
    // Diagonal step of this round, using message words 12, 2, 13, 7, 1, 4, 10 and 5.
    v[0] += v[5] + m[12];
    v[15] ^= v[0];
    v[15] = v[15] >>> 32 | v[15] << 32;
    v[10] += v[15];
    v[5] ^= v[10];
    v[5] = v[5] >>> 24 | v[5] << 40;
    v[0] += v[5] + m[2];
    v[15] ^= v[0];
    v[15] = v[15] >>> 16 | v[15] << 48;
    v[10] += v[15];
    v[5] ^= v[10];
    v[5] = v[5] >>> 63 | v[5] << 1;
    v[1] += v[6] + m[13];
    v[12] ^= v[1];
    v[12] = v[12] >>> 32 | v[12] << 32;
    v[11] += v[12];
    v[6] ^= v[11];
    v[6] = v[6] >>> 24 | v[6] << 40;
    v[1] += v[6] + m[7];
    v[12] ^= v[1];
    v[12] = v[12] >>> 16 | v[12] << 48;
    v[11] += v[12];
    v[6] ^= v[11];
    v[6] = v[6] >>> 63 | v[6] << 1;
    v[2] += v[7] + m[1];
    v[13] ^= v[2];
    v[13] = v[13] >>> 32 | v[13] << 32;
    v[8] += v[13];
    v[7] ^= v[8];
    v[7] = v[7] >>> 24 | v[7] << 40;
    v[2] += v[7] + m[4];
    v[13] ^= v[2];
    v[13] = v[13] >>> 16 | v[13] << 48;
    v[8] += v[13];
    v[7] ^= v[8];
    v[7] = v[7] >>> 63 | v[7] << 1;
    v[3] += v[4] + m[10];
    v[14] ^= v[3];
    v[14] = v[14] >>> 32 | v[14] << 32;
    v[9] += v[14];
    v[4] ^= v[9];
    v[4] = v[4] >>> 24 | v[4] << 40;
    v[3] += v[4] + m[5];
    v[14] ^= v[3];
    v[14] = v[14] >>> 16 | v[14] << 48;
    v[9] += v[14];
    v[4] ^= v[9];
    v[4] = v[4] >>> 63 | v[4] << 1;
  }

  /**
   * Same mixing as mixRound0 with message order 10, 2, 8, 4, 7, 6, 1, 5, 15, 11, 9, 14, 3, 12, 13,
   * 0, each word used once.
   */
  private void mixRound9(long[] v, long[] m) {
    v[0] += v[4] + m[10];
    v[12] ^= v[0];
    v[12] = v[12] >>> 32 | v[12] << 32;
    v[8] += v[12];
    v[4] ^= v[8];
    v[4] = v[4] >>> 24 | v[4] << 40;
    v[0] += v[4] + m[2];
    v[12] ^= v[0];
    v[12] = v[12] >>> 16 | v[12] << 48;
    v[8] += v[12];
    v[4] ^= v[8];
    v[4] = v[4] >>> 63 | v[4] << 1;
    v[1] += v[5] + m[8];
    v[13] ^= v[1];
    v[13] = v[13] >>> 32 | v[13] << 32;
    v[9] += v[13];
    v[5] ^= v[9];
    v[5] = v[5] >>> 24 | v[5] << 40;
    v[1] += v[5] + m[4];
    v[13] ^= v[1];
    v[13] = v[13] >>> 16 | v[13] << 48;
    v[9] += v[13];
    v[5] ^= v[9];
    v[5] = v[5] >>> 63 | v[5] << 1;
    v[2] += v[6] + m[7];
    v[14] ^= v[2];
    v[14] = v[14] >>> 32 | v[14] << 32;
    v[10] += v[14];
    v[6] ^= v[10];
    v[6] = v[6] >>> 24 | v[6] << 40;
    v[2] += v[6] + m[6];
    v[14] ^= v[2];
    v[14] = v[14] >>> 16 | v[14] << 48;
    v[10] += v[14];
    v[6] ^= v[10];
    v[6] = v[6] >>> 63 | v[6] << 1;
    v[3] += v[7] + m[1];
    v[15] ^= v[3];
    v[15] = v[15] >>> 32 | v[15] << 32;
    v[11] += v[15];
    v[7] ^= v[11];
    v[7] = v[7] >>> 24 | v[7] << 40;
    v[3] += v[7] + m[5];
    v[15] ^= v[3];
    v[15] = v[15] >>> 16 | v[15] << 48;
    v[11] += v[15];
    v[7] ^= v[11];
    v[7] = v[7] >>> 63 | v[7] << 1;
    // Diagonal step of this round, using message words 15, 11, 9, 14, 3, 12, 13 and 0.
    v[0] += v[5] + m[15];
    v[15] ^= v[0];
    v[15] = v[15] >>> 32 | v[15] << 32;
    v[10] += v[15];
    v[5] ^= v[10];
    v[5] = v[5] >>> 24 | v[5] << 40;
    v[0] += v[5] + m[11];
    v[15] ^= v[0];
    v[15] = v[15] >>> 16 | v[15] << 48;
    v[10] += v[15];
    v[5] ^= v[10];
    v[5] = v[5] >>> 63 | v[5] << 1;
    v[1] += v[6] + m[9];
    v[12] ^= v[1];
    v[12] = v[12] >>> 32 | v[12] << 32;
    v[11] += v[12];
    v[6] ^= v[11];
    v[6] = v[6] >>> 24 | v[6] << 40;
    v[1] += v[6] + m[14];
    v[12] ^= v[1];
    v[12] = v[12] >>> 16 | v[12] << 48;
    v[11] += v[12];
    v[6] ^= v[11];
    v[6] = v[6] >>> 63 | v[6] << 1;
    v[2] += v[7] + m[3];
    v[13] ^= v[2];
    v[13] = v[13] >>> 32 | v[13] << 32;
    v[8] += v[13];
    v[7] ^= v[8];
    v[7] = v[7] >>> 24 | v[7] << 40;
    v[2] += v[7] + m[12];
    v[13] ^= v[2];
    v[13] = v[13] >>> 16 | v[13] << 48;
    v[8] += v[13];
    v[7] ^= v[8];
    v[7] = v[7] >>> 63 | v[7] << 1;
    v[3] += v[4] + m[13];
    v[14] ^= v[3];
    v[14] = v[14] >>> 32 | v[14] << 32;
    v[9] += v[14];
    v[4] ^= v[9];
    v[4] = v[4] >>> 24 | v[4] << 40;
    v[3] += v[4] + m[0];
    v[14] ^= v[3];
    v[14] = v[14] >>> 16 | v[14] << 48;
    v[9] += v[14];
    v[4] ^= v[9];
    v[4] = v[4] >>> 63 | v[4] << 1;
  }

  private static IllegalArgumentException forward(IllegalArgumentException e) {
    // Returns its argument unchanged, so throw forward(e) rethrows the same exception object.
    return e;
  }

  // Decodes and caches an entry of the string table.
  private static String decrypt(int selector, int seedBits, int key) {
    // The slot index is the low 16 bits of selector XOR key XOR a fixed mask; it must fall within
    // the two-entry table or the array access throws.
    int index = (selector ^ key ^ 0xffffcb24) & 0xffff;
    // Each slot is decoded once; later calls return the cached interned string without decoding
    // again.
    if (decryptedStrings[index] == null) {
      char[] chars = encryptedStrings[index].toCharArray();
      int seed;
      // The low byte of the first character picks a seed from a fixed table, with the default
      // branch covering the one value not listed.
      switch (chars[0] & 0xff) {
        case 0: seed = 194; break;
        case 1: seed = 188; break;
        case 2: seed = 239; break;
        case 3: seed = 40; break;
        case 4: seed = 96; break;
        case 5: seed = 115; break;
        case 6: seed = 235; break;
        case 7: seed = 243; break;
        case 8: seed = 200; break;
        case 9: seed = 195; break;
        case 10: seed = 59; break;
        case 11: seed = 217; break;
        case 12: seed = 88; break;
        case 13: seed = 179; break;
        case 14: seed = 170; break;
        case 15: seed = 4; break;
        case 16: seed = 230; break;
        case 17: seed = 136; break;
        case 18: seed = 56; break;
        case 19: seed = 42; break;
        case 20: seed = 131; break;
        case 21: seed = 25; break;
        case 22: seed = 27; break;
        case 23: seed = 29; break;
        case 24: seed = 211; break;
        case 25: seed = 242; break;
        case 26: seed = 138; break;
        case 27: seed = 2; break;
        case 28: seed = 7; break;
        case 29: seed = 162; break;
        case 30: seed = 65; break;
        case 31: seed = 20; break;
        case 32: seed = 10; break;
        case 33: seed = 108; break;
        case 34: seed = 186; break;
        case 35: seed = 67; break;
        case 36: seed = 33; break;
        case 37: seed = 137; break;
        case 38: seed = 250; break;
        case 39: seed = 151; break;
        case 40: seed = 233; break;
        case 41: seed = 223; break;
        case 42: seed = 218; break;
        case 43: seed = 167; break;
        case 44: seed = 238; break;
        case 45: seed = 228; break;
        case 46: seed = 51; break;
        case 47: seed = 197; break;
        case 48: seed = 160; break;
        case 49: seed = 110; break;
        case 50: seed = 39; break;
        case 51: seed = 181; break;
        case 52: seed = 34; break;
        case 53: seed = 31; break;
        case 54: seed = 180; break;
        case 55: seed = 251; break;
        case 56: seed = 229; break;
        case 57: seed = 141; break;
        case 58: seed = 111; break;
        case 59: seed = 66; break;
        case 60: seed = 58; break;
        case 61: seed = 187; break;
        case 62: seed = 64; break;
        case 63: seed = 117; break;
        case 64: seed = 215; break;
        case 65: seed = 90; break;
        case 66: seed = 225; break;
        case 67: seed = 201; break;
        case 68: seed = 124; break;
        case 69: seed = 74; break;
        case 70: seed = 166; break;
        case 71: seed = 231; break;
        case 72: seed = 48; break;
        case 73: seed = 94; break;
        case 74: seed = 41; break;
        case 75: seed = 44; break;
        case 76: seed = 104; break;
        case 77: seed = 16; break;
        case 78: seed = 0; break;
        case 79: seed = 125; break;
        case 80: seed = 155; break;
        case 81: seed = 143; break;
        case 82: seed = 140; break;
        case 83: seed = 191; break;
        case 84: seed = 77; break;
        case 85: seed = 54; break;
        case 86: seed = 144; break;
        case 87: seed = 76; break;
        case 88: seed = 246; break;
        case 89: seed = 53; break;
        case 90: seed = 177; break;
        case 91: seed = 176; break;
        case 92: seed = 61; break;
        case 93: seed = 15; break;
        case 94: seed = 209; break;
        case 95: seed = 199; break;
        case 96: seed = 149; break;
        case 97: seed = 169; break;
        case 98: seed = 21; break;
        case 99: seed = 174; break;
        case 100: seed = 185; break;
        case 101: seed = 247; break;
        case 102: seed = 30; break;
        case 103: seed = 68; break;
        case 104: seed = 43; break;
        case 105: seed = 81; break;
        case 106: seed = 73; break;
        case 107: seed = 193; break;
        case 108: seed = 226; break;
        case 109: seed = 101; break;
        case 110: seed = 168; break;
        case 111: seed = 75; break;
        case 112: seed = 221; break;
        case 113: seed = 178; break;
        case 114: seed = 208; break;
        case 115: seed = 152; break;
        case 116: seed = 113; break;
        case 117: seed = 237; break;
        case 118: seed = 163; break;
        case 119: seed = 212; break;
        case 120: seed = 47; break;
        case 121: seed = 203; break;
        case 122: seed = 97; break;
        case 123: seed = 49; break;
        case 124: seed = 95; break;
        case 125: seed = 69; break;
        case 126: seed = 93; break;
        case 127: seed = 145; break;
        case 128: seed = 38; break;
        case 129: seed = 22; break;
        case 130: seed = 255; break;
        case 131: seed = 18; break;
        case 132: seed = 70; break;
        case 133: seed = 24; break;
        case 134: seed = 232; break;
        case 135: seed = 36; break;
        case 136: seed = 252; break;
        case 137: seed = 207; break;
        case 138: seed = 240; break;
        case 139: seed = 5; break;
        case 140: seed = 175; break;
        case 141: seed = 192; break;
        case 142: seed = 248; break;
        case 143: seed = 184; break;
        case 144: seed = 205; break;
        case 145: seed = 114; break;
        case 146: seed = 182; break;
        case 147: seed = 6; break;
        case 148: seed = 35; break;
        case 149: seed = 100; break;
        case 150: seed = 127; break;
        case 151: seed = 244; break;
        case 152: seed = 83; break;
        case 153: seed = 1; break;
        case 154: seed = 202; break;
        case 155: seed = 45; break;
        case 156: seed = 50; break;
        case 157: seed = 86; break;
        case 158: seed = 206; break;
        case 159: seed = 142; break;
        case 160: seed = 216; break;
        case 161: seed = 98; break;
        case 162: seed = 253; break;
        case 163: seed = 171; break;
        case 164: seed = 85; break;
        case 165: seed = 26; break;
        case 166: seed = 129; break;
        case 167: seed = 17; break;
        case 168: seed = 222; break;
        case 169: seed = 79; break;
        case 170: seed = 172; break;
        case 171: seed = 87; break;
        case 172: seed = 99; break;
        case 173: seed = 78; break;
        case 174: seed = 150; break;
        case 175: seed = 249; break;
        case 176: seed = 157; break;
        case 177: seed = 3; break;
        case 178: seed = 164; break;
        case 179: seed = 135; break;
        case 180: seed = 13; break;
        case 181: seed = 159; break;
        case 182: seed = 19; break;
        case 183: seed = 123; break;
        case 184: seed = 109; break;
        case 185: seed = 254; break;
        case 186: seed = 234; break;
        case 187: seed = 37; break;
        case 188: seed = 55; break;
        case 189: seed = 189; break;
        case 190: seed = 91; break;
        case 191: seed = 161; break;
        case 192: seed = 139; break;
        case 193: seed = 89; break;
        case 194: seed = 183; break;
        case 195: seed = 60; break;
        case 196: seed = 204; break;
        case 197: seed = 107; break;
        case 198: seed = 156; break;
        case 199: seed = 23; break;
        case 200: seed = 220; break;
        case 201: seed = 236; break;
        case 202: seed = 120; break;
        case 203: seed = 173; break;
        case 204: seed = 105; break;
        case 205: seed = 12; break;
        case 206: seed = 84; break;
        case 207: seed = 133; break;
        case 208: seed = 106; break;
        case 209: seed = 130; break;
        case 210: seed = 148; break;
        case 211: seed = 46; break;
        case 212: seed = 121; break;
        case 213: seed = 82; break;
        case 214: seed = 154; break;
        case 215: seed = 245; break;
        case 216: seed = 147; break;
        case 217: seed = 241; break;
        case 218: seed = 210; break;
        case 219: seed = 158; break;
        case 220: seed = 153; break;
        case 221: seed = 146; break;
        case 222: seed = 8; break;
        case 223: seed = 62; break;
        case 224: seed = 28; break;
        case 225: seed = 119; break;
        case 226: seed = 14; break;
        case 227: seed = 52; break;
        case 228: seed = 126; break;
        case 229: seed = 132; break;
        case 230: seed = 102; break;
        case 231: seed = 122; break;
        case 232: seed = 219; break;
        case 233: seed = 32; break;
        case 234: seed = 11; break;
        case 235: seed = 92; break;
        case 236: seed = 227; break;
        case 237: seed = 224; break;
        case 238: seed = 214; break;
        case 239: seed = 196; break;
        case 240: seed = 213; break;
        case 241: seed = 103; break;
        case 242: seed = 57; break;
        case 243: seed = 134; break;
        case 244: seed = 63; break;
        case 245: seed = 198; break;
        case 246: seed = 80; break;
        case 247: seed = 116; break;
        case 248: seed = 9; break;
        case 249: seed = 71; break;
        case 250: seed = 118; break;
        case 251: seed = 128; break;
        case 252: seed = 112; break;
        case 253: seed = 72; break;
        case 254: seed = 165; break;
        default: seed = 190; break;
      }
      // Two starting keys come from the low byte and the second byte of seedBits XOR key, each
      // minus the seed and wrapped into 0 to 255; e.g. low byte 10 with seed 40 gives -30, then
      // 226.
      int mixed = seedBits ^ key;
      int evenKey = (mixed & 0xff) - seed;
      if (evenKey < 0) {
        evenKey += 256;
      }
      int oddKey = ((mixed & 0xffff) >>> 8) - seed;
      if (oddKey < 0) {
        oddKey += 256;
      }
      // Even positions use one key and odd positions the other; after each character its key is
      // rotated right by three within 8 bits and XORed with the decoded character, e.g. key 0x01
      // rotates to 0x20, so each result depends on the characters before it.
      for (int position = 0; position < chars.length; position++) {
        char c = chars[position];
        if (position % 2 == 0) {
          chars[position] = (char) (c ^ evenKey);
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[position]) & 0xff;
        } else {
          chars[position] = (char) (c ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[position]) & 0xff;
        }
      }
      // The decoded text is interned before caching, so equal strings share one instance.
      decryptedStrings[index] = new String(chars).intern();
    }
    return decryptedStrings[index];
  }

  // Rethrows any throwable without declaring it.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // The cast to the type parameter is unchecked and erased, so the original throwable leaves as
    // is and callers need no throws clause; the declared return type lets callers write throw
    // sneakyThrow(t) so the compiler sees the path end.
    throw (T) thrown;
  }
}
