/*
 * Holds the API key for each environment and is read through APIConsumerConfig.getApiKey.
 */
package coldfusion.license.ngl.config;

import coldfusion.license.ngl.environment.EnvironmentDiscoverer;

import java.util.HashMap;

final class ApiKeyMap
  extends HashMap<EnvironmentDiscoverer.AdobeEnvironment, String>
{
  ApiKeyMap()
  {
    // DEV and STAGE are given the same value, so those two environments send the same key.
    put(EnvironmentDiscoverer.AdobeEnvironment.DEV, "<API_KEY_STAGING>");
    put(EnvironmentDiscoverer.AdobeEnvironment.STAGE, "<API_KEY_STAGING>");
    put(EnvironmentDiscoverer.AdobeEnvironment.PRODUCTION, "<API_KEY_PRODUCTION>");
  }
}
