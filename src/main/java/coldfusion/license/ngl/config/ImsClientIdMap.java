/*
 * Holds the IMS client id for each environment and is read through
 * APIConsumerConfig.getImsClientId, keyed on the same environment as the API key.
 */
package coldfusion.license.ngl.config;

import coldfusion.license.ngl.environment.EnvironmentDiscoverer;

import java.util.HashMap;

final class ImsClientIdMap
  extends HashMap<EnvironmentDiscoverer.AdobeEnvironment, String>
{
  ImsClientIdMap()
  {
    // DEV reuses STAGE's value, matching the shared login root that ImsRootEndpointMap gives these
    // two environments.
    put(EnvironmentDiscoverer.AdobeEnvironment.DEV, "<IMS_CLIENT_ID_STAGING>");
    put(EnvironmentDiscoverer.AdobeEnvironment.STAGE, "<IMS_CLIENT_ID_STAGING>");
    put(EnvironmentDiscoverer.AdobeEnvironment.PRODUCTION, "<IMS_CLIENT_ID_PRODUCTION>");
  }
}
