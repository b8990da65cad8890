package coldfusion.license.ngl.util;

import coldfusion.log.CFLogs;
import coldfusion.util.RB;

import org.apache.logging.log4j.Logger;

/**
 * The library's log, written to the server's application log. Where a method takes a boolean, true
 * means the text is a key of LicenseLogger's message bundle and is logged as that message.
 */
public final class LicenseLogger
{
  private static final Logger LOG = CFLogs.APPLICATION_LOG;

  public static void log(String message, boolean isKey)
  {
    LOG.info(text(message, isKey));
  }

  public static void logError(String message, Exception e, boolean isKey)
  {
    LOG.error(text(message, isKey), e);
  }

  public static void logError(String message)
  {
    LOG.error(message);
  }

  public static void logDebug(String message, boolean isKey)
  {
    LOG.debug(text(message, isKey));
  }

  public static void logInfo(String message, boolean isKey)
  {
    LOG.info(text(message, isKey));
  }

  public static void logException(Exception e)
  {
    LOG.error(e.toString(), e);
  }

  public static void info(String message, boolean isKey)
  {
    LOG.info(text(message, isKey));
  }

  /**
   * The bundle message for the key, with the argument in {0}.
   */
  public static void infoMessage(String key, String arg)
  {
    LOG.info(RB.getString(LicenseLogger.class, key, arg));
  }

  public static void warnMessage(String key)
  {
    LOG.warn(RB.getString(LicenseLogger.class, key));
  }

  public static void error(String message, Exception e, boolean isKey)
  {
    LOG.error(text(message, isKey), e);
  }

  private static String text(String message, boolean isKey)
  {
    return isKey ? RB.getString(LicenseLogger.class, message) : message;
  }
}
