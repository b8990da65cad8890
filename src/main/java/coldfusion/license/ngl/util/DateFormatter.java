package coldfusion.license.ngl.util;

import java.time.OffsetDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;

public final class DateFormatter
{
  /**
   * The local date and time with its UTC offset, in ISO-8601 form to the second, such as
   * "2025-03-01T14:05:09+01:00".
   */
  public static String getCurrentDate()
  {
    return OffsetDateTime.now().truncatedTo(ChronoUnit.SECONDS).format(DateTimeFormatter.ISO_OFFSET_DATE_TIME);
  }
}
