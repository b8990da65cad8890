package coldfusion.license.ngl.security;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;
import java.util.HexFormat;

public final class CryptoUtil
{
  /**
   * The SHA-256 hash of the text's UTF-8 bytes, as lower-case hex.
   */
  public static String hash(String text)
  {
    return hash(text, "SHA-256");
  }

  /**
   * The hash of the text's UTF-8 bytes with the named MessageDigest algorithm, as lower-case hex.
   * An unknown algorithm throws IllegalArgumentException.
   */
  public static String hash(String text, String algorithm)
  {
    try {
      byte[] digest = MessageDigest.getInstance(algorithm).digest(text.getBytes(StandardCharsets.UTF_8));
      return HexFormat.of().formatHex(digest);
    } catch (NoSuchAlgorithmException e) {
      throw new IllegalArgumentException(e);
    }
  }

  /**
   * Base64 text decoded to UTF-8 text. Text that is not Base64 throws IllegalArgumentException.
   */
  public static String decode(String base64)
  {
    return new String(Base64.getDecoder().decode(base64), StandardCharsets.UTF_8);
  }
}
