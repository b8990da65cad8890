/*
 * Always returns the one DeviceManager.INSTANCE, so every caller shares it.
 */
package coldfusion.license.ngl.device;

public enum DeviceManagerFactory
{
  INSTANCE;

  public final DeviceManager getDeviceManager()
  {
    return DeviceManager.INSTANCE;
  }
}
