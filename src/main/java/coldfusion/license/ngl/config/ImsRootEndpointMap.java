/*
 * Holds the IMS login root for each environment and is read through
 * AdobeEndpointConfig.getImsRootEndpoint. DEV and STAGE share one root, and only PRODUCTION
 * differs.
 */
package coldfusion.license.ngl.config;

import coldfusion.license.ngl.environment.EnvironmentDiscoverer;

import java.util.HashMap;

final class ImsRootEndpointMap
  extends HashMap<EnvironmentDiscoverer.AdobeEnvironment, String>
{
  ImsRootEndpointMap()
  {
    put(EnvironmentDiscoverer.AdobeEnvironment.DEV, "https://login-staging.example");
    put(EnvironmentDiscoverer.AdobeEnvironment.STAGE, "https://login-staging.example");
    put(EnvironmentDiscoverer.AdobeEnvironment.PRODUCTION, "https://login.example");
  }
}
