package coldfusion.license.ngl;

import coldfusion.license.ngl.profile.impl.ASNP;
import coldfusion.license.ngl.profile.impl.ASNPPayload;
import coldfusion.license.ngl.profile.impl.NULProfileManager;
import coldfusion.server.CFService;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Properties;

/**
 * What the licence library needs to know about the server it runs in.
 */
public enum CFNGLController
{
  INSTANCE;

  /**
   * The edition in lib/license.properties under the server root, as the installer wrote it
   * ("standard" or "enterprise"). Null when the file or the key is missing.
   */
  public final String getEdition()
  {
    File licenseFile = new File(CFService._rootdir + File.separator + "lib", "license.properties");
    Properties properties = new Properties();
    try (InputStream in = new FileInputStream(licenseFile))
    {
      properties.load(in);
    }
    catch (Exception e)
    {
      return null;
    }
    return properties.getProperty("edition");
  }

  public final String getAppInfo()
  {
    return NULProfileManager.INSTANCE.getAppInfoString();
  }

  /**
   * The feature set of the current profile, or null when there is no profile with an app profile.
   */
  public final String getFeaturePackId()
  {
    ASNP profile = NULProfileManager.INSTANCE.getCurrentProfile();
    ASNPPayload payload = profile != null ? profile.getPayloadObject() : null;
    if (payload == null || payload.getAppProfile() == null)
    {
      return null;
    }
    return payload.getFeatureSets();
  }
}
