package coldfusion.license.ngl.util;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

public final class PathUtils
{
  /**
   * The whole file as UTF-8 text.
   */
  public static String readFile(String path) throws IOException
  {
    return new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8);
  }
}
