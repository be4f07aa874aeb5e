// Stand-in for the IDE's MachineIdManager: an anonymous id of this machine for a product.
package com.intellij.internal.statistic.eventLog.fus;

import java.net.NetworkInterface;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;
import java.util.Collections;

public final class MachineIdManager {
  public static final MachineIdManager INSTANCE = new MachineIdManager();

  private MachineIdManager() {
  }

  /** A hash of the product code and this machine's host name and hardware addresses; null if none can be read. */
  public String getAnonymizedMachineId(String productCode) {
    try {
      MessageDigest digest = MessageDigest.getInstance("SHA-256");
      digest.update(productCode.getBytes(StandardCharsets.UTF_8));
      digest.update(java.net.InetAddress.getLocalHost().getHostName().getBytes(StandardCharsets.UTF_8));
      for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
        byte[] address = networkInterface.getHardwareAddress();
        if (address != null) digest.update(address);
      }
      return Base64.getUrlEncoder().withoutPadding().encodeToString(digest.digest());
    }
    catch (NoSuchAlgorithmException | java.io.IOException e) {
      return null;
    }
  }
}
