package coldfusion.license.ngl.storage;

import coldfusion.license.ngl.os.OSManagerFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.util.Properties;

/**
 * The library's store: a properties file, STORE_FILE_NAME, in the NGL files folder
 * (OSManager.getNglFilesDirectory). The file is read on every call, so changes made by others are
 * seen at once.
 */
public enum StorageManager
{
  INSTANCE;

  public static final String STORE_FILE_NAME = "ngl.store";

  /**
   * Null when the key or the store is absent.
   */
  public final String read(String key)
  {
    return load().getProperty(key);
  }

  /**
   * Writes the store back only when the key was there.
   */
  public final void remove(String key)
  {
    Properties store = load();
    if (store.remove(key) != null) {
      try (OutputStream out = new FileOutputStream(getStoreFile())) {
        store.store(out, null);
      } catch (IOException e) {
        throw new UncheckedIOException(e);
      }
    }
  }

  private static Properties load()
  {
    Properties store = new Properties();
    File file = getStoreFile();
    if (file.isFile()) {
      try (InputStream in = new FileInputStream(file)) {
        store.load(in);
      } catch (IOException e) {
        throw new UncheckedIOException(e);
      }
    }
    return store;
  }

  private static File getStoreFile()
  {
    return new File(OSManagerFactory.INSTANCE.getOSManager().getNglFilesDirectory(), STORE_FILE_NAME);
  }
}
