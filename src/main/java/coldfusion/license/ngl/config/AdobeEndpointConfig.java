/*
 * Singleton enum that builds the LPS, IMS and COPS URLs for the environment captured when INSTANCE
 * is built. The plain LPS roots get the register and validate paths added directly. The
 * percent-encoded roots get encoded activation and deactivation templates whose {hashed_lps_id}
 * placeholder is filled in per call, then an encoded api_key query is added. Every method does a
 * fresh map lookup, so an environment missing from a map gives a null root; concatenation then
 * turns it into the text "null" rather than throwing.
 */
package coldfusion.license.ngl.config;

import coldfusion.license.ngl.environment.EnvironmentDiscoverer;

import java.util.Map;

public enum AdobeEndpointConfig
{
  INSTANCE;
  
  private EnvironmentDiscoverer.AdobeEnvironment currentEnvironment = EnvironmentDiscoverer.INSTANCE.getEnvironment();
  
  private static final String LPS_API_VERSION = "v1";
  
  private static final String LPS_CF_REGISTER_ENDPOINT = "/v1/lps/cf";
  
  private static final String LPS_ASNP_POLLING_ENDPOINT = "/v1/lps/cf/validate";
  
  /**
   * Fully percent-encoded, slashes included, so that it lines up with the encoded roots in
   * kLpsRootEscapedEndpoints; a plain "/" here would leave the finished URL half-encoded.
   */
  private static final String LPS_ACTIVATION_ENDPOINT = "%2Fv1%2Flps%2Fcf%2F{hashed_lps_id}%2Factivate";
  
  private static final String LPS_DEACTIVATION_ENDPOINT = "%2Fv1%2Flps%2Fcf%2F{hashed_lps_id}%2Fdeactivate";
  
  private static final Map<EnvironmentDiscoverer.AdobeEnvironment, String> kImsRootEndpoints = new ImsRootEndpointMap();
  private static final Map<EnvironmentDiscoverer.AdobeEnvironment, String> kCopsRootEndpoints = new CopsRootEndpointMap();
  private static final Map<EnvironmentDiscoverer.AdobeEnvironment, String> kLpsRootEndpoints = new LpsRootEndpointMap();
  // URL-encoded form of the LPS roots, for embedding in another URL
  private static final Map<EnvironmentDiscoverer.AdobeEnvironment, String> kLpsRootEscapedEndpoints = new LpsRootEscapedEndpointMap();
  
  /**
   * The placeholder is replaced before the key is added, so the key is never scanned for it; lpsId
   * and apiKey go in raw, not encoded. For example, with lpsId "abc", key "k" and encoded root R,
   * the result is R%2Fv1%2Flps%2Fcf%2Fabc%2Factivate%3Fapi_key%3Dk. A null lpsId makes
   * String.replace throw a NullPointerException, while a null apiKey is appended as "null".
   */
  public final String buildActivationUrl(String lpsId, String apiKey)
  {
    return (kLpsRootEscapedEndpoints.get(this.currentEnvironment) + LPS_ACTIVATION_ENDPOINT).replace("{hashed_lps_id}", lpsId) + "%3Fapi_key%3D" + apiKey;
  }
  
  /**
   * Builds the URL the same way as buildActivationUrl; only the final path segment differs,
   * deactivate instead of activate.
   */
  public final String buildDeactivationUrl(String lpsID, String apiKey)
  {
    return (kLpsRootEscapedEndpoints.get(this.currentEnvironment) + LPS_DEACTIVATION_ENDPOINT).replace("{hashed_lps_id}", lpsID) + "%3Fapi_key%3D" + apiKey;
  }
  
  public final String getImsRootEndpoint()
  {
    return kImsRootEndpoints.get(this.currentEnvironment);
  }
  
  private String getCopsRootEndpoint()
  {
    return kCopsRootEndpoints.get(this.currentEnvironment);
  }
  
  private String getLpsRootEndpoint()
  {
    return kLpsRootEndpoints.get(this.currentEnvironment);
  }
  
  public final String getLpsRegisterEndpoint()
  {
    // The roots have no trailing slash and the path starts with one, so the join gives exactly one
    // "/"; adding a trailing slash to a root in LpsRootEndpointMap would double it.
    return kLpsRootEndpoints.get(this.currentEnvironment) + LPS_CF_REGISTER_ENDPOINT;
  }
  
  public final String getLpsValidateEndpoint()
  {
    return kLpsRootEndpoints.get(this.currentEnvironment) + LPS_ASNP_POLLING_ENDPOINT;
  }
  
  /**
   * Returns the encoded template with {hashed_lps_id} still in place; callers must substitute it
   * themselves, as the build methods do.
   */
  private String getLpsActivationEndpoint()
  {
    return kLpsRootEscapedEndpoints.get(this.currentEnvironment) + LPS_ACTIVATION_ENDPOINT;
  }
  
  private String getLpsDeactivationEndpoint()
  {
    return kLpsRootEscapedEndpoints.get(this.currentEnvironment) + LPS_DEACTIVATION_ENDPOINT;
  }
  
  private void setCurrentEnvironment(EnvironmentDiscoverer.AdobeEnvironment currentEnvironment)
  {
    this.currentEnvironment = currentEnvironment;
  }
}
