package coldfusion.license.ngl.verification;

import coldfusion.license.ngl.util.LicenseLogger;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.PublicKey;
import java.security.Signature;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

/**
 * The public keys of the X.509 certificates (PEM or DER) installed in a folder. Files that are not
 * certificates are skipped; a missing folder gives no keys, so nothing verifies.
 */
public final class VerificationKey
{
  private final List<PublicKey> publicKeys = new ArrayList<>();

  public VerificationKey(String folder)
  {
    File[] files = folder != null ? new File(folder).listFiles(File::isFile) : null;
    if (files == null) {
      return;
    }
    Arrays.sort(files);
    for (File file : files) {
      try (InputStream in = new FileInputStream(file)) {
        for (Certificate certificate : CertificateFactory.getInstance("X.509").generateCertificates(in)) {
          publicKeys.add(certificate.getPublicKey());
        }
      } catch (Exception e) {
        LicenseLogger.logDebug("Not a certificate: " + file, false);
      }
    }
  }

  /**
   * True when one of the Base64 signatures is a SHA-256 signature of the content's UTF-8 bytes
   * made with the private key of one of the certificates (RSA, or ECDSA for EC keys).
   */
  public boolean verifies(String content, List<String> signatures)
  {
    if (content == null || signatures == null) {
      return false;
    }
    for (PublicKey publicKey : publicKeys) {
      String algorithm = "EC".equals(publicKey.getAlgorithm()) ? "SHA256withECDSA" : "SHA256with" + publicKey.getAlgorithm();
      for (String signature : signatures) {
        try {
          Signature verifier = Signature.getInstance(algorithm);
          verifier.initVerify(publicKey);
          verifier.update(content.getBytes(StandardCharsets.UTF_8));
          if (verifier.verify(Base64.getDecoder().decode(signature))) {
            return true;
          }
        } catch (Exception e) {
          LicenseLogger.logDebug("Signature does not verify: " + e, false);
        }
      }
    }
    return false;
  }
}
