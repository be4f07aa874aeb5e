/*
 * Runs a remote-session action in three stages: the constructor opens a session, a status step
 * posts notifications, and sync sends a request with a completion callback. The constructor asks
 * the ServiceFactory for a RemoteSession, stores it together with the executor and callback, and
 * then runs the status step on this object. That step builds StatusNotification values from
 * decoded messages and from the presenter's SessionItem titles and details. sync picks a presenter
 * list and, while holding a lock, sends a request whose callback stores either a wrapped result or
 * a described error. The constructor, reportStatus and sync make every call through a Method
 * resolved by ReflectionBridge from an id and a key, and they rethrow the invoked method's own
 * exception unchecked through sneakyThrow; message strings come from decode, which reads tables
 * that the static initializer fills.
 */
package com.intellij.ide.remote.session;

import com.intellij.client.model.ComponentTarget;
import com.intellij.icons.AllIcons;
import com.intellij.ide.remote.Action2;
import com.intellij.ide.remote.ActionContext;
import com.intellij.ide.consent.AccessRole;
import com.intellij.ide.dialogs.ActionPresenter;
import com.intellij.ide.dialogs.BannerSeverity;
import com.intellij.ide.dialogs.RemoteSession;
import com.intellij.ide.dialogs.ServiceFactory;
import com.intellij.ide.remote.session.SessionItem;
import com.jetbrains.codeWithMe.model.ReflectionBridge;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.function.BiConsumer;
import java.util.function.Consumer;
import java.util.function.Function;

import javax.swing.Icon;

import org.jetbrains.annotations.NotNull;

/**
 * Extends AbstractRemoteCall and implements CompletionTask. Every reflective call below passes a
 * long derived from a key as an extra argument, either the constructor's key XORed with a constant
 * or a fixed id inside sync.
 */
final class RemoteSessionTask extends AbstractRemoteCall implements CompletionTask {
  /**
   * Assigned once in the constructor from its executor argument and never reassigned, because it
   * is final.
   */
  @NotNull
  private final Executor executor;
  /**
   * Holds the RemoteSession that the factory method returns when the constructor invokes it
   * reflectively.
   */
  @NotNull
  private final RemoteSession service;
  /**
   * The caller's callback, cast from a raw Consumer to Consumer<Boolean>. Generics are erased, so
   * the cast does no runtime check, and a value of the wrong type shows up only when a consumer
   * reads it.
   */
  @NotNull
  private final Consumer<Boolean> resultCallback;

  /**
   * Table of 16 encoded entries, filled once by the static initializer. decode reads it by slot
   * and never writes to it.
   */
  private static final String[] encryptedStrings;
  /**
   * Has the same length as the encoded table. An entry stays null until decode first resolves that
   * slot and then holds the interned plain string for later calls.
   */
  private static final String[] decodedCache;

  static {
    // Fills a 16-entry array by walking a source string in chunks. The char at each position gives
    // the width of the next chunk, each chunk is XORed char by char, interned and stored at the
    // next index, and then pos moves past the chunk to read the next width.
    String[] strings = new String[16];
    int index = 0;
    String source = "";
    int sourceLength = "".length();
    // The width is a char used as a number, so '2' stands for its code value 50 and not for 2.
    char width = '2';
    // Starts at -1 because every pass increments pos before it takes a substring.
    int pos = -1;
    outer:
    while (true) {
      // XOR seed for the first phase. After the first source ends, the second phase switches the
      // seed to 126.
      int seed = 86;
      pos += 1;
      String chunk = source.substring(pos, pos + width);
      int phase = -1;
      while (true) {
        // Phase -1 marks the first source and 0 marks the second. The switch after each finished
        // chunk reads this value to choose between reading another chunk, moving to the second
        // source, or publishing the tables.
        int mode = phase;
        int phaseCopy = phase;
        char[] chars = chunk.toCharArray();
        int chunkLength = chars.length;
        int charIndex = 0;
        int limit = chunkLength;
        char[] chars1 = chars;
        int seedCopy = seed;
        // Loop-control flag. When it is set, the next pass checks whether every char of the chunk
        // has been transformed; when it is clear, the char at charIndex is transformed first.
        int needsLoop = (chunkLength > 1) ? 1 : 0;
        while (true) {
          if (needsLoop != 0) {
            int limit2 = limit;
            char[] buf2 = chars1;
            int idx2 = seedCopy;
            limit = limit2;
            // All chars of the chunk have been transformed, so the chunk is interned and stored,
            // and pos advances by its width to read the next width char.
            if (limit2 <= charIndex) {
              String decoded = new String(chars1).intern();
              int endLimit = limit;
              switch (mode) {
                // Second phase: if data remains, the next chunk is read. Once pos runs past the
                // end, the filled array and a fresh empty cache of 16 entries are published and
                // the initializer ends.
                case 0:
                  strings[index++] = decoded;
                  if ((pos += width) < sourceLength) {
                    width = source.charAt(pos);
                    break;
                  }
                  encryptedStrings = strings;
                  decodedCache = new String[16];
                  break outer;
                // First phase: if data remains, control continues with the next chunk. At the end
                // it resets to a second source with width 24 and starts over from pos -1.
                default:
                  strings[index++] = decoded;
                  if ((pos += width) < sourceLength) {
                    width = source.charAt(pos);
                    continue outer;
                  }
                  source = "";
                  sourceLength = "".length();
                  width = 24;
                  pos = -1;
                  break;
              }
              // Reached only when the first source is used up. It starts the second phase with
              // seed 126 and phase 0, so the next finished chunk takes case 0.
              seed = 126;
              pos += 1;
              chunk = source.substring(pos, pos + width);
              phase = 0;
              break;
            }
            needsLoop = 0;
            continue;
          }
          int limit3 = seedCopy;
          char[] buf3 = chars1;
          int idx3 = charIndex;
          while (true) {
            char[] buf4 = buf3;
            int idx4 = idx3;
            int seed4 = limit3;
            char ch = buf3[idx3];
            int mask;
            // The mask cycles through seven values by position, so chars 0 and 7 share mask 44.
            // Each char is XORed with seed XOR mask; for example, with seed 86 at index 1 the key
            // is 86 ^ 96 = 54.
            switch (charIndex % 7) {
              case 0:
                mask = 44;
                break;
              case 1:
                mask = 96;
                break;
              case 2:
                mask = 55;
                break;
              case 3:
                mask = 68;
                break;
              case 4:
                mask = 3;
                break;
              case 5:
                mask = 35;
                break;
              default:
                mask = 64;
                break;
            }
            buf4[idx4] = (char)(ch ^ (seed4 ^ mask));
            charIndex += 1;
            // Both seeds, 86 and 126, are nonzero, so after each char control sets the flag and
            // returns to the limit check.
            if (seedCopy != 0) {
              needsLoop = 1;
              break;
            }
            limit3 = seedCopy;
            buf3 = chars1;
            idx3 = seedCopy;
          }
        }
      }
    }
  }

  /**
   * Passes key XOR a constant to the superclass, creates the session through the factory, stores
   * the session and the callback, and then runs the status step on this object. Any throwable from
   * these steps, including one thrown by an invoked method, reaches the caller unwrapped and
   * undeclared.
   */
  RemoteSessionTask(
    @NotNull Action2 action2,
    @NotNull ActionContext actionContext,
    @NotNull ActionPresenter actionPresenter,
    @NotNull AccessRole accessRole,
    @NotNull long key,
    @NotNull Executor executor,
    @NotNull ServiceFactory serviceFactory,
    @NotNull Consumer callback,
    @NotNull BannerSeverity banner
  ) {
    super(action2, key ^ 0x2728a4233324L, actionContext, actionPresenter, accessRole, banner);
    try {
      // Per-call keys. Each reflective target receives its own XOR of the constructor key, so a
      // different key yields different arguments and a different resolved Method.
      long keyA = key ^ 0x3315d74b9212L;
      long keyB = key ^ 0x59070a624711L;
      this.executor = executor;
      Object[] createArgs = ReflectionBridge.pack(keyA, accessRole, actionPresenter, actionContext);
      // ReflectionBridge.method resolves a Method from a numeric id and the key. The factory is
      // then passed as the receiver, along with the packed access role, presenter and context.
      Method createMethod = ReflectionBridge.method(238590391149380068L, key);
      RemoteSession session;
      try {
        session = (RemoteSession)createMethod.invoke(serviceFactory, createArgs);
      }
      catch (InvocationTargetException e) {
        // Unwraps InvocationTargetException, so callers see the invoked method's own exception and
        // not the reflection wrapper. Every reflective call below repeats this pattern.
        throw e.getTargetException();
      }
      // service and resultCallback are final and must be set on every normal path before the
      // constructor returns. Both are assigned before the status call below runs.
      this.service = session;
      this.resultCallback = (Consumer<Boolean>)callback;
      Object[] statusArgs = ReflectionBridge.pack(keyB);
      Method statusMethod = ReflectionBridge.method(204672011339962963L, key);
      try {
        // Invoked on this object after all three fields are assigned, with keyB as its only packed
        // argument.
        statusMethod.invoke(this, statusArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable thrown) {
      // sneakyThrow never returns normally. The throw keyword only satisfies the compiler, and the
      // original throwable propagates even when it is checked.
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Posts up to three StatusNotification entries and sets several target flags in between. The
   * first notification uses a decoded detail string, the second joins the item titles, and the
   * third joins the item details. The third is posted only after the labeled details block is
   * either left early or completes with its check passing.
   */
  private void reportStatus(long key) {
    try {
      long keyA = key ^ 0x45f3de404e9cL;
      long keyB = key ^ 0x2c541a804ad2L;
      long keyC = key ^ 0x311bc70b4344L;
      long keyD = key ^ 0x15067ba56ffL;
      long keyE = key ^ 0x57d92f2c67a0L;
      // The result of BannerListener.state() is not indexed here. Its null or non-null value
      // steers the details block below.
      int[] flags = BannerListener.state();
      // Static field read with a null receiver. Its value is the target for the first
      // notification.
      Object firstTarget = ReflectionBridge.field(5029125169969257286L, key).get(null);
      // A decoded string, keyA and an empty varargs array go to a static method, and its String
      // result becomes the notification message.
      Object[] messageArgs = ReflectionBridge.pack(
        decode(-1056293130 - -30887, -1056293130 - -(char)-26017, (int)key), keyA, new Object[0]);
      Method messageMethod = ReflectionBridge.method(5136430127155386376L, key);
      String message;
      try {
        message = (String)messageMethod.invoke(null, messageArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Each report call runs on this object with keyC, a target and a value. The same method id
      // is reused below to post notifications, set flags to false or true, and clear an entry with
      // null.
      Object[] reportArgs = ReflectionBridge.pack(
        keyC,
        firstTarget,
        new StatusNotification(
          message,
          keyB,
          AllIcons.Ide.External_link_arrow,
          decode(-1056293130 - -30886, 1056293130 - 30883, (int)key)
        )
      );
      Method reportMethod = ReflectionBridge.method(4907820159766187983L, key);
      try {
        reportMethod.invoke(this, reportArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      int[] flags1 = flags;
      Object[] firstFlagArgs = ReflectionBridge.pack(
        keyC, ReflectionBridge.field(5029368279119179574L, key).get(null), Boolean.valueOf(false));
      Method firstFlagMethod = ReflectionBridge.method(4907820159766187983L, key);
      try {
        firstFlagMethod.invoke(this, firstFlagArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Reads a field of this object reflectively to reach the presenter that supplies the session
      // items, which are then fetched with keyD.
      Object presenter = ReflectionBridge.field(4926087402668414743L, key).get(this);
      Object[] itemsArgs = ReflectionBridge.pack(keyD);
      Method itemsMethod = ReflectionBridge.method(5029256381897877322L, key);
      Object items;
      try {
        items = itemsMethod.invoke(presenter, itemsArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The items are wrapped by a static method, mapped through SessionItem::getTitle, and
      // combined by a call given the empty string. The result is cast to String and used as the
      // second notification's detail.
      Object[] wrapArgs = ReflectionBridge.pack(items);
      Method wrapMethod = ReflectionBridge.method(4934643498392334062L, key);
      Object wrapped;
      try {
        wrapped = wrapMethod.invoke(null, wrapArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] mapArgs = ReflectionBridge.pack((Function<SessionItem, String>)SessionItem::getTitle);
      Method mapMethod = ReflectionBridge.method(4934590130887000160L, key);
      Object mapped;
      try {
        mapped = mapMethod.invoke(wrapped, mapArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] joinArgs = ReflectionBridge.pack("");
      Method joinMethod = ReflectionBridge.method(4989881811321962868L, key);
      Object joined;
      try {
        joined = joinMethod.invoke(mapped, joinArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      String titles = (String)joined;
      // Breaking out of this labeled block skips the remaining check and goes straight to the
      // third notification.
      details:
      {
        Object secondTarget = ReflectionBridge.field(5027253720152015060L, key).get(null);
        Object[] secondMessageArgs = ReflectionBridge.pack(
          decode(-1056293130 - -30889, 1056293130 - 23379, (int)key), keyA, new Object[0]);
        Method secondMessageMethod = ReflectionBridge.method(5136430127155386376L, key);
        String secondMessage;
        try {
          secondMessage = (String)secondMessageMethod.invoke(null, secondMessageArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] secondReportArgs = ReflectionBridge.pack(
          keyC,
          secondTarget,
          new StatusNotification(secondMessage, keyB, AllIcons.Ide.External_link_arrow, titles)
        );
        Method secondReportMethod = ReflectionBridge.method(4907820159766187983L, key);
        try {
          secondReportMethod.invoke(this, secondReportArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // After the second notification, sets one static target to false and then stores null into
        // a second target, so the second target is empty when the third notification is posted.
        Object[] hiddenArgs = ReflectionBridge.pack(
          keyC, ReflectionBridge.field(5027184877364109318L, key).get(null), Boolean.valueOf(false));
        Method hiddenMethod = ReflectionBridge.method(4907820159766187983L, key);
        try {
          hiddenMethod.invoke(this, hiddenArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] clearArgs = ReflectionBridge.pack(
          keyC, ReflectionBridge.field(5027381764814485807L, key).get(null), null);
        Method clearMethod = ReflectionBridge.method(4907820159766187983L, key);
        try {
          clearMethod.invoke(this, clearArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object condition = flags1;
        // With a non-negative key, a non-null state skips the check entirely. A null state instead
        // asks a static method, called with keyE, whether to go on.
        if (key >= 0L) {
          if (condition != null) {
            break details;
          }
          Object[] checkArgs = ReflectionBridge.pack(keyE);
          Method checkMethod = ReflectionBridge.method(4928368327787143525L, key);
          try {
            condition = checkMethod.invoke(null, checkArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        // A false result ends the method here, so neither the true flag nor the third notification
        // is posted.
        if (!(Boolean)condition) {
          return;
        }
        // Sets back to true the same target that was set to false a few steps earlier, so that
        // target ends up true only when the check passed.
        Object[] shownArgs = ReflectionBridge.pack(
          keyC, ReflectionBridge.field(5027184877364109318L, key).get(null), Boolean.valueOf(true));
        Method shownMethod = ReflectionBridge.method(4907820159766187983L, key);
        try {
          shownMethod.invoke(this, shownArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      // Reached either by breaking out of details or after the check passed. It targets the entry
      // that was cleared with null above.
      Object thirdTarget = ReflectionBridge.field(5027381764814485807L, key).get(null);
      Object[] thirdMessageArgs = ReflectionBridge.pack(
        decode(-1056293130 - -30888, -1056293130 - -(char)-22594, (int)key), keyA, new Object[0]);
      Method thirdMessageMethod = ReflectionBridge.method(5136430127155386376L, key);
      String thirdMessage;
      try {
        thirdMessage = (String)thirdMessageMethod.invoke(null, thirdMessageArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Icon icon = AllIcons.Ide.External_link_arrow;
      Object presenter1 = ReflectionBridge.field(4926087402668414743L, key).get(this);
      Object[] itemsArgs1 = ReflectionBridge.pack(keyD);
      Method itemsMethod1 = ReflectionBridge.method(5029256381897877322L, key);
      Object items1;
      try {
        items1 = itemsMethod1.invoke(presenter1, itemsArgs1);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] wrapArgs1 = ReflectionBridge.pack(items1);
      Method wrapMethod1 = ReflectionBridge.method(4934643498392334062L, key);
      Object wrapped1;
      try {
        wrapped1 = wrapMethod1.invoke(null, wrapArgs1);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Follows the same pipeline as the titles but maps SessionItem::getDetails. The presenter
      // and its items are fetched again here instead of being reused from the titles step.
      Object[] mapArgs1 = ReflectionBridge.pack((Function<SessionItem, String>)SessionItem::getDetails);
      Method mapMethod1 = ReflectionBridge.method(4934590130887000160L, key);
      Object mapped1;
      try {
        mapped1 = mapMethod1.invoke(wrapped1, mapArgs1);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] joinArgs1 = ReflectionBridge.pack("");
      Method joinMethod1 = ReflectionBridge.method(4989881811321962868L, key);
      Object joined1;
      try {
        joined1 = joinMethod1.invoke(mapped1, joinArgs1);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] thirdReportArgs = ReflectionBridge.pack(
        keyC, thirdTarget, new StatusNotification(thirdMessage, keyB, icon, (String)joined1));
      Method thirdReportMethod = ReflectionBridge.method(4907820159766187983L, key);
      try {
        thirdReportMethod.invoke(this, thirdReportArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Picks a list of presenters, sets the context presenter's enabled state, and stores a state
   * value. Then, holding a lock on an ActionPresenter field, it builds a request from the session
   * and that list and registers a completion callback on it.
   */
  @Override
  public void sync() {
    try {
      // A fixed id takes the place of a caller-supplied key for every lookup in this method.
      long id = 130229825652020L;
      long keya = id ^ 0x5cdf18cda560L;
      // Splits keya into its high 32 bits as an int and its low 32 bits as a long, and both halves
      // go to the two enabled checks. For example, 0x0000123456789ABC gives 0x1234 and 0x56789ABC.
      int keyFirst = (int)(keya >>> 32);
      long keyb = keya << 32 >>> 32;
      long keyc = id ^ 0x39898781405cL;
      long keyd = id ^ 0x6c6a4bf1a2bL;
      List presenters;
      // If the check on the first static field returns true, the list comes from a static lookup
      // given a decoded string. Otherwise it comes from a static method that takes no arguments.
      selection:
      {
        Object[] checkArgs = ReflectionBridge.pack(
          ReflectionBridge.field(5103685997683420206L, id).get(null), keyFirst, keyb);
        Method checkMethod = ReflectionBridge.method(5150834638683116945L, id);
        Object enabled;
        try {
          enabled = checkMethod.invoke(this, checkArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // The Object result is cast to Boolean and unboxed, so a null result would throw
        // NullPointerException.
        if ((Boolean)enabled) {
          Object[] listArgs = ReflectionBridge.pack(decode(-2122285440 - -13825, -2122285440 - -19911, (int)id));
          Method listMethod = ReflectionBridge.method(5148167894635007461L, id);
          try {
            presenters = (List)listMethod.invoke(null, listArgs);
            break selection;
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        Object[] emptyArgs = ReflectionBridge.noArgs();
        Method emptyMethod = ReflectionBridge.method(4942448880340883965L, id);
        try {
          presenters = (List)emptyMethod.invoke(null, emptyArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      List selected = presenters;
      Object contextPresenter = ReflectionBridge.field(5106158774119194446L, id).get(this);
      // A second check, run with the same key halves on a different static field. Its result is
      // passed as the only argument to a method on the context presenter.
      Object[] enabledArgs = ReflectionBridge.pack(
        ReflectionBridge.field(5106007275739996958L, id).get(null), keyFirst, keyb);
      Method enabledMethod = ReflectionBridge.method(5150834638683116945L, id);
      Object enabledAgain;
      try {
        enabledAgain = enabledMethod.invoke(this, enabledArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] toggleArgs = ReflectionBridge.pack((Boolean)enabledAgain);
      Method toggleMethod = ReflectionBridge.method(4918040406006219436L, id);
      try {
        toggleMethod.invoke(contextPresenter, toggleArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Stores the result of a static call with no arguments under a static key, through a method
      // on this object that takes keyc.
      Object stateKey = ReflectionBridge.field(5141930968302751124L, id).get(null);
      Object[] stateArgs = ReflectionBridge.noArgs();
      Method stateMethod = ReflectionBridge.method(5137508346683019528L, id);
      Object state;
      try {
        state = stateMethod.invoke(null, stateArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] storeArgs = ReflectionBridge.pack(keyc, stateKey, state);
      Method storeMethod = ReflectionBridge.method(5117246949499030743L, id);
      try {
        storeMethod.invoke(this, storeArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The lock is taken on the object held in an ActionPresenter field of this object. Building
      // the request and registering the callback therefore happen together relative to any other
      // code that locks the same object.
      synchronized ((ActionPresenter)ReflectionBridge.field(5135496617379091471L, id).get(this)) {
        Object session = ReflectionBridge.field(5106342739577320900L, id).get(this);
        // The session object builds the request from keyd and the list chosen above.
        Object[] requestArgs = ReflectionBridge.pack(keyd, selected);
        Method requestMethod = ReflectionBridge.method(5106266949577721344L, id);
        Object request;
        try {
          request = requestMethod.invoke(session, requestArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // Runs when the request completes with a target or an error. If state() is non-null it
        // goes straight to storing the described error. If error is null it runs the success path.
        // Otherwise it first clears the stored result and then stores the described error.
        Object[] callbackArgs = ReflectionBridge.pack((BiConsumer<ComponentTarget, Throwable>)(target, error) -> {
          try {
            // The callback uses its own fixed id and derived keys, separate from those of the
            // enclosing method.
            long id2 = 116104339941019L;
            long key = id2 ^ 0x4899157346d6L;
            long keyN = id2 ^ 0x69d151108d21L;
            long keyO = id2 ^ 0x26605c0e63f3L;
            long keyP = id2 ^ 0x77efe56ac2cbL;
            // Splits keyP into high and low 32-bit halves, the same way the enclosing method
            // splits keya. The halves are passed to the error-setting call on the success path.
            int firstQ = (int)(keyP >>> 32);
            long secondR = (keyP << 32) >>> 32;
            long keyS = id2 ^ 0x6d65d1613c3bL;
            int[] flags1 = BannerListener.state();
            failure:
            {
              reset:
              {
                // A non-null state skips both the success path and the result clearing and goes
                // directly to storing the error.
                if (flags1 != null) {
                  break failure;
                }
                if (error != null) {
                  break reset;
                }
                // The success path begins with a static call that takes key, followed by an update
                // on this object with a static field.
                Object[] startArgs = ReflectionBridge.pack(key);
                Method startMethod = ReflectionBridge.method(7310050473753925413L, id2);
                try {
                  startMethod.invoke(null, startArgs);
                }
                catch (InvocationTargetException ex) {
                  throw ex.getTargetException();
                }
                Object[] updateArgs = ReflectionBridge.pack(
                  keyN, ReflectionBridge.field(7270864486816923784L, id2).get(null));
                Method updateMethod = ReflectionBridge.method(7269148089005668014L, id2);
                try {
                  updateMethod.invoke(this, updateArgs);
                }
                catch (InvocationTargetException ex) {
                  throw ex.getTargetException();
                }
                // Wraps the completed target through a static method and stores it under the
                // result key with keyO.
                Object resultKey = ReflectionBridge.field(7274669169638583867L, id2).get(null);
                Object[] wrapArgs = ReflectionBridge.pack(target);
                Method wrapMethod = ReflectionBridge.method(7272114474943274731L, id2);
                Object wrapped;
                try {
                  wrapped = wrapMethod.invoke(null, wrapArgs);
                }
                catch (InvocationTargetException ex) {
                  throw ex.getTargetException();
                }
                Object[] putArgs = ReflectionBridge.pack(keyO, resultKey, wrapped);
                Method putMethod = ReflectionBridge.method(7253895014199619448L, id2);
                try {
                  putMethod.invoke(this, putArgs);
                }
                catch (InvocationTargetException ex) {
                  throw ex.getTargetException();
                }
                // On success, passes null as the value for the error entry.
                Object[] errorArgs = ReflectionBridge.pack(
                  ReflectionBridge.field(7272631217988158354L, id2).get(null), firstQ, secondR, null);
                Method errorMethod = ReflectionBridge.method(7269282964298422171L, id2);
                try {
                  errorMethod.invoke(this, errorArgs);
                }
                catch (InvocationTargetException ex) {
                  throw ex.getTargetException();
                }
                // Marks completion by storing true under another static key.
                Object[] doneArgs = ReflectionBridge.pack(
                  keyO, ReflectionBridge.field(7269953613162678901L, id2).get(null), Boolean.valueOf(true));
                Method doneMethod = ReflectionBridge.method(7253895014199619448L, id2);
                try {
                  doneMethod.invoke(this, doneArgs);
                }
                catch (InvocationTargetException ex) {
                  throw ex.getTargetException();
                }
                // flags1 was checked to be null at the top of this path and is never reassigned,
                // so on success the method returns here.
                if (flags1 != null) {
                  break reset;
                }
                return;
              }
              // clear the stored result before reporting the failure
              Object resultKey = ReflectionBridge.field(7274669169638583867L, id2).get(null);
              // Wraps null in the same way the success path wraps the target, so the stored result
              // entry is replaced with an empty wrapped value.
              Object[] wrapArgs = ReflectionBridge.pack(null);
              Method wrapMethod = ReflectionBridge.method(7272114474943274731L, id2);
              Object wrapped;
              try {
                wrapped = wrapMethod.invoke(null, wrapArgs);
              }
              catch (InvocationTargetException ex) {
                throw ex.getTargetException();
              }
              Object[] putArgs = ReflectionBridge.pack(keyO, resultKey, wrapped);
              Method putMethod = ReflectionBridge.method(7253895014199619448L, id2);
              try {
                putMethod.invoke(this, putArgs);
              }
              catch (InvocationTargetException ex) {
                throw ex.getTargetException();
              }
            }
            // Reached on failure, and whenever state() was non-null. A static method describes the
            // error using keyS, and the description is stored under the error key.
            Object errorKey = ReflectionBridge.field(7272631217988158354L, id2).get(null);
            Object[] describeArgs = ReflectionBridge.pack(error, keyS);
            Method describeMethod = ReflectionBridge.method(7269323997642766690L, id2);
            Object described;
            try {
              described = describeMethod.invoke(null, describeArgs);
            }
            catch (InvocationTargetException ex) {
              throw ex.getTargetException();
            }
            Object[] putArgs = ReflectionBridge.pack(keyO, errorKey, described);
            Method putMethod = ReflectionBridge.method(7253895014199619448L, id2);
            try {
              putMethod.invoke(this, putArgs);
            }
            catch (InvocationTargetException ex) {
              throw ex.getTargetException();
            }
          }
          catch (Throwable thrown) {
            throw sneakyThrow(thrown);
          }
        }, ReflectionBridge.field(5106514954676177882L, id).get(this));
        Method callbackMethod = ReflectionBridge.method(5137661005253629454L, id);
        try {
          // Registration is invoked on the request object, with the callback and that field as its
          // arguments.
          callbackMethod.invoke(request, callbackArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Returns the plain string for a slot derived from code and key. It decodes the slot on first
   * use and returns the cached string on later calls. salt feeds only the two running XOR keys, so
   * once a slot is cached, later calls get the first result whatever salt they pass.
   */
  private static String decode(int code, int salt, int key) {
    // Only the low 16 bits select the slot. The tables hold 16 entries, so any slot of 16 or more
    // throws ArrayIndexOutOfBoundsException.
    int slot = (code ^ key ^ 0xFFFFF1B1) & 0xFFFF;
    // The cache is not synchronized. Two threads may decode the same slot at the same time, and
    // the last write stays in the cache.
    if (decodedCache[slot] == null) {
      char[] c = encryptedStrings[slot].toCharArray();
      int initial;
      // The low byte of the first char selects a starting offset from a fixed table of 256 values.
      // Any byte value not matched by a case falls to the default.
      switch (c[0] & 0xFF) {
        case 0:
          initial = 219;
          break;
        case 1:
          initial = 107;
          break;
        case 2:
          initial = 171;
          break;
        case 3:
          initial = 15;
          break;
        case 4:
          initial = 29;
          break;
        case 5:
          initial = 66;
          break;
        case 6:
          initial = 89;
          break;
        case 7:
          initial = 141;
          break;
        case 8:
          initial = 230;
          break;
        case 9:
          initial = 122;
          break;
        case 10:
          initial = 153;
          break;
        case 11:
          initial = 69;
          break;
        case 12:
          initial = 234;
          break;
        case 13:
          initial = 57;
          break;
        case 14:
          initial = 248;
          break;
        case 15:
          initial = 127;
          break;
        case 16:
          initial = 24;
          break;
        case 17:
          initial = 223;
          break;
        case 18:
          initial = 210;
          break;
        case 19:
          initial = 196;
          break;
        case 20:
          initial = 209;
          break;
        case 21:
          initial = 139;
          break;
        case 22:
          initial = 228;
          break;
        case 23:
          initial = 226;
          break;
        case 24:
          initial = 31;
          break;
        case 25:
          initial = 28;
          break;
        case 26:
          initial = 40;
          break;
        case 27:
          initial = 36;
          break;
        case 28:
          initial = 119;
          break;
        case 29:
          initial = 56;
          break;
        case 30:
          initial = 94;
          break;
        case 31:
          initial = 186;
          break;
        case 32:
          initial = 45;
          break;
        case 33:
          initial = 70;
          break;
        case 34:
          initial = 193;
          break;
        case 35:
          initial = 3;
          break;
        case 36:
          initial = 179;
          break;
        case 37:
          initial = 198;
          break;
        case 38:
          initial = 85;
          break;
        case 39:
          initial = 177;
          break;
        case 40:
          initial = 67;
          break;
        case 41:
          initial = 20;
          break;
        case 42:
          initial = 32;
          break;
        case 43:
          initial = 10;
          break;
        case 44:
          initial = 91;
          break;
        case 45:
          initial = 112;
          break;
        case 46:
          initial = 200;
          break;
        case 47:
          initial = 92;
          break;
        case 48:
          initial = 130;
          break;
        case 49:
          initial = 216;
          break;
        case 50:
          initial = 117;
          break;
        case 51:
          initial = 145;
          break;
        case 52:
          initial = 50;
          break;
        case 53:
          initial = 180;
          break;
        case 54:
          initial = 176;
          break;
        case 55:
          initial = 106;
          break;
        case 56:
          initial = 134;
          break;
        case 57:
          initial = 174;
          break;
        case 58:
          initial = 238;
          break;
        case 59:
          initial = 224;
          break;
        case 60:
          initial = 125;
          break;
        case 61:
          initial = 253;
          break;
        case 62:
          initial = 35;
          break;
        case 63:
          initial = 60;
          break;
        case 64:
          initial = 208;
          break;
        case 65:
          initial = 110;
          break;
        case 66:
          initial = 108;
          break;
        case 67:
          initial = 235;
          break;
        case 68:
          initial = 250;
          break;
        case 69:
          initial = 162;
          break;
        case 70:
          initial = 126;
          break;
        case 71:
          initial = 205;
          break;
        case 72:
          initial = 173;
          break;
        case 73:
          initial = 211;
          break;
        case 74:
          initial = 82;
          break;
        case 75:
          initial = 78;
          break;
        case 76:
          initial = 182;
          break;
        case 77:
          initial = 232;
          break;
        case 78:
          initial = 239;
          break;
        case 79:
          initial = 168;
          break;
        case 80:
          initial = 147;
          break;
        case 81:
          initial = 244;
          break;
        case 82:
          initial = 120;
          break;
        case 83:
          initial = 73;
          break;
        case 84:
          initial = 38;
          break;
        case 85:
          initial = 75;
          break;
        case 86:
          initial = 118;
          break;
        case 87:
          initial = 54;
          break;
        case 88:
          initial = 194;
          break;
        case 89:
          initial = 53;
          break;
        case 90:
          initial = 137;
          break;
        case 91:
          initial = 71;
          break;
        case 92:
          initial = 172;
          break;
        case 93:
          initial = 231;
          break;
        case 94:
          initial = 178;
          break;
        case 95:
          initial = 197;
          break;
        case 96:
          initial = 243;
          break;
        case 97:
          initial = 201;
          break;
        case 98:
          initial = 236;
          break;
        case 99:
          initial = 86;
          break;
        case 100:
          initial = 233;
          break;
        case 101:
          initial = 183;
          break;
        case 102:
          initial = 18;
          break;
        case 103:
          initial = 164;
          break;
        case 104:
          initial = 160;
          break;
        case 105:
          initial = 16;
          break;
        case 106:
          initial = 152;
          break;
        case 107:
          initial = 202;
          break;
        case 108:
          initial = 135;
          break;
        case 109:
          initial = 142;
          break;
        case 110:
          initial = 23;
          break;
        case 111:
          initial = 133;
          break;
        case 112:
          initial = 148;
          break;
        case 113:
          initial = 98;
          break;
        case 114:
          initial = 27;
          break;
        case 115:
          initial = 103;
          break;
        case 116:
          initial = 121;
          break;
        case 117:
          initial = 77;
          break;
        case 118:
          initial = 163;
          break;
        case 119:
          initial = 93;
          break;
        case 120:
          initial = 206;
          break;
        case 121:
          initial = 5;
          break;
        case 122:
          initial = 175;
          break;
        case 123:
          initial = 1;
          break;
        case 124:
          initial = 181;
          break;
        case 125:
          initial = 8;
          break;
        case 126:
          initial = 115;
          break;
        case 127:
          initial = 222;
          break;
        case 128:
          initial = 149;
          break;
        case 129:
          initial = 6;
          break;
        case 130:
          initial = 61;
          break;
        case 131:
          initial = 109;
          break;
        case 132:
          initial = 42;
          break;
        case 133:
          initial = 166;
          break;
        case 134:
          initial = 151;
          break;
        case 135:
          initial = 252;
          break;
        case 136:
          initial = 95;
          break;
        case 137:
          initial = 65;
          break;
        case 138:
          initial = 96;
          break;
        case 139:
          initial = 245;
          break;
        case 140:
          initial = 25;
          break;
        case 141:
          initial = 88;
          break;
        case 142:
          initial = 116;
          break;
        case 143:
          initial = 165;
          break;
        case 144:
          initial = 132;
          break;
        case 145:
          initial = 169;
          break;
        case 146:
          initial = 129;
          break;
        case 147:
          initial = 214;
          break;
        case 148:
          initial = 90;
          break;
        case 149:
          initial = 99;
          break;
        case 150:
          initial = 49;
          break;
        case 151:
          initial = 72;
          break;
        case 152:
          initial = 80;
          break;
        case 153:
          initial = 48;
          break;
        case 154:
          initial = 195;
          break;
        case 155:
          initial = 158;
          break;
        case 156:
          initial = 114;
          break;
        case 157:
          initial = 9;
          break;
        case 158:
          initial = 0;
          break;
        case 159:
          initial = 104;
          break;
        case 160:
          initial = 251;
          break;
        case 161:
          initial = 191;
          break;
        case 162:
          initial = 105;
          break;
        case 163:
          initial = 47;
          break;
        case 164:
          initial = 187;
          break;
        case 165:
          initial = 87;
          break;
        case 166:
          initial = 249;
          break;
        case 167:
          initial = 242;
          break;
        case 168:
          initial = 128;
          break;
        case 169:
          initial = 157;
          break;
        case 170:
          initial = 159;
          break;
        case 171:
          initial = 136;
          break;
        case 172:
          initial = 246;
          break;
        case 173:
          initial = 101;
          break;
        case 174:
          initial = 189;
          break;
        case 175:
          initial = 227;
          break;
        case 176:
          initial = 21;
          break;
        case 177:
          initial = 12;
          break;
        case 178:
          initial = 62;
          break;
        case 179:
          initial = 43;
          break;
        case 180:
          initial = 155;
          break;
        case 181:
          initial = 207;
          break;
        case 182:
          initial = 218;
          break;
        case 183:
          initial = 97;
          break;
        case 184:
          initial = 22;
          break;
        case 185:
          initial = 185;
          break;
        case 186:
          initial = 83;
          break;
        case 187:
          initial = 111;
          break;
        case 188:
          initial = 17;
          break;
        case 189:
          initial = 33;
          break;
        case 190:
          initial = 156;
          break;
        case 191:
          initial = 212;
          break;
        case 192:
          initial = 26;
          break;
        case 193:
          initial = 229;
          break;
        case 194:
          initial = 13;
          break;
        case 195:
          initial = 150;
          break;
        case 196:
          initial = 19;
          break;
        case 197:
          initial = 84;
          break;
        case 198:
          initial = 4;
          break;
        case 199:
          initial = 184;
          break;
        case 200:
          initial = 63;
          break;
        case 201:
          initial = 199;
          break;
        case 202:
          initial = 221;
          break;
        case 203:
          initial = 74;
          break;
        case 204:
          initial = 225;
          break;
        case 205:
          initial = 204;
          break;
        case 206:
          initial = 247;
          break;
        case 207:
          initial = 64;
          break;
        case 208:
          initial = 138;
          break;
        case 209:
          initial = 203;
          break;
        case 210:
          initial = 154;
          break;
        case 211:
          initial = 41;
          break;
        case 212:
          initial = 123;
          break;
        case 213:
          initial = 100;
          break;
        case 214:
          initial = 146;
          break;
        case 215:
          initial = 217;
          break;
        case 216:
          initial = 11;
          break;
        case 217:
          initial = 30;
          break;
        case 218:
          initial = 237;
          break;
        case 219:
          initial = 143;
          break;
        case 220:
          initial = 46;
          break;
        case 221:
          initial = 213;
          break;
        case 222:
          initial = 76;
          break;
        case 223:
          initial = 37;
          break;
        case 224:
          initial = 144;
          break;
        case 225:
          initial = 188;
          break;
        case 226:
          initial = 161;
          break;
        case 227:
          initial = 241;
          break;
        case 228:
          initial = 7;
          break;
        case 229:
          initial = 52;
          break;
        case 230:
          initial = 220;
          break;
        case 231:
          initial = 131;
          break;
        case 232:
          initial = 113;
          break;
        case 233:
          initial = 58;
          break;
        case 234:
          initial = 254;
          break;
        case 235:
          initial = 51;
          break;
        case 236:
          initial = 79;
          break;
        case 237:
          initial = 2;
          break;
        case 238:
          initial = 255;
          break;
        case 239:
          initial = 81;
          break;
        case 240:
          initial = 190;
          break;
        case 241:
          initial = 124;
          break;
        case 242:
          initial = 167;
          break;
        case 243:
          initial = 102;
          break;
        case 244:
          initial = 14;
          break;
        case 245:
          initial = 140;
          break;
        case 246:
          initial = 34;
          break;
        case 247:
          initial = 170;
          break;
        case 248:
          initial = 59;
          break;
        case 249:
          initial = 39;
          break;
        case 250:
          initial = 240;
          break;
        case 251:
          initial = 55;
          break;
        case 252:
          initial = 192;
          break;
        case 253:
          initial = 44;
          break;
        case 254:
          initial = 68;
          break;
        default:
          initial = 215;
          break;
      }
      // Two running keys come from the lowest and second-lowest bytes of salt XOR key, each
      // reduced by initial. For example, mixed = 0x1234 and initial = 0x10 give j = 0x34 - 0x10 =
      // 0x24 and k = 0x12 - 0x10 = 0x02.
      int mixed = salt ^ key;
      int j = (mixed & 0xFF) - initial;
      // Wraps a negative difference into the range 0..255. For example, 0x34 - 0x40 = -12 becomes
      // 244.
      if (j < 0) {
        j += 256;
      }
      int k = ((mixed & 0xFFFF) >>> 8) - initial;
      if (k < 0) {
        k += 256;
      }
      // Even positions use j and odd positions use k. After each XOR the key is rotated right by 3
      // within 8 bits and XORed with the char just produced, so each output depends on every
      // earlier char at the same parity.
      for (int i1 = 0; i1 < c.length; ++i1) {
        if (i1 % 2 == 0) {
          c[i1] ^= (char)j;
          j = ((j >>> 3 | j << 5) ^ c[i1]) & 0xFF;
        }
        else {
          c[i1] ^= (char)k;
          k = ((k >>> 3 | k << 5) ^ c[i1]) & 0xFF;
        }
      }
      // Interned, so every decode of a slot shares one String instance with any equal interned
      // string.
      decodedCache[slot] = new String(c).intern();
    }
    return decodedCache[slot];
  }

  /**
   * The unchecked cast to T lets a checked throwable leave a method that does not declare it. At
   * runtime the cast is erased and the original throwable is thrown as it is. The RuntimeException
   * return type only lets callers write throw sneakyThrow(...), and the method never actually
   * returns.
   */
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable ex) throws T {
    throw (T)ex;
  }
}
