/*
 * Singleton enum that hands out the IMS client id and API key for one environment, chosen once
 * when INSTANCE is built by asking EnvironmentDiscoverer. Both getters look that environment up in
 * static maps that are filled by their own constructors, so the two values always come from the
 * same environment key.
 */
package coldfusion.license.ngl.config;

import coldfusion.license.ngl.environment.EnvironmentDiscoverer;

import java.util.Map;

public enum APIConsumerConfig
{
  INSTANCE;
  private static final Map<EnvironmentDiscoverer.AdobeEnvironment, String> imsClientId = new ImsClientIdMap();
  private static final Map<EnvironmentDiscoverer.AdobeEnvironment, String> apiKeys = new ApiKeyMap();
  
  /**
   * Read once, when INSTANCE is built; an environment that neither map contains makes both getters
   * return null rather than fail.
   */
  private EnvironmentDiscoverer.AdobeEnvironment currentEnvironment = EnvironmentDiscoverer.INSTANCE.getEnvironment();
  
  public final String getImsClientId()
  {
    return imsClientId.get(this.currentEnvironment);
  }
  
  public final String getApiKey()
  {
    return apiKeys.get(this.currentEnvironment);
  }
  
  /**
   * Private, so only code inside this enum can switch environments; after a switch, every later
   * getter call reads the new environment's entries.
   */
  private void setCurrentEnvironment(EnvironmentDiscoverer.AdobeEnvironment currentEnvironment)
  {
    this.currentEnvironment = currentEnvironment;
  }
}
