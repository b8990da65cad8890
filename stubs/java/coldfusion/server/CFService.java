// Stand-in for the host server's service class. It holds the two facts the licence library reads:
// the server's root folder (its cfusion folder) and whether the server runs standalone.
package coldfusion.server;

public class CFService
{
  /**
   * Set with -Dserver.rootdir=<cfusion folder>; the working folder when unset.
   */
  public static String _rootdir = System.getProperty("server.rootdir", System.getProperty("user.dir"));

  /**
   * Set with -Dserver.standalone=false for a server deployed in another application server;
   * a standalone server by default, as the installer installs it.
   */
  public static boolean _isStandalone = Boolean.parseBoolean(System.getProperty("server.standalone", "true"));
}
