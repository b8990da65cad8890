package coldfusion.license.ngl.device;

import coldfusion.license.ngl.security.CryptoUtil;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HexFormat;
import java.util.List;

/**
 * Names this machine to the licence server.
 */
public enum DeviceManager
{
  INSTANCE;

  /**
   * The local host name, or "localhost" when it can't be resolved.
   */
  public final String getHostname()
  {
    try {
      return InetAddress.getLocalHost().getHostName();
    } catch (Exception e) {
      return "localhost";
    }
  }

  /**
   * The SHA-256 hash of this machine's network hardware addresses, sorted so the order the OS
   * lists them in does not matter. With none, the host name is hashed instead.
   */
  public final String getDeviceId()
  {
    List<String> addresses = new ArrayList<>();
    try {
      for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
        byte[] address = networkInterface.getHardwareAddress();
        if (!networkInterface.isLoopback() && address != null && address.length > 0) {
          addresses.add(HexFormat.of().formatHex(address));
        }
      }
    } catch (Exception e) {
      addresses.clear();
    }
    if (addresses.isEmpty()) {
      return CryptoUtil.hash(getHostname());
    }
    Collections.sort(addresses);
    return CryptoUtil.hash(String.join(",", addresses));
  }

  public final String getDeviceName()
  {
    return getHostname();
  }
}
