// Stand-in for the host server's service registry, which the licence library runs inside. Only the
// licence service is offered.
package coldfusion.server;

import coldfusion.license.ngl.NGLLicenseInfo;

public class ServiceFactory
{
  private static final LicenseService licenseService = new LicenseService();

  public static LicenseService getLicenseService()
  {
    return licenseService;
  }

  /**
   * Holds the one NGLLicenseInfo that the whole server shares.
   */
  public static class LicenseService
  {
    private final NGLLicenseInfo nglLicenseInfo = new NGLLicenseInfo();

    public NGLLicenseInfo getNGLLicenseInfo()
    {
      return nglLicenseInfo;
    }
  }
}
