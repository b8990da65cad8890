/*
 * Holds the plain LPS root for each environment. AdobeEndpointConfig adds the register and
 * validate paths to it, so each root must not end in a slash.
 */
package coldfusion.license.ngl.config;

import coldfusion.license.ngl.environment.EnvironmentDiscoverer;

import java.util.HashMap;

final class LpsRootEndpointMap
  extends HashMap<EnvironmentDiscoverer.AdobeEnvironment, String>
{
  LpsRootEndpointMap()
  {
    put(EnvironmentDiscoverer.AdobeEnvironment.DEV, "https://activation-dev.example");
    put(EnvironmentDiscoverer.AdobeEnvironment.STAGE, "https://activation-stage.example");
    put(EnvironmentDiscoverer.AdobeEnvironment.PRODUCTION, "https://activation.example");
  }
}
