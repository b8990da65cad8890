package coldfusion.license.ngl.keys;

import coldfusion.license.ngl.environment.EnvironmentDiscoverer.AdobeEnvironment;

import java.util.HashMap;
import java.util.Map;

/**
 * The key set for isolated and offline FRL modes. DEV reuses the staging value. The values are placeholders:
 * no key material is kept here.
 */
public final class OfflineEnvironmentKeys
{
  private static final Map<AdobeEnvironment, String[]> keys = new HashMap<>();

  static
  {
    keys.put(AdobeEnvironment.DEV, new String[] { "<FRL_OFFLINE_KEY_STAGING>" });
    keys.put(AdobeEnvironment.STAGE, new String[] { "<FRL_OFFLINE_KEY_STAGING>" });
    keys.put(AdobeEnvironment.PRODUCTION, new String[] { "<FRL_OFFLINE_KEY_PRODUCTION>" });
  }

  public static String[] getKeys(AdobeEnvironment adobeEnv)
  {
    return keys.get(adobeEnv);
  }
}
