package coldfusion.license.ngl.util;

import java.util.UUID;

public final class SessionUtil
{
  /**
   * Made once when the class loads, so every request of this run carries the same session id.
   */
  private static final String SESSION_ID = UUID.randomUUID().toString();

  public static String getSessionId()
  {
    return SESSION_ID;
  }
}
