/*
 * Holds the CENT subscription names for each environment and is read through
 * AdobeFIConfig.getCentSubscription. All three environments get lists with the same two names in
 * the same order.
 */
package coldfusion.license.ngl.config;

import coldfusion.license.ngl.environment.EnvironmentDiscoverer;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

final class CentSubscriptionListMap
  extends HashMap<EnvironmentDiscoverer.AdobeEnvironment, List<String>>
{
  CentSubscriptionListMap()
  {
    // Arrays.asList gives a fixed-size list, so a caller that tries to add or remove a name gets
    // an UnsupportedOperationException. Each put builds its own list, so the environments do not
    // share one instance.
    put(EnvironmentDiscoverer.AdobeEnvironment.DEV, Arrays.asList(new String[] { "s_adobe_coldfusion_enterprise", "adobe_coldfusion_enterprise" }));
    put(EnvironmentDiscoverer.AdobeEnvironment.STAGE, Arrays.asList(new String[] { "s_adobe_coldfusion_enterprise", "adobe_coldfusion_enterprise" }));
    put(EnvironmentDiscoverer.AdobeEnvironment.PRODUCTION, Arrays.asList(new String[] { "s_adobe_coldfusion_enterprise", "adobe_coldfusion_enterprise" }));
  }
}
