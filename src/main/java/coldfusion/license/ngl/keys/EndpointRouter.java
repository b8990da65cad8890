/*
 * Chooses the key set for an environment from the licensing operating mode. FRL_CONNECTED, the two
 * offline FRL modes and NAMED_USER each go to their own keys class, and any other mode falls
 * through to the default keys. A null operatingMode makes the switch throw a NullPointerException
 * before any lookup.
 */
package coldfusion.license.ngl.keys;

import coldfusion.license.ngl.environment.EnvironmentDiscoverer.AdobeEnvironment;
import coldfusion.license.ngl.operationConfig.OperatingMode;

public final class EndpointRouter
{
  public static String[] selectEndpoints(AdobeEnvironment adobeEnv, OperatingMode operatingMode)
  {
    switch (operatingMode)
    {
    case FRL_CONNECTED: 
      return EnvironmentKeys.getKeys(adobeEnv);
    // Isolated and offline FRL modes share one key set
    case FRL_ISOLATED: 
    case FRL_OFFLINE: 
      return OfflineEnvironmentKeys.getKeys(adobeEnv);
    case NAMED_USER: 
      return LicenseKeys.getKeys(adobeEnv);
    }
    // Reached only for modes the switch does not list, since every listed case returns; a new mode
    // added to OperatingMode lands here silently unless it is given its own case.
    return DefaultLicenseKeys.keysFor(adobeEnv);
  }
}
