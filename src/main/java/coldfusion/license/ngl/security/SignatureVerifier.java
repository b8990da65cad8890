package coldfusion.license.ngl.security;

import coldfusion.license.ngl.os.OSManagerFactory;
import coldfusion.license.ngl.verification.VerificationKey;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.restfb.json.JsonArray;
import com.restfb.json.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Checks a signed licence server answer. The answer carries "signatures", an array of objects each
 * holding a Base64 "signature" (as ASNPSignature and SignatureModel bind them); they are made over
 * the rest of the answer as compact JSON with the keys of every object in sorted order.
 */
public final class SignatureVerifier
{
  private static final ObjectMapper objectMapper = new ObjectMapper().configure(SerializationFeature.ORDER_MAP_ENTRIES_BY_KEYS, true);

  /**
   * True only when one of the signatures verifies with a certificate installed in
   * OSManager.getCertificatesDirectory(). An answer without signatures, or one that can't be read,
   * is false.
   */
  public static boolean verify(JsonObject signedObject)
  {
    try {
      JsonArray signatureArray = signedObject.getJsonArray("signatures");
      List<String> signatures = new ArrayList<>();
      for (int i = 0; i < signatureArray.length(); i++) {
        signatures.add(signatureArray.getJsonObject(i).getString("signature"));
      }
      Map<?, ?> content = objectMapper.readValue(signedObject.toString(), Map.class);
      content.remove("signatures");
      String certificatesDirectory = OSManagerFactory.INSTANCE.getOSManager().getCertificatesDirectory();
      return new VerificationKey(certificatesDirectory).verifies(objectMapper.writeValueAsString(content), signatures);
    } catch (Exception e) {
      return false;
    }
  }
}
