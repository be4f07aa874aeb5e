/*
 * Keeps the port forwarding tab's rows in step with port events for a client session. The class
 * listens for added, removed and changed forwarded ports and finds the matching row in the shared
 * PortForwardingTabState through one lookup. It then adds or removes that row, or updates its
 * properties. Every handler ignores ports that ForwardedPortUtil rates as non-user TCP ports. Log
 * messages are rebuilt at run time by the companion, which unpacks string slots once at class load
 * and decodes each one into a cache on first use.
 */
package com.jetbrains.rdserver.unattendedHost.portForwarding.ui

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.diagnostic.Logger
import com.jetbrains.rd.platform.codeWithMe.portForwarding.ForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PerClientPortListener
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isExposedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isPerClientReversedForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.socket.ServerSocketPortState
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdserver.portForwarding.utils.ForwardedPortUtil
import com.jetbrains.rdserver.unattendedHost.portForwarding.ui.data.ForwardPortUiDataFactory
import com.jetbrains.rdserver.unattendedHost.portForwarding.ui.data.ForwardedPortUiData
import javax.swing.Icon

/**
 * The lifetime is handed to each row created in portAdded; state is read and changed by every
 * handler.
 */
internal class PortForwardingTabStateUpdater(private val lifetime: Lifetime, private val state: PortForwardingTabState) :
  PerClientPortListener {
  companion object {
    // Substitution table selecting the starting key from the first char of an encoded string
    private val SHIFT_TABLE = intArrayOf(
      196, 223, 108, 116, 174, 140, 162, 221, 252, 111,
      127, 139, 230, 112, 249, 31, 101, 135, 26, 76,
      191, 248, 125, 56, 87, 49, 126, 118, 242, 171,
      213, 63, 119, 41, 37, 3, 61, 107, 154, 207,
      189, 0, 179, 183, 218, 66, 176, 203, 64, 246,
      113, 226, 217, 65, 122, 10, 209, 74, 1, 132,
      136, 29, 241, 16, 134, 212, 240, 188, 15, 192,
      34, 133, 184, 160, 121, 228, 172, 109, 151, 6,
      238, 27, 28, 43, 146, 222, 255, 247, 239, 232,
      224, 225, 104, 55, 193, 94, 152, 186, 67, 253,
      128, 90, 30, 68, 115, 211, 245, 205, 131, 77,
      45, 52, 40, 32, 98, 178, 124, 202, 147, 91,
      150, 85, 89, 148, 97, 180, 96, 69, 229, 82,
      105, 13, 72, 35, 60, 243, 46, 88, 177, 231,
      81, 163, 20, 103, 158, 38, 197, 78, 7, 250,
      71, 50, 166, 144, 156, 12, 44, 201, 233, 234,
      39, 215, 214, 100, 161, 22, 36, 57, 51, 216,
      18, 83, 92, 86, 170, 200, 198, 24, 244, 219,
      208, 11, 206, 210, 21, 75, 235, 142, 130, 173,
      165, 194, 9, 95, 59, 17, 99, 227, 62, 117,
      25, 106, 102, 153, 141, 79, 169, 167, 48, 23,
      8, 199, 33, 190, 164, 120, 145, 175, 181, 159,
      4, 137, 19, 93, 138, 53, 251, 155, 236, 123,
      168, 129, 54, 143, 2, 84, 14, 195, 187, 237,
      157, 80, 182, 114, 5, 185, 58, 47, 70, 149,
      73, 110, 254, 204, 220, 42
    )

    /**
     * Filled once when the companion initializes, before any decodeString call can read it.
     */
    private val packedStrings: Array<String?> = unpackStrings()
    /**
     * Holds each decoded message by slot, using the same 13 slots as packedStrings, and is filled
     * lazily by decodeString.
     */
    private val stringCache = arrayOfNulls<String>(13)
    private val LOGGER = Logger.getInstance(PortForwardingTabStateUpdater.Companion::class.java)

    private fun unpackStrings(): Array<String?> {
      val result = arrayOfNulls<String>(13)
      // unpackBlob returns the next free slot, so the second call writes after the strings from
      // the first call.
      var count = unpackBlob("", 8, 27, result, 0)
      count = unpackBlob("", 13, 41, result, count)
      return result
    }

    // A blob is a run of segments; every segment after the first is preceded by a char holding its length
    private fun unpackBlob(blob: String, firstLength: Int, key: Int, target: Array<String?>, start: Int): Int {
      // Seven-entry mask combined with the key, cycling every seven chars.
      val mask = intArrayOf(24, 92, 112, 72, 96, 12, 88)
      var count = start
      var length = firstLength
      var position = 0
      while (true) {
        val chars = blob.substring(position, position + length).toCharArray()
        for (index in chars.indices) {
          // Each char is xored with key xor mask[index % 7]; for example, the eighth char (index
          // 7) reuses mask[0].
          chars[index] = (chars[index].code xor (key xor mask[index % 7])).toChar()
        }
        target[count++] = String(chars).intern()
        position += length
        // Reaching the end of the blob ends the loop; otherwise the char at position gives the
        // next segment's length and is skipped.
        if (position >= blob.length) {
          return count
        }
        length = blob[position].code
        position++
      }
    }

    private fun decodeString(id: Int, seed: Int, salt: Int): String {
      // The slot comes from xoring id with salt and a fixed constant, cut to 16 bits; it must fall
      // inside the 13 slots or the array access throws.
      val index = (id xor salt xor 0xeac0) and 0xffff
      stringCache[index]?.let { return it }

      val chars = packedStrings[index]!!.toCharArray()
      // The low byte of the first stored char picks a shift from SHIFT_TABLE, which is subtracted
      // from both starting keys.
      val shift = SHIFT_TABLE[chars[0].code and 0xff]
      val mixed = seed xor salt
      // Even positions start from the low byte of seed xor salt and odd positions from its second
      // byte; a negative result wraps into 0..255, e.g. low byte 10 with shift 30 gives -20, then
      // 236.
      var evenKey = (mixed and 0xff) - shift
      if (evenKey < 0) {
        evenKey += 256
      }
      var oddKey = ((mixed and 0xffff) ushr 8) - shift
      if (oddKey < 0) {
        oddKey += 256
      }
      for (position in chars.indices) {
        if (position % 2 == 0) {
          chars[position] = (chars[position].code xor evenKey).toChar()
          // The key rotates right by 3 bits within a byte and is xored with the char just decoded,
          // so each output depends on all earlier ones at the same parity; e.g. key 65 rotates to
          // 40 before the xor.
          evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[position].code) and 0xff
        }
        else {
          chars[position] = (chars[position].code xor oddKey).toChar()
          oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[position].code) and 0xff
        }
      }
      val decoded = String(chars).intern()
      // Later calls for the same slot return the cached string without decoding again.
      stringCache[index] = decoded
      return decoded
    }
  }

  override fun portAdded(session: ClientAppSession, port: ForwardedPort) {
    if (ForwardedPortUtil.isNonUserTcpPort(port)) {
      return
    }

    // Ports reported while the tab is saving are not added as rows.
    if (state.isSaving) {
      return
    }

    // Skipping an existing match keeps a port from getting two rows when it is reported again.
    var forwardedPortUiData = findForwardedPortUiDataForPort(port)
    if (forwardedPortUiData != null) {
      // Already present
      return
    }

    forwardedPortUiData = ForwardPortUiDataFactory.createUiDataFromForwardedPort(lifetime, port)
    state.addForwardedPort(forwardedPortUiData)
  }

  override fun portRemoved(session: ClientAppSession, port: ForwardedPort) {
    if (ForwardedPortUtil.isNonUserTcpPort(port)) {
      return
    }

    val forwardedPortUiData = findForwardedPortUiDataForPort(port)
    if (forwardedPortUiData == null) {
      // A removal for a port without a row is only logged, and the state is left unchanged.
      LOGGER.info(decodeString(1821166669, -1821161036, -1821170037))
      return
    }
    state.removeForwardedPort(forwardedPortUiData)
  }

  override fun nameChanged(session: ClientAppSession, port: ForwardedPort, oldName: String?, newName: String?) {
    if (ForwardedPortUtil.isNonUserTcpPort(port)) {
      return
    }

    val forwardedPortUiData = findForwardedPortUiDataForPort(port) ?: return
    // A null name clears the row's name to an empty string; description works the same way below.
    forwardedPortUiData.nameProperty?.set(newName ?: "")
  }

  override fun descriptionChanged(session: ClientAppSession, port: ForwardedPort, oldDescription: String?, newDescription: String?) {
    if (ForwardedPortUtil.isNonUserTcpPort(port)) {
      return
    }

    val forwardedPortUiData = findForwardedPortUiDataForPort(port) ?: return
    forwardedPortUiData.descriptionProperty?.set(newDescription ?: "")
  }

  override fun iconChanged(session: ClientAppSession, port: ForwardedPort, oldIcon: Icon?, newIcon: Icon?) {
    if (ForwardedPortUtil.isNonUserTcpPort(port)) {
      return
    }

    newIcon ?: return // Only a non-null icon is applied

    val forwardedPortUiData = findForwardedPortUiDataForPort(port) ?: return
    forwardedPortUiData.statusProperty?.icon?.set(newIcon)
  }

  override fun tooltipChanged(session: ClientAppSession, port: ForwardedPort, oldTooltip: String?, newTooltip: String?) {
    if (ForwardedPortUtil.isNonUserTcpPort(port)) {
      return
    }

    val forwardedPortUiData = findForwardedPortUiDataForPort(port) ?: return
    // Unlike name and description, a null tooltip is stored as null.
    forwardedPortUiData.tooltipProperty?.set(newTooltip)
  }

  override fun becameReadOnly(session: ClientAppSession, port: ForwardedPort, reason: String?) {
    if (ForwardedPortUtil.isNonUserTcpPort(port)) {
      return
    }

    val forwardedPortUiData = findForwardedPortUiDataForPort(port)
    if (forwardedPortUiData == null) {
      LOGGER.info(decodeString(376991119, -376984133, -376993976))
      return
    }

    // The reason replaces whatever tooltip the row had, even when the reason is null.
    forwardedPortUiData.isReadOnlyProperty.set(true)
    forwardedPortUiData.tooltipProperty.set(reason)
  }

  override fun exposedUrlChanged(session: ClientAppSession, port: ForwardedPort, newUrl: String) {
    if (ForwardedPortUtil.isNonUserTcpPort(port)) {
      return
    }

    val forwardedPortUiData = findForwardedPortUiDataForPort(port) ?: return
    // The exposed URL is shown in the row's local port field.
    forwardedPortUiData.localPortValueProperty?.set(newUrl)
  }

  override fun stateChanged(session: ClientAppSession, port: ForwardedPort, newState: ServerSocketPortState) {
    if (ForwardedPortUtil.isNonUserTcpPort(port)) {
      return
    }

    val forwardedPortUiData = findForwardedPortUiDataForPort(port) ?: return
    // The row derives its state-dependent fields from newState itself.
    forwardedPortUiData.updateStateDependentData(newState)
  }

  // Per-client reversed ports are looked up in reverseForwardPorts, exposed ports in exposedPorts,
  // all others in directForwardPorts
  private fun findForwardedPortUiDataForPort(port: ForwardedPort): ForwardedPortUiData? {
    // The list is chosen by the port's configuration, testing reversed per-client first, so a
    // configuration passing both tests is searched only among reversed ports.
    val forwardedPortList =
      if (isPerClientReversedForwardedPort(port.configuration)) {
        state.reverseForwardPorts
      }
      else if (isExposedPort(port.configuration)) {
        state.exposedPorts
      }
      else {
        state.directForwardPorts
      }
    return forwardedPortList.firstOrNull { forwardPortUiData ->
      val forwardedPortUiPortData = forwardPortUiData.forwardedPortProperty.value
      // A row matches first by the target port number of its own forwarded port.
      val direct = forwardedPortUiPortData != null && forwardedPortUiPortData.targetPortNumber == port.targetPortNumber
      if (direct) return@firstOrNull true

      // Otherwise match by the number held in the remote port field
      val remotePortValue = forwardPortUiData.remotePortValueProperty.value
      // A null, empty or non-numeric value counts as no match; e.g. "8080" matches a port whose
      // target is 8080, while "80a" matches nothing.
      val remotePort = remotePortValue?.toIntOrNull() ?: return@firstOrNull false
      remotePort == port.targetPortNumber
    }.also {
      // Every lookup logs the found row's name and forwarded port, or null for both when nothing
      // matched.
      LOGGER.info(decodeString(1009086903, -1009068483, -1009083523) + it?.name +
                  decodeString(1009086902, 1009083783, -1009083523) + it?.forwardedPortProperty?.value)
    }
  }
}
