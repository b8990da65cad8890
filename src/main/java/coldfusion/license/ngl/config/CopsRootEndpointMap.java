/*
 * Holds the COPS root URL for each environment. AdobeEndpointConfig reads it only in a private
 * getter. Unlike the IMS map, it gives DEV and STAGE different roots.
 */
package coldfusion.license.ngl.config;

import coldfusion.license.ngl.environment.EnvironmentDiscoverer;

import java.util.HashMap;

final class CopsRootEndpointMap
  extends HashMap<EnvironmentDiscoverer.AdobeEnvironment, String>
{
  CopsRootEndpointMap()
  {
    put(EnvironmentDiscoverer.AdobeEnvironment.DEV, "https://licensing-dev.example");
    put(EnvironmentDiscoverer.AdobeEnvironment.STAGE, "https://licensing-stage.example");
    put(EnvironmentDiscoverer.AdobeEnvironment.PRODUCTION, "https://licensing.example");
  }
}
