// Stand-in for the host server's message lookup: a key from the properties bundle named after the
// class, e.g. coldfusion/license/ngl/NGLLicenseInfo.properties for NGLLicenseInfo.
package coldfusion.util;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;

public class RB
{
  public static String getString(Class<?> owner, String key)
  {
    return ResourceBundle.getBundle(owner.getName(), Locale.getDefault(), owner.getClassLoader(),
        ResourceBundle.Control.getControl(ResourceBundle.Control.FORMAT_PROPERTIES)).getString(key);
  }

  /**
   * The argument fills {0} of the message.
   */
  public static String getString(Class<?> owner, String key, Object arg)
  {
    return MessageFormat.format(getString(owner, key), arg);
  }
}
