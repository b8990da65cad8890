// Stand-in for the host server's named logs, as log4j2 loggers.
package coldfusion.log;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class CFLogs
{
  public static final Logger APPLICATION_LOG = LogManager.getLogger("application");

  public static final Logger LICENSINGDATA_LOG = LogManager.getLogger("licensingdata");
}
