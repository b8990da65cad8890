/*
 * Singleton enum that returns the CSTD and CENT subscription-name lists for the environment
 * captured when INSTANCE is built. It reads them from two static maps that are filled once in
 * their constructors.
 */
package coldfusion.license.ngl.config;

import coldfusion.license.ngl.environment.EnvironmentDiscoverer;

import java.util.List;
import java.util.Map;

public enum AdobeFIConfig
{
  INSTANCE;
  /**
   * Fixed when INSTANCE is built; both getters key their lookups on it, so they always answer for
   * the same environment.
   */
  private EnvironmentDiscoverer.AdobeEnvironment currentEnvironment = EnvironmentDiscoverer.INSTANCE.getEnvironment();
  
  private static final Map<EnvironmentDiscoverer.AdobeEnvironment, List<String>> adobeCSTDSubscription = new CstdSubscriptionListMap();
  private static final Map<EnvironmentDiscoverer.AdobeEnvironment, List<String>> adobeCENTSubscription = new CentSubscriptionListMap();
  
  /**
   * Returns the map's own list, not a copy, so a set call on it changes what every later caller
   * sees; add or remove throws, since the list comes from Arrays.asList.
   */
  public final List<String> getCstdSubscription()
  {
    return adobeCSTDSubscription.get(this.currentEnvironment);
  }
  
  public final List<String> getCentSubscription()
  {
    return adobeCENTSubscription.get(this.currentEnvironment);
  }
  
  private void setCurrentEnvironment(EnvironmentDiscoverer.AdobeEnvironment currentEnvironment)
  {
    this.currentEnvironment = currentEnvironment;
  }
}
