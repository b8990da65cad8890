package coldfusion.license.ngl.config;

import java.util.Locale;

/**
 * The application details a named-user registration request sends.
 */
public final class NULNGLAppConfig
{
  public static final String NGL_APP_VERSION = "2025.0.0";

  public static final String APP_VERSION_FOR_LOCALE = "2025";

  /**
   * The JVM's default locale, such as "en_US".
   */
  public static String getLocale()
  {
    return Locale.getDefault().toString();
  }
}
