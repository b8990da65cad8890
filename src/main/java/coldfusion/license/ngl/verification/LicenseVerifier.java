package coldfusion.license.ngl.verification;

import coldfusion.license.ngl.security.VerificationRequest;
import coldfusion.license.ngl.util.LicenseLogger;

/**
 * Checks a licence profile's signatures against the installed certificates.
 */
public final class LicenseVerifier
{
  private final VerificationKey key;

  public LicenseVerifier(VerificationKey key)
  {
    this.key = key;
  }

  /**
   * True only when one of the profile's signatures verifies its signed content with one of the
   * key's certificates.
   */
  public boolean verify(VerificationRequest request)
  {
    boolean verified = request.getProfile() != null
        && key.verifies(request.getProfile().getSignedContent(), request.getProfile().getSignatures());
    if (!verified && request.isLogFailure()) {
      LicenseLogger.error("No certificate in " + request.getCertificatesFolder() + " verifies the profile", null, false);
    }
    return verified;
  }
}
