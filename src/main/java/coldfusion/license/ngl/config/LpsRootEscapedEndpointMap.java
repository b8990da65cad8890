/*
 * Holds the percent-encoded LPS root for each environment. Each value must stay the encoded form
 * of the same environment's root in LpsRootEndpointMap, and it must not end in an encoded slash,
 * because the templates begin with %2F.
 */
package coldfusion.license.ngl.config;

import coldfusion.license.ngl.environment.EnvironmentDiscoverer;

import java.util.HashMap;

final class LpsRootEscapedEndpointMap
  extends HashMap<EnvironmentDiscoverer.AdobeEnvironment, String>
{
  LpsRootEscapedEndpointMap()
  {
    put(EnvironmentDiscoverer.AdobeEnvironment.DEV, "https%3A%2F%2Factivation-dev.example");
    put(EnvironmentDiscoverer.AdobeEnvironment.STAGE, "https%3A%2F%2Factivation-stage.example");
    put(EnvironmentDiscoverer.AdobeEnvironment.PRODUCTION, "https%3A%2F%2Factivation.example");
  }
}
