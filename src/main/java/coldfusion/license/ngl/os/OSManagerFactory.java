package coldfusion.license.ngl.os;

import coldfusion.license.ngl.os.impl.WindowsOSManager;

/**
 * WindowsOSManager is the one OSManager there is, so every platform gets it.
 */
public enum OSManagerFactory
{
  INSTANCE;

  public final OSManager getOSManager()
  {
    return WindowsOSManager.getInstance();
  }
}
