package coldfusion.license.ngl.keys;

import coldfusion.license.ngl.environment.EnvironmentDiscoverer.AdobeEnvironment;

import java.util.HashMap;
import java.util.Map;

/**
 * The key set for an operating mode with no set of its own. DEV reuses the staging value. The
 * values are placeholders: no key material is kept here.
 */
public final class DefaultLicenseKeys
{
  private static final Map<AdobeEnvironment, String[]> keys = new HashMap<>();

  static
  {
    keys.put(AdobeEnvironment.DEV, new String[] { "<DEFAULT_KEY_STAGING>" });
    keys.put(AdobeEnvironment.STAGE, new String[] { "<DEFAULT_KEY_STAGING>" });
    keys.put(AdobeEnvironment.PRODUCTION, new String[] { "<DEFAULT_KEY_PRODUCTION>" });
  }

  public static String[] keysFor(AdobeEnvironment adobeEnv)
  {
    return keys.get(adobeEnv);
  }
}
