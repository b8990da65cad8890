package coldfusion.license.ngl.security;

import coldfusion.license.ngl.profile.impl.LicenseProfile;

/**
 * What LicenseVerifier checks: a profile, the folder of certificates it is checked against, the
 * environment's library flags, and whether a refusal is logged.
 */
public final class VerificationRequest
{
  private final LicenseProfile profile;

  private final String certificatesFolder;

  private final String[] flags;

  private final boolean logFailure;

  public VerificationRequest(LicenseProfile profile, String certificatesFolder, String[] flags, boolean logFailure)
  {
    this.profile = profile;
    this.certificatesFolder = certificatesFolder;
    this.flags = flags;
    this.logFailure = logFailure;
  }

  public LicenseProfile getProfile()
  {
    return profile;
  }

  public String getCertificatesFolder()
  {
    return certificatesFolder;
  }

  public boolean isLogFailure()
  {
    return logFailure;
  }
}
