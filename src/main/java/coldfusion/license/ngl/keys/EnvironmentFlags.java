package coldfusion.license.ngl.keys;

import coldfusion.license.ngl.environment.EnvironmentDiscoverer.AdobeEnvironment;

import java.util.HashMap;
import java.util.Map;

/**
 * The library flags each environment passes to license verification. DEV reuses the staging
 * value. The values are placeholders for the flags the vendor issues.
 */
public final class EnvironmentFlags
{
  private static final Map<AdobeEnvironment, String[]> flags = new HashMap<>();

  static
  {
    flags.put(AdobeEnvironment.DEV, new String[] { "<NGL_FLAGS_STAGING>" });
    flags.put(AdobeEnvironment.STAGE, new String[] { "<NGL_FLAGS_STAGING>" });
    flags.put(AdobeEnvironment.PRODUCTION, new String[] { "<NGL_FLAGS_PRODUCTION>" });
  }

  public static String[] getFlags(AdobeEnvironment adobeEnv)
  {
    return flags.get(adobeEnv);
  }
}
